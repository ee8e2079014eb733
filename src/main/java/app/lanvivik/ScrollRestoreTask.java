/*
 * Posted job that jumps a RecyclerView to its top and then refreshes one reply row of an
 * AnchorScroller. It reads the vertical scroll offset before and after
 * scrollToPositionWithOffset(0, 0) and logs both through ScrollTrace under "guest-top" with the
 * given reason. It then rebinds the holder from cache for the stored adapter position and topic.
 * Finally it passes that position to the scroller's bannerAction and then to its badgeLabel,
 * skipping either one when null.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.ScrollTrace;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class ScrollRestoreTask implements Runnable {
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final int position;
    public final String reason;
    public final AnchorScroller owner;
    public final ReplyViewHolder2 holder;
    public final TopicData topic;

    public ScrollRestoreTask(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int i, String str, AnchorScroller anchorScroller, ReplyViewHolder2 replyViewHolder2, TopicData topicData) {
        this.recyclerView = recyclerView;
        this.layoutManager = linearLayoutManager;
        this.position = i;
        this.reason = str;
        this.owner = anchorScroller;
        this.holder = replyViewHolder2;
        this.topic = topicData;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        String str = this.reason;
        Intrinsics.checkNotNullParameter(str, "$reason");
        AnchorScroller anchorScroller = this.owner;
        Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
        ReplyViewHolder2 replyViewHolder2 = this.holder;
        Intrinsics.checkNotNullParameter(replyViewHolder2, "$holder");
        int beforeOffset = recyclerView.computeVerticalScrollOffset();
        // The scroll always targets position 0; the stored position is used only for logging,
        // rebinding and the callbacks.
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        // The layout manager applies such a scroll on its next layout pass, so this reading may
        // still equal the before value.
        int afterOffset = recyclerView.computeVerticalScrollOffset();
        int adapterPosition = this.position;
        ScrollTrace.logVisibleFlash("guest-top", adapterPosition, beforeOffset, afterOffset, str);
        anchorScroller.rebindFromCache(replyViewHolder2, adapterPosition, this.topic);
        Function1 bannerAction = anchorScroller.bannerAction;
        if (bannerAction != null) {
            bannerAction.invoke(Integer.valueOf(adapterPosition));
        }
        Function1 badgeLabel = anchorScroller.badgeLabel;
        if (badgeLabel != null) {
            badgeLabel.invoke(Integer.valueOf(adapterPosition));
        }
    }
}
