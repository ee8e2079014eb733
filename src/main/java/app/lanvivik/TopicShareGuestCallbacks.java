/*
 * Bridges four androidx callbacks to one TopicShareGuestViewController. When the splash screen
 * exits, its view is removed at once. Whether the splash stays up comes from the controller's
 * splashActive flag. A fragment result posts task 4 to the decor view. The window insets listener
 * spreads the top system-bar inset across the top bar, the detail bar and the content host, based
 * on inDetailMode and enteredViaShare. It also pads the action bar's bottom with the bottom inset.
 */
package app.lanvivik;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;
import androidx.fragment.app.FragmentResultListener;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import kotlin.jvm.internal.Intrinsics;

public final class TopicShareGuestCallbacks implements OnApplyWindowInsetsListener, SplashScreen.OnExitAnimationListener, SplashScreen.KeepOnScreenCondition, FragmentResultListener {
    /**
     * The guest screen whose flags and views every callback reads.
     */
    public final TopicShareGuestViewController controller;

    public TopicShareGuestCallbacks(TopicShareGuestViewController topicShareGuestViewController) {
        this.controller = topicShareGuestViewController;
    }

    @Override
    public final void onSplashScreenExit(SplashScreenViewProvider provider) {
        int i = TopicShareGuestViewController.NONE;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
        Intrinsics.checkNotNullParameter(provider, "provider");
        // Removes the splash view straight away, with no exit animation.
        provider.remove();
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        int i = TopicShareGuestViewController.NONE;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
        // The splash screen library checks this before drawing. The splash stays up while
        // splashActive is true.
        return topicShareGuestViewController.splashActive;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        int i = TopicShareGuestViewController.NONE;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
        // Posted to the decor view, so the kept action's replay and the login sheet check run on a
        // later main-thread pass, after the result is delivered.
        topicShareGuestViewController.getWindow().getDecorView().post(new TopicShareGuestTask(topicShareGuestViewController, 4));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat viewInsets) {
        int i = TopicShareGuestViewController.NONE;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        Intrinsics.checkNotNullParameter(topicShareGuestViewController, "this$0");
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        // These insets supply the top padding for the three upper views and the bottom padding for
        // the action bar.
        Insets systemBars = viewInsets.getInsets(7);
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        View topBar = topicShareGuestViewController.guestTopBar;
        if (topBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guestTopBar");
            throw null;
        }
        // systemBars.top goes to exactly one of three views: the top bar outside detail mode, the
        // detail bar in detail mode entered without a share, and the content host in detail mode
        // entered via a share.
        int contentTop = 0;
        // Worked case outside detail mode with a top inset of 24: the top bar gets 24, and the
        // detail bar and content host get 0.
        boolean detailMode = topicShareGuestViewController.inDetailMode;
        int topInset = systemBars.top;
        if (detailMode) {
            topInset = 0;
        }
        // Sets an absolute padding from the current insets and keeps the other sides, so repeated
        // inset dispatches do not stack padding.
        topBar.setPadding(topBar.getPaddingLeft(), topInset, topBar.getPaddingRight(), topBar.getPaddingBottom());
        // The detail bar takes the status bar inset only in detail mode not entered via a share.
        boolean padDetailBar = topicShareGuestViewController.inDetailMode;
        if (!padDetailBar || topicShareGuestViewController.enteredViaShare) {
            padDetailBar = false;
        }
        View detailBar = topicShareGuestViewController.guestDetailBar;
        if (detailBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guestDetailBar");
            throw null;
        }
        int detailPadding = padDetailBar ? systemBars.top : 0;
        // The detail bar gets padding only when padDetailBar is set; otherwise it is reset to 0.
        detailBar.setPadding(detailBar.getPaddingLeft(), detailPadding, detailBar.getPaddingRight(), detailBar.getPaddingBottom());
        View detailBarForHeight = topicShareGuestViewController.guestDetailBar;
        if (detailBarForHeight == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guestDetailBar");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = detailBarForHeight.getLayoutParams();
        // The detail bar grows by the same amount it is padded, so its content height stays
        // getTopBarHeight(). With getTopBarHeight() 56 and systemBars.top 24 the height is 80.
        layoutParams.height = topicShareGuestViewController.getTopBarHeight() + (padDetailBar ? systemBars.top : 0);
        detailBarForHeight.setLayoutParams(layoutParams);
        View host = topicShareGuestViewController.contentHost;
        if (host == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentHost");
            throw null;
        }
        if (topicShareGuestViewController.inDetailMode && topicShareGuestViewController.enteredViaShare) {
            contentTop = systemBars.top;
        }
        // Detail mode entered through a share pads the content host instead of the detail bar, so
        // the content itself sits below the status bar.
        host.setPadding(host.getPaddingLeft(), contentTop, host.getPaddingRight(), host.getPaddingBottom());
        View actionBar = topicShareGuestViewController.actionBar;
        if (actionBar != null) {
            // The bottom padding is 16 dp plus the bottom inset. For example, if dpToPx(16.0f)
            // gives 42 and systemBars.bottom is 48, the padding is 90.
            actionBar.setPadding(actionBar.getPaddingLeft(), actionBar.getPaddingTop(), actionBar.getPaddingRight(), topicShareGuestViewController.dpToPx(16.0f) + systemBars.bottom);
            // Returns the insets without consuming them, so child views still receive them.
            return viewInsets;
        }
        // Reached only when actionBar is unset. By then the other views are already padded, so the
        // pass ends partly applied.
        Intrinsics.throwUninitializedPropertyAccessException("actionBar");
        throw null;
    }
}
