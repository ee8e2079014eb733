/*
 * Serves as one cancel listener for dialogs on several screens, where kind decides both the type
 * target is cast to and what cancelling does. Kind 0 finishes the capture activity and 1 cancels a
 * pending JavaScript dialog result. Kinds 2 and 3 notify the Huati detail and message controllers,
 * and 4 calls a callback with true. Every other value finishes the photo picker with a cancelled
 * result.
 */
package app.scan;

import app.lanvivik.LanvivikActionCallback2;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.JsResult;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.utils.AppPhotoPickerActivity;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    /**
     * Must be paired with a target of the matching type, or the cast fails with ClassCastException
     * when the dialog is cancelled.
     */
    public final int kind;
    public final Object target;

    public DialogCancelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((BarcodeCaptureController) obj).activity.finish();
                return;
            case 1:
                JsResult jsResult = (JsResult) obj;
                Intrinsics.checkNotNullParameter(jsResult, "$result");
                jsResult.cancel();
                return;
            case 2:
                int huatiState = HuatiDetailTViewController.DEFAULT_STATE;
                HuatiDetailTViewController huatiDetailTViewController = (HuatiDetailTViewController) obj;
                Intrinsics.checkNotNullParameter(huatiDetailTViewController, "this$0");
                huatiDetailTViewController.onDialogClosed();
                return;
            case 3:
                MessageController messageController = (MessageController) obj;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                messageController.onDialogCancelled();
                return;
            case 4:
                ((LanvivikActionCallback2) obj).invoke(Boolean.TRUE);
                return;
            default:
                Activity activity = (AppPhotoPickerActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // 0 is Activity.RESULT_CANCELED, so the caller sees the pick as cancelled.
                activity.setResult(0);
                activity.finish();
                return;
        }
    }
}
