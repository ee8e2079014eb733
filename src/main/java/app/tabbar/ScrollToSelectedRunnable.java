package app.tabbar;

import android.view.View;

import com.lordetor.qlb.pages.Message.MessageTopTabBar;

/**
 * Posted tab-bar update, chosen by id. 3: shows (flag true) or hides the unread dot of the system
 * tab of a MessageTopTabBar.
 */
public final class ScrollToSelectedRunnable implements Runnable {
    public final View owner;
    public final int id;
    public final boolean flag;

    public ScrollToSelectedRunnable(View owner, int id, boolean flag) {
        this.owner = owner;
        this.id = id;
        this.flag = flag;
    }

    @Override
    public void run() {
        MessageTopTabBar tabBar = (MessageTopTabBar) owner;
        tabBar.systemDot.setVisibility(flag ? View.VISIBLE : View.GONE);
    }
}
