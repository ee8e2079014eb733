/*
 * Collects usage events in memory and sends them in batches to the usage endpoint. trackEvent
 * builds a JSON event, taking page, topic, room and visit session from its arguments or from the
 * page context that setPage$default stores, then queues it in pendingEvents. flushEvents drains
 * that queue under its lock and posts it as one request. The shared main-thread handler runs
 * flushTask after 30 quiet seconds, or at once when 20 events are waiting. Until appContext is
 * set, tracking and flushing do nothing.
 */
package app.campus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsRunnable;
import app.util.HashUtils;
import app.json.JsonArray;
import app.json.JsonObject;
import okhttp3.OkHttpClient;
import app.settings.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AnalyticsTracker {
    /**
     * Must be assigned before trackEvent or flushEvents do anything; both return early while it is
     * null.
     */
    public static Context appContext;
    /**
     * Queue of JsonObject events shared across threads; every read and write here happens inside a
     * synchronized block on this list.
     */
    public static final ArrayList pendingEvents = new ArrayList();
    /**
     * Bound to the main looper, so flushTask runs on the main thread whichever thread queued the
     * event.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AnalyticsRunnable flushTask = new AnalyticsRunnable(22);
    /**
     * Page context that trackEvent falls back to when a call leaves page, topic, room or visit
     * session out; setPage$default replaces all four together.
     */
    public static String currentPage;
    public static Integer topicId = null;
    public static Integer roomId = null;
    public static String roomVisitSessionId = null;
    public static String candidatePageVisitId = null;

    /**
     * Sends everything queued so far as one request; with nothing queued it returns before any
     * network work.
     */
    public static void flushEvents() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        String userId = AppUtils.getUserId(context);
        kotlin.jvm.internal.Ref.ObjectRef eventsArr = new kotlin.jvm.internal.Ref.ObjectRef();
        ArrayList arrayList = pendingEvents;
        // Copy and clear share one lock, so an event added concurrently lands in this batch or the
        // next, not both or neither.
        synchronized (arrayList) {
            if (arrayList.isEmpty()) {
                return;
            }
            eventsArr.element = new JsonArray();
            for (JsonObject event : (ArrayList<JsonObject>) arrayList) {
                ((JsonArray) eventsArr.element).add(event);
            }
            pendingEvents.clear();
        }
        OkHttpClient httpClient = ApiClient.client;
        Map mapSingletonMap = HashUtils.singletonMap("events", ((JsonArray) eventsArr.element).toString());
        // appContext is read again after the lock; if it became null meanwhile this throws instead
        // of sending, and the drained events are not re-queued.
        Context context2 = appContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        // The body has a single field, events, holding the JSON array as a string; the callback
        // receives the user id and the sent array.
        ApiClient.requestDefaults("https://api.example/usage/usageevents", mapSingletonMap, null, context2, null, new CallbackDispatcher(userId, 20, eventsArr), 20);
    }

    public static void scheduleFlush() {
        AnalyticsRunnable analyticsRunnable = flushTask;
        Handler handler = mainHandler;
        // Removing the pending post first makes this a debounce: each call restarts the 30 second
        // wait, so steady activity postpones the send until 20 queued events force it.
        handler.removeCallbacks(analyticsRunnable);
        handler.postDelayed(analyticsRunnable, 30000L);
    }

    /**
     * Bits 2, 4 and 8 of i null out num, num2 and str2. For example setPage$default("chat", 5, 9,
     * "s", 12) stores topic 5, room null and session null; anything not passed is cleared rather
     * than kept from the previous page.
     */
    public static void setPage$default(String str, Integer num, Integer num2, String str2, int i) {
        if ((i & 2) != 0) {
            num = null;
        }
        if ((i & 4) != 0) {
            num2 = null;
        }
        if ((i & 8) != 0) {
            str2 = null;
        }
        Intrinsics.checkNotNullParameter(str, "page");
        currentPage = str;
        topicId = num;
        roomId = num2;
        roomVisitSessionId = str2;
        scheduleFlush();
    }

    /**
     * Bits 2, 4, 8 and 0x10 of mask null out page, topic, room and visitSessionId; a null then
     * means use the stored page context.
     */
    public static void trackEvent(String subtype, String page, Integer topic, Integer room, String visitSessionId, int mask) {
        if ((mask & 2) != 0) {
            page = null;
        }
        if ((mask & 4) != 0) {
            topic = null;
        }
        if ((mask & 8) != 0) {
            room = null;
        }
        if ((mask & 0x10) != 0) {
            visitSessionId = null;
        }
        Intrinsics.checkNotNullParameter(subtype, "subtype");
        Context context = appContext;
        if (context != null) {
            String userId = AppUtils.getUserId(context);
            // Events with no context or with a null or empty user id are dropped, and no flush is
            // scheduled.
            if (userId != null && userId.length() != 0) {
                // Both timestamps are whole seconds since the epoch.
                ShareUtils.lastActiveTime = System.currentTimeMillis() / 1000L;
                long clientTs = System.currentTimeMillis() / 1000L;
                JsonObject event = new JsonObject();
                event.put("event_type", "user_active_event");
                event.put("event_subtype", subtype);
                event.put("session_id", ShareUtils.sessionId);
                event.put("client_ts", clientTs);
                if (page == null) {
                    page = currentPage;
                    if (page == null) {
                        page = "home";
                    }
                }
                event.put("current_page", page);
                int topicValue;
                // Topic and room resolve as argument, then stored value, then 0, and a result of 0
                // or below omits the key. With topic null and topicId 7, topic_id is 7; with both
                // null it is absent.
                if (topic != null) {
                    topicValue = topic;
                } else {
                    Integer current = topicId;
                    topicValue = current != null ? current : 0;
                }
                int roomValue;
                if (room != null) {
                    roomValue = room;
                } else {
                    Integer current = roomId;
                    roomValue = current != null ? current : 0;
                }
                if (topicValue > 0) {
                    event.put("topic_id", topicValue);
                }
                if (roomValue > 0) {
                    event.put("room_id", roomValue);
                }
                // An empty visit session, passed or defaulted, leaves room_visit_session_id out.
                if (visitSessionId == null) {
                    String current = roomVisitSessionId;
                    visitSessionId = current == null ? "" : current;
                }
                if (visitSessionId.length() > 0) {
                    event.put("room_visit_session_id", visitSessionId);
                }
                // Subtypes starting with observer_ also carry a fresh random event_id, the
                // platform and the app version.
                if (StringsKt.startsWith(subtype, "observer_", false)) {
                    event.put("event_id", UUID.randomUUID().toString());
                    event.put("platform", "android");
                    event.put("app_version", "2.7.2");
                }
                // candidatePageVisitId is attached when set and cleared either way, so only the
                // first room_enter_success after it is set carries it.
                if (subtype.equals("room_enter_success")) {
                    String visitId = candidatePageVisitId;
                    if (visitId != null) {
                        event.put("candidate_page_visit_id", visitId);
                    }
                    candidatePageVisitId = null;
                }
                ArrayList events = pendingEvents;
                synchronized (events) {
                    events.add(event);
                    // Flush right away once the batch is full
                    if (events.size() >= 20) {
                        Handler handler = mainHandler;
                        AnalyticsRunnable analyticsRunnable = flushTask;
                        handler.removeCallbacks(analyticsRunnable);
                        handler.post(analyticsRunnable);
                    } else {
                        // Below 20 events the send waits for the debounced timer.
                        scheduleFlush();
                    }
                }
            }
        }
    }
}
