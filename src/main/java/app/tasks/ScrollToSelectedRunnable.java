package app.tasks;

import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

/** Posted to the UI thread; kind 7 applies a WeChat bind status to the wallet page. */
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
        WeChatRewardBindViewController controller = (WeChatRewardBindViewController) owner;
        if (!controller.isDestroyed()) {
            controller.setBindState(flag);
        }
    }
}
