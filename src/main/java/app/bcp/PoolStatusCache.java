/*
 * Caches topic pool summaries per key in static maps. fetchPendingCount tags each request with a
 * rising serial before sending it. storeSummary later records a reply's entry text only if that
 * serial is not older than the last one stored for the key. Both methods lock the INSTANCE
 * monitor, so issuing serials and updating the maps do not interleave.
 */
package app.bcp;

import android.content.Context;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.collections.MapUtils;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import app.text.match.StringUtils;
import app.util.HashUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class PoolStatusCache {
    public static final PoolStatusCache INSTANCE = new PoolStatusCache();
    public static final LinkedHashMap summaries = new LinkedHashMap();
    public static final LinkedHashMap versions = new LinkedHashMap();
    public static volatile int maxEntries = 10;
    public static long requestSerial;

    public final void fetchPendingCount(Context context, Function1 resultCallback) {
        String userId = AppUtils.getUserId(context);
        long serial;
        synchronized (this) {
            // Serials start at 1 and rise by one per request. The value goes to the response
            // handler so storeSummary can order replies that arrive out of sequence.
            serial = requestSerial + 1;
            requestSerial = serial;
        }
        ApiClient.request("https://app-server.example/topicpool/pendingcount", HashUtils.keyValue("selection_mode", "interest_only"), null,
                context, null, new ResponseHandler(context, userId, resultCallback, serial, 0), 20);
    }

    // Ignores results older than the newest one already stored for this key.
    public final synchronized void storeSummary(long j, JsonObject jsonObject, String str) {
        // A null or blank key stores nothing and leaves the versions unchanged.
        if (str != null && !StringUtils.isBlank(str)) {
            LinkedHashMap versionMap = versions;
            Long l = (Long) versionMap.get(str);
            // A missing version counts as 0. With 5 stored, serial 4 is dropped while 5 or 6
            // replaces it, so an equal serial also wins.
            if (j < (l != null ? l.longValue() : 0L)) {
                return;
            }
            versionMap.put(str, Long.valueOf(j));
            JsonObject entryCopy = jsonObject != null ? jsonObject.optJsonObject("entry_copy") : null;
            if (entryCopy == null) {
                // The version has already advanced, so a reply without entry_copy removes the
                // summary and also blocks older replies from restoring it.
                summaries.remove(str);
                return;
            }
            Map map = MapUtils.mapOf(new Pair[]{new Pair("available", entryCopy.opt("available")), new Pair("empty", entryCopy.opt("empty"))});
            Object available = map.get("available");
            String availableText = available instanceof String ? (String) available : null;
            String availableTrimmed = availableText != null ? StringUtils.trim(availableText).toString() : null;
            Object empty = map.get("empty");
            String emptyText = empty instanceof String ? (String) empty : null;
            String emptyTrimmed = emptyText != null ? StringUtils.trim(emptyText).toString() : null;
            // Only string values are kept, trimmed; a missing or non-string field becomes an empty
            // string.
            summaries.put(str, new TopicPoolEntry(availableTrimmed == null ? "" : availableTrimmed, emptyTrimmed != null ? emptyTrimmed : ""));
        }
    }
}
