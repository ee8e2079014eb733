/*
 * A deferred refresh step for the recommend grid. It may log how many grid children are showing,
 * then has the controller preload visible images, and asks it to load more only when this task's
 * page is still current and loadMore was set. Each access to the grid fields throws if they are
 * not yet initialized, so the task must run after the grid is set up.
 */
package app.lanvivik;

import android.view.ViewGroup;

import app.campus.Navigator;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendGridRefresher2 implements Runnable {

    public final boolean logFirstVisible;

    public final LanvivikViewController controller;

    /**
     * The page that was current when this task was built; it is compared with the controller's
     * current page at run time.
     */
    public final int page;

    public final boolean loadMore;

    public RecommendGridRefresher2(boolean logFirstVisible, LanvivikViewController lanvivikViewController, int page, boolean loadMore) {
        this.logFirstVisible = logFirstVisible;
        this.controller = lanvivikViewController;
        this.page = page;
        this.loadMore = loadMore;
    }

    @Override
    public final void run() {
        int tintColor = LanvivikViewController.iconTintColor;
        LanvivikViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Logs only when asked and only if the grid already has children: with 12 children the
        // event value is "children_12", and an empty grid logs nothing.
        if (this.logFirstVisible) {
            ViewGroup recyclerView = controller.recommendGridRecyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                throw null;
            }
            if (recyclerView.getChildCount() > 0) {
                Navigator navigator = Navigator.defaultInstance;
                ViewGroup recyclerView1 = controller.recommendGridRecyclerView;
                if (recyclerView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                    throw null;
                }
                navigator.logEvent("first_topics_visible", "children_" + recyclerView1.getChildCount());
            }
        }
        TopicAdapter topicAdapter = controller.recommendGridAdapter;
        if (topicAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
            throw null;
        }
        topicAdapter.getItemCount();
        ViewGroup recyclerView2 = controller.recommendGridRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
            throw null;
        }
        recyclerView2.getChildCount();
        ViewGroup viewGroup = controller.recommendGridRecyclerView;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
            throw null;
        }
        viewGroup.getMeasuredWidth();
        ViewGroup viewGroup2 = controller.recommendGridRecyclerView;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
            throw null;
        }
        viewGroup2.getMeasuredHeight();
        controller.preloadVisibleImages();
        int currentPage = controller.currentPage3;
        // A task built for page 2 that runs after the controller moved to page 3 skips load-more,
        // so a stale task cannot fetch another page; the preload above still happens.
        if (this.page == currentPage && this.loadMore) {
            controller.maybeLoadMoreRecommend();
        }
    }
}
