/*
 * Calls showDelayed on the adapter's comment input view when run, and does nothing when that view
 * is null; CommentEventHandler posts it 100 ms after opening a reply.
 */
package app.comment.actions;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyFocusTask implements Runnable {
    public final int variant;
    public final DongtaiCommentAdapter owner;

    /**
     * Every variant runs the same steps in the switch below, so the value passed only picks
     * between identical branches.
     */
    public ReplyFocusTask(DongtaiCommentAdapter dongtaiCommentAdapter, int i) {
        this.variant = i;
        this.owner = dongtaiCommentAdapter;
    }

    @Override
    public final void run() {
        CommentInputView commentInputView;
        DongtaiCommentAdapter dongtaiCommentAdapter = this.owner;
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter, "this$0");
                // The field is read when the task runs, not when it is posted, so a view cleared
                // in the meantime is skipped.
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.showDelayed();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter, "this$0");
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.showDelayed();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(dongtaiCommentAdapter, "this$0");
                commentInputView = dongtaiCommentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.showDelayed();
                    return;
                }
                return;
        }
    }
}
