/*
 * Runs one of two deferred actions when invoked and returns Unit in both cases. Case 0 calls the
 * wrapped function only when viewType is false. The other case steers the page controller:
 * viewType true restores the default view; otherwise an active filter is reselected or cleared, a
 * page with no search state shows the default feed, and any search state moves the filter bar to
 * the search tab and may run the search.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.TopNavBar;
import kotlin.jvm.internal.Intrinsics;

/**
 * id selects the behaviour. For id 0, boundsKey must be a Function0; for any other id it must be a
 * LanvivikViewController. A wrong type fails the cast.
 */
public final class LanvivikTask4 implements kotlin.jvm.functions.Function0 {
    /**
     * All three fields are fixed at construction, so an instance takes the same branch on every
     * call.
     */
    public final int id;
    public final boolean viewType;
    public final Object boundsKey;

    public LanvivikTask4(Object boundsKey, int id, boolean viewType) {
        this.id = id;
        this.viewType = viewType;
        this.boundsKey = boundsKey;
    }

    @Override
    public final Object invoke() {
        boolean viewType = this.viewType;
        Object boundsKey = this.boundsKey;
        switch(this.id) {
        case 0:
            {
                int stable = LanvivikViewController.stable;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) boundsKey;
                if (!viewType) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
        default:
            {
                int stable = LanvivikViewController.stable;
                LanvivikViewController controller = (LanvivikViewController) boundsKey;
                // A null boundsKey fails this check before any controller field is read.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (viewType) {
                    controller.restoreDefaultView();
                } else if (controller.filterActive) {
                    int index = controller.activeFilterIndex();
                    // A negative index means no filter matches, so the bar's selection is cleared
                    // instead of selecting one.
                    if (index < 0) {
                        TopNavBar topNavBar = controller.topNavBar;
                        // topNavBar is assigned later; reading it before then throws
                        // UninitializedPropertyAccessException, and the throw null after it is
                        // never reached.
                        if (topNavBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                            throw null;
                        }
                        topNavBar.getFilterBar().clearSelection();
                    } else {
                        controller.selectFilter(index);
                    }
                } else if (!controller.searchRequested && !controller.isSearchOpen() && controller.channel != TopicTab2.SEARCH) {
                    controller.showDefaultFeed();
                } else {
                    TopNavBar topNavBar = controller.topNavBar;
                    if (topNavBar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                        throw null;
                    }
                    // The search tab is located by its fixed title rather than by a stored index.
                    controller.selectFilter(topNavBar.getFilterBar().indexOfTitle("\u641c\u7d22"));
                    // The search runs only when it is open and on the search channel but not yet
                    // requested; with searchRequested true the tab is still selected but no search
                    // runs.
                    if (!controller.searchRequested && controller.isSearchOpen() && controller.channel == TopicTab2.SEARCH) {
                        controller.performSearch(controller.searchQuery());
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
