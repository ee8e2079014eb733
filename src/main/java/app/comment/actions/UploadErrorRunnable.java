/*
 * Reports a failed post edit on the UI thread. It dismisses the progress dialog and shows a toast
 * with the exception message. Kind 0 reports a publish failure. Kind 1 also logs the error and
 * reports an image processing failure.
 */
package app.comment.actions;

import android.app.ProgressDialog;
import android.util.Log;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.text.DataSourceHelper;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;

public final class UploadErrorRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final CysaLorPEditViewController controller;
    public final Exception error;
    /**
     * Set by the constructor used: (dialog, controller, error) gives 0 and (dialog, error,
     * controller) gives 1.
     */
    public final int kind;

    public UploadErrorRunnable(ProgressDialog dialog, CysaLorPEditViewController controller, Exception error) {
        this.kind = 0;
        this.dialog = dialog;
        this.controller = controller;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Publish failure: dismiss, then a toast prefixed "发布失败：" with the message.
                this.dialog.dismiss();
                CysaLorPEditViewController cysaLorPEditViewController = this.controller;
                AppUtils.showToast(cysaLorPEditViewController, DataSourceHelper.concat("发布失败：", this.error.getMessage()), 700L, MessageType.INFO);
            }
            default -> {
                // Image processing failure: dismiss, log, then a toast prefixed "图片处理失败：".
                this.dialog.dismiss();
                Log.e("DongtaiPEditViewController", "图片处理过程出错：" + this.error.getMessage());
                CysaLorPEditViewController cysaLorPEditViewController2 = this.controller;
                AppUtils.showToast(cysaLorPEditViewController2, DataSourceHelper.concat("图片处理失败：", this.error.getMessage()), 700L, MessageType.INFO);
            }
        }
    }

    /**
     * Only the parameter order tells this constructor apart from the first one.
     */
    public UploadErrorRunnable(ProgressDialog progressDialog, Exception exc, CysaLorPEditViewController controller) {
        this.kind = 1;
        this.dialog = progressDialog;
        this.error = exc;
        this.controller = controller;
    }
}
