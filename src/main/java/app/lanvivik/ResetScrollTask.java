/*
 * Runs one of two deferred actions for an AnchorScroller, chosen by kind and applied to the stored
 * position. Kind 0 asks the owner's afterBind callback for the matching ReplyViewHolder2. If that
 * holder's list uses a LinearLayoutManager and sits at its top, the task pins it to the first
 * item. Any other kind passes the position to the owner's actionDelegate. Both callbacks are read
 * when run() executes, not when the task is built, so a callback set or cleared in between takes
 * effect.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResetScrollTask implements Runnable {

    public final int kind;

    public final AnchorScroller owner;

    public final int position;

    public ResetScrollTask(AnchorScroller anchorScroller, int position, int kind)
    {
        this.kind = kind;
        this.owner = anchorScroller;
        this.position = position;
    }

    @Override
    public final void run()
    {
        int position = this.position;
        AnchorScroller owner = this.owner;
        switch (this.kind) {
            // Each step below stops quietly on null: no afterBind callback, no holder for this
            // position, no RecyclerView, or a layout manager that is not a LinearLayoutManager.
            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Function1 afterBind = owner.afterBind;
                if (afterBind != null) {
                    ReplyViewHolder2 replyViewHolder2 = (ReplyViewHolder2) afterBind.invoke(position);
                    if (replyViewHolder2 != null) {
                        RecyclerView recyclerView = replyViewHolder2.recyclerView;
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            LinearLayoutManager linearLayoutManager;
                            if (layoutManager instanceof LinearLayoutManager) {
                                linearLayoutManager = (LinearLayoutManager) layoutManager;
                            } else {
                                linearLayoutManager = null;
                            }
                            if (linearLayoutManager != null) {
                                // Only the trace detail text is built here; nothing is written out.
                                if (recyclerView.canScrollVertically(-1)) {
                                    // canScrollVertically(-1) is true when the list can still move
                                    // up, meaning it is already away from its top, so that scroll
                                    // position is left untouched.
                                    Intrinsics.checkNotNullParameter("cuid=" + position + " reason=reset userAlreadyScrolled scrollY="
                                            + recyclerView.computeVerticalScrollOffset(), "detail");
                                } else {
                                    // This is reached only when the list cannot scroll up, so
                                    // pinning item 0 at offset zero discards no scrolling the user
                                    // did.
                                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                                    Intrinsics.checkNotNullParameter("cuid=" + position + " reason=reset scrollY="
                                            + recyclerView.computeVerticalScrollOffset(), "detail");
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Function1 actionDelegate = owner.actionDelegate;
                if (actionDelegate != null) {
                    actionDelegate.invoke(position);
                }
                return;
            }
        }
    }
}
