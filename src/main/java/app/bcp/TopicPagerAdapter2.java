package app.bcp;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;

public final class TopicPagerAdapter2 extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final YzbcptopicController controller;

    /**
     * The first controller is kept for the count. The second goes to the superclass.
     */
    public TopicPagerAdapter2(YzbcptopicController yzbcptopicController, YzbcptopicController yzbcptopicController2) {
        super(yzbcptopicController2);
        this.controller = yzbcptopicController;
    }

    @Override
    public final int getItemCount() {
        YzbcptopicController controller = this.controller;
        // The item count is pageCount times scrollUnit. For example, 3 pages with scrollUnit 100
        // give 300 items.
        return controller.pageCount * controller.scrollUnit;
    }
}
