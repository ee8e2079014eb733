/*
 * Handles a click for the campus activities screen with one of two actions fixed at construction:
 * kind 0 closes the screen with finish(), and every other kind reloads the activity list.
 */
package app.ui3;

import android.view.View;

import com.lordetor.qlb.pages.User.CampusActivitiesViewController;

import app.util.Intrinsics;

public final class CampusActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final CampusActivitiesViewController controller;

    public CampusActivityClickListener(CampusActivitiesViewController controller, int kind) { this.kind = kind; this.controller = controller; }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0, not only 1, falls to the reload branch, so an unexpected kind
        // still does something.
        switch (this.kind) {
            case 0: {
            CampusActivitiesViewController controller = this.controller;
            int initial = CampusActivitiesViewController.DEFAULT_INT;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            controller.finish();
            return;
        }
        default: {
            CampusActivitiesViewController controller = this.controller;
            int initial = CampusActivitiesViewController.DEFAULT_INT;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            controller.loadActivities();
            return;
        }
    }
    }
}
