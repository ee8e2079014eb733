/*
 * Queues behavior events in a shared list capped at 200, mirrors that list to shared preferences,
 * and uploads it in batches of up to 20. track builds each event with ids, user, session, device
 * data and feed-context properties, appends it, saves the queue, and schedules flushRunnable.
 * flush posts a batch, records its event ids and sets flushScheduled, so a second flush returns
 * until EventQueueMapper handles the response, removes the sent ids and reschedules. appContext
 * must be set before any of this does work. flush and track return quietly while it is null, but
 * restoreQueue throws.
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.campus.ApiClient;
import app.campus.ShareUtils;
import kotlin.collections.IntIterator;
import app.collections.ListUtils;
import app.data.AppUtils;
import app.util.HashUtils;
import app.json.JsonArray;
import app.json.JsonObject;
import app.json.JsonTokenizer;
import okhttp3.OkHttpClient;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.Result;
import kotlin.Unit;
import app.support.CommonUtils;
import app.text.match.IntParser;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class AnalyticsTracker {
  /**
   * Bound to the main looper, so every scheduled flush runs on the main thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Holds JsonObject events, oldest first, and is also the monitor every queue change synchronizes
   * on.
   */
  public static final ArrayList pendingEvents = new ArrayList();
  /**
   * A single shared instance lets removeCallbacks cancel an earlier post, so at most one flush is
   * waiting.
   */
  public static final AnalyticsRunnable flushRunnable = new AnalyticsRunnable(0);
  /**
   * True from the moment a batch is sent until EventQueueMapper kind 0 clears it.
   */
  public static boolean flushScheduled;
  public static Context appContext;

  public static void flush() {
    Context context = appContext;
    if (context == null) {
      return;
    }
    Ref.ObjectRef results = new Ref.ObjectRef();
    ArrayList lock = pendingEvents;
    JsonArray jsonArray;
    synchronized (lock) {
      // Returns when nothing is queued or a batch is already in flight, so only one upload request
      // is outstanding.
      if (lock.isEmpty() || flushScheduled) {
        return;
      }
      jsonArray = new JsonArray();
      // Up to 20 events go in the batch. Events left out stay queued and are sent by the
      // callback's rescheduled flush.
      for (JsonObject json : (List<JsonObject>) ListUtils.takeLast(lock, 20)) {
        jsonArray.put(json);
      }
      // Collects the non-empty event_id of every batched event. Only events whose ids are in this
      // set are removed from the queue after a successful upload.
      IntRange orderedRange = AppUtils.toExclusiveRange(0, jsonArray.values.size());
      ArrayList list = new ArrayList();
      Iterator iterator = orderedRange.iterator();
      while (((IntProgressionIterator) iterator).hasNext()) {
        JsonObject json = jsonArray.optJsonObject(((IntIterator) iterator).nextInt());
        String string = null;
        if (json != null) {
          String eventId = json.optString("event_id", "");
          if (eventId != null && eventId.length() > 0) {
            string = eventId;
          }
        }
        if (string != null) {
          list.add(string);
        }
      }
      results.element = ListUtils.toSet((Iterable) list);
      // Set while still holding the lock, so a flush starting on another thread sees the in-flight
      // batch and returns.
      flushScheduled = true;
    }
    // Any pending flush is cancelled because this batch is already going out, and the callback
    // reposts one if events remain.
    mainHandler.removeCallbacks(flushRunnable);
    OkHttpClient httpClient = ApiClient.client;
    // The request body has one field, "events", holding the batch as JSON array text.
    Map map = HashUtils.singletonMap("events", jsonArray.toString());
    Context context2 = appContext;
    if (context2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("appContext");
      throw null;
    }
    ApiClient.requestDefaults("https://app-backend.example/behavior/events", map, null, context2, null, new EventQueueMapper(results, 0), 20);
  }

  /**
   * Writes the whole queue as a JSON array under pending_events_v1. apply() stores it
   * asynchronously. Every caller in this document holds the pendingEvents lock when it calls this.
   */
  public static void persistQueue() {
    if (appContext == null) {
      return;
    }
    JsonArray jsonArray = new JsonArray();
    for (JsonObject json : (ArrayList<JsonObject>) pendingEvents) {
      jsonArray.put(json);
    }
    Context context = appContext;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException("appContext");
      throw null;
    }
    context.getSharedPreferences("behavior_event_queue", 0).edit().putString("pending_events_v1", jsonArray.toString()).apply();
  }

  /**
   * Reloads the saved queue and appends its object elements to the current list, then trims the
   * oldest entries down to 200. Any parse error drops every queued event, including ones added
   * before this call, and saves the now empty queue.
   */
  public static void restoreQueue() {
    ArrayList lock = pendingEvents;
    Context context = appContext;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException("appContext");
      throw null;
    }
    String string = context.getSharedPreferences("behavior_event_queue", 0).getString("pending_events_v1", null);
    if (string == null) {
      return;
    }
    Object outcome;
    try {
      JsonTokenizer jsonTokenizer = new JsonTokenizer(string);
      ArrayList list = new ArrayList();
      // Parses the array by hand. "[]" yields nothing, and a bare comma adds JsonObject.NULL, so
      // "[,{}]" gives NULL then the object. A trailing comma before ']' is accepted, so "[{},]"
      // gives one element.
      if (jsonTokenizer.next() != '[') {
        throw jsonTokenizer.syntaxError("A JSONArray text must start with '['");
      }
      char cNext = jsonTokenizer.next();
      if (cNext == 0) {
        throw jsonTokenizer.syntaxError("Expected a ',' or ']'");
      }
      if (cNext != ']') {
        jsonTokenizer.back();
        while (true) {
          if (jsonTokenizer.next() == ',') {
            jsonTokenizer.back();
            list.add(JsonObject.NULL);
          } else {
            jsonTokenizer.back();
            list.add(jsonTokenizer.nextValue());
          }
          char cNext2 = jsonTokenizer.next();
          if (cNext2 == 0) {
            throw jsonTokenizer.syntaxError("Expected a ',' or ']'");
          }
          if (cNext2 != ',') {
            if (cNext2 != ']') {
              throw jsonTokenizer.syntaxError("Expected a ',' or ']'");
            }
            break;
          }
          char cNext3 = jsonTokenizer.next();
          if (cNext3 == 0) {
            throw jsonTokenizer.syntaxError("Expected a ',' or ']'");
          }
          if (cNext3 == ']') {
            break;
          }
          jsonTokenizer.back();
        }
      }
      int size = list.size();
      synchronized (lock) {
        for (int i = 0; i < size; i++) {
          Object objGet = (i < 0 || i >= list.size()) ? null : list.get(i);
          // Non-object elements, including NULL placeholders, are dropped rather than queued.
          JsonObject json = objGet instanceof JsonObject ? (JsonObject) objGet : null;
          if (json != null) {
            lock.add(json);
          }
        }
        while (lock.size() > 200) {
          lock.remove(0);
        }
      }
      outcome = Unit.INSTANCE;
    } catch (Throwable e) {
      outcome = com.bumptech.glide.c_2.n(e);
    }
    // Only the failure path acts here; a successful restore needs no further step.
    if (d4.ResultShim.exceptionOrNull(outcome) != null) {
      synchronized (lock) {
        lock.clear();
        persistQueue();
      }
    }
  }

  /**
   * Converts a value for JSON. Null becomes JsonObject.NULL, and JSON types, numbers, booleans and
   * strings pass through. Maps become objects keeping only String keys with non-null values,
   * iterables and Object[] become arrays, and anything else becomes toString(). For example, a map
   * {"a": [1, null]} becomes {"a": [1, NULL]}.
   */
  public static Object toJsonValue(Object obj) {
    Object json = obj;
    if (obj == null) {
      json = JsonObject.NULL;
      Intrinsics.checkNotNullExpressionValue(json, "NULL");
    } else {
      if (!(obj instanceof JsonObject) && !(obj instanceof JsonArray) && !(obj instanceof Number) && !(obj instanceof Boolean)) {
        if (obj instanceof String) {
          return obj;
        }
        if (obj instanceof Map) {
          JsonObject jsonObject = new JsonObject();
          for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if ((key instanceof String) && value != null) {
              jsonObject.put((String) key, toJsonValue(value));
            }
          }
          json = jsonObject;
        } else if (obj instanceof Iterable) {
          JsonArray jsonArray = new JsonArray();
          Iterator it = ((Iterable) obj).iterator();
          while (it.hasNext()) {
            jsonArray.put(toJsonValue(it.next()));
          }
          json = jsonArray;
        } else {
          if (obj instanceof Object[]) {
            JsonArray jsonArray2 = new JsonArray();
            for (Object obj2 : (Object[]) obj) {
              jsonArray2.put(toJsonValue(obj2));
            }
            json = jsonArray2;
          } else {
            json = obj.toString();
          }
        }
      }
    }
    return json;
  }

  /**
   * The event is dropped silently when appContext is null or the trimmed user id is empty.
   */
  public static void track(String eventName, Map properties) {
    Intrinsics.checkNotNullParameter(properties, "properties");
    Context context = appContext;
    if (context == null) {
      return;
    }
    String userId = app.campus.AppUtils.getUserId(context);
    String userIdStr = userId != null ? StringUtils.trim(userId).toString() : null;
    if (userIdStr == null) {
      userIdStr = "";
    }
    if (userIdStr.length() == 0) {
      return;
    }
    long jCurrentTimeMillis = System.currentTimeMillis();
    JsonObject properties2 = new JsonObject();
    LinkedHashMap map = new LinkedHashMap();
    // Each feed-context value is added only when it is non-blank, and exposure_round is stored as
    // an int.
    String contentId = CommonUtils.feedVersion;
    if (contentId != null) {
      if (StringUtils.isBlank(contentId)) {
        contentId = null;
      }
      if (contentId != null) {
        map.put("feed_version", contentId);
      }
    }
    String requestId = CommonUtils.rankingVersion;
    if (requestId != null) {
      if (StringUtils.isBlank(requestId)) {
        requestId = null;
      }
      if (requestId != null) {
        map.put("ranking_version", requestId);
      }
    }
    String experimentGroup = CommonUtils.experimentGroup;
    if (experimentGroup != null) {
      if (StringUtils.isBlank(experimentGroup)) {
        experimentGroup = null;
      }
      if (experimentGroup != null) {
        map.put("experiment_group", experimentGroup);
      }
    }
    String stringValue = CommonUtils.feedAlgo;
    if (stringValue != null) {
      if (StringUtils.isBlank(stringValue)) {
        stringValue = null;
      }
      if (stringValue != null) {
        map.put("feed_algo", stringValue);
      }
    }
    Number numberValue = CommonUtils.exposureRound;
    if (numberValue != null) {
      map.put("exposure_round", Integer.valueOf(numberValue.intValue()));
    }
    String stringValue2 = CommonUtils.requestId;
    if (stringValue2 != null) {
      if (StringUtils.isBlank(stringValue2)) {
        stringValue2 = null;
      }
      if (stringValue2 != null) {
        map.put("request_id", stringValue2);
      }
    }
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      properties2.put((String) entry.getKey(), entry.getValue());
    }
    // Caller properties are written after the context values, so a caller key such as "request_id"
    // replaces the context value. Null values are skipped.
    for (Map.Entry entry2 : (Set<Map.Entry>) properties.entrySet()) {
      String str5 = (String) entry2.getKey();
      Object value2 = entry2.getValue();
      if (value2 != null) {
        properties2.put(str5, toJsonValue(value2));
      }
    }
    JsonObject e2 = new JsonObject();
    e2.put("event_id", UUID.randomUUID().toString());
    e2.put("event_name", eventName);
    // A non-numeric user id is sent as user_id 0.
    Long longOrNull = IntParser.parseLongOrNull(userIdStr);
    e2.put("user_id", longOrNull != null ? longOrNull.longValue() : 0L);
    e2.put("session_id", ShareUtils.sessionId);
    e2.put("event_time", jCurrentTimeMillis);
    e2.put("app_version", "2.7.2");
    e2.put("device_model", app.campus.AppUtils.deviceInfo().get("device_model"));
    e2.put("platform", "android");
    String str6 = Build.VERSION.RELEASE;
    if (str6 == null) {
      str6 = "";
    }
    e2.put("os_version", str6);
    String str7 = Build.VERSION.RELEASE;
    e2.put("android_version", str7 != null ? str7 : "");
    // The properties object is left out entirely when it is empty.
    if (properties2.values.size() > 0) {
      e2.put("properties", properties2);
    }
    ArrayList lock = pendingEvents;
    synchronized (lock) {
      lock.add(e2);
      // The oldest events are discarded once more than 200 are queued.
      while (lock.size() > 200) {
        lock.remove(0);
      }
      persistQueue();

      // With 20 or more queued, a flush is posted at once. Otherwise it is pushed to 2000 ms after
      // the latest event, so events arriving a second apart keep delaying the upload until 20
      // build up.
      if (lock.size() >= 20) {
        Handler handler = mainHandler;
        Runnable runnable = flushRunnable;
        handler.removeCallbacks(runnable);
        handler.post(runnable);
      } else {
        Handler handler = mainHandler;
        Runnable runnable = flushRunnable;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 2000L);
      }
    }
  }
}
