/*
 * Shows a report-failure toast that includes the throwable's message; both action values produce
 * the same toast.
 */
package app.comments;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;

public final class DongtaiErrorReportRunnable implements Runnable {
    public final int action;
    public final DongtaiDetailTViewController controller;
    public final Throwable error;

    public DongtaiErrorReportRunnable(DongtaiDetailTViewController dongtaiDetailTViewController, Throwable error, int action) {
        this.action = action;
        this.controller = dongtaiDetailTViewController;
        this.error = error;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        Throwable error = this.error;
        DongtaiDetailTViewController dongtaiDetailTViewController = this.controller;
        switch (this.action) {
            case 0:
                // A null getMessage() is joined as the text "null".
                AppUtils.showToast(dongtaiDetailTViewController, "举报失败：" + error.getMessage(), 700L, messageType);
                return;
            default:
                AppUtils.showToast(dongtaiDetailTViewController, "举报失败：" + error.getMessage(), 700L, messageType);
                return;
        }
    }
}
