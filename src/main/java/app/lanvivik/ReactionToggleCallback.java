/*
 * Handles the result of a like or unlike request for a reply. The analytics event is sent only
 * when the request succeeded, no alert was handled for the response, the reply has an id and the
 * topic id is positive; it carries the reply id, topic id and one-based topic position. Mode 0
 * reports "unlike" and any other mode reports "like"; apart from the event name, both branches
 * follow identical steps. Whatever the outcome, a failed result's exception message is written to
 * the error log, and Unit is returned.
 */
package app.lanvivik;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.collections.MapUtils;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import app.util.Intrinsics;
import app.text.match.StringUtils;

public final class ReactionToggleCallback implements Function1 {
    /**
     * Selects the event name: 0 gives "unlike", every other value gives "like".
     */
    public final int mode;
    public final LanvivikMessageAdapter adapter;
    public final String contentId;
    public final Context context;
    /**
     * Must be above zero for any analytics event to be sent.
     */
    public final int topicId;

    public ReactionToggleCallback(LanvivikMessageAdapter adapter, String contentId, Context context, int topicId, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.contentId = contentId;
        this.context = context;
        this.topicId = topicId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Result result = (Result) obj;
                LanvivikMessageAdapter adapter = this.adapter;
                String contentId = this.contentId;
                Context context = this.context;
                int topicId = this.topicId;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Intrinsics.checkNotNullParameter(context, "$context");
                Object value = d4.ResultShim.unbox(result);
                // The value is cast to JsonObject only after the Failure check. handleAlertMessage
                // returning true suppresses the event, and so does an empty contentId or a topicId
                // of zero or below.
                if (!(value instanceof Failure) && !LanvivikMessageAdapter.handleAlertMessage((JsonObject) value, contentId, context)
                        && !StringUtils.isEmpty(contentId) && topicId > 0) {
                    Context appContext = AnalyticsTracker.appContext;
                    Pair targetType = new Pair("target_type", "reply");
                    Pair targetId = new Pair("target_id", contentId);
                    Integer topicIdValue = topicId;
                    Pair topic = new Pair("topic_id", topicIdValue);
                    // Position is reported one-based; unknown positions are sent as null
                    Integer topicPosition;
                    TopicPositionLookup lookup;
                    int position;
                    // The lookup yields a zero-based index, so index 0 is sent as position 1 and
                    // index 4 as position 5; a missing lookup or a negative index sends null
                    // instead.
                    if (topicId > 0 && (lookup = NighttalkState.topicPositionLookup) != null
                            && (position = ((Number) lookup.invoke(topicId)).intValue()) >= 0) {
                        position++;
                        topicPosition = position;
                    } else {
                        topicPosition = null;
                    }
                    // The map keys are target_type, target_id, topic_id and topic_position, with
                    // target_type fixed to "reply".
                    AnalyticsTracker.track("unlike", MapUtils.mapOf(targetType, targetId, topic, new Pair("topic_position", topicPosition)));
                }
                // Runs independently of the analytics branch, so failures are logged even when no
                // event is sent.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    android.util.Log.e("LanvivikAdapter", "点赞网络请求失败: " + error.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                Result result = (Result) obj;
                LanvivikMessageAdapter adapter = this.adapter;
                String contentId = this.contentId;
                Context context = this.context;
                int topicId = this.topicId;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(contentId, "$contentId");
                Intrinsics.checkNotNullParameter(context, "$context");
                Object value = d4.ResultShim.unbox(result);
                // Same checks as the unlike branch; only the event name passed to track differs.
                if (!(value instanceof Failure) && !LanvivikMessageAdapter.handleAlertMessage((JsonObject) value, contentId, context)
                        && !StringUtils.isEmpty(contentId) && topicId > 0) {
                    Context appContext = AnalyticsTracker.appContext;
                    Pair targetType = new Pair("target_type", "reply");
                    Pair targetId = new Pair("target_id", contentId);
                    Integer topicIdValue = topicId;
                    Pair topic = new Pair("topic_id", topicIdValue);
                    // Position is reported one-based; unknown positions are sent as null
                    Integer topicPosition;
                    TopicPositionLookup lookup;
                    int position;
                    if (topicId > 0 && (lookup = NighttalkState.topicPositionLookup) != null
                            && (position = ((Number) lookup.invoke(topicId)).intValue()) >= 0) {
                        position++;
                        topicPosition = position;
                    } else {
                        topicPosition = null;
                    }
                    AnalyticsTracker.track("like", MapUtils.mapOf(targetType, targetId, topic, new Pair("topic_position", topicPosition)));
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    android.util.Log.e("LanvivikAdapter", "点赞网络请求失败: " + error.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
