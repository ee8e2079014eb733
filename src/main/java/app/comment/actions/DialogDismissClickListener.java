/*
 * Closes a dialog from a view inside it and then restores the course detail bottom bar. Both
 * action codes act the same.
 */
package app.comment.actions;

import android.app.Dialog;
import android.view.View;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.util.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int action;
    public final CourseDetailTViewController controller;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int i = this.action;
        CourseDetailTViewController courseDetailTViewController = this.controller;
        Dialog dialog2 = this.dialog;
        switch (i) {
            case 0:
                int i2 = CourseDetailTViewController.x;
                Intrinsics.e(dialog2, "$dialog");
                Intrinsics.e(courseDetailTViewController, "this$0");
                // The dialog is dismissed before setupBottomBar runs, so the bar is rebuilt after
                // the dialog has been asked to close.
                dialog2.dismiss();
                courseDetailTViewController.setupBottomBar();
                return;
            default:
                int i3 = CourseDetailTViewController.x;
                Intrinsics.e(dialog2, "$dialog");
                Intrinsics.e(courseDetailTViewController, "this$0");
                dialog2.dismiss();
                courseDetailTViewController.setupBottomBar();
                return;
        }
    }

    /**
     * The argument order is action code, dialog, controller, the same order as
     * CourseDetailKeyListener uses.
     */
    public DialogDismissClickListener(int i, Dialog dialog2, CourseDetailTViewController courseDetailTViewController) {
        this.action = i;
        this.dialog = dialog2;
        this.controller = courseDetailTViewController;
    }
}
