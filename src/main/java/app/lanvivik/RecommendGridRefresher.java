/*
 * A Runnable posted for a LanvivikViewController that either stops the recommend refresh or
 * re-checks the visible recommend grid; the constructor used decides which. Both paths first
 * compare cuid with a counter on the controller, so a task posted for an older page or refresh
 * round does nothing. The re-check fills the controller's pinnedPostIds with the ids of visible
 * grid topics that have non-blank titles. It resets the grid when none qualify or when all of them
 * are already followed.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.text.match.StringUtils;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.AbstractCollection;

public final class RecommendGridRefresher implements Runnable {
    // 0: stop the recommend refresh, 1: re-check the visible recommend grid
    public final int kind;
    public final int cuid;
    public final LanvivikViewController controller;

    /**
     * Builds the stop task (kind 0); the view argument is not stored, and the two constructors
     * differ only in parameter order.
     */
    public RecommendGridRefresher(View view, int cuid, LanvivikViewController controller) {
        this.kind = 0;
        this.cuid = cuid;
        this.controller = controller;
    }

    public RecommendGridRefresher(View view, LanvivikViewController controller, int cuid) {
        this.kind = 1;
        this.controller = controller;
        this.cuid = cuid;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            if (this.controller.gridVisible && this.cuid == this.controller.refreshCounter) {
                AbstractCollection pinnedPostIds = this.controller.pinnedPostIds;
                // pinnedPostIds is reused in place, emptied on each run and refilled from what is
                // on screen now.
                pinnedPostIds.clear();
                ViewGroup viewGroup = this.controller.recommendGridRecyclerView;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                    throw null;
                }
                // Example: 4 attached children give childCount 3, and the loop visits indexes 0
                // through 3; an empty grid gives -1 and skips the loop.
                int childCount = viewGroup.getChildCount() - 1;
                if (childCount >= 0) {
                    int i = 0;
                    while (true) {
                        ViewGroup gridView = this.controller.recommendGridRecyclerView;
                        if (gridView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                            throw null;
                        }
                        View childAt = gridView.getChildAt(i);
                        LanvivikViewController lanvivikViewController = this.controller;
                        if (lanvivikViewController.recommendGridRecyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                            throw null;
                        }
                        // Each child view is mapped to its adapter position; a null topic or a
                        // blank title is left out of the set.
                        TopicItem topicAt = lanvivikViewController.getTopicAt(((RecyclerView) gridView).getChildAdapterPosition(childAt));
                        if (topicAt != null && !StringUtils.isBlank(topicAt.title)) {
                            pinnedPostIds.add(topicAt.cuid);
                        }
                        if (i == childCount) {
                            break;
                        }
                        i++;
                    }
                }
                // An empty set also triggers a reset, so a grid showing no titled topics is reset
                // too.
                if (pinnedPostIds.isEmpty() || this.controller.followedTopics.containsAll(pinnedPostIds)) {
                    this.controller.resetRecommendGrid();
                }
            }
            return;
        }
        LanvivikViewController lanvivikViewController = this.controller;
        // Only the page whose counter still equals cuid is stopped.
        if (this.cuid == lanvivikViewController.currentPage3) {
            lanvivikViewController.stopRecommendRefresh();
        }
    }
}
