/*
 * Click listener whose action value picks one controller call: 0 shows the guest grid, 1 opens the
 * login bottom sheet as a manual login, and any other value reloads the guest topics.
 */
package app.lanvivik;

import android.view.View;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class TopicShareGuestClickListener implements View.OnClickListener {
    public final int action;
    public final TopicShareGuestViewController controller;

    public TopicShareGuestClickListener(TopicShareGuestViewController topicShareGuestViewController, int i) {
        this.action = i;
        this.controller = topicShareGuestViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        switch (this.action) {
            case 0:
                topicShareGuestViewController.showGuestGrid();
                return;
            case 1:
                topicShareGuestViewController.showLoginBottomSheet(TopicLoadMode.MANUAL, LoginMode.LOGIN);
                return;
            // Every action other than 0 and 1 reaches this branch.
            default:
                topicShareGuestViewController.loadGuestTopics();
                return;
        }
    }
}
