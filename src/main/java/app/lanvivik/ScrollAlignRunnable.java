/*
 * A Runnable that, when run, schedules the "align-after-layout" anchor restore. It builds a mode 1
 * ScrollAlignAction from its fields and hands it to owner.runAfterDelay together with position,
 * holder and timestamp.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollAlignRunnable implements Runnable {
    public final AnchorScroller owner;
    public final int position;
    /**
     * Passed only to runAfterDelay; the action itself gets targetHolder.
     */
    public final ReplyViewHolder2 holder;
    /**
     * The same value goes to runAfterDelay and becomes the action's delayMillis.
     */
    public final long timestamp;
    public final boolean[] scrollExecuted;
    public final ReplyViewHolder2 targetHolder;
    public final int offset;
    public final int flags;
    public final RecyclerView recyclerView;
    public final kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout;

    public ScrollAlignRunnable(AnchorScroller anchorScroller, int position, ReplyViewHolder2 replyViewHolder2, long timestamp, boolean[] scrollExecuted, ReplyViewHolder2 targetHolder, int offset, int flags, RecyclerView recyclerView, kotlin.jvm.internal.Ref.ObjectRef ref) {
        this.owner = anchorScroller;
        this.position = position;
        this.holder = replyViewHolder2;
        this.timestamp = timestamp;
        this.scrollExecuted = scrollExecuted;
        this.targetHolder = targetHolder;
        this.offset = offset;
        this.flags = flags;
        this.recyclerView = recyclerView;
        this.verifyAfterLayout = ref;
    }

    @Override
    public final void run() {
        AnchorScroller owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Unlike the other references, holder is not checked, so a null holder is passed straight
        // on to runAfterDelay.
        ReplyViewHolder2 holderToken = this.holder;
        boolean[] scrollExecuted = this.scrollExecuted;
        Intrinsics.checkNotNullParameter(scrollExecuted, "$scrollExecuted");
        ReplyViewHolder2 holder = this.targetHolder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
        kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout = this.verifyAfterLayout;
        Intrinsics.checkNotNullParameter(verifyAfterLayout, "$verifyAfterLayout");
        int flags = this.flags;
        int position = this.position;
        int offset = this.offset;
        long timestamp = this.timestamp;
        // In the action, offset becomes extraOffset, timestamp becomes delayMillis and flags
        // becomes retryCount; scrollExecuted and verifyAfterLayout go in as the same shared
        // objects.
        owner.runAfterDelay(position, holderToken, timestamp, new ScrollAlignAction(scrollExecuted, owner, position, holder, offset, timestamp, flags, recyclerView, verifyAfterLayout, 1));
    }
}
