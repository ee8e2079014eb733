package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.ActivityTracker2;
import app.campus.BadgeStore;

/**
 * Applies the badge counts of an answer on the UI thread, as a topic page does: the verification
 * count (bcpyz), then the new-message and new-model counts on the bottom bar.
 */
public final class NavigationUpdateTask implements Runnable {
    public final LanvivikViewController controller;
    public final int bcpyz;
    public final int navigateNew;
    public final int newModel;
    public final int kind;

    public NavigationUpdateTask(LanvivikViewController controller, int bcpyz, int navigateNew, int newModel, int kind) {
        this.controller = controller;
        this.bcpyz = bcpyz;
        this.navigateNew = navigateNew;
        this.newModel = newModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (controller.isFinishing() || controller.isDestroyed()) {
            return;
        }
        ActivityTracker2.setBcpyzCount(controller, bcpyz);
        controller.badgeCount = navigateNew;
        controller.secondaryBadgeCount = newModel;
        if (controller.bottomNavBar != null) {
            ActivityTracker2.refreshPendingState(controller, controller.bottomNavBar);
        }
        BadgeStore.INSTANCE.updateBadges(navigateNew, newModel, controller, controller.getWindow().getDecorView(), true);
    }
}
