package app.tasks;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

/** Posted to the UI thread; kind 7 applies a WeChat bind status to the wallet page, kind 6 to the settings page. */
public final class ScrollToSelectedRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final boolean flag;

    public ScrollToSelectedRunnable(Object owner, int kind, boolean flag) {
        this.owner = owner;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // Settings: remembers whether WeChat Pay is bound for the wallet row.
            com.lordetor.qlb.pages.User.Setting.SettingsViewController settings = (com.lordetor.qlb.pages.User.Setting.SettingsViewController) owner;
            settings.weChatBound = flag;
            return;
        }
        WeChatRewardBindViewController controller = (WeChatRewardBindViewController) owner;
        if (!controller.isDestroyed()) {
            controller.setBindState(flag);
        }
    }
}
