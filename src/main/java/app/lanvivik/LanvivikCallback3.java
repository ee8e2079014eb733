/*
 * Completion callback for two kinds of requests in LanvivikViewController, chosen by the
 * constructor: the long one sets mode 0 and the short one mode 1. Mode 0 takes a Boolean after a
 * load-more for a cuid. It clears that cuid's in-flight and loading flags, refreshes its holder
 * and, on success, posts a follow-up task to the UI thread. Mode 1 takes a kotlin.Result for a
 * recommend request. If the controller is still on the same request, it stores a
 * PreparedRecommendGrid in anchorHelper. Only the controller, the request id and the third
 * argument are kept.
 */
package app.lanvivik;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LanvivikCallback3 implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final LanvivikViewController viewController;
    public final int requestId;
    /**
     * In mode 0 this is the message count before loading, used when no after count can be read. In
     * mode 1 it is compared with the controller's fallbackCuid.
     */
    public final int previousSize;

    public LanvivikCallback3(LanvivikViewController viewController, int requestId, int previousSize) {
        this.mode = 1;
        this.viewController = viewController;
        this.requestId = requestId;
        this.previousSize = previousSize;
    }

    public LanvivikCallback3(LanvivikViewController viewController, int requestId, int previousSize, RecyclerView recyclerView, kotlin.jvm.internal.Ref.BooleanRef ref, long timestamp, kotlin.jvm.internal.Ref.IntRef intRef, kotlin.jvm.internal.Ref.IntRef intRef2, kotlin.jvm.internal.Ref.IntRef intRef3, kotlin.jvm.internal.Ref.FloatRef valueRef) {
        this.mode = 0;
        this.viewController = viewController;
        this.requestId = requestId;
        this.previousSize = previousSize;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            case 0:
                boolean success = ((Boolean) input).booleanValue();
                int pageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController this$0 = this.viewController;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                int cuid = this.requestId;
                // This runs for both success and failure, so the in-flight entry and the
                // loadingMore flag are cleared either way.
                this$0.loadMoreInFlight.remove(cuid);
                PaginationState state = this$0.getPaginationState(cuid);
                state.loadingMore = false;
                this$0.setPaginationState(cuid, state);
                // The holder refresh needs a pager adapter and a positive cuid, and it is skipped
                // when findVisibleViewHolder returns null.
                if (!(this$0.pagerAdapter == null || cuid <= 0)) {
                    ReplyViewHolder2 visibleViewHolder = this$0.findVisibleViewHolder(cuid);
                    if (visibleViewHolder != null) {
                        this$0.getMessageAdapter().refreshHolder(cuid, visibleViewHolder);
                    }
                }
                TopicData topicData = (TopicData) this$0.topicCache.get(cuid);
                // The after count falls back to previousSize when the topic is not cached or has
                // no message list. It is used only in the log text.
                int afterSize = this.previousSize;
                if (topicData != null && topicData.messages != null) {
                    afterSize = topicData.messages.size();
                }
                SystemClock.elapsedRealtime();
                String message = "loadMore done cuid=" + cuid + " channel=" + this$0.channel + " success=" + success + " before=" + this.previousSize + " after=" + afterSize + " alreadyBottom=" + state.alreadyBottom;
                Intrinsics.checkNotNullParameter(message, "message");
                if (StringsKt.startsWith(message, "loadMore skip cuid=804 ", false)) {
                    String reason = StringsKt.substringBefore(StringsKt.substringAfter(message, "reason=", message), " ", StringsKt.substringAfter(message, "reason=", message));
                    if (!reason.equals(MessageHelpersKt.lastSkipReason)) {
                        MessageHelpersKt.lastSkipReason = reason;
                    }
                } else if (StringsKt.startsWith(message, "loadMore start cuid=804 ", false)) {
                    MessageHelpersKt.lastSkipReason = "";
                }
                // Only a successful load posts LanvivikDispatchTask for this cuid, with argument
                // 5, to the UI thread.
                if (success) {
                    this$0.runOnUiThread(new LanvivikDispatchTask(this$0, cuid, 5));
                }
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.Result result = (kotlin.Result) input;
                int ignoredPageSize = LanvivikViewController.PAGE_SIZE;
                LanvivikViewController this$02 = this.viewController;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Guard against a stale reply. The reply is used only if recommend loading is
                // still allowed, the current cuid is still the requested one, and fallbackCuid
                // still equals the value given at construction. Otherwise it is dropped.
                if (this$02.canLoadRecommendMore() && this$02.currentCuid == this.requestId && this.previousSize == this$02.fallbackCuid) {
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        app.json.JsonObject jsonObject = (app.json.JsonObject) value;
                        // The reply is used only when q reads 1 for "code". A missing data object
                        // ends the call here, and a missing items array is replaced by an empty
                        // one.
                        if (jsonObject.q(0, "code") == 1) {
                            app.json.JsonObject data = jsonObject.s("data");
                            if (data == null) {
                                return kotlin.Unit.INSTANCE;
                            }
                            app.json.JsonArray items = data.r("items");
                            if (items == null) {
                                items = new app.json.JsonArray();
                            }
                            List topicItems = CommentListUtils.buildTopicItems(this$02, LanvivikViewController.parseFeedItems(items));
                            // The grid is kept only if it is non-empty and the item taken by
                            // CollectionsKt.first belongs to the requested cuid.
                            if (!topicItems.isEmpty() && ((TopicItem) CollectionsKt.first(topicItems)).cuid == this.requestId) {
                                String nextCursor = data.w("next_cursor", "");
                                Intrinsics.checkNotNull(nextCursor);
                                boolean z = false;
                                // has-more is set only when has_more reads as 1 and the cursor is
                                // non-empty, so has_more 1 with an empty cursor still gives false.
                                if (data.q(0, "has_more") == 1 && nextCursor.length() > 0) {
                                    z = true;
                                }
                                this$02.anchorHelper = new PreparedRecommendGrid(this.requestId, topicItems, nextCursor, z);
                                topicItems.size();
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
