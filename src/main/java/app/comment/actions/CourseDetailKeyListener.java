/*
 * Lets the back key on a dialog restore the course detail bottom bar and dismiss that dialog. Both
 * action codes do the same thing.
 */
package app.comment.actions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.util.Intrinsics;

public final class CourseDetailKeyListener implements DialogInterface.OnKeyListener {
    public final int action;
    public final Dialog dialog;
    public final CourseDetailTViewController controller;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i2, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The event's action is not checked, so the branch
        // runs for each back key event delivered, down and up alike. Returning false leaves the
        // event unconsumed for the dialog's own handling.
        int i3 = this.action;
        Dialog dialog = this.dialog;
        CourseDetailTViewController courseDetailTViewController = this.controller;
        switch (i3) {
            case 0:
                int i4 = CourseDetailTViewController.x;
                Intrinsics.e(courseDetailTViewController, "this$0");
                Intrinsics.e(dialog, "$dialog");
                if (i2 == 4) {
                    courseDetailTViewController.setupBottomBar();
                    dialog.dismiss();
                }
                return false;
            default:
                int i5 = CourseDetailTViewController.x;
                Intrinsics.e(courseDetailTViewController, "this$0");
                Intrinsics.e(dialog, "$dialog");
                if (i2 == 4) {
                    courseDetailTViewController.setupBottomBar();
                    dialog.dismiss();
                }
                return false;
        }
    }

    /**
     * Takes the action code first and the controller last, unlike CourseDeleteDialogListener and
     * CourseDetailCancelListener, which take the controller first.
     */
    public CourseDetailKeyListener(int i2, Dialog dialog2, CourseDetailTViewController courseDetailTViewController) {
        this.action = i2;
        this.controller = courseDetailTViewController;
        this.dialog = dialog2;
    }
}
