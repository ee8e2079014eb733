/*
 * Runnable that CommentCallbacks' reply branches post with a 100 ms delay; when it runs it reads
 * the owner adapter's commentInputView at that moment and calls showDelayed on it. Every kind, 0,
 * 1 and any other value, performs this same action, and a null view makes the run a no-op.
 */
package app.callbacks2;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredRefresh implements Runnable {
    public final int kind;
    public final CommentAdapter owner;

    public DeferredRefresh(CommentAdapter owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The view is fetched when run executes, not when the task is posted, so a view cleared
        // during the delay is simply skipped.
        switch (this.kind) {
            case 0:
                CommentAdapter commentAdapter = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                CommentInputView commentInputView = commentAdapter.commentInputView;
                if (commentInputView != null) {
                    commentInputView.showDelayed();
                    return;
                }
                return;
            case 1:
                CommentAdapter commentAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter2, "this$0");
                CommentInputView commentInputView2 = commentAdapter2.commentInputView;
                if (commentInputView2 != null) {
                    commentInputView2.showDelayed();
                    return;
                }
                return;
            default:
                CommentAdapter commentAdapter3 = this.owner;
                Intrinsics.checkNotNullParameter(commentAdapter3, "this$0");
                CommentInputView commentInputView3 = commentAdapter3.commentInputView;
                if (commentInputView3 != null) {
                    commentInputView3.showDelayed();
                    return;
                }
                return;
        }
    }
}
