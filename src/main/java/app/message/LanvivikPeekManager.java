/*
 * Static coordinator for fetching and caching peek responses. fetchPeek turns a LanvivikRequest
 * into a parameter map for TopicParser.requestTopicPage. drainQueue pulls FlightKeys from
 * requestQueue and starts fetches only while fewer than two keys are pending. Each started fetch
 * gets a FlagHolder handle in pendingCallbacks, which cancelRequestsExcept can cancel. peekCache
 * holds CacheEntry values per request, and getCachedPeek reads it only on the main thread.
 * peekAsync and prefetch record the application context, which drainQueue needs, before posting
 * work to the lazily created mainHandler.
 */
package app.message;

import app.bcp.CallbackDispatcher;
import app.bcp.DefaultValueProvider;
import app.callbacks2.ActionRunnable;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.FlagHolder;
import app.emoji.BackgroundTask;
import app.json.JsonObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class LanvivikPeekManager {
    /**
     * Set by peekAsync and prefetch; drainQueue does nothing while it is still null.
     */
    public static Context appContext = null;
    public static final LinkedHashMap peekCache = new LinkedHashMap();
    public static final LinkedHashSet pendingKeys = new LinkedHashSet();
    /**
     * drainQueue starts nothing while this set is non-empty.
     */
    public static final LinkedHashSet activeKeys = new LinkedHashSet();
    /**
     * Maps each started FlightKey to the FlagHolder passed to its fetch, so that fetch can be
     * cancelled later.
     */
    public static final LinkedHashMap pendingCallbacks = new LinkedHashMap();
    public static final LinkedHashMap peekResults = new LinkedHashMap();
    public static final kotlin.Lazy mainHandler = kotlin.LazyKt.lazy(new DefaultValueProvider(3));
    public static final kotlin.collections.ArrayDeque requestQueue = new kotlin.collections.ArrayDeque();
    // The callers read this only to load the class; it is the handler holder.
    public static final kotlin.Lazy lazyHolder = mainHandler;

    // Visible rows of a list are reported to have their peeks fetched ahead.
    public static void report(Context context, List list) {
        prefetch(context, list);
    }

    public static LanvivikRequest buildReplyItem(int cuid, String anchor) {
        return buildRequest(cuid, anchor);
    }

    public static void cancelRequestsExcept(FlightKey flightKey) {
        LinkedHashMap map = pendingCallbacks;
        // Iterates over a list snapshot of the map and cancels every handle except the one for
        // flightKey. The map entries themselves stay in place.
        List<kotlin.Pair> pairs = (List<kotlin.Pair>) MapsKt.toList(map);
        int cancelled = 0;
        for (kotlin.Pair pair : pairs) {
            FlightKey key = (FlightKey) pair.getFirst();
            FlagHolder closeable = (FlagHolder) pair.getSecond();
            if (!Intrinsics.areEqual(key, flightKey)) {
                cancelled++;
                ApiClient.cancel(closeable);
            }
        }
        if (cancelled > 0) {
            map.containsKey(flightKey);
            requestQueue.getClass();
        }
    }

    public static LanvivikRequest buildRequest(int cuid, String anchor) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        return new LanvivikRequest(cuid, "https://api.example/lanvivik/collectopen", 8, anchor);
    }

    public static JsonObject getCachedPeek(MessageReplyPeekViewController controller, LanvivikRequest request) {
        // Cache reads are allowed on the main thread only; any other thread gets an
        // IllegalStateException.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("Check failed.");
        }
        LinkedHashMap linkedHashMap = peekCache;
        CacheEntry entry = (CacheEntry) linkedHashMap.get(request);
        if (entry == null) {
            return null;
        }
        // A missing user id is compared as an empty string, so it matches only an entry stored
        // with an empty user id.
        String userId = AppUtils.getUserId(controller);
        if (userId == null) {
            userId = "";
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - entry.storedAt;
        // An entry stored at 1000 and read at 301000 is 300000 old, so it fails the strict test
        // and is evicted. A match hands back a JsonObject rebuilt from the response's string form.
        if (entry.userId.equals(userId) && elapsedRealtime < 300000) {
            return new JsonObject(entry.response.toString());
        }
        linkedHashMap.remove(request);
        return null;
    }

    public static void peekAsync(MessageReplyPeekViewController controller, LanvivikRequest request, kotlin.jvm.functions.Function1 callback) {
        appContext = controller.getApplicationContext();
        ((Handler) mainHandler.getValue()).post(new BackgroundTask(controller, request, callback, 18));
    }

    /**
     * forceRefresh, the handle and the callback go to TopicParser.requestTopicPage unchanged; only
     * the parameter map depends on the request.
     */
    public static void fetchPeek(Context context, LanvivikRequest request, boolean forceRefresh, FlagHolder closeable, kotlin.jvm.functions.Function1 callback) {
        Map map;
        ConcurrentHashMap cuidCounts = TopicParser.cuidCounts;
        String endpoint = request.endpoint;
        String anchor = request.anchor;
        // An empty anchor gets a fixed map with limit 400 and peek_topic 1, whatever the endpoint
        // or profilePerspective.
        if (anchor.length() == 0) {
            map = MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("cuid", Integer.valueOf(request.cuid)), new kotlin.Pair("limit", 400), new kotlin.Pair("peek_topic", 1)});
        } else {
            kotlin.collections.builders.MapBuilder builder = new kotlin.collections.builders.MapBuilder(8);
            builder.put("cuid", Integer.valueOf(request.cuid));
            builder.put("anchor_id", anchor);
            if (Intrinsics.areEqual(request.endpoint, "https://api.example/lanvivik/likeopen")) {
                builder.put("content_id", anchor);
            }
            // buildRequest(5, "a1") uses the collect endpoint, so its map is cuid 5, anchor_id a1
            // and swipe_limit 30, with no content_id or profile_perspective.
            if (Intrinsics.areEqual(request.endpoint, "https://api.example/lanvivik/replyopen") || Intrinsics.areEqual(request.endpoint, "https://api.example/lanvivik/collectopen") || Intrinsics.areEqual(request.endpoint, "https://api.example/lanvivik/shareopen")) {
                builder.put("swipe_limit", 30);
            }
            if (request.profilePerspective) {
                builder.put("profile_perspective", 1);
            }
            map = MapsKt.build(builder);
        }
        TopicParser.requestTopicPage(endpoint, map, context, forceRefresh, closeable, callback);
    }

    public static void prefetch(Context context, List list) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context.getApplicationContext();
        ((Handler) mainHandler.getValue()).post(new ActionRunnable(context, 4, list));
    }

    public static void drainQueue() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        if (!activeKeys.isEmpty()) {
            return;
        }
        // At most two queued requests are in flight at once.
        while (pendingKeys.size() < 2) {
            kotlin.collections.ArrayDeque queue = requestQueue;
            if (queue.isEmpty()) {
                return;
            }
            FlightKey flightKey = (FlightKey) queue.removeFirst();
            // A key already pending is dropped without a second fetch. With nothing pending and a
            // queue of [A, A, B], A starts, the second A is discarded, B starts and the loop stops
            // at two.
            if (pendingKeys.add(flightKey)) {
                FlagHolder closeable = new FlagHolder();
                pendingCallbacks.put(flightKey, closeable);
                LanvivikRequest request = flightKey.request;
                kotlin.jvm.functions.Function1 dispatcher = new CallbackDispatcher(flightKey, context, flightKey.userId, request, 3);
                // Queued fetches never force a refresh, and the CallbackDispatcher built above is
                // passed as their callback.
                fetchPeek(context, request, false, closeable, dispatcher);
            }
        }
    }
}
