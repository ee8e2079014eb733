/*
 * Wraps one deferred call to AnchorScroller.restoreAnchorScroll as a Kotlin Function0, carrying
 * captured scroll state and a reason tag picked by mode. Mode 0 tags the call "wait-height" and
 * every other mode "align-after-layout"; both branches pass the same fields in the same order and
 * return Unit.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollAlignAction implements kotlin.jvm.functions.Function0 {

    public final int mode;

    /**
     * The array is passed on as the same object, so any change restoreAnchorScroll makes to it is
     * seen by every other holder of that array.
     */
    public final boolean[] scrollExecuted;

    public final AnchorScroller owner;

    public final int position;

    public final ReplyViewHolder2 holder;

    public final int extraOffset;

    public final long delayMillis;

    public final int retryCount;

    public final RecyclerView recyclerView;

    /**
     * Like scrollExecuted, this Ref is handed on as the same object, so restoreAnchorScroll and
     * the creator share its element.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout;

    /**
     * mode comes last here even though it is the first field. ScrollAlignRunnable fills
     * extraOffset, delayMillis and retryCount from its own offset, timestamp and flags.
     */
    public ScrollAlignAction(boolean[] scrollExecuted, AnchorScroller anchorScroller, int position, ReplyViewHolder2 replyViewHolder2, int extraOffset, long delayMillis, int retryCount, RecyclerView recyclerView, kotlin.jvm.internal.Ref.ObjectRef ref, int mode) {
        this.mode = mode;
        this.scrollExecuted = scrollExecuted;
        this.owner = anchorScroller;
        this.position = position;
        this.holder = replyViewHolder2;
        this.extraOffset = extraOffset;
        this.delayMillis = delayMillis;
        this.retryCount = retryCount;
        this.recyclerView = recyclerView;
        this.verifyAfterLayout = ref;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                boolean[] scrollExecuted = this.scrollExecuted;
                // Each captured reference is checked first, so a null one fails here before
                // restoreAnchorScroll is called.
                Intrinsics.checkNotNullParameter(scrollExecuted, "$scrollExecuted");
                AnchorScroller owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ReplyViewHolder2 holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                RecyclerView recyclerView = this.recyclerView;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout = this.verifyAfterLayout;
                Intrinsics.checkNotNullParameter(verifyAfterLayout, "$verifyAfterLayout");
                AnchorScroller.restoreAnchorScroll(scrollExecuted, owner, position, holder, extraOffset, delayMillis, retryCount, recyclerView, verifyAfterLayout, "wait-height");
                return kotlin.Unit.INSTANCE;
            default:
                boolean[] scrollExecuted2 = this.scrollExecuted;
                Intrinsics.checkNotNullParameter(scrollExecuted2, "$scrollExecuted");
                AnchorScroller owner2 = this.owner;
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                ReplyViewHolder2 holder2 = this.holder;
                Intrinsics.checkNotNullParameter(holder2, "$holder");
                RecyclerView recyclerView2 = this.recyclerView;
                Intrinsics.checkNotNullParameter(recyclerView2, "$recyclerView");
                kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout2 = this.verifyAfterLayout;
                Intrinsics.checkNotNullParameter(verifyAfterLayout2, "$verifyAfterLayout");
                AnchorScroller.restoreAnchorScroll(scrollExecuted2, owner2, position, holder2, extraOffset, delayMillis, retryCount, recyclerView2, verifyAfterLayout2, "align-after-layout");
                return kotlin.Unit.INSTANCE;
        }
    }
}
