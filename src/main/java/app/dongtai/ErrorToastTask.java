/*
 * Runs on the UI thread after a failed post edit to dismiss the progress dialog and show a failure
 * toast. The constructor used fixes the message. The (dialog, exception, controller) order reports
 * an image-processing failure and also logs it. The (dialog, controller, exception) order reports
 * a publish failure.
 */
package app.dongtai;

import android.app.ProgressDialog;
import android.util.Log;

import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;

import app.text.DataSourceHelper;

import app.campus.AppUtils;
import app.campus.MessageType;

public final class ErrorToastTask implements Runnable {
    public final int kind;

    public final ProgressDialog dialog;
    public final DongtaiPEditViewController controller;
    public final Exception error;
    public ErrorToastTask(ProgressDialog progressDialog, Exception exc, DongtaiPEditViewController dongtaiPEditViewController) {
        // Kind 1 takes the default branch: log plus "image processing failed" toast.
        this.kind = 1;
        this.dialog = progressDialog;
        this.error = exc;
        this.controller = dongtaiPEditViewController;
    }

    public ErrorToastTask(ProgressDialog progressDialog, DongtaiPEditViewController dongtaiPEditViewController, Exception exc) {
        // Kind 0 shows the "publish failed" toast with the exception message.
        this.kind = 0;
        this.dialog = progressDialog;
        this.controller = dongtaiPEditViewController;
        this.error = exc;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The dialog is dismissed before the toast so the progress spinner does not stay
                // over the error.
                dialog.dismiss();
                AppUtils.showToast(controller, DataSourceHelper.concat("发布失败：", this.error.getMessage()), 700L, MessageType.INFO);
                return;

            default:
                dialog.dismiss();
                Exception exc = this.error;
                Log.e("DongtaiPEditViewController", "图片处理过程出错：" + exc.getMessage());
                AppUtils.showToast(controller, DataSourceHelper.concat("图片处理失败：", exc.getMessage()), 700L, MessageType.INFO);
                return;
        }
    }
}
