/*
 * Runs UI work for the Yzbcp screen, with the kind fixed at construction choosing the job. Kind 0
 * backs out of a failed submission and kind 1 re-renders the content. Kinds 2 and above read the
 * screen positions of the options, submit and comment views.
 */
package app.bcp;

import android.app.Dialog;
import android.view.View;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.jvm.internal.Intrinsics;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lordetor.qlb.pages.Bcp.YzbcpController;

public final class YzbcpRunnable implements Runnable {
    public final int kind;
    public final YzbcpController controller;

    public YzbcpRunnable(YzbcpController c, int i) {
        this.kind = i;
        this.controller = c;
    }

    public final void run() {
        YzbcpController controller = this.controller;
        switch (this.kind) {
            case 0:
                int i = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Clears the submitting flag first, then dismisses and drops the loading dialog;
                // the reference is set to null even when no dialog was showing.
                controller.setSubmitting(false);
                Dialog dialog = controller.getLoadingDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                controller.setLoadingDialog(null);
                // Shows an error-type toast with a 700L duration, telling the user the submission
                // failed and to check the network.
                AppUtils.showToast(controller, "提交失败，请检查网络连接", 700L, MessageType.ERROR);
                return;
            case 1:
                int i2 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.renderContent();
                return;
            case 2:
                int i3 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // getLocationOnScreen fills x and y into a two-element array; when the view is
                // null, the array stays at zeros.
                int[] iArr = new int[2];
                View view = controller.getOptionsList();
                if (view != null) {
                    view.getLocationOnScreen(iArr);
                }
                View view2 = controller.getOptionsList();
                boolean z = (view2 != null ? view2.getLayoutParams() : null) instanceof ConstraintLayout.LayoutParams;
                int[] iArr2 = new int[2];
                View view3 = controller.rootLayout;
                // rootLayout is accessed directly; if it was never set, this throws
                // UninitializedPropertyAccessException naming it.
                if (view3 != null) {
                    view3.getLocationOnScreen(iArr2);
                    int[] iArr3 = new int[2];
                    View view4 = controller.getSubmitButton();
                    if (view4 != null) {
                        view4.getLocationOnScreen(iArr3);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                throw null;
            default:
                int i4 = YzbcpController.defaultMode;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Measures the five views, then reads positions and widths only when the reply
                // choice, the low-quality choice and the comment box are all present; if any one
                // is missing, the run ends early.
                YzbcpController.measureView(controller.getOptionRow());
                YzbcpController.measureView(controller.getCommentSection());
                YzbcpController.measureView(controller.getCommentBox());
                YzbcpController.measureView(controller.getChoiceReplyView());
                YzbcpController.measureView(controller.getChoiceLowQualityView());
                View view5 = controller.getChoiceReplyView();
                if (view5 != null) {
                    View view6 = controller.getChoiceLowQualityView();
                    if (view6 != null) {
                        View view7 = controller.getCommentBox();
                        if (view7 != null) {
                            view5.getLocationOnScreen(new int[2]);
                            view6.getLocationOnScreen(new int[2]);
                            view7.getLocationOnScreen(new int[2]);
                            view6.getWidth();
                            view7.getWidth();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
