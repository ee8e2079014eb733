/*
 * Shows a failure toast on the course detail page made of a fixed prefix plus the stored
 * exception's message. Each kind builds the same toast text with the same duration and message
 * type.
 */
package app.comment.actions;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.util.Intrinsics;
import app.text.DataSourceHelper;

public final class ErrorToastRunnable implements Runnable {

    public final int kind;

    public final CourseDetailTViewController controller;

    public final Throwable error;

    /**
     * Stores the controller and error used by run; kind only chooses which switch branch runs.
     */
    public ErrorToastRunnable(CourseDetailTViewController courseDetailTViewController, Throwable error, int kind) {
        this.kind = kind;
        this.controller = courseDetailTViewController;
        this.error = error;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        Throwable error = this.error;
        CourseDetailTViewController courseDetailTViewController = this.controller;
        switch (this.kind) {
            case 0: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                // getMessage may be null for exceptions created without a message. The joined text
                // is whatever concatMessage makes of the prefix and that value.
                AppUtils.showToast(courseDetailTViewController, DataSourceHelper.concatMessage("举报失败：", error.getMessage()), 700L, messageType);
                return;
            }
            default: {
                int marker = CourseDetailTViewController.classInitMarker;
                Intrinsics.checkNotNullParameter(courseDetailTViewController, "this$0");
                AppUtils.showToast(courseDetailTViewController, DataSourceHelper.concatMessage("举报失败：", error.getMessage()), 700L, messageType);
                return;
            }
        }
    }
}
