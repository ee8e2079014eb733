/*
 * Runs a deferred scroll step for a reply list in one of two modes, fixed by the constructor used.
 * The constructor starting with boolean[] sets kind 0 and hands the anchor scroll to
 * AnchorScroller.scrollToTopicMessage. The one starting with the position sets kind 1 and scrolls
 * the list to its top. Both modes share the one-element scrollExecuted array with their creator,
 * so a task does nothing once the flag is true. The Object fields target and extra hold different
 * types per mode and are cast back in run.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollAnchorTask implements Runnable {
    public ScrollAnchorTask(int position, int offset, LinearLayoutManager layoutManager, RecyclerView recyclerView, ReplyViewHolder2 holder, AnchorScroller anchorScroller, boolean[] scrollExecuted) {
        // kind 1 pairs target with a RecyclerView and extra with a LinearLayoutManager, matching
        // the casts in run's default branch.
        this.kind = 1;
        this.scrollExecuted = scrollExecuted;
        this.anchorScroller = anchorScroller;
        this.target = recyclerView;
        this.holder = holder;
        this.position = position;
        this.offset = offset;
        this.extra = layoutManager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                boolean[] scrollExecuted = this.scrollExecuted;
                Intrinsics.checkNotNullParameter(scrollExecuted, "$scrollExecuted");
                AnchorScroller anchorScroller = this.anchorScroller;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                ReplyViewHolder2 holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                TopicData topicData = (TopicData) this.target;
                Intrinsics.checkNotNullParameter(topicData, "$topicData");
                List adapterMessages = (List) this.extra;
                Intrinsics.checkNotNullParameter(adapterMessages, "$adapterMessages");
                // The step is skipped when the shared flag is already true. scrollToTopicMessage
                // receives the array itself.
                if (!scrollExecuted[0]) {
                    AnchorScroller.scrollToTopicMessage(scrollExecuted, anchorScroller, position, offset, holder, topicData, adapterMessages);
                }
                return;
            }
            default: {
                boolean[] scrollExecuted = this.scrollExecuted;
                Intrinsics.checkNotNullParameter(scrollExecuted, "$scrollExecuted");
                AnchorScroller anchorScroller = this.anchorScroller;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                RecyclerView recyclerView = (RecyclerView) this.target;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                ReplyViewHolder2 holder = this.holder;
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.extra;
                if (!scrollExecuted[0]) {
                    String coverKey = "cover-anchor".concat("-top");
                    // When cancelStaleCover returns true nothing scrolls and the flag stays false,
                    // so another task can still act. position and offset reach only this call; the
                    // scroll below always goes to item 0 with offset 0.
                    if (!anchorScroller.cancelStaleCover(recyclerView, holder, position, offset, coverKey)) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        // The flag is set right after scrolling, so any later task sharing the
                        // array does nothing.
                        scrollExecuted[0] = true;
                        anchorScroller.finishScrollShow(recyclerView, holder, "top-no-lastposition");
                    }
                }
                return;
            }
        }
    }

    public ScrollAnchorTask(boolean[] scrollExecuted, AnchorScroller anchorScroller, int position, ReplyViewHolder2 holder, TopicData topicData, List adapterMessages, int offset) {
        // kind 0 pairs target with TopicData and extra with the message List, matching the casts
        // in run's case 0.
        this.kind = 0;
        this.scrollExecuted = scrollExecuted;
        this.anchorScroller = anchorScroller;
        this.position = position;
        this.holder = holder;
        this.target = topicData;
        this.extra = adapterMessages;
        this.offset = offset;
    }

    public final int kind;
    public final boolean[] scrollExecuted;
    public final AnchorScroller anchorScroller;
    // RecyclerView for the top scroll, TopicData for the anchor scroll
    public final Object target;
    public final ReplyViewHolder2 holder;
    public final int position;
    // LinearLayoutManager for the top scroll, the adapter's message list for the anchor scroll
    public final Object extra;
    public final int offset;
}
