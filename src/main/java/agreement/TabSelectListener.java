package agreement;

import com.google.android.material.tabs.TabLayout;
import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;

/** Tab listener of the agreement screen: tab 0 is the user agreement, tab 1 the privacy policy. */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final AgreeAndPrivacyViewController controller;
    public final int id;

    public TabSelectListener(AgreeAndPrivacyViewController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        controller.loadSection(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
