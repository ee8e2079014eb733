/*
 * Click handler for a ReplyViewHolder2 row owned by an AnchorScroller; the constructor used picks
 * the behaviour. Built as (scroller, holder), it is kind 0 and detaches the holder's overlay.
 * Built as (holder, scroller), it is kind 1: it disables the clicked view, posts a ViewRunnable on
 * it for 800 ms later, and forwards the holder's count to the scroller's coverBadgeFlags callback.
 */
package app.lanvivik;

import android.view.View;

import app.bcp.ViewRunnable;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function1;
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final AnchorScroller owner;
    public final ReplyViewHolder2 holder;

    public HolderClickListener(ReplyViewHolder2 replyViewHolder2, AnchorScroller anchorScroller) {
        this.kind = 1;
        this.holder = replyViewHolder2;
        this.owner = anchorScroller;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                ReplyViewHolder2 replyViewHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(replyViewHolder2, "$holder");
                AnchorScroller.detachOverlay(replyViewHolder2);
                return;
            default:
                ReplyViewHolder2 replyViewHolder22 = this.holder;
                AnchorScroller anchorScroller = this.owner;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                // Disabling the view blocks further taps until it is re-enabled; the ViewRunnable
                // posted with this view runs 800 ms later.
                view.setEnabled(false);
                view.postDelayed(new ViewRunnable(4, view), 800L);
                Integer num = replyViewHolder22.count;
                // A null or non-positive count skips the callback, as does an unset
                // coverBadgeFlags; e.g. count 0 leaves only the disable step.
                if (num != null && num.intValue() > 0) {
                    Function1 resultCallback = anchorScroller.coverBadgeFlags;
                    if (resultCallback != null) {
                        resultCallback.invoke(num);
                    }
                }
                return;
        }
    }

    /**
     * Argument order alone selects the kind, so swapping the two arguments changes which branch
     * onClick runs.
     */
    public HolderClickListener(AnchorScroller anchorScroller, ReplyViewHolder2 replyViewHolder2) {
        this.kind = 0;
        this.owner = anchorScroller;
        this.holder = replyViewHolder2;
    }
}
