/*
 * Scrolls a message list so one adapter position sits a third of the way down its height, as the
 * cover-anchor centering step used with AnchorScroller. The shared state[0] flag lets the scroll
 * happen once per anchor, and cancelStaleCover can veto a run first, leaving the flag unset. Each
 * run logs the chosen position and offset before scrolling. It logs the resulting scroll offset
 * with lastPosition after, then calls finishScrollShow.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.ScrollTrace;
import app.util.HashUtils;

public final class CoverAnchorScrollRunnable implements Runnable {
    public final boolean[] state;
    public final AnchorScroller controller;
    public final RecyclerView recyclerView;
    public final ReplyViewHolder2 viewHolder;
    public final int traceId;
    public final int generation;
    public final int position;
    public final int beforeY;
    public final LinearLayoutManager layoutManager;
    public final String lastPosition;

    public CoverAnchorScrollRunnable(boolean[] zArr, AnchorScroller anchorScroller, RecyclerView recyclerView, ReplyViewHolder2 replyViewHolder2, int i, int i2, int i3, int i4, LinearLayoutManager linearLayoutManager, String str) {
        this.state = zArr;
        this.controller = anchorScroller;
        this.recyclerView = recyclerView;
        this.viewHolder = replyViewHolder2;
        this.traceId = i;
        this.generation = i2;
        this.position = i3;
        this.beforeY = i4;
        this.layoutManager = linearLayoutManager;
        this.lastPosition = str;
    }

    @Override
    public final void run() {
        boolean[] zArr = this.state;
        AnchorScroller anchorScroller = this.controller;
        RecyclerView recyclerView = this.recyclerView;
        ReplyViewHolder2 replyViewHolder2 = this.viewHolder;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        String str2 = this.lastPosition;
        int height = 0;
        // The scroll runs at most once per anchor
        if (!zArr[0]) {
            String concat = "cover-anchor".concat("-center");
            int i2 = this.generation;
            int i = this.traceId;
            if (!anchorScroller.cancelStaleCover(recyclerView, replyViewHolder2, i, i2, concat)) {
                // Set before the scroll itself, so any other runnable holding the same array, such
                // as a bottom fallback, sees the anchor as handled.
                zArr[0] = true;
                // An unmeasured list (height 0) gets offset 0; a height of 900 gives an offset of
                // 300 from the top.
                if (recyclerView.getHeight() > 0) {
                    height = recyclerView.getHeight() / 3;
                }
                String concat2 = "cover-anchor".concat("-center");
                StringBuilder builder = new StringBuilder("rvPos=");
                HashUtils.append(builder, this.position, " offset=", height, " beforeY=");
                ScrollTrace.logVisibility("scroll-action", i, concat2, recyclerView, builder.append(this.beforeY).toString());
                linearLayoutManager.scrollToPositionWithOffset(this.position, height);
                // computeVerticalScrollOffset is read right after the scroll request and logged
                // next to beforeY for comparison.
                ScrollTrace.logVisibleFlash("cover-anchor".concat("-center"), i, this.beforeY, recyclerView.computeVerticalScrollOffset(), str2);
                anchorScroller.finishScrollShow(recyclerView, replyViewHolder2, "share-anchor-center");
            }
        }
    }
}
