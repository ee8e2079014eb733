/*
 * Function0 callback that sends the user from a LanvivikHuatiViewController to one of three tabs
 * through Navigator. Each branch passes "huati-list" as the source tag. The mode chosen at
 * construction picks the tab, and invoke returns kotlin.Unit.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikHuatiViewController;

import app.campus.Navigator;
import kotlin.jvm.internal.Intrinsics;

public final class HuatiListAction implements kotlin.jvm.functions.Function0 {
    // 0: message tab, 1: profile tab, otherwise the bcp tab
    public final int mode;

    public final LanvivikHuatiViewController controller;

    /**
     * Any int other than 0 or 1 (for example 2 or -1) is accepted and selects the bcp tab through
     * the default branch.
     */
    public HuatiListAction(LanvivikHuatiViewController lanvivikHuatiViewController, int mode) {
        this.mode = mode;
        this.controller = lanvivikHuatiViewController;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit;
        LanvivikHuatiViewController controller = this.controller;
        switch (this.mode) {
            case 0:
                int noPosition = LanvivikHuatiViewController.NO_POSITION;
                // checkNotNullParameter throws before any navigation if the controller passed to
                // the constructor was null.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Navigator.openMessageTab(controller, "huati-list");
                unit = kotlin.Unit.INSTANCE;
                break;
            case 1:
                int noPosition1 = LanvivikHuatiViewController.NO_POSITION;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Navigator.openProfileTab(controller, "huati-list");
                unit = kotlin.Unit.INSTANCE;
                break;
            default:
                int noPosition2 = LanvivikHuatiViewController.NO_POSITION;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Navigator.openBcpTab(controller, "huati-list");
                unit = kotlin.Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
