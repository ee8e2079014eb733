/*
 * Fallback step for anchored scrolling: if no anchor scroll has set state[0] yet, it jumps the
 * message list to its last item instead. AnchorScroller.cancelStaleCover is asked first, with the
 * trace id, generation and a step label, and a true result ends the run without touching the flag.
 * Otherwise the jump is logged through ScrollTrace and state[0] is set. Any other holder of the
 * same array then sees the anchor as handled, and finishScrollShow closes the show.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.campus.ScrollTrace;

import java.util.List;

public final class AnchorFallbackRunnable implements Runnable {
    /**
     * Done flag; only index 0 is read or written, and it is set only after this fallback scrolls.
     */
    public final boolean[] state;
    public final AnchorScroller controller;
    public final RecyclerView recyclerView;
    public final ReplyViewHolder2 viewHolder;
    public final int traceId;
    public final int generation;
    /**
     * Scroll offset recorded by the creator; it is only written into the trace line.
     */
    public final int beforeY;
    public final LinearLayoutManager layoutManager;
    public final List adapterMessages;

    public AnchorFallbackRunnable(boolean[] zArr, AnchorScroller anchorScroller, RecyclerView recyclerView, ReplyViewHolder2 replyViewHolder2, int i, int i2, int i3, LinearLayoutManager linearLayoutManager, List list) {
        this.state = zArr;
        this.controller = anchorScroller;
        this.recyclerView = recyclerView;
        this.viewHolder = replyViewHolder2;
        this.traceId = i;
        this.generation = i2;
        this.beforeY = i3;
        this.layoutManager = linearLayoutManager;
        this.adapterMessages = list;
    }

    @Override
    public final void run() {
        boolean[] zArr = this.state;
        AnchorScroller anchorScroller = this.controller;
        RecyclerView recyclerView = this.recyclerView;
        ReplyViewHolder2 replyViewHolder2 = this.viewHolder;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        List list = this.adapterMessages;
        // Falls back to the last message when no anchor scroll has run
        if (!zArr[0]) {
            String str = "cover-anchor".concat("-post");
            int i2 = this.generation;
            int i = this.traceId;
            if (!anchorScroller.cancelStaleCover(recyclerView, replyViewHolder2, i, i2, str)) {
                ScrollTrace.logVisibility("scroll-action", i, "cover-anchor".concat("-fallback-bottom"), recyclerView, "beforeY=" + this.beforeY);
                // Targets position size minus one, e.g. 40 messages scroll to position 39.
                linearLayoutManager.scrollToPosition(list.size() - 1);
                zArr[0] = true;
                anchorScroller.finishScrollShow(recyclerView, replyViewHolder2, "anchor-fallback-bottom");
            }
        }
    }
}
