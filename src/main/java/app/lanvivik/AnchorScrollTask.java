/*
 * Runnable for two steps of anchor scrolling, picked by which constructor built it. Phase 0 stops
 * any fling and checks for a LinearLayoutManager. It then scrolls to the anchor at once if the
 * list has a size, or posts a retry. Phase 1 falls back to the top of the list. Both phases share
 * the `scrolled` flag with the owner's other tasks, and phase 1 acts only while the owner's
 * pending position and offset still match.
 */
package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AnchorScrollTask implements Runnable {
    public final int phase;
    public final int position;
    public final int offset;
    /**
     * Holds a LinearLayoutManager in phase 1 but the TopicData in phase 0, so each phase casts it
     * to its own type.
     */
    public final Object layoutManager;
    public final RecyclerView recyclerView;
    public final ReplyViewHolder2 anchor;
    public final boolean[] scrolled;
    public final AnchorScroller owner;

    public AnchorScrollTask(int position, int offset, LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, ReplyViewHolder2 anchor, AnchorScroller owner, boolean[] scrolled) {
        this.phase = 1;
        this.scrolled = scrolled;
        this.owner = owner;
        this.position = position;
        this.offset = offset;
        this.anchor = anchor;
        this.layoutManager = linearLayoutManager;
        this.recyclerView = recyclerView;
    }

    /**
     * Builds a phase 0 task. The view argument is not stored.
     */
    public AnchorScrollTask(View view, RecyclerView recyclerView, AnchorScroller owner, ReplyViewHolder2 anchor, boolean[] scrolled, int position, int offset, TopicData topicData) {
        this.phase = 0;
        this.recyclerView = recyclerView;
        this.owner = owner;
        this.anchor = anchor;
        this.scrolled = scrolled;
        this.position = position;
        this.offset = offset;
        this.layoutManager = topicData;
    }

    @Override
    public final void run() {
        switch (this.phase) {
            case 0: {
                RecyclerView recyclerView = this.recyclerView;
                // Halts any fling in progress so it can't move the list after the jump to the
                // anchor.
                recyclerView.stopScroll();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                // With any other layout manager the list can't be scrolled by position. It is made
                // fully opaque and the anchor is shown in place.
                if (linearLayoutManager == null) {
                    recyclerView.setAlpha(1.0f);
                    AnchorScroller.showWithoutScroll(this.anchor);
                    return;
                }
                int height = recyclerView.getHeight();
                int width = recyclerView.getWidth();
                boolean[] scrolled = this.scrolled;
                TopicData topicData = (TopicData) this.layoutManager;
                // Both sides must be positive. A list that has not been laid out has no size to
                // place the anchor against.
                if (height > 0 && width > 0) {
                    int offset = this.offset;
                    ReplyViewHolder2 anchor = this.anchor;
                    AnchorScroller.scrollToAnchor(scrolled, this.owner, this.position, offset, anchor, topicData, this.recyclerView, linearLayoutManager);
                    return;
                }
                AnchorScroller owner = this.owner;
                int position = this.position;
                int offset = this.offset;
                ReplyViewHolder2 anchor = this.anchor;
                RecyclerView target = this.recyclerView;
                // Posting to the list runs the scroll after its pending layout pass, when the
                // width and height are known.
                target.post(new ScrollAnchorRunnable(scrolled, owner, position, offset, anchor, topicData, target, linearLayoutManager));
                return;
            }
            default: {
                boolean[] scrolled = this.scrolled;
                if (!scrolled[0]) {
                    AnchorScroller owner = this.owner;
                    // A newer scroll request replaces the pending position and offset. A stale
                    // fallback then does nothing and leaves the flag unset.
                    if (owner.matchesPending(this.position, this.offset)) {
                        ((LinearLayoutManager) this.layoutManager).scrollToPositionWithOffset(0, 0);
                        scrolled[0] = true;
                        owner.finishScrollShow(this.recyclerView, this.anchor, "top-no-lastposition");
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
