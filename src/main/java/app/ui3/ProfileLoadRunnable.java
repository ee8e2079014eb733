/*
 * Reports the outcome of a profile load on the UI thread. Every kind passes the success flag to
 * showLoadState, and kinds 0 and 2 then fetch participated topics with true when the load
 * succeeded. Kinds 0 and 1 also log the flag and the target uid under one tag, with different
 * message prefixes; kind 2 logs nothing.
 */
package app.ui3;

import android.util.Log;

import com.lordetor.qlb.pages.User.ProfileViewController;

import app.util.Intrinsics;

public final class ProfileLoadRunnable implements Runnable {
    public final int kind;
    public final ProfileViewController controller;
    public final boolean loaded;

    /**
     * Both constructors store the flag as loaded; the two-argument one always selects kind 0.
     */
    public ProfileLoadRunnable(ProfileViewController controller, boolean isVip, int kind) { this.kind = kind; this.controller = controller; this.loaded = isVip; }
    public ProfileLoadRunnable(boolean success, ProfileViewController controller) { this.kind = 0; this.controller = controller; this.loaded = success; }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Log.e("ProfileParticipated", "resume profile loaded success=" + loaded + " targetUid=" + controller.targetUid);
            controller.showLoadState(loaded);
            if (loaded) {
                // Topics are fetched only after a successful load, and only after the load state
                // has been shown.
                controller.fetchParticipatedTopics(true);
            }
            return;
        }
        case 1: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Log.e("ProfileParticipated", "initial profile loaded success=" + loaded + " targetUid=" + controller.targetUid);
            controller.showLoadState(loaded);
            return;
        }
        default: {
            ProfileViewController controller = this.controller;
            int initial = ProfileViewController.initialValue;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            controller.showLoadState(loaded);
            if (loaded) {
                controller.fetchParticipatedTopics(true);
            }
            return;
        }
    }
    }
}
