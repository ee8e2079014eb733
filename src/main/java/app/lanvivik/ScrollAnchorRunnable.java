/*
 * Deferred steps for restoring a reply list's scroll position to an anchor, with each constructor
 * fixing the mode that run dispatches on. Mode 0 stops any fling and, once the RecyclerView has a
 * non-zero size, asks AnchorScroller to schedule the restore. Mode 1 forwards to
 * AnchorScroller.scrollToAnchor with the list and its layout manager. Mode 2 is a fallback that
 * scrolls to the last item. The steps share a one-element doneFlags array, which mode 2 checks
 * before acting and sets after scrolling.
 */
package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ScrollAnchorRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int mode;
    public final boolean[] doneFlags;
    public final AnchorScroller owner;
    public final int cuid;
    public final ReplyViewHolder2 listener;
    /**
     * Holds a List in modes 0 and 2 and a LinearLayoutManager in mode 1; run casts it according to
     * the mode.
     */
    public final Object layoutManager;
    /**
     * Holds a TopicData in modes 0 and 1 and a LinearLayoutManager in mode 2.
     */
    public final Object target;
    public final int position;

    public ScrollAnchorRunnable(View view, RecyclerView recyclerView, boolean[] zArr, AnchorScroller anchorScroller, int i, ReplyViewHolder2 replyViewHolder2, TopicData topicData, List list, int i2) {
        this.mode = 0;
        this.recyclerView = recyclerView;
        this.doneFlags = zArr;
        this.owner = anchorScroller;
        this.cuid = i;
        this.listener = replyViewHolder2;
        this.target = topicData;
        this.layoutManager = list;
        this.position = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        Object obj2 = this.layoutManager;
        boolean[] zArr = this.doneFlags;
        switch (this.mode) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                recyclerView.stopScroll();
                // A zero width or height means the list has no size yet, and in that case the
                // runnable ends without scheduling anything.
                if (recyclerView.getHeight() > 0 && recyclerView.getWidth() > 0) {
                    AnchorScroller.scheduleAnchorRestore(zArr, this.owner, this.cuid, this.position, this.listener, (TopicData) obj, (List) obj2);
                    return;
                }
                return;
            case 1:
                RecyclerView recyclerView2 = this.recyclerView;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) obj2;
                AnchorScroller.scrollToAnchor(this.doneFlags, this.owner, this.cuid, this.position, this.listener, (TopicData) obj, recyclerView2, linearLayoutManager);
                return;
            default:
                // If an earlier step has already set the shared flag, the fallback leaves the
                // position alone.
                if (zArr[0]) {
                    return;
                }
                AnchorScroller anchorScroller = this.owner;
                // Acts only while the AnchorScroller still reports this cuid and position as
                // pending. A runnable left over from an earlier request therefore does nothing.
                if (anchorScroller.matchesPending(this.cuid, this.position)) {
                    // The last index is size minus one; for example, 12 items scrolls to position
                    // 11.
                    int size = ((List) obj2).size() - 1;
                    ((LinearLayoutManager) obj).scrollToPosition(size);
                    // The flag is set before finishScrollShow, so any later runnable sharing the
                    // array skips. The tag names the fallback path that finished the restore.
                    zArr[0] = true;
                    anchorScroller.finishScrollShow(this.recyclerView, this.listener, "anchor-fallback-bottom");
                    return;
                }
                return;
        }
    }

    public ScrollAnchorRunnable(boolean[] zArr, AnchorScroller anchorScroller, int i, int i2, ReplyViewHolder2 replyViewHolder2, LinearLayoutManager linearLayoutManager, List list, RecyclerView recyclerView) {
        this.mode = 2;
        this.doneFlags = zArr;
        this.owner = anchorScroller;
        this.cuid = i;
        this.position = i2;
        this.listener = replyViewHolder2;
        this.target = linearLayoutManager;
        this.layoutManager = list;
        this.recyclerView = recyclerView;
    }

    public ScrollAnchorRunnable(boolean[] zArr, AnchorScroller anchorScroller, int i, int i2, ReplyViewHolder2 replyViewHolder2, TopicData topicData, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        this.mode = 1;
        this.doneFlags = zArr;
        this.owner = anchorScroller;
        this.cuid = i;
        this.position = i2;
        this.listener = replyViewHolder2;
        this.target = topicData;
        this.recyclerView = recyclerView;
        this.layoutManager = linearLayoutManager;
    }
}
