/*
 * Reacts to a layout pass of the talk screen by posting a task for the held comment position onto
 * the comment input view. Because it is posted, the task runs after the current layout pass has
 * finished.
 */
package app.bcp;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import kotlin.jvm.internal.Intrinsics;

public final class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BcptalkController controller;
    public final int position;

    public CommentLayoutListener(BcptalkController bcptalkController, int i) {
        this.controller = bcptalkController;
        this.position = i;
    }

    @Override
    public final void onGlobalLayout() {
        BcptalkController bcptalkController = this.controller;
        Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
        View view = bcptalkController.commentInputView;
        if (view != null) {
            view.post(new BcptalkDelayedTask(bcptalkController, this.position, 0));
        } else {
            // If the controller has not set its input view yet, this throws instead of silently
            // skipping the task.
            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
            throw null;
        }
    }
}
