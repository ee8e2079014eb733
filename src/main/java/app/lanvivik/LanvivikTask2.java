/*
 * Runs one deferred UI action on a shared LanvivikViewController, picked by an integer action id
 * fixed at construction. Each run() call takes exactly one branch of a switch: most branches read
 * or reset flags on the controller or call one of its methods, while the anchor branch walks
 * nearby list holders and rebinds their title colour, title text and cover. Branches share no
 * state beyond the controller and its adapters. The refresh-layout branch may post a new instance
 * with action 17 on the pager after 48 ms, and that follow-up can in turn post a scroll back to
 * the current page.
 */
package app.lanvivik;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.campus.ApiClient;
import app.campus.LogUtil;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Both fields are final and set once by a constructor, so one instance always repeats the same
 * action on the same controller each time it runs.
 */
public final class LanvivikTask2 implements Runnable {
    /**
     * Target of every action; each branch first checks it is non-null and throws if it is not.
     */
    public final LanvivikViewController controller;
    /**
     * Selects the switch branch in run(); ids outside 0 to 28 fall through to the default branch.
     */
    public final int actionId;

    // This form always runs action 25, whatever id is passed.
    public LanvivikTask2(int actionId, LanvivikViewController controller) {
        this.actionId = 25;
        this.controller = controller;
    }

    /**
     * Performs the action for actionId and returns; it reads the controller's current state at run
     * time, not the state at construction time.
     */
    @Override
    public final void run() {
        // Only the refresh-layout branch uses this; it becomes false when the bound holder is not
        // yet usable.
        boolean layoutReady = true;
        ReplyViewHolder2 replyHandle = null;
        LanvivikViewController controller = this.controller;
        // Each case returns or throws, so no case falls through into the next one.
        switch (this.actionId) {
            case 0: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Delegates the deferred refresh wholly to the controller.
                controller.runDeferredRefresh();
                return;
            }
            case 1: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The message adapter is notified only once the pager adapter exists; before that
                // the branch does nothing.
                if (controller.pagerAdapter != null) {
                    controller.getMessageAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 2: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                int seed = LogUtil.seed;
                AnchorScroller anchorScroller = controller.getMessageAdapter();
                // The supplier yields the anchor adapter position; when no supplier is set there
                // is nothing to refresh, so the branch ends.
                Function0<?> supplier = anchorScroller.attachPending;
                if (supplier == null) {
                    return;
                }
                int intValue = ((Number) supplier.invoke()).intValue();
                RecyclerView recyclerView2 = anchorScroller.recyclerView;
                // Refresh the holders around the anchor position in place.
                int position = intValue - 1;
                // The window covers three positions centred on the anchor, for example anchor 5
                // visits 4, 5 and 6.
                int lastPosition = intValue + 1;
                // Since position starts two below lastPosition this test always passes for any int
                // anchor that does not overflow.
                if (position <= lastPosition) {
                    while (true) {
                        int nextPosition = position + 1;
                        // Negative positions are skipped without a lookup, so anchor 0 only
                        // refreshes positions 0 and 1.
                        if (position >= 0) {
                            // Without an attached RecyclerView no holder is found, and the
                            // afterBind fallback on the next line is tried instead.
                            RecyclerView.ViewHolder viewHolder = recyclerView2 == null ? null : recyclerView2.findViewHolderForAdapterPosition(position);
                            ReplyViewHolder2 replyVH = viewHolder instanceof ReplyViewHolder2 ? (ReplyViewHolder2) viewHolder : null;
                            // When the list has no holder at this position, afterBind is asked for
                            // one at the offset computed for that position; if both give null the
                            // position is skipped.
                            if (replyVH != null || (replyVH = anchorScroller.afterBind != null ? (ReplyViewHolder2) anchorScroller.afterBind.invoke(AnchorScroller.computeAnchorOffset(anchorScroller, position)) : null) != null) {
                                boolean atAnchor = position == intValue;
                                // The holder's count carries the item's cuid; holders with a null
                                // or non-positive value are left untouched.
                                Integer num = replyVH.count;
                                if (num != null) {
                                    int cuid = num.intValue();
                                    if (cuid > 0) {
                                        // Topic data comes from findInfo first and from the
                                        // cachedInfoByCuid callback only when that finds nothing.
                                        TopicData findInfo = anchorScroller.findInfo(cuid);
                                        if (findInfo == null) {
                                            findInfo = anchorScroller.cachedInfoByCuid != null ? (TopicData) anchorScroller.cachedInfoByCuid.invoke(num) : null;
                                        }
                                        String coverNow;
                                        // The topic's titleColor is used only in cover mode and
                                        // when it is non-empty; otherwise the bottomAnchor value
                                        // is used, and "#FFFFFF" replaces it when that is empty.
                                        // The cast below requires bottomAnchor to return a String.
                                        if (!anchorScroller.coverMode || findInfo == null || (coverNow = findInfo.titleColor) == null || coverNow.length() <= 0) {
                                            CharSequence defaultColor = (CharSequence) anchorScroller.bottomAnchor.invoke();
                                            if (defaultColor.length() == 0) {
                                                defaultColor = "#FFFFFF";
                                            }
                                            coverNow = (String) defaultColor;
                                        }
                                        String titleNow = anchorScroller.resolveTitle(cuid, findInfo);
                                        // replyText holds the colour last applied to this holder.
                                        // With the same colour, the title is rebound only when the
                                        // shown text differs from titleNow; with a different
                                        // colour it is always rebound and the new colour recorded.
                                        if (Intrinsics.areEqual(replyVH.replyText, coverNow)) {
                                            CharSequence text = replyVH.nameView.getText();
                                            if (!Intrinsics.areEqual((Object) (text == null ? null : text.toString()), (Object) titleNow)) {
                                                AnchorScroller.bindCoverTitle(replyVH.nameView, titleNow, coverNow);
                                                replyVH.replyText = coverNow;
                                            }
                                        } else {
                                            AnchorScroller.bindCoverTitle(replyVH.nameView, titleNow, coverNow);
                                            replyVH.replyText = coverNow;
                                        }
                                        // Only holders that are not expanded get their cover
                                        // checked; expanded holders just get their footer updated
                                        // with false.
                                        if (!replyVH.expanded) {
                                            String targetCoverUrl;
                                            // The cover URL is the topic's bgUrl when present and
                                            // non-empty, else the defaultCoverUrl callback's
                                            // value.
                                            if (findInfo == null || (targetCoverUrl = findInfo.bgUrl) == null || targetCoverUrl.length() <= 0) {
                                                targetCoverUrl = (String) anchorScroller.defaultCoverUrl.invoke();
                                            }
                                            // replyId caches the last cover URL; an empty URL or
                                            // one equal to the cached value triggers no load, so
                                            // repeated runs do not reload the same image.
                                            if (targetCoverUrl.length() > 0 && !Intrinsics.areEqual((Object) replyVH.replyId, (Object) targetCoverUrl)) {
                                                replyVH.replyId = targetCoverUrl;
                                                anchorScroller.loadCover(replyVH, cuid, "refresh-cover-inplace");
                                            }
                                            anchorScroller.updateFooterVisibility(replyVH, true, atAnchor);
                                        } else {
                                            anchorScroller.updateFooterVisibility(replyVH, false, atAnchor);
                                        }
                                        int refreshedSeed = LogUtil.seed;
                                    }
                                }
                            } else {
                                int missedSeed = LogUtil.seed;
                            }
                        }
                        // The loop test comes after the body, so lastPosition itself is processed
                        // before the branch returns.
                        if (position != lastPosition) {
                            position = nextPosition;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
            case 3: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Clears the detached flag so later work treats the controller as attached again.
                controller.isDetached = false;
                return;
            }
            case 4: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Loads the reply-to-me feed only in that mode and only while canLoadMore2 is
                // false; the callback is given the same controller.
                if (controller.isReplyToMeMode() && !controller.canLoadMore2) {
                    controller.loadReplyToMeFeed(true, new LanvivikCallbacks(8, controller));
                    return;
                }
                return;
            }
            case 5: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                CommentInputView commentInputView = controller.commentInputView;
                // A null input view throws UninitializedPropertyAccessException rather than being
                // skipped.
                if (commentInputView != null) {
                    commentInputView.requestFocusDelayed();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
            }
            case 6: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Unread state is synced before pending unread work is flushed, so the flush sees
                // the synced state.
                controller.syncUnreadState();
                controller.flushPendingUnread();
                return;
            }
            case 7: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Same flush as action 6 but without the sync step.
                controller.flushPendingUnread();
                return;
            }
            case 8: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The current page is cleared first in every case; when the controller is busy the
                // branch stops after clearing and starts no request.
                controller.clearPage(controller.currentCuid);
                if (!controller.isBusy()) {
                    controller.startRequest(controller.currentCuid);
                    ViewPager2 viewPager2 = controller.viewPager2;
                    if (viewPager2 != null) {
                        viewPager2.getCurrentItem();
                        // Page selection runs before the holder lookup, so the lookup sees the
                        // state the selection left behind.
                        controller.onPageSelected();
                        ViewPager2 currentPager = controller.viewPager2;
                        if (currentPager != null) {
                            int currentItem = currentPager.getCurrentItem();
                            ViewGroup viewGroup = controller.viewPager2;
                            if (viewGroup != null) {
                                // ViewPager2 keeps its pages in a RecyclerView as its first child;
                                // if that child is something else, no holder is found and the
                                // branch ends.
                                View childAt = viewGroup.getChildAt(0);
                                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                                RecyclerView.ViewHolder viewHolder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(currentItem);
                                if (viewHolder instanceof ReplyViewHolder2) {
                                    replyHandle = (ReplyViewHolder2) viewHolder;
                                }
                                if (replyHandle != null) {
                                    Integer num2 = replyHandle.count;
                                    int cuid = controller.currentCuid;
                                    // The reply list is marked ready and the panel updated only
                                    // when the holder at the current item shows currentCuid and
                                    // already has a listener.
                                    if (num2 != null && num2.intValue() == cuid && replyHandle.listener != null) {
                                        controller.onReplyListReady();
                                        controller.updateReplyPanel();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // A missing pager at either step throws
                            // UninitializedPropertyAccessException instead of returning quietly.
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                }
                return;
            }
            case 9: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Session state is applied before the reading position is saved, and cuidLoaded is
                // set last, after both.
                controller.applySessionState();
                controller.saveReadingPosition(true);
                controller.cuidLoaded = true;
                return;
            }
            case 10: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Delegates entirely to the controller's navigation-state refresh.
                controller.refreshNavState();
                return;
            }
            case 11: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The feed resumes only when the lifecycle is at least RESUMED and the controller
                // is active; otherwise the branch does nothing.
                if (controller.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0 && controller.isActive) {
                    controller.resumeFeed();
                    controller.startAutoRefresh();
                    controller.startAutoRefreshTimer();
                    String anchorId = controller.anchorId;
                    // A non-empty anchorId triggers a single jump request carrying it under the
                    // "anchorid" key, then the id is cleared so a later run sends no second jump.
                    if (!(anchorId == null || anchorId.length() == 0)) {
                        String jumpAnchorId = controller.anchorId;
                        Intrinsics.checkNotNull(jumpAnchorId);
                        ApiClient.requestDefaults("https://api.example/lanvivik/userjump", MapsKt.mapOf(new Pair<>("anchorid", jumpAnchorId)), null, controller, null, new DispatchLambda(2), 20);
                        controller.anchorId = null;
                        return;
                    }
                    return;
                }
                return;
            }
            case 12: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Five-second startup timeout.
                if (!controller.isRefreshing) {
                    Dialog dialog = controller.loadingDialog;
                    // With the loading dialog still showing, the collapsed flag is reset and the
                    // timeout is scheduled again rather than acting now.
                    if (dialog != null && dialog.isShowing()) {
                        controller.isCollapsed = false;
                        controller.scheduleDelayedRun();
                        return;
                    }
                    // A cold start whose intent extra "cold_start_via" equals "register" dismisses
                    // the splash with false and stops there.
                    boolean coldStartFromRegister = Intrinsics.areEqual(
                            controller.getIntent().getStringExtra("cold_start_via"),
                            "register");
                    if (coldStartFromRegister) {
                        controller.dismissSplash("registration-timeout-5s", false);
                        return;
                    }
                    // If the launch overlay view is still present, a feed refresh is requested;
                    // the timeout is rescheduled only if that request did not set isRefreshing.
                    if (controller.getContentRoot().findViewWithTag("launch_screen_overlay") != null) {
                        controller.requestFeedRefresh("timeout-5s-overlay");
                        if (!controller.isRefreshing) {
                            controller.isCollapsed = false;
                            controller.scheduleDelayedRun();
                        }
                        return;
                    }
                    // With no dialog, no registration start and no overlay, the splash is
                    // dismissed with true.
                    controller.dismissSplash("timeout-5s", true);
                    return;
                }
                return;
            }
            case 13: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // If the cover is visible for the current cuid, the branch only builds a skip
                // message and returns.
                if (controller.getMessageAdapter().isCoverVisible(controller.currentCuid)) {
                    Intrinsics.checkNotNullParameter("sessionSwipe refreshSkipPost cuid=" + controller.currentCuid + " bind=" + ((Object) controller.getMessageAdapter().getStringOrEmpty(controller.currentCuid)), "message");
                    return;
                }
                AnchorScroller messageAdapter = controller.getMessageAdapter();
                int cuid = controller.currentCuid;
                ReplyViewHolder2 boundHolder;
                // layoutReady stays true only when afterBind returns a holder for currentCuid that
                // is expanded and has a listener; any missing piece makes it false.
                if (messageAdapter.afterBind == null || (boundHolder = (ReplyViewHolder2) messageAdapter.afterBind.invoke(cuid)) == null || !boundHolder.expanded || boundHolder.listener == null) {
                    layoutReady = false;
                }
                // When the holder is not ready, a scroll to the pager's current item is posted so
                // the page can rebind, and the layout refresh waits for a later run.
                if (!layoutReady) {
                    Intrinsics.checkNotNullParameter("sessionSwipe refreshRetryPost cuid=" + controller.currentCuid + " bind=" + ((Object) controller.getMessageAdapter().getStringOrEmpty(controller.currentCuid)), "message");
                    ViewPager2 retryPager = controller.viewPager2;
                    if (retryPager != null) {
                        controller.postScrollToPage(retryPager.getCurrentItem());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                }
                AnchorScroller refreshAdapter = controller.getMessageAdapter();
                int refreshCuid = controller.currentCuid;
                // The holder is fetched again here and may be null; in that case the layout steps
                // are skipped but the fallback check below still runs.
                ReplyViewHolder2 refreshHolder = refreshAdapter.afterBind == null ? null : (ReplyViewHolder2) refreshAdapter.afterBind.invoke(refreshCuid);
                RecyclerView replyList;
                // The reply list is shown, its adapter notified and a layout requested, in that
                // order, before retryLayoutWait starts at attempt 0.
                if (refreshHolder != null && (replyList = refreshHolder.recyclerView) != null) {
                    AnchorScroller.showView(replyList);
                    RecyclerView.Adapter<?> replyAdapter = refreshHolder.adapter;
                    if (replyAdapter != null) {
                        replyAdapter.notifyDataSetChanged();
                    }
                    replyList.requestLayout();
                    refreshAdapter.retryLayoutWait(refreshCuid, 0, "refresh-layout");
                }
                Intrinsics.checkNotNullParameter("sessionSwipe refreshLayout cuid=" + controller.currentCuid + " bind=" + ((Object) controller.getMessageAdapter().getStringOrEmpty(controller.currentCuid)), "message");
                // When no more recommendations can load, action 17 is posted on the pager after 48
                // ms as a follow-up check, through the constructor that keeps the given id.
                if (!controller.canLoadRecommendMore()) {
                    ViewPager2 fallbackPager = controller.viewPager2;
                    if (fallbackPager != null) {
                        fallbackPager.postDelayed(new LanvivikTask2(controller, 17, (byte) 0), 48L);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                }
                return;
            }
            case 14: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Decrements the rebind counter but never below zero, for example 3 becomes 2 and
                // 0 stays 0.
                controller.traceRebindCount = controller.traceRebindCount - 1 >= 0 ? controller.traceRebindCount - 1 : 0;
                // Reports the settled swipe only after the counter has been lowered.
                controller.onPageSwipeSettled("rebindDone");
                return;
            }
            case 15: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                TopicAdapter topicAdapter = controller.recommendGridAdapter;
                if (topicAdapter != null) {
                    boolean hasError = controller.hasError;
                    ArrayList arrayList = topicAdapter.topics;
                    int size = arrayList.size();
                    // The footer is shown only with an error, more pages available, at least one
                    // topic and not on the first page; for example 10 topics, hasError and hasMore
                    // on page two give true.
                    boolean show = hasError && controller.hasMore && size > 0 && !controller.isFirstPage;
                    // Nothing happens when the flag already matches, so repeated runs do not
                    // notify the adapter again.
                    if (topicAdapter.loadingVisible != show) {
                        topicAdapter.loadingVisible = show;
                        if (show) {
                            // The position passed on counts the header row when it is visible, for
                            // example 10 topics with a header give 11.
                            int headerCount = topicAdapter.headerVisible ? 1 : 0;
                            topicAdapter.f(arrayList.size() + headerCount);
                            return;
                        } else {
                            int headerCount = topicAdapter.headerVisible ? 1 : 0;
                            topicAdapter.h(arrayList.size() + headerCount);
                            return;
                        }
                    }
                    return;
                }
                // A null grid adapter throws rather than being skipped.
                Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                throw null;
            }
            case 16: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                RecyclerView gridView = controller.recommendGridRecyclerView;
                if (gridView != null) {
                    // The grid is scrolled to the top before preloading, so the preload works from
                    // the items at the top.
                    gridView.scrollToPosition(0);
                    controller.preloadVisibleImages();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                    throw null;
                }
            }
            case 17: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ViewPager2 pager = controller.viewPager2;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                int currentItem = pager.getCurrentItem();
                // Acts only when the pager's current item still maps to currentCuid and its cover
                // is not visible; otherwise the follow-up ends with no effect.
                if (controller.getCuidAtPosition(currentItem) == controller.currentCuid && !controller.getMessageAdapter().isCoverVisible(controller.currentCuid)) {
                    Intrinsics.checkNotNullParameter("sessionSwipe refreshFallbackNotify cuid=" + controller.currentCuid + " bind=" + ((Object) controller.getMessageAdapter().getStringOrEmpty(controller.currentCuid)), "message");
                    ViewPager2 retryPager = controller.viewPager2;
                    if (retryPager != null) {
                        // Posts a scroll to the current page, the same retry the refresh-layout
                        // branch uses when its holder is not ready.
                        controller.postScrollToPage(retryPager.getCurrentItem());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                }
                return;
            }
            case 18: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Leaves reply mode; actions 19, 21 and 27 do the same.
                controller.replyMode = false;
                return;
            }
            case 19: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.replyMode = false;
                return;
            }
            case 20: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Clears the draft, the last filter and the author together; action 24 is the
                // same.
                controller.commentDraft = null;
                controller.lastFilter = null;
                controller.commentAuthor = null;
                return;
            }
            case 21: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.replyMode = false;
                return;
            }
            case 22: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Requests a feed refresh tagged "feed-browse-share", while action 23 uses
                // "feed-browse".
                controller.requestFeedRefresh("feed-browse-share");
                return;
            }
            case 23: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.requestFeedRefresh("feed-browse");
                return;
            }
            case 24: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.commentDraft = null;
                controller.lastFilter = null;
                controller.commentAuthor = null;
                return;
            }
            case 25: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                // Action 25, which the two-argument constructor always selects, only checks the
                // controller for null.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                return;
            }
            case 26: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // This watchdog finishes the first load only when it has not finished yet and
                // content is still awaited; the reason string carries currentCuid.
                if (!controller.firstLoad && controller.awaitingContent) {
                    controller.finishFirstLoad("watchdog cuid=" + controller.currentCuid + " scrollY=pending", false);
                    return;
                }
                return;
            }
            case 27: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.replyMode = false;
                return;
            }
            case 28: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only starts preloading images for the visible grid items.
                controller.preloadVisibleImages();
                return;
            }
            default: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Any id above 28 or below 0 lands here and only applies session state.
                controller.applySessionState();
                return;
            }
        }
    }

    /**
     * Keeps the given actionId, unlike the two-argument form; the byte marker is never read.
     */
    public LanvivikTask2(LanvivikViewController controller, int actionId, byte marker) {
        this.actionId = actionId;
        this.controller = controller;
    }
}
