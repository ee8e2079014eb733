/*
 * Routes a user onward from the interest-selection step, based on the stored login and on the
 * account the screen was opened for. The account id is captured in onCreate and carried across
 * recreation in the saved-state bundle. checkAndRedirect runs on every onPostResume and again
 * whenever the "interest-selection-dismissed" fragment result arrives. Depending on login state,
 * it sends the user home, relaunches the "login" entry, hands off to b_2.G, or starts
 * LanvivikViewController as a fresh task. The redirected flag makes sure at most one navigation is
 * started per instance.
 */
package com.lordetor.qlb.pages.Onboarding;

import app.text.match.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.b_2;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.Navigator;
import app.interest.ViewActionRunner;

public final class InterestSelectionActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * Set just before a navigation is started, so later calls to checkAndRedirect return at once.
     * It is left false in the b_2.G branch, so that branch can run again on the next check.
     */
    public boolean redirected;
    public String accountId = "";

    /**
     * Does nothing after a redirect, while finishing or destroyed, or once the fragment manager
     * has saved state. Starting navigation in that window would race with teardown or with state
     * restoration.
     */
    public final void checkAndRedirect() {
        if (this.redirected || isFinishing() || isDestroyed() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // A null user id is treated the same as a blank one, so a logged-out user goes home.
        String userId = AppUtils.getUserId(this);
        if (userId == null) {
            userId = "";
        }
        if (StringUtils.isBlank(userId)) {
            this.redirected = true;
            Navigator.returnToHome(this);
            return;
        }
        String token = AppUtils.getToken(this);
        // A user id without a usable token also counts as logged out.
        if (token == null || StringUtils.isBlank(token)) {
            this.redirected = true;
            Navigator.returnToHome(this);
        } else if (!userId.equals(this.accountId)) {
            // Another account signed in since this screen was opened
            this.redirected = true;
            startActivity(Navigator.createLaunchIntent(this, "login"));
            finish();
        } else if (b_2.z(this)) {
            b_2.G(this, this.accountId, new ViewActionRunner(0, this));
        } else {
            this.redirected = true;
            // The launching intent is copied so its extras travel along; only the target class
            // changes.
            Intent intent = new Intent(getIntent()).setClass(this, LanvivikViewController.class);
            // Clearing the action and the launcher category stops the copied intent from still
            // looking like an app-launcher start.
            intent.setAction(null);
            intent.removeCategory("android.intent.category.LAUNCHER");
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(268468224);
            intent.putExtra("cold_start_via", "register");
            startActivity(intent);
            // Passing 0 for both animations makes the switch to the new task instant.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String userId;
        super.onCreate(bundle);
        // Saved state wins over the current login. A recreated screen therefore keeps comparing
        // against the account it first opened for, and only a fresh start reads the current user
        // id.
        if (bundle == null || (userId = bundle.getString("interest_account_id")) == null) {
            userId = AppUtils.getUserId(this);
            if (userId == null) {
                userId = "";
            }
        }
        this.accountId = userId;
        // Night mode flag of the UI mode
        int i = getResources().getConfiguration().uiMode & 48;
        FrameLayout frameLayout = new FrameLayout(this);
        // uiMode 32 is night mode, which gets a dark background; otherwise -1, opaque white, is
        // used.
        frameLayout.setBackgroundColor(i == 32 ? Color.rgb(18, 24, 30) : -1);
        setContentView(frameLayout);
        // Dismissing the interest dialog re-checks where to go.
        getSupportFragmentManager().setFragmentResultListener("interest-selection-dismissed", this, (requestKey, result) -> checkAndRedirect());
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // onPostResume runs after the fragment manager has resumed, so isStateSaved is false here
        // and the check can navigate.
        checkAndRedirect();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Written so that onCreate can restore the original account after a configuration change
        // or process recreation.
        bundle.putString("interest_account_id", this.accountId);
        super.onSaveInstanceState(bundle);
    }
}
