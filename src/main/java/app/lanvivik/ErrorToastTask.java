/*
 * Runnable that reports a failed message send on the chat screen. It unlocks the comment input
 * with `false`, then shows a 1.5-second error toast. The toast text is a prefix followed by the
 * throwable's message. `mode` picks the prefix: 0 for a multi-image message, 1 for a plain
 * message, and any other value for an image message.
 */
package app.lanvivik;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.text.DataSourceHelper;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class ErrorToastTask implements Runnable {
    public final int mode;
    public final LanvivikViewController viewController;
    public final Throwable error;

    public ErrorToastTask(LanvivikViewController viewController, Throwable error, int mode) {
        this.mode = mode;
        this.viewController = viewController;
        this.error = error;
    }

    @Override
    public final void run() {
        // Every branch shows the toast as an ERROR message.
        MessageType messageType = MessageType.ERROR;
        Throwable error = this.error;
        LanvivikViewController controller = this.viewController;
        switch (this.mode) {
            case 0: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CommentInputView commentInputView = controller.commentInputView;
                // The input view is a late-set property. Running this before it is assigned throws
                // an uninitialized-property exception instead of failing later with a null
                // pointer.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                // The input is unlocked before the toast appears, so the user can edit and resend
                // the failed message.
                commentInputView.unlock(false);
                // `getMessage()` may be null for some throwables. `DataSourceHelper.concat`
                // decides how that is shown.
                AppUtils.showToast(controller, DataSourceHelper.concat("多图消息发送失败: ", error.getMessage()), 1500L, messageType);
                return;
            }
            case 1: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CommentInputView commentInputView = controller.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView.unlock(false);
                AppUtils.showToast(controller, DataSourceHelper.concat("消息发送失败: ", error.getMessage()), 1500L, messageType);
                return;
            }
            // Every mode other than 0 and 1 ends here.
            default: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CommentInputView commentInputView = controller.commentInputView;
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView.unlock(false);
                AppUtils.showToast(controller, DataSourceHelper.concat("图片消息发送失败: ", error.getMessage()), 1500L, messageType);
                return;
            }
        }
    }
}
