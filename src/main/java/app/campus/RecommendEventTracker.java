/*
 * Records how the user views topics in a recommendation feed and queues analytics events for them,
 * kept in SharedPreferences and uploaded in batches. All state is static: startView begins timing
 * a topic and ends any previous one, endView turns the elapsed time into view_end plus either
 * effective_dwell or cover_skip and then clears the per-view state, and markNotInterested adds a
 * feedback event. Each enqueue caps the queue at 500, persists it and schedules a flush; flush
 * uploads up to 50 events and drops them only after success. restoreQueue reloads saved events and
 * needs appContext set first.
 */
package app.campus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsRunnable;
import app.feed.FeedSession;
import app.util.HashUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class RecommendEventTracker {
   /**
    * When null, flush, markNotInterested, startView and persistQueue return without doing
    * anything.
    */
   public static Context appContext;
   /**
    * Topic currently in view; 0 means none, and only positive ids are tracked.
    */
   public static int topicId;
   /**
    * Wall-clock milliseconds at which the current view began, or 0.
    */
   public static long viewStartMs;
   /**
    * Chooses in endView between effective_dwell and cover_skip.
    */
   public static boolean coverOpened;
   /**
    * effectiveDwellSent, coverSkipSent and notInterestedSent keep each event to one per current
    * topic; startView and endView reset them.
    */
   public static boolean effectiveDwellSent;
   public static boolean viewEventSent;
   public static boolean coverSkipSent;
   public static boolean notInterestedSent;
   public static String requestId;
   /**
    * Zero-based position of the topic in FeedSession.topicPositions, or null when absent.
    */
   public static Integer positionIndex;
   /**
    * True while a batch is in flight; flush does nothing until the upload callback clears it.
    */
   public static boolean uploading;
   public static final Handler handler = new Handler(Looper.getMainLooper());
   public static String feedType = "recommend";
   /**
    * Event queue, oldest first; also the lock for queue changes, and capped at 500 entries.
    */
   public static final ArrayList pendingEvents = new ArrayList<>();
   public static final AnalyticsRunnable flushRunnable = new AnalyticsRunnable(21);

   /**
    * Fills the fields every event shares. Each call gets a fresh random event_uuid, and
    * client_event_at is in whole seconds: 5,999 ms becomes 5.
    */
   public static app.json.JsonObject buildEvent(int topicId, String eventType, String feedType) {
      app.json.JsonObject event = new app.json.JsonObject();
      event.x("event_type", eventType);
      event.x("topic_id", topicId);
      event.x("feed_type", feedType);
      event.x("event_uuid", UUID.randomUUID().toString());
      event.x("client_event_at", System.currentTimeMillis() / 1000L);
      event.x("source", "client");
      return event;
   }

   /**
    * Does nothing unless both a topic and a start time are set. view_end is queued only when a
    * non-empty user id exists, but the per-view state is reset either way, so a later startView
    * begins fresh.
    */
   public static void endView(long now, String leaveReason) {
      int currentTopic = topicId;
      if (currentTopic > 0) {
         long startedAt = viewStartMs;
         if (startedAt > 0L) {
            String currentFeed = feedType;
            boolean opened = coverOpened;
            long dwellMs = M4.d_2.w(now - startedAt);
            String userId = AppUtils.getUserId(appContext);
            if (userId != null && userId.length() != 0) {
               app.json.JsonObject event = buildEvent(currentTopic, "view_end", currentFeed);
               event.x("dwell_ms", (int) M4.d_2.z(dwellMs, 2147483647L));
               String currentRequest = requestId;
               if (currentRequest != null) {
                  event.x("request_id", currentRequest);
               }
               Number position = positionIndex;
               if (position != null) {
                  int index = position.intValue();
                  // Negative positions are sent as 0.
                  event.x("position_index", index < 0 ? 0 : index);
               }
               app.json.JsonObject extra = new app.json.JsonObject();
               extra.x("schema_version", 1);
               extra.y("cover_opened", opened);
               extra.x("leave_reason", leaveReason);
               extra.y("active_foreground_only", true);
               event.x("extra_json", extra);
               // Add, trim, persist and schedule happen under the queue lock so a finishing upload
               // cannot remove entries midway.
               synchronized (pendingEvents) {
                  pendingEvents.add(event);
                  trimAndPersist();
                  scheduleFlush();
               }
            }
            if (opened) {
               // 3000 ms splits the two outcomes: 4200 ms with the cover opened gives
               // effective_dwell, 1500 ms without it gives cover_skip, while 4200 ms without and
               // 1500 ms with give neither.
               if (currentTopic > 0 && dwellMs >= 3000L && (currentTopic != topicId || !effectiveDwellSent)) {
                  String dwellUser = AppUtils.getUserId(appContext);
                  if (dwellUser != null && dwellUser.length() != 0) {
                     app.json.JsonObject dwellEvent = buildEvent(currentTopic, "effective_dwell", currentFeed);
                     // Dwell above Integer.MAX_VALUE is written as Integer.MAX_VALUE so the int
                     // cast cannot wrap negative.
                     dwellEvent.x("dwell_ms", (int) (dwellMs > 2147483647L ? 2147483647L : dwellMs));
                     synchronized (pendingEvents) {
                        pendingEvents.add(dwellEvent);
                        if (currentTopic == topicId) {
                           effectiveDwellSent = true;
                        }
                        trimAndPersist();
                        scheduleFlush();
                     }
                  }
               }
            } else if (currentTopic > 0 && (dwellMs < 3000L && (currentTopic != topicId || !coverSkipSent))) {
               String skipUser = AppUtils.getUserId(appContext);
               if (skipUser != null && skipUser.length() != 0) {
                  app.json.JsonObject skipEvent = buildEvent(currentTopic, "cover_skip", currentFeed);
                  skipEvent.x("dwell_ms", (int) M4.d_2.z(dwellMs, 2147483647L));
                  synchronized (pendingEvents) {
                     pendingEvents.add(skipEvent);
                     if (currentTopic == topicId) {
                        coverSkipSent = true;
                     }
                     trimAndPersist();
                     scheduleFlush();
                  }
               }
            }
            topicId = 0;
            viewStartMs = 0L;
            coverOpened = false;
            effectiveDwellSent = false;
            viewEventSent = false;
            coverSkipSent = false;
            notInterestedSent = false;
            requestId = null;
            positionIndex = null;
            return;
         }
      }
   }

   /**
    * Takes the oldest 50 queued events at most, marks the upload in progress and sends them as one
    * JSON array under the events parameter. Returns at once when there is no context, the queue is
    * empty or an upload is already running.
    */
   public static void flush() {
      if (appContext == null) {
         return;
      }
      kotlin.jvm.internal.Ref.ObjectRef batchRef = new kotlin.jvm.internal.Ref.ObjectRef();
      List<app.json.JsonObject> sent = new ArrayList<>();
      ArrayList events = pendingEvents;
      synchronized (events) {
         if (events.isEmpty() || uploading) {
            return;
         }
         batchRef.element = new app.json.JsonArray();
         // at most 50 queued events go into one upload
         for (app.json.JsonObject event : (List<app.json.JsonObject>) CollectionsKt.take(events, 50)) {
            ((app.json.JsonArray) batchRef.element).q(event);
            sent.add(event);
         }
         uploading = true;
      }
      okhttp3.OkHttpClient client = ApiClient.client;
      Map params = HashUtils.singletonMap("events", ((app.json.JsonArray) batchRef.element).toString());
      ApiClient.request("https://app-server.example/feed/events", params, null, appContext, null, (kotlin.jvm.functions.Function1) result -> {
         Object value = d4.ResultShim.unbox(result);
         synchronized (events) {
            uploading = false;
            // An accepted batch leaves the queue; a failed one stays for the next flush.
            if (!(value instanceof kotlin.Result.Failure)) {
               for (Object sentEvent : sent) {
                  // Removal is by identity, so only the objects actually sent leave the queue and
                  // events added during the upload stay.
                  for (int i = 0; i < events.size(); i++) {
                     if (events.get(i) == sentEvent) {
                        events.remove(i);
                        break;
                     }
                  }
               }
               persistQueue();
            }
         }
         return kotlin.Unit.INSTANCE;
      }, 20);
   }

   /**
    * Ignores non-positive topics. A blank feed type takes the current feed when the topic is the
    * one in view, else recommend. The event is queued at most once per current topic, and flush is
    * tried right away either way.
    */
   public static void markNotInterested(int topicId, String feedType) {
      if (appContext == null) {
         return;
      }
      if (topicId <= 0) {
         return;
      }
      if (StringsKt.isBlank(feedType)) {
         if (topicId == RecommendEventTracker.topicId) {
            feedType = RecommendEventTracker.feedType;
         } else {
            feedType = "recommend";
         }
      }
      if (topicId > 0 && (topicId != RecommendEventTracker.topicId || !notInterestedSent)) {
         String userId = AppUtils.getUserId(appContext);
         if (userId != null && userId.length() != 0) {
            app.json.JsonObject event = buildEvent(topicId, "not_interested", feedType);
            synchronized (pendingEvents) {
               pendingEvents.add(event);
               if (topicId == RecommendEventTracker.topicId) {
                  notInterestedSent = true;
                  // Also marking cover skip as sent stops endView from adding cover_skip for a
                  // topic already marked not interested.
                  coverSkipSent = true;
               }
               trimAndPersist();
               scheduleFlush();
            }
         }
      }
      flush();
   }

   /**
    * Switching to another topic first ends the previous view with reason next_topic. Calling again
    * for the same topic keeps the original start time, only filling it in when it is 0.
    */
   public static void startView(int topicId, String feedType) {
      if (appContext == null) {
         return;
      }
      if (topicId <= 0) {
         return;
      }
      long currentTimeMillis = System.currentTimeMillis();
      int previousTopic = RecommendEventTracker.topicId;
      if (previousTopic > 0 && previousTopic != topicId) {
         endView(currentTimeMillis, "next_topic");
      }
      if (RecommendEventTracker.topicId != topicId) {
         RecommendEventTracker.topicId = topicId;
         RecommendEventTracker.feedType = StringsKt.isBlank(feedType) ? "recommend" : feedType;
         viewStartMs = currentTimeMillis;
         coverOpened = false;
         effectiveDwellSent = false;
         viewEventSent = false;
         coverSkipSent = false;
         notInterestedSent = false;
         // Request id and position are captured at view start from FeedSession.
         requestId = FeedSession.requestId;
         Integer noPosition = null;
         Integer storedPosition;
         List positions;
         int index;
         if (topicId > 0 && (positions = FeedSession.topicPositions) != null && (index = ((Number) positions.indexOf(topicId)).intValue()) >= 0) {
            // The indexOf result is shifted up by one here and back down below, giving a
            // zero-based position: index 2 is stored as 3 and ends as 2; a missing topic gives
            // null.
            index++;
            storedPosition = index;
         } else {
            storedPosition = null;
         }
         positionIndex = storedPosition != null ? Integer.valueOf(storedPosition.intValue() - 1) : noPosition;
      } else if (viewStartMs <= 0L) {
         viewStartMs = currentTimeMillis;
      }
   }

   /**
    * Writes the whole queue as one JSON array to preference pending_events_v2 in file
    * recommend_event_queue; apply saves in the background.
    */
   public static void persistQueue() {
      if (appContext == null) {
         return;
      }
      app.json.JsonArray array = new app.json.JsonArray();
      for (app.json.JsonObject event : (ArrayList<app.json.JsonObject>) pendingEvents) {
         array.q(event);
      }
      appContext.getSharedPreferences("recommend_event_queue", 0).edit().putString("pending_events_v2", array.toString()).apply();
   }

   /**
    * Appends saved events to the queue, skipping entries that are not JSON objects, then keeps
    * only the newest 500. Any parse failure empties the whole in-memory queue, including events
    * that were already there. No stored value leaves the queue as it is.
    */
   public static void restoreQueue() {
      ArrayList events = pendingEvents;
      String stored = appContext.getSharedPreferences("recommend_event_queue", 0).getString("pending_events_v2", null);
      if (stored == null) {
         return;
      }
      Object result;
      try {
         // parses the stored JSON array of events
         app.json.JsonTokenizer tokener = new app.json.JsonTokenizer(stored);
         ArrayList parsed = new ArrayList<>();
         if (tokener.c() != '[') {
            throw tokener.e("A JSONArray text must start with '['");
         }
         char first = tokener.c();
         if (first == '\0') {
            throw tokener.e("Expected a ',' or ']'");
         }
         if (first != ']') {
            tokener.a();
            while (true) {
               if (tokener.c() == ',') {
                  tokener.a();
                  parsed.add(app.json.JsonObject.c);
               } else {
                  tokener.a();
                  parsed.add(tokener.d());
               }
               char separator = tokener.c();
               if (separator == '\0') {
                  throw tokener.e("Expected a ',' or ']'");
               }
               if (separator != ',') {
                  if (separator != ']') {
                     throw tokener.e("Expected a ',' or ']'");
                  }
                  break;
               }
               char next = tokener.c();
               if (next == '\0') {
                  throw tokener.e("Expected a ',' or ']'");
               }
               // A trailing comma before the closing bracket is accepted, so an array of one
               // object followed by a comma yields one element.
               if (next == ']') {
                  break;
               }
               tokener.a();
            }
         }
         int size = parsed.size();
         for (int index = 0; index < size; index++) {
            Object item;
            if (index >= 0 && index < parsed.size()) {
               item = parsed.get(index);
            } else {
               item = null;
            }
            app.json.JsonObject event;
            if (item instanceof app.json.JsonObject) {
               event = (app.json.JsonObject) item;
            } else {
               event = null;
            }
            if (event != null) {
               events.add(event);
            }
         }
         // Drops the oldest entries, e.g. 520 restored events leave the last 500.
         while (events.size() > 500) {
            events.remove(0);
         }
         result = kotlin.Unit.INSTANCE;
      } catch (Throwable e) {
         result = com.bumptech.glide.c_2.n(e);
      }
      if (d4.ResultShim.exceptionOrNull(result) != null) {
         events.clear();
      }
   }

   /**
    * Ten or more queued events post the flush runnable at once; fewer restart a 2-second delay, so
    * each new small event pushes the flush back again.
    */
   public static void scheduleFlush() {
      int size = pendingEvents.size();
      AnalyticsRunnable runnable = flushRunnable;
      Handler mainHandler = handler;
      if (size >= 10) {
         mainHandler.removeCallbacks(runnable);
         mainHandler.post(runnable);
      } else {
         mainHandler.removeCallbacks(runnable);
         mainHandler.postDelayed(runnable, 2000L);
      }
   }

   /**
    * Drops the oldest entries past 500, e.g. 503 queued lose the first 3, then saves the queue.
    */
   public static void trimAndPersist() {
      while (true) {
         ArrayList events = pendingEvents;
         if (events.size() <= 500) {
            break;
         }
         events.remove(0);
      }
      persistQueue();
   }
}
