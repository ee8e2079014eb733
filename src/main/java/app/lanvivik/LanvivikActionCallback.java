/*
 * Runs one of 29 behaviours against a single LanvivikViewController, chosen by a fixed integer.
 * Some kinds act on the controller and return Unit: refreshing the feed, hiding comment input,
 * launching the cover editor, clearing search, or quitting the app. Other kinds return a field or
 * query result from the controller for the caller to read. Every branch checks first that the
 * controller is non-null. Kinds 10, 26 and 28 can also throw when a late-initialized view they
 * read has not been set yet.
 */
package app.lanvivik;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Callbacks of LanvivikViewController; {@code kind} picks which one runs. */
public final class LanvivikActionCallback implements Function0 {
    /**
     * Fixed at construction. The values 0 to 28 each have their own branch in invoke(); any other
     * value, negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * The one controller that every branch reads or acts on. Each branch checks it is non-null
     * before use.
     */
    public final LanvivikViewController controller;

    public LanvivikActionCallback(int i, LanvivikViewController lanvivikViewController) {
        this.kind = i;
        controller = lanvivikViewController;
    }

    @Override
    public final Object invoke() {
        // The result is Unit.INSTANCE for action kinds, or the controller value that was read for
        // query kinds, returned as an Object.
        LanvivikViewController lanvivikViewController = this.controller;
        Object obj;
        int i;
        switch (this.kind) {
            case 0:
                i = LanvivikViewController.iconTintColor;
                // Throws before any work is done if the controller is null.
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Kinds 0 and 1 call the controller directly on whatever thread invoke() runs on.
                lanvivikViewController.dispatchFeedState();
                obj = Unit.INSTANCE;
                break;
            case 1:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.refreshFeedState();
                obj = Unit.INSTANCE;
                break;
            case 2:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Kind 2 queues a LanvivikTask with kind 0 through Activity.runOnUiThread. That
                // call runs the task at once when already on the UI thread, and posts it
                // otherwise.
                lanvivikViewController.runOnUiThread(new LanvivikTask(0, lanvivikViewController));
                obj = Unit.INSTANCE;
                break;
            case 3:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Kinds 3 to 16 are reads with no side effects; each returns a single controller
                // value.
                obj = lanvivikViewController.channelName;
                break;
            case 4:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.isBusy();
                break;
            case 5:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Short-circuit OR: canLoadRecommendMore() is not called when isFeedBrowsable() is
                // already true.
                boolean z = lanvivikViewController.isFeedBrowsable() || lanvivikViewController.canLoadRecommendMore();
                obj = z;
                break;
            case 6:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.getStoredId();
                break;
            case 7:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.activeCuid;
                break;
            case 8:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.accentColor;
                break;
            case 9:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.currentCuid;
                break;
            case 10:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                if (viewPager2 == null) {
                    // viewPager2 is late-initialized, so a read before it is set throws
                    // UninitializedPropertyAccessException; the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                obj = viewPager2.getCurrentItem();
                break;
            case 11:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.currentPage;
                break;
            case 12:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.hasFilter;
                break;
            case 13:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.maxVisibleTopics;
                break;
            case 14:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.pageIndex;
                break;
            case 15:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.emptyPlaceholderResId;
                break;
            case 16:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                obj = lanvivikViewController.pageSize;
                break;
            case 17:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                Intent intent = new Intent(lanvivikViewController, EditNtCoverBgViewController.class);
                // The editor screen's outcome comes back through resultLauncher's registered
                // callback, not through this return value.
                lanvivikViewController.resultLauncher.launch(intent);
                obj = Unit.INSTANCE;
                break;
            case 18:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Kinds 18, 19 and 20 share the same effect.
                lanvivikViewController.hideCommentInput();
                obj = Unit.INSTANCE;
                break;
            case 19:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.hideCommentInput();
                obj = Unit.INSTANCE;
                break;
            case 20:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.hideCommentInput();
                obj = Unit.INSTANCE;
                break;
            case 21:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                RecyclerView recyclerView = lanvivikViewController.recommendGridRecyclerView;
                // Unlike the late-initialized views, a missing grid is skipped quietly, and the
                // result is still Unit.
                if (recyclerView != null) {
                    MessageHelpersKt.refreshStaggeredLayout(recyclerView);
                }
                obj = Unit.INSTANCE;
                break;
            case 22:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Finishes this activity and the ones below it in the task, then kills the app's
                // own process. Callers should not count on anything after this branch running.
                lanvivikViewController.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                obj = Unit.INSTANCE;
                break;
            case 23:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Only drops the reference; nothing here dismisses a dialog that is showing.
                lanvivikViewController.loadingDialog = null;
                obj = Unit.INSTANCE;
                break;
            case 24:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.loadLatestTopics();
                obj = Unit.INSTANCE;
                break;
            case 25:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Unlike kind 2, this always posts to the main handler. The task runs on a later
                // main-loop pass, even when invoke() is already on the main thread.
                lanvivikViewController.mainHandler.post(new LanvivikTask2(lanvivikViewController, 0, (byte) 0));
                obj = Unit.INSTANCE;
                break;
            case 26:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Session reset needs all four conditions: recommend loading is true, campus entry
                // and campus mode are both false, and the invite content is shown. For example,
                // with campusMode true nothing happens.
                if (lanvivikViewController.isRecommendLoading && !lanvivikViewController.campusEntryEnabled && !lanvivikViewController.campusMode) {
                    View view = lanvivikViewController.campusInviteContent;
                    // campusInviteContent is checked only once the three flags pass. If it is
                    // unset in that case, invoke() throws.
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("campusInviteContent");
                        throw null;
                    } else if (view.isShown()) {
                        lanvivikViewController.resetSession(false);
                    }
                }
                obj = Unit.INSTANCE;
                break;
            case 27:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Shows a keyword-prompt message as an info toast. No state changes.
                AppUtils.showToast(lanvivikViewController, "请输入关键词", 700, MessageType.INFO);
                obj = Unit.INSTANCE;
                break;
            case 28:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Bumps searchGeneration, then clears the in-memory keyword and results.
                lanvivikViewController.searchGeneration++;
                lanvivikViewController.searchKeyword = "";
                lanvivikViewController.searchResults.clear();
                // Removes the three persisted search keys from AppPrefs. apply() writes to disk
                // asynchronously, so the removal is not guaranteed on disk when this returns.
                lanvivikViewController.getSharedPreferences("AppPrefs", 0).edit().remove("lanvivik_search_keyword").remove("lanvivik_search_items_json").remove("lanvivik_search_school_only").apply();
                LanvivikSearchOverlayView searchOverlay = lanvivikViewController.searchTopicsOverlay;
                // If the overlay was never set, the throw comes after the memory and preference
                // state is already cleared, so clearing ends half done.
                if (searchOverlay != null) {
                    searchOverlay.clearSearch();
                    obj = Unit.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchTopicsOverlay");
                    throw null;
                }
                break;
            default:
                i = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Reached for any kind outside 0 to 28.
                lanvivikViewController.loadParticipatedMessages();
                obj = Unit.INSTANCE;
                break;
        }
        // Each branch sets obj before break, so a value is always returned unless a branch throws
        // or the process was killed.
        return obj;
    }
}
