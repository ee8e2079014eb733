/*
 * Shows a report-failure toast on the detail controller with the captured error's message,
 * whatever the kind.
 */
package app.dongtai.detail;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.util.Intrinsics;

public final class ReportErrorTask implements Runnable {
    public final int kind;
    public final DongtaiDetailPViewController controller;
    public final Throwable error;

    public ReportErrorTask(DongtaiDetailPViewController controller, Throwable e, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.error = e;
    }

    @Override
    public final void run() {
        int i = this.kind;
        DongtaiDetailPViewController controller = this.controller;
        Throwable error = this.error;
        // Both branches build the same text, so kind does not change what is shown.
        switch (i) {
            case 0:
                int i2 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The error's message is read when run executes, with no null check on error.
                AppUtils.showToast(controller, "举报失败：" + error.getMessage(), 700L, MessageType.INFO);
                return;
            default:
                int i3 = DongtaiDetailPViewController.NO_FLAG;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                AppUtils.showToast(controller, "举报失败：" + error.getMessage(), 700L, MessageType.INFO);
                return;
        }
    }
}
