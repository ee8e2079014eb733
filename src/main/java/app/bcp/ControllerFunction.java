/*
 * Bundles ten behaviours behind one Kotlin Function1 bound to a controller, chosen by the kind
 * field and run on the bound receiver. Most kinds receive a Function0 as p0 and act as a layered
 * close handler: they first dismiss whatever local layer the receiver reports as open, and invoke
 * p0 only when nothing is left to close. Kind 5 instead returns a Boolean telling whether a touch
 * should be taken for a swipe, and kind 6 reacts to an integer id by updating the receiver's id
 * sets. The receiver given to the constructor must be the controller type that the chosen kind
 * casts to.
 */
package app.bcp;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.R;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;
import com.lordetor.qlb.utils.TopNavBar;

import app.lanvivik.MessageHelpersKt;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicTabBar;
import app.task2.TaskRunnable;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance serves exactly one branch of invoke, fixed at construction, so one class can stand
 * in for many bound method references.
 */
public final class ControllerFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    /**
     * Values 0 to 8 each have their own case; any other value falls to the default branch, which
     * clears the publish controller's images.
     */
    public final int kind;

    /**
     * The trailing 0 is passed as the superclass flags; the receiver is read back through
     * getBoundReceiver on every invoke, so it is held for this function's whole lifetime.
     */
    public ControllerFunction(int arity, Object receiver, Class owner, String name, String signature, int kind) {
        super(arity, receiver, owner, name, signature, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // Only kind 5 can set this to true; every other path that returns it returns false.
        boolean intercept = false;
        Object receiver = this.getBoundReceiver();
        switch (this.kind) {
            // Kind 0 maps a string through the controller's static resolveText; the receiver is
            // used only for the getClass call below, which throws a NullPointerException if no
            // receiver was bound.
            case 0:
                String input = (String) p0;
                Intrinsics.checkNotNullParameter(input, "p0");
                BcptalkController bcptalkController = (BcptalkController) receiver;
                int talkIndex = BcptalkController.DEFAULT_INDEX;
                bcptalkController.getClass();
                return BcptalkController.resolveText(input);
            // Images are cleared before p0 runs, so the continuation already sees an empty list.
            case 1:
                kotlin.jvm.functions.Function0 cleanup = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup, "p0");
                ((CourseppublishViewController) receiver).images.clear();
                cleanup.invoke();
                return kotlin.Unit.INSTANCE;
            // When the root is shown and holds a view tagged campus_photo_overlay, that overlay is
            // removed and p0 is not run; a hidden or missing root, or no overlay, runs p0 instead.
            case 2:
                kotlin.jvm.functions.Function0 cleanup2 = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup2, "p0");
                CampusIdentityController campusIdentityController = (CampusIdentityController) receiver;
                View view = campusIdentityController.root;
                if (view != null && view.isShown()) {
                    View view2 = campusIdentityController.root;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    View overlay = view2.findViewWithTag("campus_photo_overlay");
                    if (overlay != null) {
                        ViewGroup viewGroup = campusIdentityController.root;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("root");
                            throw null;
                        }
                        viewGroup.removeView(overlay);
                    } else {
                        cleanup2.invoke();
                    }
                } else {
                    cleanup2.invoke();
                }
                return kotlin.Unit.INSTANCE;
            // Visibility 0 is View.VISIBLE: an open search overlay is hidden and consumes the
            // call, otherwise p0 runs.
            case 3:
                kotlin.jvm.functions.Function0 cleanup3 = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup3, "p0");
                com.lordetor.qlb.pages.Lanvivik.LanvivikViewController messageController = (com.lordetor.qlb.pages.Lanvivik.LanvivikViewController) receiver;
                if (messageController.findViewById(R.id.search_overlay).getVisibility() == 0) {
                    messageController.hideSearchOverlay();
                } else {
                    cleanup3.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.functions.Function0 cleanup4 = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup4, "p0");
                MessageReplyPeekViewController messageReplyPeekViewController = (MessageReplyPeekViewController) receiver;
                // Priority order: pending view, then active panel, then a visible bottom action
                // view. Only when none of these is present does p0 run, followed by onLeave.
                // bottomLanvivikActionView must be set by then, otherwise this throws.
                View pendingView = messageReplyPeekViewController.pendingView;
                if (pendingView != null) {
                    // The parent may not be a ViewGroup or may be absent; pendingView is cleared
                    // either way, so the next call moves on to the active panel.
                    ViewParent parent = pendingView.getParent();
                    ViewGroup viewGroup2 = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup2 != null) {
                        viewGroup2.removeView(pendingView);
                    }
                    messageReplyPeekViewController.pendingView = null;
                } else if (messageReplyPeekViewController.activePanel != null) {
                    messageReplyPeekViewController.closeActivePanel();
                } else {
                    View actionView = messageReplyPeekViewController.bottomLanvivikActionView;
                    if (actionView != null) {
                        if (actionView.getVisibility() == 0) {
                            messageReplyPeekViewController.hideBottomLanvivikActionView();
                        } else {
                            // p0 runs before onLeave, so the continuation completes while the
                            // controller has not yet been told it is leaving.
                            cleanup4.invoke();
                            messageReplyPeekViewController.onLeave();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomLanvivikActionView");
                        throw null;
                    }
                }
                return kotlin.Unit.INSTANCE;
            // Kind 5 answers whether a touch event should be captured as a swipe. Example: a touch
            // on a plain child of the filter bar, with no scrollable or input ancestor, yields
            // true; the same touch inside a horizontal RecyclerView yields false.
            case 5:
                MotionEvent event = (MotionEvent) p0;
                Intrinsics.checkNotNullParameter(event, "p0");
                LanvivikViewController lanvivikViewController = (LanvivikViewController) receiver;
                int lanvivikIndex = LanvivikViewController.DEFAULT_INDEX;
                // When the controller refuses swipe interception, false is returned without any
                // hit testing.
                if (lanvivikViewController.canInterceptSwipe()) {
                    View decorView = lanvivikViewController.getWindow().getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                    // Hit testing uses raw screen coordinates against the decor view, so dialogs
                    // and overlays inside the window are included; a null hit leaves the result
                    // false.
                    View touched = MessageHelpersKt.findTouchedView(decorView, event.getRawX(), event.getRawY());
                    if (touched != null) {
                        // Touches inside the campus entry bar are never intercepted
                        View entryBar = lanvivikViewController.campusEntryBar;
                        if (entryBar != null) {
                            View ancestor = touched;
                            // Walks up the parent chain from the touched view; the loop ends when
                            // a parent is not a View, which is the case at the view root.
                            while (ancestor != null) {
                                if (ancestor == entryBar) {
                                    return Boolean.valueOf(intercept);
                                }
                                ViewParent parent2 = ancestor.getParent();
                                ancestor = parent2 instanceof View ? (View) parent2 : null;
                            }
                        }
                        // Nor are touches on inputs or on anything that scrolls horizontally
                        View ancestor2 = touched;
                        while (ancestor2 != null) {
                            // Text inputs, sliders, toggles and selectable text keep their own
                            // gestures, and so do pagers and horizontal scrollers, anywhere up the
                            // chain.
                            if (ancestor2 instanceof EditText || ancestor2 instanceof SeekBar || ancestor2 instanceof CompoundButton
                                    || (ancestor2 instanceof TextView && ((TextView) ancestor2).isTextSelectable())
                                    || ancestor2 instanceof HorizontalScrollView || ancestor2 instanceof ViewPager2) {
                                return Boolean.valueOf(intercept);
                            }
                            if (ancestor2 instanceof RecyclerView) {
                                RecyclerView.LayoutManager layoutManager = ((RecyclerView) ancestor2).getLayoutManager();
                                if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                                    return Boolean.valueOf(intercept);
                                }
                            }
                            // Direction -1 checks scrolling toward the start and 1 toward the end;
                            // a view that can still move either way keeps the touch, even if it is
                            // not a known scroller class.
                            if (ancestor2.canScrollHorizontally(-1) || ancestor2.canScrollHorizontally(1)) {
                                return Boolean.valueOf(intercept);
                            }
                            ViewParent parent3 = ancestor2.getParent();
                            ancestor2 = parent3 instanceof View ? (View) parent3 : null;
                        }
                        List candidates;
                        // The candidate set depends on mode: with a guest post pending only the
                        // filter bar and search overlay count, otherwise four page regions do.
                        // Each lateinit field throws if it has not been set yet.
                        if (lanvivikViewController.isGuestPostPending) {
                            TopNavBar topNavBar = lanvivikViewController.topNavBar;
                            if (topNavBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                                throw null;
                            }
                            TopicTabBar filterBar = topNavBar.getFilterBar();
                            LanvivikSearchOverlayView searchTopicsOverlay = lanvivikViewController.searchTopicsOverlay;
                            if (searchTopicsOverlay == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("searchTopicsOverlay");
                                throw null;
                            }
                            candidates = CollectionsKt.listOf(new ViewGroup[]{filterBar, searchTopicsOverlay});
                        } else {
                            TopNavBar topNavBar = lanvivikViewController.topNavBar;
                            if (topNavBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                                throw null;
                            }
                            TopicTabBar filterBar = topNavBar.getFilterBar();
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) lanvivikViewController.recommendGridSwipeRefresh;
                            if (swipeRefresh == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recommendGridSwipeRefresh");
                                throw null;
                            }
                            View campusEntryBar = lanvivikViewController.campusEntryBar;
                            if (campusEntryBar == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("campusEntryBar");
                                throw null;
                            }
                            FrameLayout campusInviteContent = lanvivikViewController.campusInviteContent;
                            if (campusInviteContent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("campusInviteContent");
                                throw null;
                            }
                            candidates = CollectionsKt.listOf(new View[]{filterBar, swipeRefresh, campusEntryBar, campusInviteContent});
                        }
                        Iterable iterable = (Iterable) candidates;
                        // Both lists built above are non-empty, so this guard only matters if the
                        // candidate lists change.
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            search:
                            for (View candidate : (Iterable<View>) iterable) {
                                // Hidden candidates are skipped; the first shown candidate that is
                                // an ancestor of, or equal to, the touched view sets intercept and
                                // leaves both loops through the labelled break.
                                if (candidate.isShown()) {
                                    View ancestor3 = touched;
                                    while (ancestor3 != null) {
                                        if (ancestor3 == candidate) {
                                            intercept = true;
                                            break search;
                                        }
                                        ViewParent parent4 = ancestor3.getParent();
                                        ancestor3 = parent4 instanceof View ? (View) parent4 : null;
                                    }
                                }
                            }
                        }
                    }
                }
                return Boolean.valueOf(intercept);
            case 6:
                // Kind 6 takes an integer id; p0 is not null-checked here, and the three blocks
                // below run independently of each other.
                int intValue = ((Number) p0).intValue();
                LanvivikViewController lanvivikViewController2 = (LanvivikViewController) receiver;
                // Only outside a refresh and only on a cold start whose intent extra
                // cold_start_via equals register; areEqual treats a missing extra as not equal.
                // The task is queued for the grid's next pre-draw and the invalidate makes sure a
                // draw happens.
                if (!lanvivikViewController2.isRefreshing) {
                    String stringExtra = lanvivikViewController2.getIntent().getStringExtra("cold_start_via");
                    if (Intrinsics.areEqual(stringExtra, "register")) {
                        RecyclerView recyclerView = lanvivikViewController2.recommendGridRecyclerView;
                        if (recyclerView != null) {
                            androidx.core.view.OneShotPreDrawListener.add(recyclerView, new TaskRunnable(recyclerView, lanvivikViewController2, 21));
                            RecyclerView recyclerView2 = lanvivikViewController2.recommendGridRecyclerView;
                            if (recyclerView2 != null) {
                                recyclerView2.invalidate();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                                throw null;
                            }
                        }
                    }
                }
                // While the grid is visible, each id joins followedTopics; once every pinned id is
                // present, the grid resets. Example: pinned {3, 5} and followed {3}; an id of 5
                // makes containsAll true and resets, and every later id resets again because
                // containsAll stays true.
                if (lanvivikViewController2.gridVisible) {
                    Set<Integer> set = lanvivikViewController2.followedTopics;
                    set.add(Integer.valueOf(intValue));
                    Collection<Integer> collection = lanvivikViewController2.pinnedPostIds;
                    // An empty pinned collection never triggers a reset, although containsAll of
                    // an empty collection would be true.
                    if (!collection.isEmpty() && set.containsAll(collection)) {
                        lanvivikViewController2.resetRecommendGrid();
                    }
                }
                // After the first load, only ids found in bannedUserIds are recorded. Example:
                // banned {7, 9}, covered {7}; id 9 completes coverage, logs
                // recommendGridCoversReady and asks for a feed refresh; a later 7 or 9 repeats
                // both.
                if (!lanvivikViewController2.firstLoad) {
                    AbstractCollection<Integer> collection2 = lanvivikViewController2.bannedUserIds;
                    if (collection2.contains(Integer.valueOf(intValue))) {
                        Set<Integer> set2 = lanvivikViewController2.coveredIds;
                        set2.add(Integer.valueOf(intValue));
                        if (set2.containsAll(collection2)) {
                            lanvivikViewController2.logEvent("recommendGridCoversReady");
                            lanvivikViewController2.requestFeedRefresh("recommend-grid-covers-ready");
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                kotlin.jvm.functions.Function0 cleanup5 = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup5, "p0");
                // Kind 7 does nothing while the comment container is attached to a window;
                // otherwise the first matching layer closes in order guest post, detached view,
                // open panels, and only then the grid or p0.
                LanvivikViewController lanvivikViewController3 = (LanvivikViewController) receiver;
                View commentContainer = lanvivikViewController3.commentContainer;
                if (commentContainer == null || !commentContainer.isAttachedToWindow()) {
                    if (lanvivikViewController3.isGuestPostPending) {
                        LanvivikViewController.closeGuestPost(4, lanvivikViewController3, true);
                    } else if (lanvivikViewController3.detached) {
                        LanvivikViewController.closeDetached(4, lanvivikViewController3, "systemBack", true);
                    } else if (lanvivikViewController3.isCommentPanelShown() || lanvivikViewController3.isSharePanelShown() || lanvivikViewController3.isReportPanelShown()) {
                        lanvivikViewController3.closeOpenPanels();
                    } else {
                        // A missing or visible grid lets p0 run; a hidden grid is first asked to
                        // hide, and p0 runs only if the grid is still not visible afterwards.
                        View gridView = lanvivikViewController3.recommendGridRecyclerView;
                        if (gridView != null) {
                            if (gridView.getVisibility() == 0 || lanvivikViewController3.detached || lanvivikViewController3.isGuestPostPending) {
                                cleanup5.invoke();
                            } else {
                                lanvivikViewController3.hideRecommendGrid();
                                View gridView2 = lanvivikViewController3.recommendGridRecyclerView;
                                if (gridView2 == null || gridView2.getVisibility() != 0) {
                                    cleanup5.invoke();
                                }
                            }
                        } else {
                            cleanup5.invoke();
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                kotlin.jvm.functions.Function0 cleanup6 = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup6, "p0");
                // Kind 8 closes the guest grid only when it exists, its pager is visible and its
                // adapter holds entries; every other combination runs p0. A visible pager with an
                // unset adapter throws.
                TopicShareGuestViewController topicShareGuestViewController = (TopicShareGuestViewController) receiver;
                if (topicShareGuestViewController.guestGridView != null) {
                    View pagerView = topicShareGuestViewController.pagerView;
                    if (pagerView != null && pagerView.getVisibility() == 0) {
                        TopicAdapter topicAdapter = topicShareGuestViewController.guestGridAdapter;
                        if (topicAdapter != null) {
                            if (topicAdapter.entryCount() > 0) {
                                topicShareGuestViewController.closeGuestGrid();
                            } else {
                                cleanup6.invoke();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("guestGridAdapter");
                            throw null;
                        }
                    } else {
                        cleanup6.invoke();
                    }
                } else {
                    cleanup6.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Reached by any kind outside 0 to 8: clears the images before continuing, like
                // kind 1 but on the other publish controller.
                kotlin.jvm.functions.Function0 cleanup7 = (kotlin.jvm.functions.Function0) p0;
                Intrinsics.checkNotNullParameter(cleanup7, "p0");
                ((DongtaippublishViewController) receiver).images.clear();
                cleanup7.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
