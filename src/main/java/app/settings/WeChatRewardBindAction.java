/*
 * Function0 that runs one action on a bind screen controller, chosen by mode. Modes 0 and 2 hand
 * WeChatRewardBindRunnable modes 0 and 1 to runOnUiThread, mode 1 reloads wallet info on the
 * calling thread, and any other mode finishes the controller. Every mode returns Unit.
 */
package app.settings;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatRewardBindAction implements kotlin.jvm.functions.Function0 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final WeChatRewardBindViewController controller;

    public WeChatRewardBindAction(WeChatRewardBindViewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        WeChatRewardBindViewController controller = this.controller;
        switch (mode) {
            case 0: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so this action can be invoked from any thread.
                controller.runOnUiThread(new WeChatRewardBindRunnable(controller, 0));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The click listener's default mode passes this mode to the red packet dialog for
                // both of its callbacks.
                controller.loadWalletInfo();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runOnUiThread(new WeChatRewardBindRunnable(controller, 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.finish();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
