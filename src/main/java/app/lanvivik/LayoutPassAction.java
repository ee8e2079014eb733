/*
 * Calls AnchorScroller.restoreAnchorScroll with the scroll-restore state captured at construction,
 * then returns Unit. Both kind branches make exactly the same call, so kind does not change what
 * happens. The boolean array and the ObjectRef are mutable holders passed by reference, so any
 * write the callee makes to them is seen by everyone else holding them.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutPassAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final String phase;
    /**
     * The array is shared, not copied, so its elements are visible to every action built with the
     * same array.
     */
    public final boolean[] scrollExecuted;
    public final AnchorScroller owner;
    public final int position;
    public final ReplyViewHolder2 holder;
    public final int offset;
    public final long timestamp;
    public final int retries;
    public final RecyclerView recyclerView;
    public final kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout;

    /**
     * Phase comes first here, but it is passed last to restoreAnchorScroll, and i2 (kind) is taken
     * last here.
     */
    public LayoutPassAction(String str, boolean[] zArr, AnchorScroller anchorScroller, int position, ReplyViewHolder2 holder, int offset, long timestamp, int retries, RecyclerView recyclerView, kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout, int i2) {
        this.kind = i2;
        this.phase = str;
        this.scrollExecuted = zArr;
        this.owner = anchorScroller;
        this.position = position;
        this.holder = holder;
        this.offset = offset;
        this.timestamp = timestamp;
        this.retries = retries;
        this.recyclerView = recyclerView;
        this.verifyAfterLayout = verifyAfterLayout;
    }

    @Override
    public final Object invoke() {
        // Both branches have identical bodies; any kind value behaves like 0.
        switch (this.kind) {
            case 0: {
                String str = this.phase;
                // Each reference is checked for null and throws before restoreAnchorScroll runs.
                // The primitives position, offset, timestamp and retries need no check.
                Intrinsics.checkNotNullParameter(str, "$phase");
                boolean[] zArr = this.scrollExecuted;
                Intrinsics.checkNotNullParameter(zArr, "$scrollExecuted");
                AnchorScroller anchorScroller = this.owner;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                ReplyViewHolder2 holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                RecyclerView recyclerView = this.recyclerView;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout = this.verifyAfterLayout;
                Intrinsics.checkNotNullParameter(verifyAfterLayout, "$verifyAfterLayout");
                // The argument order differs from the constructor's: scrollExecuted and the owner
                // come first, and phase comes last.
                AnchorScroller.restoreAnchorScroll(zArr, anchorScroller, position, holder, offset, timestamp, retries, recyclerView, verifyAfterLayout, str);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String str2 = this.phase;
                Intrinsics.checkNotNullParameter(str2, "$phase");
                boolean[] zArr2 = this.scrollExecuted;
                Intrinsics.checkNotNullParameter(zArr2, "$scrollExecuted");
                AnchorScroller anchorScroller2 = this.owner;
                Intrinsics.checkNotNullParameter(anchorScroller2, "this$0");
                ReplyViewHolder2 holder2 = this.holder;
                Intrinsics.checkNotNullParameter(holder2, "$holder");
                RecyclerView recyclerView2 = this.recyclerView;
                Intrinsics.checkNotNullParameter(recyclerView2, "$recyclerView");
                kotlin.jvm.internal.Ref.ObjectRef verifyAfterLayout2 = this.verifyAfterLayout;
                Intrinsics.checkNotNullParameter(verifyAfterLayout2, "$verifyAfterLayout");
                AnchorScroller.restoreAnchorScroll(zArr2, anchorScroller2, position, holder2, offset, timestamp, retries, recyclerView2, verifyAfterLayout2, str2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
