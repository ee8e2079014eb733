/*
 * Runs one deferred step on a LanvivikViewController, chosen by the integer action given at
 * construction, so a single Runnable class can be posted for many different follow-ups. Codes 0 to
 * 11 each have their own branch, and any other code falls to the default branch, which saves the
 * reading position. Most branches either call one controller method or set one controller field
 * directly (loadStep, isAttached, coverShown). Code 7 and code 8 work as a pair: when the item
 * lists are not yet filled, code 7 posts a code 8 task on the pager 100 ms later, and code 8
 * checks once more and then gives up without rescheduling.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.jvm.internal.Intrinsics;

public final class LanvivikTask implements Runnable {
    /**
     * Branch selector read by run(); any value outside 0 to 11 takes the default branch.
     */
    public final int action;
    /**
     * Controller whose fields and methods every branch reads or changes.
     */
    public final LanvivikViewController controller;

    public LanvivikTask(int action, LanvivikViewController controller) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = null;
        LanvivikViewController controller = this.controller;
        switch (action) {
            case 0: {
                int tintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.refreshCampusActivityUnread();
                return;
            }
            case 1: {
                int tintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only the step field is set here; nothing is loaded by this branch itself.
                controller.loadStep = 1;
                return;
            }
            case 2: {
                int tintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only the flag is cleared; no other teardown happens in this branch.
                controller.isAttached = false;
                return;
            }
            case 3: {
                int tintColor = LanvivikViewController.iconTintColor;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Buffered mode is replayed before pending unread counts are flushed; code 5 runs
                // the flush alone, without the replay.
                controller.replayBufferedMode();
                controller.flushPendingUnread();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(controller, "this$0");
                int tintColor = LanvivikViewController.iconTintColor;
                // Scroll restore is scheduled only while more recommendations can load; otherwise
                // the task does nothing.
                if (controller.canLoadRecommendMore()) {
                    controller.scheduleScrollRestore();
                    return;
                }
                return;
            }
            case 5: {
                int tintColor = LanvivikViewController.iconTintColor;
                controller.flushPendingUnread();
                return;
            }
            case 6: {
                LanvivikViewController controller2 = controller;
                // coverShown is set only after the swipe listener is attached, so the listener is
                // added at most once per controller, while a run that finds no RecyclerView leaves
                // the flag false and a later run can try again.
                if (!controller2.coverShown) {
                    ViewPager2 pager = controller2.viewPager2;
                    if (pager == null) {
                        // An unset viewPager2 throws the uninitialized-property exception instead
                        // of returning quietly.
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    // ViewPager2 hosts its pages in an internal RecyclerView at child 0, so the
                    // item touch listener is attached to that child.
                    View childAt = pager.getChildAt(0);
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                    }
                    if (recyclerView != null) {
                        controller2.coverShown = true;
                        // The device's scaled touch slop goes to the listener together with two
                        // float holders and one object holder, giving the listener mutable state
                        // it keeps across touch events.
                        int scaledTouchSlop = ViewConfiguration.get(controller2).getScaledTouchSlop();
                        kotlin.jvm.internal.Ref.FloatRef floatRef = new kotlin.jvm.internal.Ref.FloatRef();
                        kotlin.jvm.internal.Ref.FloatRef floatRef2 = new kotlin.jvm.internal.Ref.FloatRef();
                        kotlin.jvm.internal.Ref.ObjectRef functionRef = new kotlin.jvm.internal.Ref.ObjectRef();
                        recyclerView.addOnItemTouchListener(new SwipeTouchListener(functionRef, floatRef, floatRef2, controller2, scaledTouchSlop));
                        return;
                    }
                    return;
                }
                return;
            }
            case 7: {
                // Empty raw items or an empty id-to-position map mean the data is not ready: code
                // 8 is posted on the pager 100 ms later, and nothing else runs now.
                if (controller.rawItems.isEmpty() || controller.positionById.isEmpty()) {
                    ViewPager2 pager = controller.viewPager2;
                    if (pager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    pager.postDelayed(new LanvivikTask(8, controller), 100L);
                    return;
                }
                ViewPager2 pager = controller.viewPager2;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                int currentItem = pager.getCurrentItem();
                // The scroll is scheduled in any case, but the page-selected callback runs only
                // for a nonzero cuid whose cached topic is in LoadState.DATA.
                int cuidAtPosition = controller.getCuidAtPosition(currentItem);
                controller.scheduleScroll(currentItem);
                if (cuidAtPosition != 0) {
                    TopicData topicData = (TopicData) controller.topicCache.get(cuidAtPosition);
                    if (topicData != null && topicData.state == LoadState.DATA) {
                        controller.onPageSelected();
                    }
                }
                int tintColor = LanvivikViewController.iconTintColor;
                return;
            }
            case 8: {
                // Second and last attempt: if the data is still missing it returns without posting
                // again, otherwise it only schedules the scroll for the current item.
                if (controller.rawItems.isEmpty() || controller.positionById.isEmpty()) {
                    int tintColor = LanvivikViewController.iconTintColor;
                    return;
                }
                ViewPager2 pager = controller.viewPager2;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                controller.scheduleScroll(pager.getCurrentItem());
                int tintColor = LanvivikViewController.iconTintColor;
                return;
            }
            case 9:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // areEqual treats two nulls as equal, so the position is saved with true only when
                // the last anchor and the pending title differ.
                if (!Intrinsics.areEqual(controller.lastAnchorId, controller.pendingTitle)) {
                    controller.saveReadingPosition(true);
                    return;
                }
                return;
            case 10: {
                Intrinsics.checkNotNullParameter(controller, "this$0");
                int tintColor = LanvivikViewController.iconTintColor;
                // Nothing is sent while the controller is busy, detached or has a guest post
                // pending; otherwise allowComments picks reporting over requesting the cuid
                // version.
                if (!controller.isBusy() && !controller.detached && !controller.isGuestPostPending) {
                    if (controller.allowComments) {
                        controller.reportCuidVersion();
                        return;
                    } else {
                        controller.requestCuidVersion();
                        return;
                    }
                }
                return;
            }
            case 11:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.runScheduledUpdate();
                return;
            // A null or empty pending title saves with true; a non-empty title that differs from
            // the last anchor saves with false; an equal title saves nothing. Example: pending
            // "A", anchor null gives a save with false.
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (controller.pendingTitle == null || controller.pendingTitle.length() == 0) {
                    controller.saveReadingPosition(true);
                    return;
                }
                if (!Intrinsics.areEqual(controller.lastAnchorId, controller.pendingTitle)) {
                    if (controller.lastAnchorId != null && controller.lastAnchorId.length() != 0 && controller.isScrolledPastThreshold()) {
                        controller.saveReadingPosition(false);
                        return;
                    } else {
                        controller.saveReadingPosition(false);
                        return;
                    }
                }
                return;
        }
    }
}
