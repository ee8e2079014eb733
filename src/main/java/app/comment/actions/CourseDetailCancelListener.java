/*
 * Restores the course detail bottom bar when a dialog is cancelled, for example by the back key or
 * a tap outside, under Android's cancel rules.
 */
package app.comment.actions;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.util.Intrinsics;

public final class CourseDetailCancelListener implements DialogInterface.OnCancelListener {
    public final int action;
    public final CourseDetailTViewController controller;

    public CourseDetailCancelListener(CourseDetailTViewController courseDetailTViewController, int i) {
        this.action = i;
        this.controller = courseDetailTViewController;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = this.action;
        CourseDetailTViewController courseDetailTViewController = this.controller;
        // Case 0 and the default branch both call setupBottomBar. A new code needs its own case
        // here to behave differently.
        switch (i) {
            case 0:
                int i2 = CourseDetailTViewController.x;
                Intrinsics.e(courseDetailTViewController, "this$0");
                courseDetailTViewController.setupBottomBar();
                return;
            default:
                int i3 = CourseDetailTViewController.x;
                Intrinsics.e(courseDetailTViewController, "this$0");
                courseDetailTViewController.setupBottomBar();
                return;
        }
    }
}
