/*
 * Shows a failure toast on the course post detail screen for a report request that threw, joining
 * a fixed prefix with the error's message. Both kind branches produce the same toast.
 */
package app.comment.actions;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.text.DataSourceHelper;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;
import kotlin.jvm.internal.Intrinsics;

public final class ReportErrorAction implements Runnable {
    public final int kind;
    public final CourseDetailPViewController controller;
    /**
     * This field must not be null, because run calls getMessage on it unconditionally; only the
     * message itself may be null.
     */
    public final Throwable error;

    public ReportErrorAction(CourseDetailPViewController courseDetailPViewController, Throwable th, int i) {
        this.kind = i;
        this.controller = courseDetailPViewController;
        this.error = th;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MessageType messageType = MessageType.INFO;
        Throwable th = this.error;
        CourseDetailPViewController courseDetailPViewController = this.controller;
        switch (this.kind) {
            case 0:
                int i2 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                // The toast text comes from DataSourceHelper.concatMessage, with a fixed 700L and
                // the INFO type, the same as the default branch below.
                AppUtils.showToast(courseDetailPViewController, DataSourceHelper.concatMessage("举报失败：", th.getMessage()), 700L, messageType);
                return;
            default:
                int i3 = CourseDetailPViewController.zero;
                Intrinsics.checkNotNullParameter(courseDetailPViewController, "this$0");
                AppUtils.showToast(courseDetailPViewController, DataSourceHelper.concatMessage("举报失败：", th.getMessage()), 700L, messageType);
                return;
        }
    }
}
