/*
 * Asks the comment input view of a DongtaiTCommentAdapter to show itself after a delay, run as a
 * queued Runnable. Every kind value does the same thing, so kind changes nothing about the
 * outcome.
 */
package app.comment.actions;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshAction implements Runnable {
    public final int kind;
    /**
     * This adapter is read at run time, not when the action is created. Its commentInputView may
     * therefore have changed or been cleared in between.
     */
    public final DongtaiTCommentAdapter owner;

    public RefreshAction(DongtaiTCommentAdapter dongtaiTCommentAdapter, int i) {
        this.kind = i;
        this.owner = dongtaiTCommentAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DongtaiTCommentAdapter dongtaiTCommentAdapter = this.owner;
                // A null owner throws NullPointerException here, before the input view is read.
                Intrinsics.checkNotNullParameter(dongtaiTCommentAdapter, "this$0");
                CommentInputView commentInputView = dongtaiTCommentAdapter.commentInputView;
                // A missing input view is not an error: the action simply does nothing.
                if (commentInputView != null) {
                    commentInputView.showDelayed();
                    return;
                }
                return;
            case 1:
                DongtaiTCommentAdapter dongtaiTCommentAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiTCommentAdapter2, "this$0");
                CommentInputView commentInputView2 = dongtaiTCommentAdapter2.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.showDelayed();
                    return;
                }
                return;
            default:
                DongtaiTCommentAdapter dongtaiTCommentAdapter3 = this.owner;
                Intrinsics.checkNotNullParameter(dongtaiTCommentAdapter3, "this$0");
                CommentInputView commentInputView3 = dongtaiTCommentAdapter3.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.showDelayed();
                    return;
                }
                return;
        }
    }
}
