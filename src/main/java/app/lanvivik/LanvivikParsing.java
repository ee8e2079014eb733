package app.lanvivik;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parsing steps of a topic page response (LanvivikPageLoader): the per-message result maps
 * ("msgcollectresult" and the like: message id to a number) and the counts they carry.
 */
public final class LanvivikParsing {
    private LanvivikParsing() {
    }

    /** The object under key as message id to int; a missing or non-object value gives an empty map. */
    public static LinkedHashMap readResultMap(app.json.JsonObject json, String key) {
        LinkedHashMap result = new LinkedHashMap();
        Object value = json.opt(key);
        if (!(value instanceof app.json.JsonObject)) {
            return result;
        }
        app.json.JsonObject map = (app.json.JsonObject) value;
        Iterator<String> keys = map.keys();
        while (keys.hasNext()) {
            String id = keys.next();
            result.put(id, map.optInt(id, 0));
        }
        return result;
    }

    /** The like/collect/share counts the message JSON carries, laid over the parsed item. */
    public static LanvivikItem mergeMessageJson(LanvivikItem item, app.json.JsonObject message) {
        return MessageHelpersKt.applyCounts(item, message);
    }

    /**
     * Stores the share counts of the map on the messages they name. The collect map is the viewer's
     * collected state (1), which the page's adapter reads; the collect count stays the message's own.
     */
    public static void applyCollectShareCounts(List messages, Map collects, Map shares) {
        for (Object entry : messages) {
            LanvivikItem item = (LanvivikItem) entry;
            Object shareCount = shares.get(item.itemId);
            if (shareCount instanceof Integer) {
                item.shares = (Integer) shareCount;
            }
        }
    }
}
