/*
 * Defers one call to AnchorScroller.scrollToMessage until run is invoked. The holder, position,
 * trimmed text, item count and callback are captured at construction. Every value of kind reaches
 * the same call: each branch null-checks adapter, holder and trimmed, then passes itemCount - 1 as
 * the last index. So kind only chooses which identical branch runs, and editing one branch changes
 * behaviour only for runnables built with that kind.
 */
package app.lanvivik;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedTextBindRunnable implements Runnable {
    /**
     * Values 0, 1 and 2 have their own case. Any other value goes to default.
     */
    public final int kind;
    public final AnchorScroller adapter;
    public final ReplyViewHolder2 holder;
    public final int position;
    public final String trimmed;
    /**
     * This is the item count at construction time. run passes itemCount - 1, so 5 gives 4 and 0
     * gives -1.
     */
    public final int itemCount;
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * Argument order differs from field order: i is the position, i2 is the item count and i3 is
     * the kind.
     */
    public DelayedTextBindRunnable(AnchorScroller adapter, ReplyViewHolder2 holder, int i, String trimmed, int i2, kotlin.jvm.functions.Function0 callback, int i3) {
        this.kind = i3;
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
        this.trimmed = trimmed;
        this.itemCount = i2;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnchorScroller adapter = this.adapter;
                // checkNotNullParameter throws if the captured value is null. A null adapter,
                // holder or trimmed text therefore fails here, before scrollToMessage is reached.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                ReplyViewHolder2 holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                String trimmed = this.trimmed;
                Intrinsics.checkNotNullParameter(trimmed, "$trimmed");
                // The last index comes from the count captured at construction, not from the
                // adapter now. Items added or removed since then are not reflected.
                adapter.scrollToMessage(holder, this.position, trimmed, this.itemCount - 1, this.callback);
                return;
            case 1:
                AnchorScroller adapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                ReplyViewHolder2 holder2 = this.holder;
                Intrinsics.checkNotNullParameter(holder2, "$holder");
                String trimmed2 = this.trimmed;
                Intrinsics.checkNotNullParameter(trimmed2, "$trimmed");
                adapter2.scrollToMessage(holder2, this.position, trimmed2, this.itemCount - 1, this.callback);
                return;
            case 2:
                AnchorScroller adapter3 = this.adapter;
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                ReplyViewHolder2 holder3 = this.holder;
                Intrinsics.checkNotNullParameter(holder3, "$holder");
                String trimmed3 = this.trimmed;
                Intrinsics.checkNotNullParameter(trimmed3, "$trimmed");
                adapter3.scrollToMessage(holder3, this.position, trimmed3, this.itemCount - 1, this.callback);
                return;
            default:
                AnchorScroller adapter4 = this.adapter;
                Intrinsics.checkNotNullParameter(adapter4, "this$0");
                ReplyViewHolder2 holder4 = this.holder;
                Intrinsics.checkNotNullParameter(holder4, "$holder");
                String trimmed4 = this.trimmed;
                Intrinsics.checkNotNullParameter(trimmed4, "$trimmed");
                adapter4.scrollToMessage(holder4, this.position, trimmed4, this.itemCount - 1, this.callback);
                return;
        }
    }
}
