/*
 * Main-thread step that applies a finished page load for one topic cuid to the
 * LanvivikViewController. It has three paths. A successful prefetch that is not an append only
 * schedules opening a cached topic. A successful load for the topic on the ViewPager2's current
 * page copies the new messages, read flags and scroll positions into the controller, then syncs
 * the appended list or realigns and refreshes the page. Any other result only updates the current
 * topic's anchor fields when it is not an append. Each path that completes ends by calling
 * onResult with true.
 */
package app.lanvivik;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class PageUpdateTask implements Runnable {
    public final boolean prefetch;
    public final boolean success;
    public final boolean append;
    public final LanvivikViewController controller;
    public final int cuid;
    public final Function1 onResult;
    public final ArrayList messages;
    public final LinkedHashMap readFlags;
    public final LinkedHashMap scrollPositions;
    public final int readCount;
    /**
     * Holds a PullmoreDataResult, cast at each use and read for title, messages, cuClick and
     * lastPosition.
     */
    public final Ref.ObjectRef resultRef;
    /**
     * Must be non-null. It becomes lastAnchorId only on a non-append load in the recommend tab.
     */
    public final String resolvedLastPosition;
    public final TopicData previousData;
    /**
     * Used only for appends that did not grow the list; there an empty returned page also counts
     * as reaching the bottom.
     */
    public final boolean reachedBottom;

    public PageUpdateTask(boolean prefetch, boolean success, boolean append, LanvivikViewController controller, int cuid, long time1, String text1, long time2, long time3, long time4, long time5, String text2, Function1 onResult, ArrayList messages, LinkedHashMap readFlags, LinkedHashMap scrollPositions, int readCount, Ref.ObjectRef resultRef, String resolvedLastPosition, TopicData previousData, boolean reachedBottom) {
        this.prefetch = prefetch;
        this.success = success;
        this.append = append;
        this.controller = controller;
        this.cuid = cuid;
        this.onResult = onResult;
        this.messages = messages;
        this.readFlags = readFlags;
        this.scrollPositions = scrollPositions;
        this.readCount = readCount;
        this.resultRef = resultRef;
        this.resolvedLastPosition = resolvedLastPosition;
        this.previousData = previousData;
        this.reachedBottom = reachedBottom;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = LanvivikViewController.launchSource;
        LanvivikViewController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Function1 onResult = this.onResult;
        ArrayList messages = this.messages;
        LinkedHashMap newFlags = this.readFlags;
        LinkedHashMap newScrollPositions = this.scrollPositions;
        Ref.ObjectRef resultRef = this.resultRef;
        String resolvedPos = this.resolvedLastPosition;
        Intrinsics.checkNotNullParameter(resolvedPos, "$resolvedLastposition");
        SystemClock.elapsedRealtime();
        int cuid = this.cuid;
        // A successful prefetch that is not an append never touches the visible lists; it only
        // replaces any queued open task.
        if (this.prefetch && this.success && !this.append) {
            // The earlier queued task is cancelled and maxPostCount cleared first, so at most one
            // such task stays queued and no old cuid is left when nothing is queued now.
            Runnable pendingOpen = controller.imageLoader;
            if (pendingOpen != null) {
                controller.uiHandler.removeCallbacks(pendingOpen);
            }
            controller.imageLoader = null;
            controller.maxPostCount = 0;
            // A task is queued only for a positive cuid, with both pager pieces set, for a topic
            // not yet loaded and not refreshable.
            if (cuid > 0 && controller.pagerAdapter != null && controller.viewPager != null && !controller.hasLoadedCuid(cuid) && !controller.canRefresh(cuid)) {
                // Tries the channel-specific cache first, then topicCache keyed by cuid.
                TopicData cachedData = controller.getCachedData(cuid, controller.channel);
                if (cachedData == null) {
                    cachedData = (TopicData) controller.topicCache.get(cuid);
                }
                List list = cachedData != null ? cachedData.messages : null;
                // Only a non-empty cached message list queues a task; maxPostCount then records
                // the cuid of that task.
                if (list != null && !list.isEmpty()) {
                    controller.maxPostCount = cuid;
                    LanvivikDispatchTask openTask = new LanvivikDispatchTask(controller, cuid, 13);
                    controller.imageLoader = openTask;
                    controller.uiHandler.post(openTask);
                }
            }
            onResult.invoke(Boolean.TRUE);
            return;
        }
        ViewPager2 viewPager2 = controller.viewPager;
        // From here on the pager is required; a null pager throws the uninitialized-property
        // exception instead of skipping.
        if (viewPager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            throw null;
        }
        int currentItem = viewPager2.getCurrentItem();
        // Only a successful load for the topic at the pager's current item changes the visible
        // state; anything else falls through to the lighter update at the end.
        if (controller.getCuidAtPosition(currentItem) == cuid && this.success) {
            controller.setFragmentResult(cuid);
            ArrayList allMessages = controller.allMessages;
            // The controller's collections are cleared and refilled in place, so the same list and
            // map objects stay in the controller with the new contents.
            allMessages.clear();
            allMessages.addAll(messages);
            LinkedHashMap messageReadFlags = controller.messageReadFlags;
            messageReadFlags.clear();
            messageReadFlags.putAll(newFlags);
            LinkedHashMap cuidToScrollPos = controller.cuidToScrollPos;
            cuidToScrollPos.clear();
            cuidToScrollPos.putAll(newScrollPositions);
            // A non-append load resets read count and anchor text from the result. lastAnchorId
            // changes only in the recommend tab.
            if (!this.append) {
                controller.activeReadCount = this.readCount;
                controller.activeAnchorText = ((PullmoreDataResult) resultRef.element).title;
                if (controller.isRecommendTab()) {
                    controller.lastAnchorId = resolvedPos;
                }
            }
            if (this.append) {
                TopicData topicData = this.previousData;
                List previousMessages;
                // size is the message count before this append, or 0 when there was no previous
                // data.
                int size = (topicData == null || (previousMessages = topicData.messages) == null) ? 0 : previousMessages.size();
                // When the append did not grow the list (for example 20 before and 20 after), the
                // bottom flag is rewritten. It becomes true if reachedBottom is set or the
                // returned page was empty, and false otherwise. With no earlier messages, or when
                // the list grew, it is left as it was.
                if (size > 0 && messages.size() <= size) {
                    boolean alreadyBottom = this.reachedBottom;
                    if (alreadyBottom || ((PullmoreDataResult) resultRef.element).messages.isEmpty()) {
                        alreadyBottom = true;
                    }
                    PaginationState state = controller.getPaginationState(cuid);
                    state.setAlreadyBottom(alreadyBottom);
                    controller.setPaginationState(cuid, state);
                }
                ViewGroup viewGroup = controller.viewPager;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // ViewPager2's first child is its internal RecyclerView. The holder at the current
                // item is looked up there and is null when that page is not bound, which skips the
                // rest of the append sync.
                View childAt = viewGroup.getChildAt(0);
                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                RecyclerView.ViewHolder viewHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(currentItem) : null;
                ReplyViewHolder2 replyViewHolder2 = viewHolder instanceof ReplyViewHolder2 ? (ReplyViewHolder2) viewHolder : null;
                if (replyViewHolder2 != null) {
                    int sizeAfter = messages.size();
                    int added = messages.size() - size;
                    // Builds a line such as "pullBottom-append sync cuid=5 before=20 after=30
                    // added=10".
                    StringBuilder sb = new StringBuilder("pullBottom-append sync cuid=");
                    sb.append(cuid);
                    sb.append(" before=");
                    sb.append(size);
                    sb.append(" after=");
                    sb.append(sizeAfter);
                    sb.append(" added=");
                    sb.append(added);
                    String string = sb.toString();
                    Intrinsics.checkNotNullParameter(string, "message");
                    if (StringsKt.startsWith(string, "loadMore skip cuid=804 ", false)) {
                        String reason = StringsKt.substringBefore(StringsKt.substringAfter(string, "reason=", string), " ", StringsKt.substringAfter(string, "reason=", string));
                        if (!reason.equals(MessageHelpersKt.lastSkipReason)) {
                            MessageHelpersKt.lastSkipReason = reason;
                        }
                    } else if (StringsKt.startsWith(string, "loadMore start cuid=804 ", false)) {
                        MessageHelpersKt.lastSkipReason = "";
                    }
                    // Rebinds the visible holder's title for the appended messages, then tries any
                    // pending auto-open for this cuid.
                    controller.getMessageAdapter().bindTitle(replyViewHolder2, cuid, "pullBottom-append");
                    controller.tryAutoOpenPending(cuid);
                }
            } else {
                // Anchor scroll mode and direct anchor mode each realign only a refreshable topic,
                // at offset 0. Otherwise the page is refreshed unless its cover should stay.
                if (controller.isAnchorScrollMode() && controller.canRefresh(cuid)) {
                    controller.scrollToAnchor(cuid, 0);
                } else if (controller.isDirectAnchorMode() && controller.canRefresh(cuid)) {
                    controller.jumpToAnchorDirect(cuid, 0, "pullBottom-anchor-direct");
                } else {
                    ReplyViewHolder2 currentHolder = controller.getCurrentHolder();
                    if (currentHolder != null) {
                        Integer holderCuid = currentHolder.count;
                        // The cover is held instead of refreshing when the current holder is bound
                        // to this cuid, is not stale, and the cover is either reported showing or
                        // its view is VISIBLE (0).
                        if (holderCuid != null && holderCuid.intValue() == cuid && !currentHolder.stale
                                && (controller.isCoverShowing(cuid) || currentHolder.coverView.getVisibility() == 0)) {
                            int adapterTag = AnchorScroller.TAG;
                            controller.getMessageAdapter().holdCover(currentHolder, cuid, "pullBottom-cover-stay");
                        } else {
                            controller.refreshPage(currentItem);
                        }
                    } else {
                        controller.refreshPage(currentItem);
                    }
                }
                // Two follow-up tasks are posted. The one delayed 100 ms runs before the one
                // delayed 350 ms, even though it is posted second.
                controller.uiHandler.postDelayed(new LanvivikDispatchTask(controller, cuid, 11), 350L);
                controller.uiHandler.postDelayed(new LanvivikDispatchTask(controller, cuid, 12), 100L);
                controller.tryAutoOpenPending(cuid);
            }
            onResult.invoke(Boolean.TRUE);
            return;
        }
        // Lighter update for a failed load, or for a topic not on the current page. If the topic
        // is the controller's current one and this is not an append, click count, title and last
        // position are copied from the result and the topic is synced.
        if (cuid == controller.currentCuid && !this.append) {
            PullmoreDataResult pullmoreDataResult = (PullmoreDataResult) resultRef.element;
            controller.activeReadCount = pullmoreDataResult.cuClick;
            controller.activeAnchorText = pullmoreDataResult.title;
            controller.lastAnchorId = pullmoreDataResult.lastPosition;
            controller.syncCurrentTopic();
        }
        onResult.invoke(Boolean.TRUE);
    }
}
