/*
 * Turns two profile-screen taps into controller calls: kind 0 retries the profile load, any other
 * kind goes back.
 */
package app.ui3;

import android.view.View;

import com.lordetor.qlb.pages.User.ProfileViewController;

/** Profile clicks: kind 0 retries a failed load, kind 1 is the back button. */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileViewController controller;
    public final int kind;

    public ProfileClickListener(ProfileViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The load state is switched before reloadProfile runs.
            controller.showLoadState(true);
            controller.reloadProfile();
        } else {
            // The dispatcher gives registered back callbacks the first chance to handle it.
            controller.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
