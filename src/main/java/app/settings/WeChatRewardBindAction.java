package app.settings;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

/**
 * Mode 0 posts a refresh that also reloads the bind status, and mode 2 posts a refresh only. Mode
 * 1 reloads wallet info, and any other mode closes the screen.
 */
public final class WeChatRewardBindAction implements r4.a_2 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final WeChatRewardBindViewController controller;

    public WeChatRewardBindAction(WeChatRewardBindViewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object a() {
        int mode = this.mode;
        WeChatRewardBindViewController controller = this.controller;
        switch (mode) {
            case 0: {
                int none = WeChatRewardBindViewController.NONE;
                s4.j_2.e(controller, "this$0");
                // Posted through runOnUiThread, so the refresh runs on the UI thread whichever
                // thread invokes the action.
                controller.runOnUiThread(new WeChatRewardBindRunnable(controller, 0));
                return d4.f_2.c;
            }
            case 1: {
                int none = WeChatRewardBindViewController.NONE;
                s4.j_2.e(controller, "this$0");
                controller.loadWalletInfo();
                return d4.f_2.c;
            }
            case 2: {
                int none = WeChatRewardBindViewController.NONE;
                s4.j_2.e(controller, "this$0");
                controller.runOnUiThread(new WeChatRewardBindRunnable(controller, 1));
                return d4.f_2.c;
            }
            default: {
                int none = WeChatRewardBindViewController.NONE;
                s4.j_2.e(controller, "this$0");
                controller.finish();
                return d4.f_2.c;
            }
        }
    }
}
