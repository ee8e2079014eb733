/*
 * Runs one of two deferred UI jobs, chosen by kind: retrying the opening of a guest feed page, or
 * refreshing badge and pending state on a Lanvivik screen. In the guest path it checks that the
 * pager still shows position and that the adapter still maps it to target, then tries to open the
 * topic. On failure it reposts a copy with retriesLeft one lower via postOnAnimation until the
 * count reaches one, then abandons the position. The badge path skips finishing or destroyed
 * activities, then updates the tracker count, pending state and badges, in that order.
 */
package app.lanvivik;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.campus.ActivityTracker2;
import app.campus.BadgeStore;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.BottomNavBar;

/**
 * The owner's type depends on kind: 0 needs a LanvivikViewController and 1 needs a
 * GuestFeedController. A wrong pairing throws ClassCastException. In kind 0, position, target and
 * retriesLeft are passed through as badge arguments.
 */
public final class DeferredUiTask implements Runnable {
    // 0: refresh the night talk badges, 1: retry opening a guest page
    public final int kind;
    public final MarkerInterface owner;
    public final int position;
    public final int target;
    public final int retriesLeft;

    public DeferredUiTask(MarkerInterface owner, int position, int target, int retriesLeft, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.target = target;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the guest path, so values beyond 1 also cast owner to
        // GuestFeedController.
        if (this.kind != 0) {
            GuestFeedController guestFeedController = (GuestFeedController) this.owner;
            ViewPager2 pagerView = guestFeedController.pagerView;
            // If the user has paged elsewhere, the task ends without retrying or abandoning the
            // position.
            if (pagerView.getCurrentItem() == this.position) {
                // A changed mapping from position to topic makes this retry stale, and it stops
                // silently.
                if (guestFeedController.getTopicAdapter().resolveOffsetPosition(this.position, guestFeedController.currentCuid, guestFeedController.readPosition) != this.target) {
                    return;
                }
                // Topics already opened reopen at the visible position, all others from cache.
                boolean opened = guestFeedController.openedCuids.contains(Integer.valueOf(this.target))
                        ? guestFeedController.tryOpenVisible(this.target, this.position, "guest-page-ready-retry")
                        : guestFeedController.tryOpenCached(this.target, "guest-page-ready-retry");
                if (opened) {
                    return;
                }
                int i = this.retriesLeft;
                // Example: retriesLeft 3 posts a task holding 2, which posts one holding 1, and
                // that task abandons the position instead of posting again; each retry runs on the
                // next animation frame.
                if (i > 1) {
                    pagerView.postOnAnimation(new DeferredUiTask(guestFeedController, this.position, this.target, i - 1, 1));
                    return;
                } else {
                    guestFeedController.getTopicAdapter().abandonPosition(this.position);
                    return;
                }
            }
            return;
        }
        LanvivikViewController lanvivikViewController = (LanvivikViewController) this.owner;
        // Badge work touches the window and its views, so it is skipped once the activity is going
        // away.
        if (lanvivikViewController.isFinishing() || lanvivikViewController.isDestroyed()) {
            return;
        }
        ActivityTracker2.setBcpyzCount(lanvivikViewController, this.position);
        BottomNavBar bottomNavBar = lanvivikViewController.bottomNavBar;
        // bottomNavBar is assigned late, and reading it before assignment ends in an exception
        // rather than passing null on.
        if (bottomNavBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            throw null;
        }
        ActivityTracker2.refreshPendingState(lanvivikViewController, bottomNavBar);
        View decorView = lanvivikViewController.getWindow().getDecorView();
        BadgeStore.INSTANCE.updateBadges(this.target, this.retriesLeft, lanvivikViewController, decorView, false);
    }
}
