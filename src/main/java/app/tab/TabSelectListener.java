/*
 * Switches a CollectedTopicsViewController between its two collection tabs when one is picked: the
 * tab position chooses the list, currentTab is updated, the controller's views are refreshed, and
 * the pending load for that list starts.
 */
package app.tab;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;

import app.ui3.CollectTab;

/** Kind 1: the collected messages / topics tabs; switching shows that list and loads it if still pending. */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final CollectedTopicsViewController controller;
    public final int kind;

    public TabSelectListener(CollectedTopicsViewController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 means topics; any other position means messages.
        CollectTab selected = tab.getPosition() == 0 ? CollectTab.TOPICS : CollectTab.MESSAGES;
        // A selection equal to currentTab returns early, so nothing is refreshed or reloaded.
        if (controller.currentTab == selected) return;
        controller.currentTab = selected;
        controller.pushToAdapter();
        controller.updateEmptyState();
        controller.updateLoadingIndicator();
        if (selected == CollectTab.TOPICS) {
            controller.loadPendingTopics();
        } else {
            controller.loadPendingMessages();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
