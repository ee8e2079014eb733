/*
 * Supplies a ViewPager2 with TopicFeedbackFragment pages for the topics of a YzbcptopicController.
 * The item count is pageCount times scrollUnit, so the pages repeat the topic list. Each fragment
 * gets its topic, a save callback and a data source, all tied to its topic index.
 */
package app.bcp;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.lifecycle.ActionDispatcher;

import com.lordetor.qlb.pages.Bcp.YzbcptopicController;

public final class TopicPagerAdapter2 extends FragmentStateAdapter {
    public final YzbcptopicController controller;

    /**
     * The second controller is passed to FragmentStateAdapter as the host of the fragments; the
     * first supplies the topics and answers.
     */
    public TopicPagerAdapter2(YzbcptopicController yzbcptopicController, YzbcptopicController yzbcptopicController2) {
        super(yzbcptopicController2);
        this.controller = yzbcptopicController;
    }

    @Override
    public final int getItemCount() {
        YzbcptopicController controller = this.controller;
        // For example, pageCount 3 and scrollUnit 100 give 300 items; a pageCount of 0 gives 0.
        return controller.pageCount * controller.scrollUnit;
    }

    /**
     * The pager loops: position p shows topic p % pageCount. Each page stores and restores the
     * answer of its own topic (the single-topic page's callbacks are bound to page 0).
     */
    @Override
    public final Fragment createFragment(int position) {
        YzbcptopicController controller = this.controller;
        // The pageCount check avoids a division by zero; every position then maps to index 0.
        int index = controller.pageCount > 0 ? position % controller.pageCount : 0;
        TopicFeedbackFragment fragment = new TopicFeedbackFragment();
        // An index past the end of the topics list gives an empty topic instead of throwing.
        fragment.topic = index < controller.getTopics().size() ? controller.getTopics().get(index) : "";
        fragment.topicIndex = index;
        fragment.callback = sel -> {
            // A selection made while the controller is busy is dropped: neither saveAnswer nor the
            // answers map sees it.
            if (!controller.getBusy()) {
                controller.saveAnswer(index, (TopicSelectionInfo) sel);
                Integer optionId = controller.getOptionId(index);
                if (optionId != null) controller.getAnswers().put(optionId, (TopicSelectionInfo) sel);
            }
            return kotlin.Unit.INSTANCE;
        };
        fragment.dataSource = () -> {
            Integer optionId = controller.getOptionId(index);
            TopicSelectionInfo saved = optionId != null ? controller.getAnswers().get(optionId) : null;
            // A saved entry in the answers map, keyed by option id, wins; loadAnswer runs only
            // when there is no option id or no saved entry.
            return saved != null ? saved : controller.loadAnswer(index);
        };
        return fragment;
    }
}
