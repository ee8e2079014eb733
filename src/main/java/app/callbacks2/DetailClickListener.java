/*
 * Click listener for a HuatiDetailTViewController whose action is picked by the kind fixed at
 * construction. Kind 0 opens the comment input afresh: it resets it, clears its hint, shows it,
 * then posts HuatiSetupTask kind 0 on the view 100 ms later. Kind 1 calls onPrimaryClick and every
 * other kind calls onSecondaryClick.
 */
package app.callbacks2;

import android.view.View;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.jvm.internal.Intrinsics;

public final class DetailClickListener implements View.OnClickListener {

    public final int kind;
    public final HuatiDetailTViewController controller;

    public DetailClickListener(HuatiDetailTViewController huatiDetailTViewController, int i) {
        this.kind = i;
        this.controller = huatiDetailTViewController;
    }

    @Override
    public final void onClick(View view) {
        HuatiDetailTViewController huatiDetailTViewController = this.controller;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                // commentInputView is re-read and checked before each step; if it is null at any
                // point the click throws an uninitialized-property exception and the remaining
                // steps do not run.
                CommentInputView commentInputView = huatiDetailTViewController.commentInputView;
                if (commentInputView != null) {
                    commentInputView.reset();
                    CommentInputView commentInputView2 = huatiDetailTViewController.commentInputView;
                    if (commentInputView2 != null) {
                        // Passing null resets the hint after the content reset and before show, so
                        // the input only appears once both have been reset.
                        commentInputView2.resetHint(null);
                        CommentInputView commentInputView3 = huatiDetailTViewController.commentInputView;
                        if (commentInputView3 != null) {
                            commentInputView3.show();
                            View view2 = huatiDetailTViewController.commentInputView;
                            if (view2 != null) {
                                // The delayed task is posted on the input view itself, so it runs
                                // through that view's message queue 100 ms later.
                                view2.postDelayed(new HuatiSetupTask(huatiDetailTViewController, 0), 100);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            case 1:
                // Only the controller's non-nullness is checked here; the clicked view plays no
                // part in this branch or the default one.
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "$this_run");
                huatiDetailTViewController.onPrimaryClick();
                return;
            default:
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                huatiDetailTViewController.onSecondaryClick();
                return;
        }
    }
}
