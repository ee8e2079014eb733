/*
 * Scrolls the list so one chosen item sits a third of the way down the view, then hands off to the
 * owner to reveal it. It acts only once per shared flag, and only while the owner still has this
 * position and offset pending.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AnchorCenterTask implements Runnable {
    public final int position;
    public final int offset;
    public final int extra;
    public final LinearLayoutManager layoutManager;
    public final RecyclerView recyclerView;
    public final ReplyViewHolder2 anchor;
    public final boolean[] scrolled;
    public final AnchorScroller owner;

    public AnchorCenterTask(int position, int offset, int extra, LinearLayoutManager layoutManager, RecyclerView recyclerView, ReplyViewHolder2 anchor, AnchorScroller owner, boolean[] scrolled) {
        this.scrolled = scrolled;
        this.owner = owner;
        this.position = position;
        this.offset = offset;
        this.anchor = anchor;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.extra = extra;
    }

    @Override
    public final void run() {
        boolean[] scrolled = this.scrolled;
        // The one-element array is shared with the other tasks for the same anchor, so whichever
        // task sets it first wins and later ones return here.
        if (scrolled[0]) {
            return;
        }
        AnchorScroller owner = this.owner;
        if (owner.matchesPending(this.position, this.offset)) {
            scrolled[0] = true;
            RecyclerView recyclerView = this.recyclerView;
            // For a 1800px list this is 600, so the target item lands 600px below the top. A list
            // with no height yet gets offset 0.
            int centerOffset = recyclerView.getHeight() > 0 ? recyclerView.getHeight() / 3 : 0;
            this.layoutManager.scrollToPositionWithOffset(this.extra, centerOffset);
            owner.finishScrollShow(this.recyclerView, this.anchor, "share-anchor-center");
        }
    }
}
