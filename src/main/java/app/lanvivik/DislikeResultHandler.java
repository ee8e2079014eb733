/*
 * Handles the server reply to a dislike or undislike request for one message in
 * LanvivikMessageAdapter. invoke takes a kotlin.Result and reads the reply's alert value. From
 * that value it either keeps the requested state or reverts it, writes the outcome to the
 * adapter's msgHateResults map and its actionListener, then reports true or false to the optional
 * callback. A confirmed change also sends a dislike or undislike analytics event. A rejected reply
 * or a failed request shows an error toast instead.
 */
package app.lanvivik;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.support.CommonUtils;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DislikeResultHandler implements kotlin.jvm.functions.Function1 {
    public final Context context;
    /**
     * Optional callback. It receives Boolean.TRUE when the server accepts the change, and
     * Boolean.FALSE when the server rejects it or the request fails.
     */
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * The requested state. invoke maps it to 1 for disliked and 0 for not, and a rejection or
     * failure writes the opposite value.
     */
    public final boolean dislike;
    public final String messageId;
    public final LanvivikMessageAdapter owner;
    /**
     * Sent as topic_id in the analytics event; no event is sent unless it is above 0.
     */
    public final int topicId;

    public DislikeResultHandler(boolean dislike, LanvivikMessageAdapter owner, String messageId, Context context, kotlin.jvm.functions.Function1 resultCallback, int topicId) {
        this.dislike = dislike;
        this.owner = owner;
        this.messageId = messageId;
        this.context = context;
        this.callback = resultCallback;
        this.topicId = topicId;
    }

    @Override
    public final Object invoke(Object input) {
        int parseIntResult;
        kotlin.Result result = (kotlin.Result) input;
        LanvivikMessageAdapter this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String messageId = this.messageId;
        Intrinsics.checkNotNullParameter(messageId, "$messageId");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // The value is tested twice, first for kotlin.Result.Failure and then through
        // exceptionOrNull. The success path and the failure path are therefore two separate
        // checks, not an if/else.
        Object value = d4.ResultShim.unbox(result);
        Map map = this$0.msgHateResults;
        MessageType messageType = MessageType.ERROR;
        int state = this.dislike ? 1 : 0;
        kotlin.jvm.functions.Function1 resultCallback = this.callback;
        if (!(value instanceof kotlin.Result.Failure)) {
            app.json.JsonObject jsonObject = (app.json.JsonObject) value;
            // Only an explicit zero alert counts as accepted. A Number is taken as its int value.
            // A String is parsed, so "0" gives 0 and "x" gives 1. A missing value or any other
            // type counts as 1.
            Object alert = jsonObject.n("alert");
            if (alert instanceof Number) {
                parseIntResult = ((Number) alert).intValue();
            } else if (alert instanceof String) {
                Integer num = StringsKt.toIntOrNull((String) alert);
                parseIntResult = num != null ? num.intValue() : 1;
            } else {
                parseIntResult = 1;
            }
            // Rejected: the map and the listener get the opposite of the requested state, so a
            // dislike (1) is recorded as 0 and the row returns to how it was before the tap.
            if (parseIntResult != 0) {
                int reverted = state ^ 1;
                map.put(messageId, Integer.valueOf(reverted));
                MessageActionListener messageActionListener = this$0.actionListener;
                if (messageActionListener != null) {
                    messageActionListener.onMessageAction(reverted, messageId);
                }
                AppUtils.showToast(context, "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 700L, messageType);
                if (resultCallback != null) {
                    resultCallback.invoke(Boolean.FALSE);
                }
            } else {
                // Accepted: the requested state is stored and passed on, and the state chooses
                // which analytics event is sent.
                map.put(messageId, Integer.valueOf(state));
                MessageActionListener messageActionListener2 = this$0.actionListener;
                if (messageActionListener2 != null) {
                    messageActionListener2.onMessageAction(state, messageId);
                }
                int topic = this.topicId;
                if (state != 0) {
                    // No event is sent when StringsKt.isBlank holds for the id or when the topic id is 0 or
                    // less.
                    if (!StringsKt.isBlank(messageId) && topic > 0) {
                        Context appContext = AnalyticsTracker.appContext;
                        kotlin.Pair targetType = new kotlin.Pair("target_type", "reply");
                        kotlin.Pair targetId = new kotlin.Pair("target_id", messageId);
                        Integer topicIdValue = Integer.valueOf(topic);
                        kotlin.Pair topicIdPair = new kotlin.Pair("topic_id", topicIdValue);
                        Integer topicPosition = null;
                        if (topic > 0) {
                            // The lookup result is treated as zero-based and is sent one-based, so
                            // 0 becomes topic_position 1. A negative result, or a missing lookup,
                            // leaves topic_position null.
                            LanvivikCallback2 positionLookup = CommonUtils.topicPositionLookup;
                            if (positionLookup != null) {
                                int position = ((Number) positionLookup.invoke(Integer.valueOf(topic))).intValue();
                                if (position >= 0) {
                                    topicPosition = Integer.valueOf(position + 1);
                                }
                            }
                        }
                        AnalyticsTracker.track("dislike", MapsKt.mapOf(targetType, targetId, topicIdPair, new kotlin.Pair("topic_position", topicPosition)));
                    }
                } else if (!StringsKt.isBlank(messageId) && topic > 0) {
                    // Same event fields as the dislike branch, but named undislike, for a
                    // confirmed removal.
                    Context appContext2 = AnalyticsTracker.appContext;
                    kotlin.Pair targetType2 = new kotlin.Pair("target_type", "reply");
                    kotlin.Pair targetId2 = new kotlin.Pair("target_id", messageId);
                    Integer topicIdValue2 = Integer.valueOf(topic);
                    kotlin.Pair topicIdPair2 = new kotlin.Pair("topic_id", topicIdValue2);
                    Integer topicPosition2 = null;
                    if (topic > 0) {
                        LanvivikCallback2 positionLookup2 = CommonUtils.topicPositionLookup;
                        if (positionLookup2 != null) {
                            int position2 = ((Number) positionLookup2.invoke(Integer.valueOf(topic))).intValue();
                            if (position2 >= 0) {
                                topicPosition2 = Integer.valueOf(position2 + 1);
                            }
                        }
                    }
                    AnalyticsTracker.track("undislike", MapsKt.mapOf(targetType2, targetId2, topicIdPair2, new kotlin.Pair("topic_position", topicPosition2)));
                }
                if (resultCallback != null) {
                    resultCallback.invoke(Boolean.TRUE);
                }
            }
        }
        // Failure path: the same revert, error toast and FALSE callback as a rejected reply.
        if (d4.ResultShim.exceptionOrNull(value) != null) {
            int revertedState = 1 ^ state;
            map.put(messageId, Integer.valueOf(revertedState));
            MessageActionListener messageActionListener3 = this$0.actionListener;
            if (messageActionListener3 != null) {
                messageActionListener3.onMessageAction(revertedState, messageId);
            }
            AppUtils.showToast(context, "\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 700L, messageType);
            if (resultCallback != null) {
                resultCallback.invoke(Boolean.FALSE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
