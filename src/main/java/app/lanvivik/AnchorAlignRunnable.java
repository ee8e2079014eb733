/*
 * Deferred step of an anchor scroll. When run, it passes the stored item bounds, anchor position,
 * holder, list and cancel flag back to the AnchorScroller for its initial scroll, labelled
 * "anchor-aligned". It does this only if the cancel flag is still clear and the scroller still
 * accepts these bounds.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/* Runs the anchor-aligned scroll unless cancelled or no longer pending */
public final class AnchorAlignRunnable implements Runnable {
    /**
     * One-element array, so setting index 0 to true elsewhere stops this run. The same array is
     * handed on to scheduleInitialScroll.
     */
    public final boolean[] cancelled;
    public final AnchorScroller controller;
    public final int itemTop;
    public final int itemBottom;
    public final ReplyViewHolder2 itemHolder;
    public final RecyclerView recyclerView;
    public final int anchorPosition;

    public AnchorAlignRunnable(int itemTop, int itemBottom, int anchorPosition, LinearLayoutManager layoutManager, RecyclerView recyclerView, ReplyViewHolder2 itemHolder, AnchorScroller controller, boolean[] cancelled) {
        this.cancelled = cancelled;
        this.controller = controller;
        this.itemTop = itemTop;
        this.itemBottom = itemBottom;
        this.itemHolder = itemHolder;
        this.recyclerView = recyclerView;
        this.anchorPosition = anchorPosition;
    }

    @Override
    public final void run() {
        if (this.cancelled[0]) {
            return;
        }
        int itemTop = this.itemTop;
        AnchorScroller controller = this.controller;
        // Scrolls only when matchesPending accepts this top and bottom pair; otherwise the run
        // ends with no effect.
        if (controller.matchesPending(itemTop, this.itemBottom)) {
            controller.scheduleInitialScroll(this.recyclerView, this.anchorPosition, itemTop, this.itemBottom, this.itemHolder, this.cancelled, "anchor-aligned");
        }
    }
}
