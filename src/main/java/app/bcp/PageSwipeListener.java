/*
 * Routes page-change events from several pagers to the screen that owns each one. Each instance
 * holds a kind number and a target object, and each of the three callbacks casts target according
 * to kind and runs that screen's branch. Kind 5 fans every event out to a list of further
 * listeners. The largest branch, kind 4, keeps swipe state on the controller across callbacks: a
 * drag start resets bookkeeping, the first non-zero offset marks the drag as moving and pre-binds
 * the neighbouring topic, a selection updates the current topic and queues stale neighbour
 * positions, and the settle path consumes what the others left behind.
 */
package app.bcp;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.lordetor.qlb.pages.Bcp.YzbcpController;
import com.lordetor.qlb.pages.Bcp.YzbcptopicController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageTopTabBar;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.AppPhotoPickerActivity;

import app.analytics.TopicViewTracker;
import app.campus.ApiClient;
import app.campus.GroupPagerDialog;
import app.campus.ImageViewerDialog;
import app.campus.LogUtil;
import app.campus.RecommendEventTracker;
import app.campus.ScrollTrace;
import app.campus.TimingTrace;
import app.comment.actions.ActionFunction;
import app.message.FeedbackView;
import app.message.MessageKind;
import app.lanvivik.TopicTab2;
import app.lanvivik.FeedHelper;
import app.lanvivik.TopicNavigationState;
import app.lanvivik.LanvivikTask2;
import app.lanvivik.PendingSessionLoad;
import app.lanvivik.SessionLoadTask;
import app.lanvivik.TopicData;
import app.lanvivik.AnchorScroller;
import app.lanvivik.ReplyViewHolder2;
import app.util.HashUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * One listener serves several pagers; kind picks the branch and target must be the matching type.
 * 0 YzbcpController, 1 YzbcptopicController, 2 unused (was the library's own), 3
 * MessageController, 4 LanvivikViewController, 5 an ArrayList of callbacks, 6
 * AppPhotoPickerActivity, 7 ImageViewerDialog, 8 GroupPagerDialog. A wrong pairing fails with
 * ClassCastException on the first event.
 */
public final class PageSwipeListener extends o0.i_2 {
    /**
     * Chosen once in the constructor; every callback switches on it, so an instance only ever runs
     * one branch per callback.
     */
    public final int kind;
    /**
     * Read by a only for kinds 4, 5 and 8, by b only for kinds 4 and 5, and by c for every kind
     * except 2, so a target is cast only in those branches.
     */
    public final Object target;

    /**
     * Stores the pair as given without checking it; for kind 5 the target must be a mutable list
     * of listeners, because dispatch iterates it directly.
     */
    public PageSwipeListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles scroll-state changes: for kind 4, state 1 runs the drag-start reset, state 0 the
     * settle path and state 2 only sets fallbackSkipExpand; kind 5 forwards the state to each
     * listener; kind 8 may close the group viewer; every other kind ignores the call.
     */
    @Override
    public void a(int scrollState) {
        // Stays null unless the kind 8 idle path finds a PhotoView on the current page; null is
        // treated as not zoomed, so closing is allowed.
        PhotoView photoView = null;
        Object target = this.target;
        switch (kind) {
            case 2:
                // Kind 2 was FragmentStateAdapter's own lifecycle enforcer, which the library
                // registers itself; nothing here builds kind 2.
                return;
            case 4:
                {
                    LanvivikViewController controller = (LanvivikViewController) target;
                    if (scrollState != 0) {
                        if (scrollState != 1) {
                            if (scrollState == 2) {
                                // Settling keeps fallbackSkipExpand set, as the drag start does;
                                // only the idle path clears it.
                                controller.fallbackSkipExpand = true;
                            }
                        } else {
                            // Drag started: reset the swipe bookkeeping and open a new topic swipe trace.
                            controller.itemsPerPage = -1;
                            ViewPager2 pager = controller.viewPager;
                            // The current item is passed with a "?" label because no drag
                            // direction is known yet; b later calls the same method with left or
                            // right.
                            controller.matchPendingAnchor(pager.getCurrentItem(), "?");
                            controller.onUserDragStart();
                            // A neighbour task still queued from the previous page is removed from
                            // mainHandler before the reference is dropped, so it does not run
                            // after the user has started leaving that page; the retry counter
                            // starts again from zero.
                            Runnable neighborTask = controller.pendingNeighborTask;
                            if (neighborTask != null) {
                                controller.mainHandler.removeCallbacks(neighborTask);
                            }
                            controller.pendingNeighborTask = null;
                            controller.neighborRetryCount = 0;
                            // Stale neighbour positions queued by the last selection are discarded
                            // here; c refills this list only when the drag actually changes page.
                            controller.pendingRefreshPositions.clear();
                            controller.fallbackSkipExpand = true;
                            ViewPager2 currentPager = controller.viewPager;
                            // dragStartPosition is the reference b compares positions against to
                            // decide left or right, and that the idle path reports when the page
                            // did not change.
                            controller.dragStartPosition = currentPager.getCurrentItem();
                            // isEmptyVisible works as the "drag has moved" flag: cleared here, set
                            // by b on the first non-zero offset, and read at idle to tell a real
                            // swipe from a drag that never moved.
                            controller.isEmptyVisible = false;
                            // begin_time or isEmpty mark a programmatic jump, as the progJump
                            // reason below and the prog-selected record in c show; no swipe trace
                            // is opened while either is set.
                            if (!controller.begin_time && !controller.isEmpty) {
                                int fromCuid = controller.currentCuid;
                                TimingTrace trace = controller.topicSwipeTrace;
                                // An unfinished trace from an earlier drag is annotated with its
                                // starting cuid and then replaced rather than completed.
                                if (trace != null) {
                                    trace.logExtra("replaced from=" + controller.traceFromCuid);
                                }
                                // traceToCuid stays 0 until c records the page actually reached;
                                // the idle path cancels the trace if it is still 0.
                                controller.traceFromCuid = fromCuid;
                                controller.traceToCuid = 0;
                                controller.swipeDirection = "";
                                controller.traceSettled = false;
                                controller.traceExpanded = false;
                                controller.traceRebindCount = 0;
                                TopicTab2 channel = controller.channel;
                                boolean fixedList = controller.isFixedList();
                                String detail = "from=" + fromCuid + " channel=" + channel + " fixedList=" + fixedList;
                                controller.topicSwipeTrace = new TimingTrace("topicSwipe", detail);
                            }
                        }
                    } else {
                        // Scroll settled.
                        controller.activeReadCount = -1;
                        // a drag toward a cover hid the write area: at rest it follows the page shown (none under a cover or the grid)
                        if (controller.recommendGridSwipeRefresh == null || controller.recommendGridSwipeRefresh.getVisibility() != View.VISIBLE) controller.showWriteAreaFor(controller.currentCuid);
                        // Bucket tracking is reset on settle as well as on drag start, so it never
                        // carries over between gestures.
                        controller.itemsPerPage = -1;
                        ViewPager2 pager = controller.viewPager;
                        controller.matchPendingAnchor(pager.getCurrentItem(), "?");
                        // Clearing fallbackSkipExpand here ends the window opened at drag start
                        // and kept during settling.
                        controller.fallbackSkipExpand = false;
                        // True only if b saw a non-zero offset since the last drag start, meaning
                        // the pager moved under the finger.
                        boolean dragged = controller.isEmptyVisible;
                        TopicNavigationState feedWindow = controller.feedWindow;
                        if (dragged) {
                            String feedType = controller.isFixedList() ? "latest" : "recommend";
                            // The view event is tagged "latest" for a fixed list and "recommend"
                            // otherwise; topic view tracking starts only for a positive cuid.
                            RecommendEventTracker.startView(controller.currentCuid, feedType);
                            int viewedCuid = controller.currentCuid;
                            if (viewedCuid > 0) {
                                TopicViewTracker.startTopicView(viewedCuid);
                            }
                            // Reports the settled topic; the callback just returns Unit, so the
                            // reply has no effect here.
                            ApiClient.requestDefaults("https://api.example/lanvivik/userhend",
                                    HashUtils.paramsOf("cuid", controller.currentCuid), null, controller, null,
                                    (kotlin.jvm.functions.Function1<Object, Object>) reply -> kotlin.Unit.INSTANCE, 20);
                            // The trace completes only when c recorded a destination, so
                            // traceToCuid is above 0; a drag that moved but never selected a new
                            // page is cancelled instead.
                            controller.traceSettled = true;
                            if (controller.traceToCuid <= 0) {
                                controller.cancelSwipeTrace();
                            } else {
                                controller.completeSwipeTrace("scrollIdle");
                            }
                            // Cleared so the next drag needs its own first offset to count as
                            // moved.
                            controller.isEmptyVisible = false;
                        } else {
                            // Captured before cancelSwipeTrace so the blocked-drag log below is
                            // written only when a swipe trace was open when the drag ended without
                            // moving.
                            boolean hadTrace = controller.topicSwipeTrace != null;
                            controller.cancelSwipeTrace();
                            if (hadTrace) {
                                // The drag ended on the same page: log why the pager did not move.
                                int dragStart = controller.dragStartPosition;
                                ViewPager2 startPager = controller.viewPager;
                                int currentItem = startPager.getCurrentItem();
                                ViewPager2 hintPager = controller.viewPager;
                                String hint;
                                // Without a pager the hint is a fixed marker and no position
                                // figures are gathered.
                                if (hintPager == null) {
                                    hint = "hint=noPager";
                                } else {
                                    int position = hintPager.getCurrentItem();
                                    ArrayList items = controller.topicItems;
                                    // With an empty list lastIndex is held at 0 and atEnd is
                                    // forced to 0, while position 0 still gives atStart 1.
                                    int lastIndex = items.size() - 1;
                                    if (lastIndex < 0) {
                                        lastIndex = 0;
                                    }
                                    int atEnd;
                                    if (!items.isEmpty() && position >= lastIndex) {
                                        atEnd = 1;
                                    } else {
                                        atEnd = 0;
                                    }
                                    int atStart;
                                    if (position <= 0) {
                                        atStart = 1;
                                    } else {
                                        atStart = 0;
                                    }
                                    // nextExhausted and prevExhausted are the flags the idle path
                                    // sets when it sends a feed-expand request in that direction,
                                    // so here they are read as "expansion already started" for
                                    // that end.
                                    int moreNext = feedWindow.hasNext ? 1 : 0;
                                    int morePrev = feedWindow.hasPrev ? 1 : 0;
                                    boolean expandingNext = feedWindow.nextExhausted;
                                    boolean expandingPrev = feedWindow.prevExhausted;
                                    // Checks run in order: titlesUpdating while title updates are
                                    // pending, progJump during a programmatic jump, then the end
                                    // cases before the start cases. Example: position 9 of 10
                                    // items with nextExhausted false and hasNext true gives
                                    // endHasMoreButStuck; position 4 of 10 gives midStuck.
                                    String reason = controller.pendingTitleUpdates <= 0 && controller.titleUpdateToken == 0
                                            ? !controller.begin_time && !controller.isEmpty
                                            ? atEnd != 0 && expandingNext ? "endExpanding"
                                            : atEnd != 0 && moreNext != 0 ? "endHasMoreButStuck"
                                            : atEnd != 0 && moreNext == 0 ? "endNoMore"
                                            : atStart != 0 && expandingPrev ? "startExpanding"
                                            : atStart != 0 && morePrev != 0 ? "startHasMoreButStuck"
                                            : atStart != 0 && morePrev == 0 ? "startNoMore" : "midStuck" : "progJump"
                                            : "titlesUpdating";
                                    kotlin.Pair neighbors;
                                    // Without an adapter both neighbour cuids are logged as 0.
                                    if (controller.pagerAdapter != null) {
                                        neighbors = controller.requireAdapter().neighbors(controller.currentCuid);
                                    } else {
                                        Integer prevDefault = 0;
                                        Integer nextDefault = 0;
                                        neighbors = new kotlin.Pair(prevDefault, nextDefault);
                                    }
                                    int prevCuid = ((Number) neighbors.getFirst()).intValue();
                                    int nextCuid = ((Number) neighbors.getSecond()).intValue();
                                    hint = "hint=" + reason + " atStart=" + atStart + " atEnd=" + atEnd + " pos=" + position
                                            + " last=" + lastIndex + " L=" + prevCuid + " R=" + nextCuid + " moreP=" + morePrev
                                            + " moreN=" + moreNext;
                                }
                                String topicInfo = controller.describeTopic(controller.currentCuid);
                                String stateInfo = LanvivikViewController.describeState(controller);
                                LogUtil.traceStep("blocked", "dragNoPageChange dragStart=" + dragStart + " now=" + currentItem + " "
                                        + hint + " " + topicInfo + " " + stateInfo);
                            }
                        }
                        // c sets pendingExpandCuid when the recommend feed switches topic; reading
                        // and zeroing it here consumes it, so each selection leads to at most one
                        // expand attempt.
                        int expandCuid = controller.pendingExpandCuid;
                        controller.pendingExpandCuid = 0;
                        // Outside the recommend feed nothing is expanded. Inside it, with no
                        // queued cuid, the current topic is used only when feedWindow reports an
                        // edge direction for it that canExpand accepts; for example currentCuid 42
                        // at the window's end with "next" allowed gives expandCuid 42, otherwise
                        // 0.
                        if (controller.isRecommendFeed()) {
                            if (expandCuid <= 0) {
                                expandCuid = controller.currentCuid;
                                if (expandCuid > 0) {
                                    String direction = feedWindow.edgeDirection(expandCuid);
                                    if (direction != null && feedWindow.canExpand(direction)) {
                                        LogUtil.traceStep("expand-recover",
                                                "via=idle-edge-fallback dir=" + direction + " " + controller.describeTopic(expandCuid));
                                    } else {
                                        expandCuid = 0;
                                    }
                                } else {
                                    expandCuid = 0;
                                }
                            }
                        } else {
                            expandCuid = 0;
                        }
                        int expandPending;
                        if (expandCuid > 0) {
                            expandPending = 1;
                        } else {
                            expandPending = 0;
                        }
                        int pendingCuid = expandPending != 0 ? expandCuid : 0;
                        // The idle log shows the cuid that will be expanded, 0 if none, and
                        // whether the current topic has a cover.
                        int hasCover = controller.hasCover(controller.currentCuid) ? 1 : 0;
                        String topicInfo = controller.describeTopic(controller.currentCuid);
                        String stateInfo = LanvivikViewController.describeState(controller);
                        LogUtil.traceStep("idle", "expandPending=" + pendingCuid + " hasCover=" + hasCover + " " + topicInfo + " "
                                + stateInfo);
                        // The cover is refreshed only once an adapter exists.
                        if (controller.pagerAdapter != null) {
                            controller.refreshCover();
                        }
                        // The positions are copied and the shared list cleared before any refresh
                        // call, so anything added to pendingRefreshPositions during those calls
                        // stays for a later idle instead of changing the list being walked.
                        ArrayList positions = controller.pendingRefreshPositions;
                        if (!positions.isEmpty()) {
                            List positionList = CollectionsKt.toList(positions);
                            positions.clear();
                            Iterable positionIterable = (Iterable) positionList;
                            ArrayList cuids = new ArrayList<>();
                            for (Number positionNumber : (Iterable<Number>) positionIterable) {
                                // Each queued position is mapped to its item's cuid; positions
                                // outside topicItems, items without a numeric cuid, and cuids of 0
                                // or below are skipped.
                                Map item = (Map) CollectionsKt.getOrNull(controller.topicItems, positionNumber.intValue());
                                Object cuidValue;
                                if (item != null) {
                                    cuidValue = item.get("cuid");
                                } else {
                                    cuidValue = null;
                                }
                                Number cuidNumber;
                                if (cuidValue instanceof Number) {
                                    cuidNumber = (Number) cuidValue;
                                } else {
                                    cuidNumber = null;
                                }
                                Integer cuid;
                                if (cuidNumber != null) {
                                    int cuidInt = cuidNumber.intValue();
                                    cuid = cuidInt;
                                    if (cuidInt <= 0) {
                                        cuid = null;
                                    }
                                } else {
                                    cuid = null;
                                }
                                if (cuid != null) {
                                    cuids.add(cuid);
                                }
                            }
                            int dismissedSessions;
                            if (cuids.isEmpty()) {
                                dismissedSessions = 0;
                            } else {
                                dismissedSessions = 0;
                                for (Number cuid : (ArrayList<Number>) cuids) {
                                    if (controller.isSessionReturn(cuid.intValue()) && ++dismissedSessions < 0) {
                                        CollectionsKt.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                            // Each queued position is refreshed by position, including ones whose
                            // cuid was skipped above.
                            for (Number positionNumber : (List<Number>) positionList) {
                                controller.refreshAnchor(positionNumber.intValue());
                            }
                        }
                        // Both viewPager and pagerAdapter must exist before the current page is
                        // checked for a rebind.
                        if (controller.viewPager != null && controller.pagerAdapter != null) {
                            if (controller.isAnchorMode() && controller.isAnchorTopic(controller.currentCuid)) {
                                // A holder that exists and is bound is refreshed only when not up
                                // to date; if no holder exists or the adapter reports the cuid
                                // unbound, refreshAnchorTopic runs unconditionally.
                                if (controller.holderFor(controller.currentCuid) != null
                                        && controller.requireAdapter().isBound(controller.currentCuid)) {
                                    AnchorScroller adapter = controller.requireAdapter();
                                    int cuid = controller.currentCuid;
                                    kotlin.jvm.functions.Function1 holderLookup = adapter.holderLookup;
                                    boolean upToDate;
                                    // upToDate needs a holder from holderLookup with count and
                                    // adapter set, a topic from topicFor or else from cacheLookup,
                                    // and a non-empty message list; given all three, a topic
                                    // without pending changes counts as current, and otherwise the
                                    // adapter compares holder and topic.
                                    check: {
                                        if (holderLookup != null) {
                                            ReplyViewHolder2 holder = (ReplyViewHolder2) holderLookup.invoke(cuid);
                                            if (holder != null && holder.count != null && holder.adapter != null) {
                                                TopicData topic = adapter.topicFor(cuid);
                                                if (topic == null) {
                                                    kotlin.jvm.functions.Function1 cacheLookup = adapter.cacheLookup;
                                                    if (cacheLookup != null) {
                                                        topic = (TopicData) cacheLookup.invoke(cuid);
                                                    } else {
                                                        topic = null;
                                                    }
                                                    if (topic == null) {
                                                        upToDate = false;
                                                        break check;
                                                    }
                                                }
                                                if (!topic.messages.isEmpty()) {
                                                    upToDate = !AnchorScroller.hasPendingChanges(topic) ? true
                                                            : adapter.isUpToDate(holder, topic);
                                                } else {
                                                    upToDate = false;
                                                }
                                            } else {
                                                upToDate = false;
                                            }
                                        } else {
                                            upToDate = false;
                                        }
                                    }
                                    // An anchor that is already bound and current needs no refresh.
                                    if (!upToDate) {
                                        controller.refreshAnchorTopic(controller.currentCuid);
                                    }
                                } else {
                                    controller.refreshAnchorTopic(controller.currentCuid);
                                }
                            } else if (controller.isSessionTopic(controller.currentCuid, null)) {
                                if (controller.isSessionReturn(controller.currentCuid)) {
                                    if (!controller.requireAdapter().isBound(controller.currentCuid)) {
                                        View sessionPager = controller.viewPager;
                                        sessionPager.post(new LanvivikTask2(controller, 13, (byte) 0));
                                    }
                                } else {
                                    ViewPager2 sessionPager = controller.viewPager;
                                    controller.refreshAnchor(sessionPager.getCurrentItem());
                                }
                            }
                        }
                        if (expandPending != 0 && controller.isRecommendFeed()) {
                            // The edge direction is recomputed for expandCuid; null means the
                            // topic is not at a window edge, and then only the position test below
                            // can produce a skip log.
                            String direction = feedWindow.edgeDirection(expandCuid);
                            if (direction == null) {
                                Integer storedPosition = (Integer) controller.topicPositions.get(expandCuid);
                                int topicPosition;
                                if (storedPosition != null) {
                                    topicPosition = storedPosition;
                                } else {
                                    topicPosition = -1;
                                }
                                // A missing position counts as -1. Example with 10 items:
                                // positions -1, 0, 1, 8 and 9 log the skip, while 2 through 7 send
                                // and log nothing.
                                if (topicPosition <= 1 || topicPosition >= controller.topicItems.size() - 2) {
                                    LogUtil.traceStep("expand-skip",
                                            "reason=notNearEdgeOrNoMore " + controller.describeTopic(expandCuid) + " "
                                            + LanvivikViewController.describeState(controller));
                                }
                            } else if (!feedWindow.canExpand(direction)) {
                                LogUtil.traceStep("expand-skip",
                                        "reason=cannotStart dir=" + direction + " " + controller.describeTopic(expandCuid) + " "
                                        + LanvivikViewController.describeState(controller));
                            } else {
                                // The edge is the first window item for "prev" and the last item
                                // for any other direction; an empty window or a non-numeric cuid
                                // leaves edgeCuid null, and then no request is sent.
                                ArrayList windowItems = feedWindow.items;
                                Integer edgeCuid;
                                if (!windowItems.isEmpty()) {
                                    if (direction.equals("prev")) {
                                        Object cuidValue = ((Map) CollectionsKt.first(windowItems)).get("cuid");
                                        Number cuidNumber;
                                        if (cuidValue instanceof Number) {
                                            cuidNumber = (Number) cuidValue;
                                        } else {
                                            cuidNumber = null;
                                        }
                                        if (cuidNumber != null) {
                                            edgeCuid = cuidNumber.intValue();
                                        } else {
                                            edgeCuid = null;
                                        }
                                    } else {
                                        Object cuidValue = ((Map) CollectionsKt.last(windowItems)).get("cuid");
                                        Number cuidNumber;
                                        if (cuidValue instanceof Number) {
                                            cuidNumber = (Number) cuidValue;
                                        } else {
                                            cuidNumber = null;
                                        }
                                        if (cuidNumber != null) {
                                            edgeCuid = cuidNumber.intValue();
                                        } else {
                                            edgeCuid = null;
                                        }
                                    }
                                } else {
                                    edgeCuid = null;
                                }
                                if (edgeCuid != null) {
                                    int edge = edgeCuid;
                                    TimingTrace trace = controller.topicSwipeTrace;
                                    if (trace != null) {
                                        trace.logPhase("feedExpandReq-".concat(direction));
                                    }
                                    // The direction's flag is set before the request goes out, so
                                    // from here on the blocked-drag hint reports that end as
                                    // expanding.
                                    if (direction.equals("prev")) {
                                        feedWindow.prevExhausted = true;
                                    } else {
                                        feedWindow.nextExhausted = true;
                                    }
                                    // The window summary passes 40 as its first argument, so the
                                    // logged list may be shorter than the request's id list.
                                    String windowSummary = LogUtil.summarizeList(40, feedWindow.windowTopicIds());
                                    String expandTopicInfo = controller.describeTopic(expandCuid);
                                    String expandStateInfo = LanvivikViewController.describeState(controller);
                                    LogUtil.traceStep("expand-start", "dir=" + direction + " edge=" + edge + " window="
                                            + windowSummary + " " + expandTopicInfo + " " + expandStateInfo);
                                    // windowSnapshot is taken before trimSeen runs and is handed
                                    // to the ActionFunction callback together with the direction.
                                    ArrayList windowSnapshot = FeedHelper.windowItems(feedWindow);
                                    kotlin.Pair[] params = new kotlin.Pair[5];
                                    int anchorCuid = controller.currentCuid;
                                    ArrayList windowTopicIds = feedWindow.windowTopicIds();
                                    // trimSeen runs before seenTopicIds is copied, so the request
                                    // carries the trimmed set.
                                    feedWindow.trimSeen();
                                    List seenTopicIds = CollectionsKt.toList(feedWindow.seenTopicIds);
                                    ActionFunction onExpanded = new ActionFunction(controller, direction, windowSnapshot, 6);
                                    java.util.Map emptyParams = kotlin.collections.MapsKt.emptyMap();
                                    params[0] = new kotlin.Pair("feed_type", "recommend");
                                    Integer anchorId = anchorCuid;
                                    params[1] = new kotlin.Pair("anchor_topic_id", anchorId);
                                    params[2] = new kotlin.Pair("edge_topic_id", edgeCuid);
                                    params[3] = new kotlin.Pair("feed_expand", direction);
                                    // joinToString with limit -1 joins every id with commas and no
                                    // truncation.
                                    String windowIds = CollectionsKt.joinToString(windowTopicIds, ",", "", "", -1, "...", null);
                                    params[4] = new kotlin.Pair("feed_window_topic_ids", windowIds);
                                    // linkedMapOf keeps the five parameters in insertion order;
                                    // feed_seen_topic_ids is appended only when the seen list is
                                    // not empty.
                                    Map requestParams = MapsKt.linkedMapOf(params);
                                    if (!((Collection) seenTopicIds).isEmpty()) {
                                        requestParams.put("feed_seen_topic_ids",
                                                CollectionsKt.joinToString((Iterable) seenTopicIds, ",", "", "", -1, "...", null));
                                    }
                                    requestParams.putAll(emptyParams);
                                    requestParams.putAll(emptyParams);
                                    // The expand request goes out with the controller as its
                                    // owner, and its reply reaches the ActionFunction built above
                                    // through the dispatcher.
                                    ApiClient.requestDefaults("https://api.example/lanvivik/feedexpand", requestParams, null, controller,
                                            null, new LambdaDispatcher(19, onExpanded), 20);
                                }
                            }
                        }
                        // Swipe hints are refreshed on every idle, whichever branches ran above.
                        LanvivikViewController.updateSwipeHints(controller);
                        // Session mode is checked again after resetInputState, before preloading
                        // and load scheduling.
                        if (controller.isSessionMode()) {
                            controller.resetInputState();
                            if (controller.isSessionMode()) {
                                int sessionCuid = controller.currentCuid;
                                controller.updatePreload(false);
                                // A load is scheduled only for a positive cuid that is not in
                                // loadedSessions and not already pending; the task carries the
                                // current sessionLoadToken and runs 200 ms later on the pager. A
                                // loaded cuid, or one of 0 or below, clears pendingSessionLoad
                                // instead.
                                if (sessionCuid > 0 && !((LinkedHashSet) controller.loadedSessions).contains(sessionCuid)) {
                                    PendingSessionLoad pendingLoad = controller.pendingSessionLoad;
                                    if (pendingLoad == null || pendingLoad.cuid != sessionCuid) {
                                        int loadToken = controller.sessionLoadToken;
                                        SessionLoadTask loadTask = controller.sessionLoadTask =
                                                new SessionLoadTask(controller, sessionCuid, loadToken, 1);
                                        View loadPager = controller.viewPager;
                                        loadPager.postDelayed(loadTask, 200L);
                                    }
                                } else {
                                    controller.pendingSessionLoad = null;
                                }
                            }
                        }
                    }
                    return;
                }
            // Forwards the state to each listener in list order; a ConcurrentModificationException
            // from the iterator, raised when the list is changed structurally during dispatch, is
            // rethrown as IllegalStateException.
            case 5:
                try {
                    for (o0.i_2 callback : (ArrayList<o0.i_2>) target) {
                        callback.a(scrollState);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
            case 8:
                {
                    GroupPagerDialog viewer = (GroupPagerDialog) target;
                    // Edge-swipe closing applies only when swipeEnabled is set and there are
                    // at least two groups. A drag start records the group, and at idle the viewer
                    // may close only if the group did not change.
                    if (viewer.swipeEnabled) {
                        List groups = viewer.groups;
                        if (groups.size() > 1) {
                            if (scrollState != 0) {
                                if (scrollState == 1) {
                                    ViewPager2 verticalPager = viewer.verticalPager;
                                    viewer.downPage = verticalPager.getCurrentItem();
                                }
                            } else {
                                ViewPager2 verticalPager = viewer.verticalPager;
                                // Closing is considered only when the settle ends on the same
                                // group the drag started on, meaning the vertical pager did not
                                // move.
                                if (verticalPager.getCurrentItem() == viewer.downPage) {
                                    ViewPager2 groupPager = viewer.verticalPager;
                                    // The photo is found through the inner pager's first child
                                    // when that child is a RecyclerView, by the holder at the
                                    // inner pager's current item; any other layout leaves
                                    // photoView null.
                                    ViewPager2 pager = viewer.pagerAt(groupPager.getCurrentItem());
                                    if (pager != null) {
                                        View childAt = pager.getChildAt(0);
                                        RecyclerView list;
                                        if (childAt instanceof RecyclerView) {
                                            list = (RecyclerView) childAt;
                                        } else {
                                            list = null;
                                        }
                                        if (list != null) {
                                            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pager.getCurrentItem());
                                            View itemView;
                                            if (holder != null) {
                                                itemView = holder.itemView;
                                            } else {
                                                itemView = null;
                                            }
                                            if (itemView instanceof PhotoView) {
                                                photoView = (PhotoView) itemView;
                                            }
                                        }
                                    }
                                    // Overscrolling past the first or last group closes the viewer, unless the photo is zoomed in.
                                    if (photoView == null || !(photoView.getScale() > 1.01F)) {
                                        // Thresholds scale with screen density: with density 3,
                                        // downY below -84 or lastX below -720 sets towardNext, and
                                        // downY above 84 or lastX above 720 sets towardPrevious.
                                        float dragDistance = viewer.downY;
                                        float flingVelocity = viewer.lastX;
                                        int towardNext = !(dragDistance
                                                < -(viewer.getContext().getResources().getDisplayMetrics().density * 28.0F))
                                                && !(flingVelocity < -(viewer.getContext().getResources().getDisplayMetrics().density
                                                * 240.0F)) ? 0 : 1;
                                        int towardPrevious = dragDistance > viewer.getContext().getResources().getDisplayMetrics().density * 28.0F
                                                || flingVelocity
                                                > viewer.getContext().getResources().getDisplayMetrics().density * 240.0F
                                                ? 1 : 0;
                                        int currentGroup = viewer.currentGroup;
                                        // Only the first group closes on towardPrevious and only
                                        // the last on towardNext; with three groups, group 1 never
                                        // closes the viewer this way.
                                        if (currentGroup <= 0 && towardPrevious != 0) {
                                            viewer.closeViewer();
                                        } else if (currentGroup >= CollectionsKt.getLastIndex(groups) && towardNext != 0) {
                                            viewer.closeViewer();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Handles scroll offsets: kind 4 turns the offset into buckets for logging and, on the first
     * movement of each drag, reports the swipe start and prepares the neighbouring topic; kind 5
     * forwards to each listener; other kinds ignore the call.
     */
    @Override
    public void b(int position, float positionOffset, int positionOffsetPixels) {
        Object target = this.target;
        switch (kind) {
            case 4:
                {
                    LanvivikViewController controller = (LanvivikViewController) target;
                    // In session mode activeReadCount keeps the latest bucket, the result of
                    // M4.d_2.y given four times the offset truncated to int, with 0 and 4; offset
                    // 0.6 gives 2 as its first argument. A zero pixel offset leaves it unchanged.
                    if (controller.isSessionMode() && positionOffsetPixels != 0) {
                        int bucket = M4.d_2.y((int) (4 * positionOffset), 0, 4);
                        if (bucket != controller.activeReadCount) {
                            controller.activeReadCount = bucket;
                        }
                    }
                    // Direction starts as left and becomes right when position is at or past
                    // dragStartPosition. Example: dragStart 5 with position 4 gives left, position
                    // 5 gives right.
                    String direction = "left";
                    if (positionOffsetPixels != 0) {
                        int bucket = M4.d_2.y((int) (4 * positionOffset), 0, 4);
                        // matchPendingAnchor runs once per bucket change rather than on every
                        // offset report, with a label naming the drag side and the finger
                        // direction.
                        if (bucket != controller.itemsPerPage) {
                            controller.itemsPerPage = bucket;
                            int dragStart = controller.dragStartPosition;
                            controller.matchPendingAnchor(position,
                                    (position < dragStart ? "left" : "right") + " finger="
                                    + (position >= dragStart ? "left(next)" : "right(prev)"));
                        }
                    }
                    // First movement of a drag: report the swipe start and prepare the neighbouring topic.
                    if (!controller.isEmptyVisible && positionOffsetPixels != 0) {
                        int dragStart = controller.dragStartPosition;
                        if (position >= dragStart) {
                            if (position == dragStart) {
                                int offsetSign = positionOffset > 0.0F ? 1 : positionOffset == 0.0F ? 0 : -1;
                            }
                            direction = "right";
                        }
                        kotlin.Pair[] params = new kotlin.Pair[2];
                        Integer cuid = controller.currentCuid;
                        params[0] = new kotlin.Pair("cuid", cuid);
                        params[1] = new kotlin.Pair("direction", direction);
                        // Sends the current cuid and drag direction in a start request whose reply
                        // is ignored by its callback.
                        ApiClient.requestDefaults("https://api.example/lanvivik/userhbegin", MapsKt.mapOf(params), null, controller,
                                null, (kotlin.jvm.functions.Function1<Object, Object>) reply -> kotlin.Unit.INSTANCE, 20);
                        controller.swipeDirection = direction;
                        TimingTrace trace = controller.topicSwipeTrace;
                        if (trace != null) {
                            trace.logPhase("dragBegan-".concat(direction));
                        }
                        // Set only after the start request is sent, so this block runs once per
                        // drag until the drag-start or idle path clears the flag.
                        controller.isEmptyVisible = true;
                        // A pending read mark of 1 is consumed once: the cached topic, if present,
                        // is replaced by a TopicData.copy of itself and the mark drops to 0.
                        if (controller.pendingReadMark == 1) {
                            controller.pendingReadMark = 0;
                            TopicData topic = (TopicData) controller.topicCache.get(controller.currentCuid);
                            if (topic != null) {
                                TopicData updatedTopic = TopicData.copy(topic, 0, null, null, null, 0, null, null, null, null, null,
                                        null, null, null, 16351);
                                controller.putTopic(controller.currentCuid, updatedTopic);
                            }
                        }
                        // The target is the left neighbour for a left drag and the right neighbour
                        // for a right drag, both taken from the adapter's pair for the current
                        // cuid.
                        if (controller.pagerAdapter != null) {
                            kotlin.Pair neighbors = controller.requireAdapter().neighbors(controller.currentCuid);
                            int targetCuid = ((Number) neighbors.getFirst()).intValue();
                            int nextCuid = ((Number) neighbors.getSecond()).intValue();
                            if (direction.equals("right")) {
                                targetCuid = nextCuid;
                            }
                            // Pre-binding applies only in a fixed list and only when the target
                            // differs from the current topic; in anchor mode the holder is
                            // prepared directly, otherwise rebindSession handles it.
                            if (controller.isFixedList() && targetCuid != controller.currentCuid) {
                                if (controller.isAnchorMode()) {
                                    // A target of 0 or below is skipped, so a drag toward no
                                    // neighbour binds nothing.
                                    if (controller.isAnchorMode() && targetCuid > 0) {
                                        controller.prepareAnchor(targetCuid, false);
                                        controller.bindAnchor(targetCuid);
                                        ReplyViewHolder2 holder = controller.holderFor(targetCuid);
                                        if (holder != null) {
                                            AnchorScroller adapter = controller.requireAdapter();
                                            if (targetCuid > 0) {
                                                // The holder is tagged with the target cuid,
                                                // attached to the adapter and made non-clickable and
                                                // non-focusable before its content and message list
                                                // are reset.
                                                holder.count = targetCuid;
                                                adapter.attach(targetCuid, holder);
                                                View itemView = holder.itemView;
                                                itemView.setClickable(false);
                                                itemView.setFocusable(false);
                                                TopicData topic = adapter.topicFor(targetCuid);
                                                kotlin.jvm.functions.Function1 cacheLookup = adapter.cacheLookup;
                                                // The adapter's topic and the cache entry are
                                                // merged; when messages are known they are bound at
                                                // once under the "anchor-swipe-drag" label,
                                                // otherwise the adapter loads them into the holder.
                                                TopicData mergedTopic = adapter.mergeTopic(targetCuid, topic,
                                                        cacheLookup != null ? (TopicData) cacheLookup.invoke(Integer.valueOf(targetCuid)) : null);
                                                AnchorScroller.resetHolder(holder);
                                                RecyclerView messageList = holder.recyclerView;
                                                if (messageList != null) {
                                                    AnchorScroller.resetList(messageList);
                                                }
                                                Collection messages = (Collection) (mergedTopic != null ? mergedTopic.messages : null);
                                                if (messages != null && !messages.isEmpty()) {
                                                    adapter.bindMessages(holder, targetCuid, mergedTopic, "anchor-swipe-drag");
                                                } else {
                                                    adapter.loadMessages(targetCuid, holder);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    LanvivikViewController.rebindSession(targetCuid, controller);
                                }
                            }
                            // Runs for any drag whose target has a cover, even outside a fixed
                            // list; 8 is View.GONE, so the input container is hidden before the
                            // cover overlay is updated.
                            if (controller.hasCover(targetCuid)) {
                                View inputContainer = controller.virtualInputContainer;
                                inputContainer.setVisibility(8);
                                controller.updateCoverOverlay();
                            }
                        }
                    }
                    return;
                }
            case 5:
                // Forwards the offsets to each listener in list order, with the same
                // ConcurrentModificationException handling as a.
                try {
                    for (o0.i_2 callback : (ArrayList<o0.i_2>) target) {
                        callback.b(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
            default:
                return;
        }
    }

    /**
     * Handles page selection: kinds 0 and 1 map the position into a looping page count, 3 switches
     * the message tab, 4 updates the current topic and swipe state, 5 forwards, 6 and 7 update a
     * photo-picker preview and an image viewer, and any other kind, 8 included, treats target as a
     * group viewer.
     */
    @Override
    public final void c(int position) {
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    YzbcpController controller = (YzbcpController) target;
                    TopicPagerAdapter adapter = controller.getPagerAdapter();
                    // Looping pager: the page is the position modulo pageCount. With 4 pages,
                    // position 9 gives page 1. A null adapter gives page 0, and pageCount must be
                    // non-zero or the division throws ArithmeticException.
                    controller.setCurrentIndex(adapter != null ? position % adapter.pageCount : 0);
                    controller.updateTitle();
                    return;
                }
            case 1:
                {
                    YzbcptopicController controller = (YzbcptopicController) target;
                    // The page is the position modulo pageCount, which must be non-zero.
                    controller.setCurrentIndex(position % controller.pageCount);
                    controller.updateProgressText();
                    return;
                }
            case 2:
                // Kind 2 was FragmentStateAdapter's own lifecycle enforcer, which the library
                // registers itself; nothing here builds kind 2.
                return;
            case 3:
                {
                    // position indexes MessageKind.values() directly, so it must be below the
                    // number of kinds or the lookup throws ArrayIndexOutOfBoundsException;
                    // reselecting the current kind does nothing.
                    MessageKind selected = MessageKind.values()[position];
                    MessageController controller = (MessageController) target;
                    MessageKind current = controller.currentKind;
                    if (current != selected) {
                        // The feedback input is dismissed while currentKind still names the kind
                        // being left.
                        if (current == MessageKind.FEEDBACK) {
                            FeedbackView feedbackView = controller.feedbackView;
                            feedbackView.dismissInput();
                        }
                        controller.currentKind = selected;
                        View bottomContainer = controller.linearlayout_message_chatinputwrapper;
                        // 8 is View.GONE and 0 is View.VISIBLE, so the chat input wrapper is
                        // hidden on REPLY and shown for every other kind.
                        bottomContainer.setVisibility(selected == MessageKind.REPLY ? 8 : 0);
                        MessageTopTabBar tabBar = controller.messageTopTabBar;
                        tabBar.selectTab(selected.ordinal());
                        int ordinal = selected.ordinal();
                        // Ordinal 0 (REPLY) shows the reply panel, 1 (SYSTEM) the system panel, 2
                        // nothing more, and any higher ordinal throws.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                            } else {
                                controller.showSystemPanel();
                            }
                        } else {
                            controller.showReplyPanel();
                        }
                    }
                    return;
                }
            case 4:
                {
                    LanvivikViewController controller = (LanvivikViewController) target;
                    controller.resolveCuidAt(position);
                    // Nothing more happens before an adapter exists or while topicItems is empty,
                    // and max_messages then keeps its old value.
                    if (controller.pagerAdapter != null && !controller.topicItems.isEmpty()) {
                        // During a programmatic jump the else branch only records the position;
                        // the full topic switch below runs only when neither begin_time nor
                        // isEmpty is set.
                        if (!controller.begin_time && !controller.isEmpty) {
                            // max_messages holds the last position handled, so delta is the number
                            // of pages moved; max_messages 3 and position 5 give delta 2, and a
                            // delta of 0 skips every update.
                            int delta = position - controller.max_messages;
                            int previousCuid = controller.currentCuid;
                            if (delta != 0) {
                                int leavingSession;
                                // Leaving a returning session that is not an anchor topic drops
                                // any queued rebind for it, but only while holderLookup still
                                // finds a holder for it.
                                if (previousCuid > 0 && controller.isSessionReturn(previousCuid)
                                        && !controller.isAnchorTopic(previousCuid)) {
                                    leavingSession = 1;
                                } else {
                                    leavingSession = 0;
                                }
                                if (leavingSession != 0) {
                                    AnchorScroller adapter = controller.requireAdapter();
                                    if (previousCuid > 0) {
                                        kotlin.jvm.functions.Function1 holderLookup = adapter.holderLookup;
                                        if (holderLookup != null && (ReplyViewHolder2) holderLookup.invoke(previousCuid) != null) {
                                            adapter.pendingRebinds.remove(Integer.valueOf(previousCuid));
                                        }
                                    }
                                }
                                // Only lists that are neither fixed, recommend nor session mode
                                // find the new topic by walking neighbours; the others read the
                                // cuid straight from topicItems.
                                if (!controller.isFixedList() && !controller.isRecommendFeed() && !controller.isSessionMode()) {
                                    // A jump larger than the list is not walked: max_messages
                                    // moves to position and that page is refreshed, skipping every
                                    // step below.
                                    if (Math.abs(delta) > controller.topicItems.size()) {
                                        controller.max_messages = position;
                                        controller.refreshAnchor(position);
                                        return;
                                    }
                                    // Walk the neighbour chain by the number of pages moved.
                                    int newCuid = controller.currentCuid;
                                    // Example: delta 2 from cuid A takes A's right neighbour and
                                    // then that topic's right neighbour; delta -1 takes A's left
                                    // neighbour once.
                                    if (delta > 0) {
                                        for (int step = 0; step < delta; step++) {
                                            newCuid = ((Number) controller.requireAdapter().neighbors(newCuid).getSecond()).intValue();
                                        }
                                    } else {
                                        int steps = -delta;
                                        for (int step = 0; step < steps; step++) {
                                            newCuid = ((Number) controller.requireAdapter().neighbors(newCuid).getFirst()).intValue();
                                        }
                                    }
                                    controller.onCurrentTopicChanged(newCuid);
                                    if (!controller.isFixedList() && controller.showsTopicHeader()) {
                                        boolean showsHeader = controller.showsTopicHeader();
                                        String emptyTitle = "";
                                        // Subtitle state is cleared only on a real change between
                                        // two positive cuids.
                                        if (showsHeader && previousCuid > 0 && newCuid > 0 && previousCuid != newCuid) {
                                            controller.topicSubtitle = "";
                                            controller.subtitleLoaded = false;
                                            controller.subtitleExtra = null;
                                        }
                                        if (controller.showsTopicHeader() && newCuid > 0) {
                                            TopicData topic = controller.cachedTopic(newCuid, controller.channel);
                                            ArrayList items = controller.topicItems;
                                            // Without a cached topic the click count becomes 0 and
                                            // the title comes from the first topicItems map whose
                                            // numeric cuid equals newCuid, or an empty string if
                                            // none matches; the subtitle stays empty.
                                            if (topic == null) {
                                                controller.clickCount = 0;
                                                Iterator iterator = items.iterator();
                                                Object found;
                                                Number foundCuid;
                                                do {
                                                    if (!iterator.hasNext()) {
                                                        found = null;
                                                        break;
                                                    }
                                                    found = iterator.next();
                                                    Object cuidValue = ((Map) found).get("cuid");
                                                    if (cuidValue instanceof Number) {
                                                        foundCuid = (Number) cuidValue;
                                                    } else {
                                                        foundCuid = null;
                                                    }
                                                } while (foundCuid == null || foundCuid.intValue() != newCuid);
                                                Map foundItem = (Map) found;
                                                Object titleValue;
                                                if (foundItem != null) {
                                                    titleValue = foundItem.get("title");
                                                } else {
                                                    titleValue = null;
                                                }
                                                String title;
                                                if (titleValue instanceof String) {
                                                    title = (String) titleValue;
                                                } else {
                                                    title = null;
                                                }
                                                controller.topicTitle = title == null ? "" : title;
                                                controller.topicSubtitle = "";
                                            } else {
                                                // With a cached topic its click count and title are
                                                // used, an empty title falls back to the matching
                                                // list item's title in the same way, and
                                                // topicSubtitle takes topic.titleColor.
                                                controller.clickCount = topic.cuclick;
                                                String title = topic.title;
                                                if (title.length() == 0) {
                                                    Iterator iterator = items.iterator();
                                                    Object found;
                                                    Number foundCuid;
                                                    do {
                                                        if (!iterator.hasNext()) {
                                                            found = null;
                                                            break;
                                                        }
                                                        found = iterator.next();
                                                        Object cuidValue = ((Map) found).get("cuid");
                                                        if (cuidValue instanceof Number) {
                                                            foundCuid = (Number) cuidValue;
                                                        } else {
                                                            foundCuid = null;
                                                        }
                                                    } while (foundCuid == null || foundCuid.intValue() != newCuid);
                                                    Map foundItem = (Map) found;
                                                    Object titleValue;
                                                    if (foundItem != null) {
                                                        titleValue = foundItem.get("title");
                                                    } else {
                                                        titleValue = null;
                                                    }
                                                    String itemTitle;
                                                    if (titleValue instanceof String) {
                                                        itemTitle = (String) titleValue;
                                                    } else {
                                                        itemTitle = null;
                                                    }
                                                    title = itemTitle != null ? itemTitle : emptyTitle;
                                                }
                                                controller.topicTitle = title;
                                                controller.topicSubtitle = topic.titleColor;
                                            }
                                        }
                                    }
                                } else {
                                    // A position with no item, a non-numeric cuid or a cuid of 0
                                    // or below returns early and leaves max_messages unchanged, so
                                    // the next delta is still measured from the older position.
                                    Map item = (Map) CollectionsKt.getOrNull(controller.topicItems, position);
                                    Object cuidValue;
                                    if (item != null) {
                                        cuidValue = item.get("cuid");
                                    } else {
                                        cuidValue = null;
                                    }
                                    Number cuidNumber;
                                    if (cuidValue instanceof Number) {
                                        cuidNumber = (Number) cuidValue;
                                    } else {
                                        cuidNumber = null;
                                    }
                                    Integer cuid;
                                    if (cuidNumber != null) {
                                        cuid = cuidNumber.intValue();
                                    } else {
                                        cuid = null;
                                    }
                                    if (cuid == null || cuid.intValue() <= 0) {
                                        return;
                                    }
                                    controller.onCurrentTopicChanged(cuid);
                                }
                                int selectedCuid = controller.currentCuid;
                                // currentCuid is compared with the value read before the switch,
                                // and onCurrentTopicChanged is called again only when they differ.
                                if (selectedCuid != previousCuid) {
                                    controller.onCurrentTopicChanged(selectedCuid);
                                }
                                // In a fixed list the newly selected topic is re-rendered, through
                                // refreshAnchorTopic in anchor mode and rebindSession otherwise.
                                if (controller.isFixedList()) {
                                    if (controller.isAnchorMode()) {
                                        controller.refreshAnchorTopic(controller.currentCuid);
                                    } else {
                                        LanvivikViewController.rebindSession(controller.currentCuid, controller);
                                    }
                                }
                                // Per-topic reply and quote state is dropped, and max_messages
                                // moves to position, which becomes the base for the next delta.
                                controller.topicTick = 0;
                                controller.topicReplyTarget = null;
                                controller.topicQuote = null;
                                controller.topicQuoteText = null;
                                controller.topicPageIndex = 0;
                                controller.max_messages = position;
                                kotlin.Pair neighbors = controller.requireAdapter().neighbors(controller.currentCuid);
                                int prevCuid = ((Number) neighbors.getFirst()).intValue();
                                int nextCuid = ((Number) neighbors.getSecond()).intValue();
                                ViewGroup pager = controller.viewPager;
                                View childAt = pager.getChildAt(0);
                                RecyclerView list;
                                if (childAt instanceof RecyclerView) {
                                    list = (RecyclerView) childAt;
                                } else {
                                    list = null;
                                }
                                // Neighbouring pages whose holders show a different topic need a refresh once idle.
                                int prevPosition = position - 1;
                                int nextPosition = position + 1;
                                // A side is stale when no ReplyViewHolder2 is found at its
                                // position or the holder's count differs from the expected
                                // neighbour cuid; a missing RecyclerView marks both sides stale.
                                // At position 0 the previous position is -1, which finds no holder
                                // and is added.
                                ArrayList stalePositions = new ArrayList<>();
                                RecyclerView.ViewHolder prevHolder;
                                if (list != null) {
                                    prevHolder = list.findViewHolderForAdapterPosition(prevPosition);
                                } else {
                                    prevHolder = null;
                                }
                                ReplyViewHolder2 prevTopicHolder;
                                if (prevHolder instanceof ReplyViewHolder2) {
                                    prevTopicHolder = (ReplyViewHolder2) prevHolder;
                                } else {
                                    prevTopicHolder = null;
                                }
                                Integer prevHolderCuid;
                                if (prevTopicHolder != null) {
                                    prevHolderCuid = prevTopicHolder.count;
                                } else {
                                    prevHolderCuid = null;
                                }
                                if (prevHolderCuid == null || prevHolderCuid.intValue() != prevCuid) {
                                    stalePositions.add(Integer.valueOf(prevPosition));
                                }
                                RecyclerView.ViewHolder nextHolder;
                                if (list != null) {
                                    nextHolder = list.findViewHolderForAdapterPosition(nextPosition);
                                } else {
                                    nextHolder = null;
                                }
                                ReplyViewHolder2 nextTopicHolder;
                                if (nextHolder instanceof ReplyViewHolder2) {
                                    nextTopicHolder = (ReplyViewHolder2) nextHolder;
                                } else {
                                    nextTopicHolder = null;
                                }
                                Integer nextHolderCuid;
                                if (nextTopicHolder != null) {
                                    nextHolderCuid = nextTopicHolder.count;
                                } else {
                                    nextHolderCuid = null;
                                }
                                if (nextHolderCuid == null || nextHolderCuid.intValue() != nextCuid) {
                                    stalePositions.add(Integer.valueOf(nextPosition));
                                }
                                int currentCuid = controller.currentCuid;
                                String direction;
                                // Direction comes from the sign of delta and fills swipeDirection
                                // only when b has not already set one.
                                if (delta > 0) {
                                    direction = "right";
                                } else {
                                    direction = "left";
                                }
                                // The swipe trace records the destination only on a real change to
                                // a positive cuid, which is what lets the idle path complete it.
                                if (controller.topicSwipeTrace != null && currentCuid > 0 && previousCuid != currentCuid) {
                                    controller.traceToCuid = currentCuid;
                                    if (controller.swipeDirection.length() == 0) {
                                        controller.swipeDirection = direction;
                                    }
                                    TopicData topic = controller.cachedTopic(currentCuid, controller.channel);
                                    if (topic == null) {
                                        topic = (TopicData) controller.topicCache.get(currentCuid);
                                    }
                                    List messages;
                                    boolean cacheHit;
                                    // cacheHit needs a topic from cachedTopic or, failing that,
                                    // topicCache, with a non-empty message list; messageCount is 0
                                    // when no topic or message list is found.
                                    if (topic != null && (messages = topic.messages) != null && !((Collection) messages).isEmpty()) {
                                        cacheHit = true;
                                    } else {
                                        cacheHit = false;
                                    }
                                    List cachedMessages;
                                    int messageCount;
                                    if (topic != null && (cachedMessages = topic.messages) != null) {
                                        messageCount = cachedMessages.size();
                                    } else {
                                        messageCount = 0;
                                    }
                                    boolean sessionReturn = controller.isSessionReturn(currentCuid);
                                    boolean hasSnapshot;
                                    if (controller.pagerAdapter != null) {
                                        hasSnapshot = controller.requireAdapter().hasSnapshot(currentCuid);
                                    } else {
                                        hasSnapshot = false;
                                    }
                                    boolean hasUiCache;
                                    if (controller.pagerAdapter != null) {
                                        hasUiCache = controller.requireAdapter().uiCache.containsKey(currentCuid);
                                    } else {
                                        hasUiCache = false;
                                    }
                                    // Returning to a session opens a new sessionSwipe trace,
                                    // annotating and replacing any earlier one.
                                    if (sessionReturn) {
                                        TimingTrace sessionTrace = controller.sessionSwipeTrace;
                                        if (sessionTrace != null) {
                                            sessionTrace.logExtra("replaced to=" + currentCuid);
                                        }
                                        controller.sessionTraceCuid = currentCuid;
                                        String detail = "from=" + previousCuid + " to=" + currentCuid + " hasSnapshot="
                                                + hasSnapshot + " hasUiCache=" + hasUiCache + " msgs=" + messageCount;
                                        controller.sessionSwipeTrace = new TimingTrace("sessionSwipe", detail);
                                    }
                                    String swipeDirection = controller.swipeDirection;
                                    String logDirection = swipeDirection.length() == 0 ? direction : swipeDirection;
                                    int hasCover = controller.hasCover(currentCuid) ? 1 : 0;
                                    String topicInfo = controller.describeTopic(currentCuid);
                                    String stateInfo = LanvivikViewController.describeState(controller);
                                    LogUtil.traceStep("swipe",
                                            previousCuid + "->" + currentCuid + " dir=" + logDirection + " cacheHit=" + cacheHit
                                            + " sessionReturn=" + sessionReturn + " msgs=" + messageCount + " hasCover=" + hasCover
                                            + " " + topicInfo + " " + stateInfo);
                                }
                                // In session mode the rebind is either skipped or deferred.
                                boolean sessionMode = controller.isSessionMode();
                                // Outside session mode the new position is refreshed at once;
                                // while a swipe trace is open, the rebind count is increased and a
                                // task is posted on the pager first.
                                if (!sessionMode) {
                                    if (controller.topicSwipeTrace != null) {
                                        controller.traceRebindCount++;
                                        View tracePager = controller.viewPager;
                                        tracePager.post(new LanvivikTask2(controller, 14, (byte) 0));
                                    }
                                    controller.refreshAnchor(position);
                                }
                                // The stale positions replace whatever was queued; the idle path
                                // refreshes them once scrolling stops.
                                ArrayList pendingPositions = controller.pendingRefreshPositions;
                                pendingPositions.clear();
                                pendingPositions.addAll(stalePositions);
                                // lastNotifiedCuid limits onTopicSwitched to one call per distinct
                                // topic even if selection reports the same topic again; in the
                                // recommend feed the selection also goes to feedWindow and is
                                // queued in pendingExpandCuid for the idle path.
                                if (controller.currentCuid != controller.lastNotifiedCuid) {
                                    controller.onTopicSwitched();
                                    controller.lastNotifiedCuid = controller.currentCuid;
                                    if (controller.isRecommendFeed()) {
                                        int feedCuid = controller.currentCuid;
                                        controller.feedWindow.onTopicSelected(feedCuid);
                                        controller.pendingExpandCuid = controller.currentCuid;
                                    }
                                    LanvivikViewController.updateSwipeHints(controller);
                                }
                            }
                        } else {
                            // A programmatic jump only moves max_messages and, in a fixed list,
                            // makes the item at that position current when its cuid is positive.
                            controller.max_messages = position;
                            if (controller.isFixedList()) {
                                Map item = (Map) CollectionsKt.getOrNull(controller.topicItems, position);
                                Object cuidValue;
                                if (item != null) {
                                    cuidValue = item.get("cuid");
                                } else {
                                    cuidValue = null;
                                }
                                Number cuidNumber;
                                if (cuidValue instanceof Number) {
                                    cuidNumber = (Number) cuidValue;
                                } else {
                                    cuidNumber = null;
                                }
                                if (cuidNumber != null) {
                                    int cuid = cuidNumber.intValue();
                                    Number positiveCuid = cuid;
                                    if (cuid <= 0) {
                                        positiveCuid = null;
                                    }
                                    if (positiveCuid != null) {
                                        controller.onCurrentTopicChanged(positiveCuid.intValue());
                                    }
                                }
                            }
                            LinkedHashMap shareAnchors = controller.shareAnchors;
                            // The trace record is written only when share anchors exist, a share
                            // target is set, or isEmpty is true.
                            if (!shareAnchors.isEmpty() || controller.shareTarget != null || controller.isEmpty) {
                                ScrollTrace.record("pager-prog-selected", position, controller.resolveCuidAt(position),
                                        controller.currentCuid, controller.max_messages, true, controller.channel.name(),
                                        "shareAnchors=".concat(CollectionsKt.joinToString(shareAnchors.keySet(), ", ", "", "", -1, "...", null)));
                            }
                        }
                    }
                    return;
                }
            case 5:
                try {
                    // Forwards the selected position to each listener in list order, with the same
                    // ConcurrentModificationException handling as a.
                    for (o0.i_2 callback : (ArrayList<o0.i_2>) target) {
                        callback.c(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
            case 6:
                {
                    AppPhotoPickerActivity activity = (AppPhotoPickerActivity) target;
                    // Every selection, including a return to the same page, stores the position
                    // and then calls updatePreviewCheck.
                    activity.previewPosition = position;
                    activity.updatePreviewCheck();
                    return;
                }
            case 7:
                {
                    ImageViewerDialog dialog = (ImageViewerDialog) target;
                    // Both calls take the new position, with validatePage running before the
                    // indicator is updated.
                    dialog.validatePage(position);
                    dialog.updateIndicator(position);
                    return;
                }
            default:
                {
                    GroupPagerDialog viewer = (GroupPagerDialog) target;
                    // currentGroup is updated first. On a real change, the new group's stored page
                    // and its pager both go back to page 0. position must be within pagePositions.
                    // Indicator and title are refreshed either way.
                    int previousGroup = viewer.currentGroup;
                    viewer.currentGroup = position;
                    if (position != previousGroup) {
                        viewer.pagePositions[position] = 0;
                        ViewPager2 pager = viewer.pagerAt(position);
                        if (pager != null) {
                            // false jumps the group's inner pager to page 0 without animation.
                            pager.setCurrentItem(0, false);
                        }
                    }
                    viewer.refreshIndicator();
                    viewer.refreshTitle();
                    return;
                }
        }
    }

    /**
     * Builds a kind 5 dispatcher around an empty list with initial capacity 3; listeners are added
     * through target, and a, b and c forward each event to them in list order.
     */
    public PageSwipeListener() {
        super();
        this.kind = 5;
        this.target = new ArrayList<>(3);
    }
}
