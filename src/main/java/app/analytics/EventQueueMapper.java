/*
 * Packs three callbacks into one Function1 type chosen by kind. Kind 0 handles the result of
 * AnalyticsTracker.flush, and kind 1 is the predicate it uses to remove events whose event_id was
 * sent. Any other kind handles a RecommendEventTracker upload result, matching events by
 * event_uuid. In kinds 0 and 1, state holds the Set of sent ids; otherwise it holds the uploaded
 * JsonArray.
 */
package app.analytics;

import android.os.Handler;

import app.campus.RecommendEventTracker;
import kotlin.collections.IntIterator;
import app.collections.ListUtils;
import app.data.AppUtils;
import app.emoji.SetMembershipMapper;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class EventQueueMapper implements Function1 {
  public final int kind;

  public final Ref.ObjectRef state;

  public EventQueueMapper(Ref.ObjectRef state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public Object invoke(Object p0) {
    switch (kind) {
      case 0:{
        // Clearing flushScheduled first, under the queue lock, lets the next flush start.
        Ref.ObjectRef eventIds = this.state;
        Result result = (Result) p0;
        ArrayList lock = AnalyticsTracker.pendingEvents;
        synchronized (lock) {
          AnalyticsTracker.flushScheduled = false;
          // Sent events are removed and the queue saved only on success; after a failure the queue
          // is left unchanged so the same events are sent again.
          if (!(d4.ResultShim.unbox(result) instanceof Failure)) {
            kotlin.collections.CollectionsKt.removeAll(lock, new EventQueueMapper(eventIds, 1));
            AnalyticsTracker.persistQueue();
          }
          // Another flush is scheduled only if events remain, 30000 ms after a failure or 2000 ms
          // after a success.
          if (!lock.isEmpty()) {
            Handler handler = AnalyticsTracker.mainHandler;
            Runnable runnable = AnalyticsTracker.flushRunnable;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, (d4.ResultShim.unbox(result) instanceof Failure) ? 30000L : 2000L);
          }
        }
        return Unit.INSTANCE;
      }
      case 1:{
        JsonObject jsonObject = (JsonObject) p0;
        Ref.ObjectRef eventIds = this.state;
        Intrinsics.checkNotNullParameter(eventIds, "$eventIds");
        Intrinsics.checkNotNullParameter(jsonObject, "it");

        String string = jsonObject.optString("event_id", "");
        // An event without an id checks "", which never matches because flush builds the set from
        // non-empty ids only.
        return ((Set) eventIds.element).contains(string);
      }
      default: {
        Ref.ObjectRef results = this.state;
        Result result = (Result) p0;
        synchronized (RecommendEventTracker.pendingEvents) {
          // Mirrors kind 0 for RecommendEventTracker, with its own in-flight flag, queue, handler
          // and the same 30000 ms or 2000 ms delays.
          RecommendEventTracker.uploading = false;
          if (!(d4.ResultShim.unbox(result) instanceof Failure)) {
            IntRange orderedRange = AppUtils.toExclusiveRange(0, ((JsonArray) results.element).values.size());
            ArrayList list = new ArrayList();
            Iterator iterator = orderedRange.iterator();
            while (((IntProgressionIterator) iterator).hasNext()) {
              JsonObject event = ((JsonArray) results.element).optJsonObject(((IntIterator) iterator).nextInt());
              String string2 = null;
              if (event != null) {
                String eventUuid = event.optString("event_uuid", "");
                if (eventUuid != null && eventUuid.length() > 0) {
                  string2 = eventUuid;
                }
              }
              if (string2 != null) {
                list.add(string2);
              }
            }
            Set set = ListUtils.toSet((Iterable) list);
            // Removes the pending events matched by SetMembershipMapper over the uploaded uuids,
            // then saves that queue.
            kotlin.collections.CollectionsKt.removeAll(RecommendEventTracker.pendingEvents, new SetMembershipMapper(set, 1));
            RecommendEventTracker.persistQueue();
          }
          if (!RecommendEventTracker.pendingEvents.isEmpty()) {
            Handler handler = RecommendEventTracker.handler;
            Runnable runnable = RecommendEventTracker.flushRunnable;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, (d4.ResultShim.unbox(result) instanceof Failure) ? 30000L : 2000L);
          }
        }
        return Unit.INSTANCE;
      }
    }
  }
}
