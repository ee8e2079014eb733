/*
 * Runnable that CommentActionHandler posts 100 ms after setting up a reply. It calls showDelayed
 * on the owning adapter's comment input view and does nothing when the adapter returns none. The
 * kind field picks a switch branch, but all three branches make the same call, so kind does not
 * change the result.
 */
package app.comments;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedRefreshRunnable implements Runnable {
    /**
     * 0 and 1 have their own cases and any other value goes to default; all three run the same
     * code.
     */
    public final int kind;
    public final CommentAdapter owner;

    public DelayedRefreshRunnable(CommentAdapter commentAdapter, int i) {
        this.kind = i;
        this.owner = commentAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommentAdapter adapter = this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The input view is looked up at run time, so a view removed during the 100 ms
                // delay is skipped instead of being used.
                CommentInputView commentInputView = adapter.getInputView();
                if (commentInputView != null) {
                    commentInputView.showDelayed();
                    return;
                }
                return;
            case 1:
                CommentAdapter adapter2 = this.owner;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                CommentInputView commentInputView2 = adapter2.getInputView();
                if (commentInputView2 != null) {
                    commentInputView2.showDelayed();
                    return;
                }
                return;
            default:
                CommentAdapter adapter3 = this.owner;
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                CommentInputView commentInputView3 = adapter3.getInputView();
                if (commentInputView3 != null) {
                    commentInputView3.showDelayed();
                    return;
                }
                return;
        }
    }
}
