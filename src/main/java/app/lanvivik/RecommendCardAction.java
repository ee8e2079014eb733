/*
 * Handles taps on the recommend grid of LanvivikViewController. For a tapped card (kind 0) it
 * first records which grid cuids are visible. It then chooses cached topic data to decide between
 * showing the topic at once and showing a skeleton. Next it resets the controller's feed, filter
 * and pager bookkeeping to a one-entry list that holds only the tapped topic, and copies the card
 * image into the message adapter's page cache. Last, it moves the pager to that entry and posts a
 * ViewPagerScrollTask. All state lives on the controller reached through the bound receiver, and
 * rawItems and positionById are rebuilt before the final index lookup reads them.
 */
package app.lanvivik;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.TopNavBar;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument action bound to a LanvivikViewController receiver. Kind 0 opens a tapped recommend
 * card from its item and image. Other kinds take a number and a view and return whether a dislike
 * popup was shown.
 */
public final class RecommendCardAction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    /**
     * Selects the invoke branch and is fixed at construction; 0 handles card taps and any other
     * value handles the dislike popup.
     */
    public final int kind;

    /**
     * The first five arguments go straight to FunctionReferenceImpl with flags 0. The receiver
     * must be a LanvivikViewController, because both branches cast the bound receiver to it.
     */
    public RecommendCardAction(int arity, Object receiver, Class owner, String name, String signature, int kind) {
        super(arity, receiver, owner, name, signature, 0);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This is the controller bound at construction; it is shared by both branches.
        Object receiver = getBoundReceiver();
        // Stays false unless the dislike popup is actually shown in the default branch.
        boolean handled = false;
        switch (this.kind) {
            case 0: {
                TopicItem topicItem = (TopicItem) obj;
                ImageView imageView = (ImageView) obj2;
                // Both arguments are required; a null item or image throws before any controller
                // state changes.
                Intrinsics.checkNotNullParameter(topicItem, "p0");
                Intrinsics.checkNotNullParameter(imageView, "p1");
                LanvivikViewController lanvivikViewController = (LanvivikViewController) receiver;
                TopicTab2 channel = lanvivikViewController.channel;
                TopicTab2 recommendType = TopicTab2.RECOMMEND;
                // Outside the recommend channel, or before pagerAdapter is set, the tap does
                // nothing and Unit is returned.
                if (channel == recommendType && lanvivikViewController.pagerAdapter != null) {
                    lanvivikViewController.enterBcpIfResumed();
                    int cuid = topicItem.cuid;
                    lanvivikViewController.clearTopicCaches(cuid);
                    // The same check is repeated after enterBcpIfResumed and clearTopicCaches. If
                    // either call left the channel or adapter different, the rest is skipped.
                    if (lanvivikViewController.channel == recommendType && lanvivikViewController.pagerAdapter != null) {
                        lanvivikViewController.cancelPendingRunnable(true);
                        View gridView = lanvivikViewController.recommendGridRecyclerView;
                        if (gridView != null && lanvivikViewController.recommendGridAdapter != null && gridView.getVisibility() == View.VISIBLE) {
                            VisibleCuidTracker imagePickListener = lanvivikViewController.scrollController;
                            // The tracker is reset, and then its ids set is filled with the tapped
                            // cuid plus the cuid of every visible grid position. Non-positive
                            // cuids are never added. This snapshot is taken only while the grid
                            // view and its adapter exist and the grid is VISIBLE.
                            imagePickListener.reset();
                            Set visibleCuids = (LinkedHashSet) imagePickListener.ids;
                            if (cuid > 0) {
                                visibleCuids.add(cuid);
                            }
                            RecyclerView recyclerView = lanvivikViewController.recommendGridRecyclerView;
                            if (recyclerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                                throw null;
                            }
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            StaggeredGridLayoutManager staggeredGridLayoutManager;
                            // With any layout manager other than StaggeredGridLayoutManager, only
                            // the tapped cuid ends up in the set.
                            if (layoutManager instanceof StaggeredGridLayoutManager) {
                                staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            } else {
                                staggeredGridLayoutManager = null;
                            }
                            if (staggeredGridLayoutManager != null) {
                                int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                                // Smallest first-visible position over all spans
                                Integer minFirst;
                                // Takes the smallest first-visible position over all spans. For
                                // example, spans reporting [4, 3] give 3, and an empty array gives
                                // null, which becomes -1 below.
                                if (firstPositions.length == 0) {
                                    minFirst = null;
                                } else {
                                    int min = firstPositions[0];
                                    int lastIndex = firstPositions.length - 1;
                                    if (1 <= lastIndex) {
                                        int index = 1;
                                        while (true) {
                                            int value = firstPositions[index];
                                            if (min > value) {
                                                min = value;
                                            }
                                            if (index == lastIndex) {
                                                break;
                                            }
                                            index++;
                                        }
                                    }
                                    minFirst = min;
                                }
                                int firstIndex;
                                if (minFirst != null) {
                                    firstIndex = minFirst;
                                } else {
                                    firstIndex = -1;
                                }
                                // The largest last-visible position closes the range. For example,
                                // [9, 10] gives 10, so together with the 3 above, positions 3
                                // through 10 are visited.
                                Integer maxLast = ArraysKt.maxOrNull(staggeredGridLayoutManager.findLastVisibleItemPositions(null));
                                int lastVisible;
                                if (maxLast != null) {
                                    lastVisible = maxLast;
                                } else {
                                    lastVisible = -1;
                                }
                                // If either end is -1 the walk is skipped; otherwise each position
                                // from firstIndex to lastVisible inclusive is read once.
                                if (firstIndex != -1 && lastVisible != -1 && lastVisible >= firstIndex
                                        && firstIndex <= lastVisible) {
                                    while (true) {
                                        // Positions with no item are skipped without stopping the
                                        // walk.
                                        TopicItem itemAt = lanvivikViewController.getItemAt(firstIndex);
                                        if (itemAt != null) {
                                            int itemCuid = itemAt.cuid;
                                            Number number = itemCuid;
                                            if (itemCuid <= 0) {
                                                number = null;
                                            }
                                            if (number != null) {
                                                int value = number.intValue();
                                                if (value > 0) {
                                                    visibleCuids.add(value);
                                                }
                                            }
                                        }
                                        if (firstIndex == lastVisible) {
                                            break;
                                        }
                                        firstIndex++;
                                    }
                                }
                            }
                        }
                        // The aspect ratio is measured from the laid-out image when both sides are
                        // positive, otherwise taken from the item. For example, a 300-wide,
                        // 450-high image gives 1.5.
                        float aspectRatio = imageView.getWidth() > 0 && imageView.getHeight() > 0
                                ? (float) imageView.getHeight() / imageView.getWidth() : topicItem.aspectRatio;
                        TopicData[] candidates = new TopicData[2];
                        boolean viewerCanParticipate = topicItem.viewerCanParticipate;
                        String audienceLabel = topicItem.audienceLabel;
                        // Participation access for the cuid is recorded before any cached data is
                        // read, keyed by the same cuid as the caches.
                        lanvivikViewController.itemExtras.put(cuid, new TopicParticipationAccess(viewerCanParticipate, audienceLabel));
                        TopicData topicData = lanvivikViewController.getCachedData(cuid, recommendType);
                        candidates[0] = topicData;
                        // Candidates are ordered with the recommend-channel cache first and
                        // topicCache second; null entries are filtered out before the search.
                        TopicData cachedTopic = candidates[1] = (TopicData) lanvivikViewController.topicCache.get(cuid);
                        Iterator it = ArraysKt.filterNotNull(candidates).iterator();
                        Object candidate;
                        // Picks the first candidate whose message list is not empty, so the lists
                        // must be non-null. For example, an empty channel entry plus a topicCache
                        // entry with 5 messages selects the topicCache entry.
                        do {
                            if (!it.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = it.next();
                        } while (((TopicData) candidate).messages.isEmpty());
                        TopicData firstNonEmpty = (TopicData) candidate;
                        // When no candidate has messages, the channel entry is kept if present,
                        // and otherwise the topicCache entry, even though it may be empty or null.
                        if (firstNonEmpty == null) {
                            if (topicData == null) {
                                topicData = cachedTopic;
                            }
                        } else {
                            topicData = firstNonEmpty;
                        }
                        // The topic counts as ready only when it has messages and isRecentlyLoaded
                        // holds for the cuid; readyData decides skeleton versus direct display
                        // below.
                        TopicData readyData = topicData != null && !topicData.messages.isEmpty()
                                && lanvivikViewController.isRecentlyLoaded(cuid) ? topicData : null;
                        SystemClock.elapsedRealtime();
                        if (topicData != null) {
                            List messages = topicData.messages;
                            if (messages != null) {
                                messages.size();
                            }
                        }
                        lanvivikViewController.inFlightCuids2.contains(cuid);
                        SystemClock.elapsedRealtime();
                        // The pager and the grid view must both be initialized by this point, or
                        // UninitializedPropertyAccessException is thrown.
                        ViewPager2 viewPager2 = lanvivikViewController.viewPager;
                        if (viewPager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        viewPager2.getCurrentItem();
                        View gridView2 = lanvivikViewController.recommendGridRecyclerView;
                        if (gridView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recommendGridRecyclerView");
                            throw null;
                        }
                        gridView2.getVisibility();
                        lanvivikViewController.isFirstPage = true;
                        DialogNoticeManager.recordSkip();
                        Set skeletonCuids = lanvivikViewController.dismissedCuids3;
                        // Ready data hides the skeleton and drops the cuid from dismissedCuids3.
                        // Otherwise the cuid is added there and the grid skeleton is shown.
                        if (readyData != null) {
                            skeletonCuids.remove(cuid);
                            lanvivikViewController.hideRecommendSkeleton(cuid, false);
                        } else {
                            skeletonCuids.add(cuid);
                            lanvivikViewController.showRecommendGridSkeleton(cuid);
                        }
                        lanvivikViewController.setAnchorState(0);
                        // isRecommendLoading picks both feedState and, below, which of two
                        // filter-bar titles is selected, so the two stay paired.
                        lanvivikViewController.feedState = lanvivikViewController.isRecommendLoading ? TopicTab.CAMPUS : TopicTab.RECOMMEND;
                        TopNavBar topNavBar = lanvivikViewController.topNavBar;
                        if (topNavBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                            throw null;
                        }
                        // The filter index is looked up by title through the top bar, which must
                        // be initialized like the pager.
                        lanvivikViewController.setFilterIndex(topNavBar.getFilterBar().indexOfTitle(lanvivikViewController.isRecommendLoading ? "校园" : "推荐"));
                        TopNavBar topNavBar2 = lanvivikViewController.topNavBar;
                        if (topNavBar2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topNavBar");
                            throw null;
                        }
                        topNavBar2.getFilterBar().setBackIndicatorVisible(false);
                        lanvivikViewController.recommendPageCount = cuid;
                        lanvivikViewController.currentKey = "";
                        lanvivikViewController.isFollowing = false;
                        lanvivikViewController.filterActive = true;
                        // dismissedCuids is cleared on every tap but refilled only while
                        // isRecommendLoading is true.
                        AbstractCollection collection = lanvivikViewController.dismissedCuids;
                        collection.clear();
                        if (lanvivikViewController.isRecommendLoading) {
                            TopicAdapter topicAdapter = lanvivikViewController.recommendGridAdapter;
                            if (topicAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                                throw null;
                            }
                            // Counts up startIndex while walking the grid's positions, and stops
                            // at the first topic whose cuid matches the tapped one. If the walk
                            // ends without a match, startIndex becomes -1.
                            Iterator positions = M4.d_2.l0(0, topicAdapter.topics.size()).iterator();
                            // Index of the tapped topic in the grid, or -1
                            int startIndex = 0;
                            while (true) {
                                if (!((kotlin.ranges.IntProgressionIterator) positions).hasNext()) {
                                    startIndex = -1;
                                    break;
                                }
                                int position = ((kotlin.collections.IntIterator) positions).nextInt();
                                // The counter is checked for int overflow on each step before it
                                // is used.
                                if (startIndex < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                TopicAdapter topicAdapter2 = lanvivikViewController.recommendGridAdapter;
                                if (topicAdapter2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                                    throw null;
                                }
                                TopicItem topic = topicAdapter2.getTopic(position);
                                if (topic != null && topic.cuid == cuid) {
                                    break;
                                }
                                startIndex++;
                            }
                            // A tapped cuid that is not found in the grid makes the collection
                            // start from index 0.
                            if (startIndex < 0) {
                                startIndex = 0;
                            }
                            TopicAdapter topicAdapter3 = lanvivikViewController.recommendGridAdapter;
                            if (topicAdapter3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                                throw null;
                            }
                            // Collects the cuid of each grid topic from startIndex onward and
                            // skips null topics. For example, grid cuids [11, 22, 33, 44] with 33
                            // tapped give startIndex 2, so dismissedCuids gets 33 and 44.
                            kotlin.ranges.IntProgression range = M4.d_2.l0(startIndex, topicAdapter3.topics.size());
                            ArrayList arrayList = new ArrayList<>();
                            Iterator rangeIterator = range.iterator();
                            while (((kotlin.ranges.IntProgressionIterator) rangeIterator).hasNext()) {
                                int position = ((kotlin.collections.IntIterator) rangeIterator).nextInt();
                                TopicAdapter topicAdapter4 = lanvivikViewController.recommendGridAdapter;
                                if (topicAdapter4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridAdapter");
                                    throw null;
                                }
                                TopicItem topic = topicAdapter4.getTopic(position);
                                Integer topicCuid;
                                if (topic != null) {
                                    topicCuid = topic.cuid;
                                } else {
                                    topicCuid = null;
                                }
                                if (topicCuid != null) {
                                    arrayList.add(topicCuid);
                                }
                            }
                            for (Integer topicCuid : (ArrayList<Integer>) arrayList) {
                                collection.add(topicCuid);
                            }
                        }
                        // These calls reset the per-session message state, including the adapter
                        // session for the new cuid, before the single-item list is built.
                        lanvivikViewController.expandedPostIds.clear();
                        lanvivikViewController.releaseRecyclerView();
                        lanvivikViewController.pendingCuid = null;
                        lanvivikViewController.anchorCache = null;
                        lanvivikViewController.getMessageAdapter().resetSession(cuid);
                        lanvivikViewController.lastAnchorId = null;
                        // The cuid is queued as pending and marked as requested before its title
                        // is cached under the recommend channel.
                        lanvivikViewController.pendingCuids.add(cuid);
                        lanvivikViewController.markRequested(cuid);
                        // Holds the 13 fields of the one list entry. Booleans are stored as 1 or
                        // 0, and the aspect ratio is the value measured above.
                        Pair[] pairs = new Pair[13];
                        lanvivikViewController.cacheTitle(cuid, Integer.valueOf(1), topicItem.title, "", recommendType);
                        ArrayList rawItems = lanvivikViewController.rawItems;
                        // rawItems is emptied here and receives exactly one map below, so the
                        // pager list holds only the tapped topic.
                        rawItems.clear();
                        pairs[0] = new Pair("cuid", Integer.valueOf(cuid));
                        pairs[1] = new Pair("title", topicItem.title);
                        pairs[2] = new Pair("short_title", topicItem.shortTitle);
                        pairs[3] = new Pair("cover_url", topicItem.coverUrl);
                        pairs[4] = new Pair("cover_aspect_ratio", Float.valueOf(aspectRatio));
                        pairs[5] = new Pair("participant_count", topicItem.participantCount);
                        pairs[6] = new Pair("participant_avatars", topicItem.participantAvatars);
                        pairs[7] = new Pair("total_likes", topicItem.totalLikes);
                        pairs[8] = new Pair("viewer_can_participate", Integer.valueOf(viewerCanParticipate ? 1 : 0));
                        pairs[9] = new Pair("audience_label", audienceLabel);
                        pairs[10] = new Pair("show_school_label", Integer.valueOf(topicItem.showSchoolLabel ? 1 : 0));
                        pairs[11] = new Pair("is_cross_school_sample", Integer.valueOf(topicItem.isCrossSchoolSample ? 1 : 0));
                        pairs[12] = new Pair("feed_instance_id", topicItem.feedInstanceId);
                        rawItems.add(MapsKt.linkedMapOf(pairs));
                        LinkedHashMap positionById = lanvivikViewController.positionById;
                        // Index 0 matches the single rawItems entry built above.
                        positionById.clear();
                        positionById.put(cuid, 0);
                        AnchorScroller messageAdapter = lanvivikViewController.getMessageAdapter();
                        Resources resources = lanvivikViewController.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                        // The card's current drawable is copied for the message adapter. The page
                        // cache is cleared in every case but filled only when the cuid is positive
                        // and the copy is non-null.
                        Drawable copyDrawable = MessageHelpersKt.copyDrawable(resources, imageView.getDrawable());
                        LinkedHashMap cachedPages = messageAdapter.cachedPages;
                        cachedPages.clear();
                        if (cuid > 0 && copyDrawable != null) {
                            cachedPages.put(cuid, copyDrawable);
                        }
                        // Pending messages are sent before the index lookup below reads
                        // positionById.
                        lanvivikViewController.sendPendingMessages(true);
                        // The index comes from positionById first, and otherwise from a scan of
                        // rawItems for a numeric cuid entry. If nothing matches it is -1 and the
                        // pager is left alone.
                        Integer storedIndex = (Integer) positionById.get(cuid);
                        int itemIndex;
                        found: {
                            if (storedIndex != null) {
                                itemIndex = storedIndex;
                            } else {
                                itemIndex = 0;
                                for (Map item : (ArrayList<Map>) rawItems) {
                                    Object value = item.get("cuid");
                                    Number number;
                                    if (value instanceof Number) {
                                        number = (Number) value;
                                    } else {
                                        number = null;
                                    }
                                    if (number != null && number.intValue() == cuid) {
                                        break found;
                                    }
                                    itemIndex++;
                                }
                                itemIndex = -1;
                            }
                        }
                        if (itemIndex >= 0) {
                            // offsetCuid turns the list index into the pager page, which is stored
                            // as currentPage and jumped to below.
                            int page = lanvivikViewController.offsetCuid(itemIndex);
                            lanvivikViewController.selectCuid(cuid);
                            lanvivikViewController.currentPage = page;
                            lanvivikViewController.clearPrefetch(cuid);
                            lanvivikViewController.replyMode = true;
                            SystemClock.elapsedRealtime();
                            ViewPager2 viewPager22 = lanvivikViewController.viewPager;
                            if (viewPager22 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            // false makes ViewPager2 jump to the page without a smooth-scroll
                            // animation.
                            viewPager22.setCurrentItem(page, false);
                            SystemClock.elapsedRealtime();
                            ViewPager2 viewPager23 = lanvivikViewController.viewPager;
                            if (viewPager23 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            viewPager23.getCurrentItem();
                            View pagerView = lanvivikViewController.viewPager;
                            if (pagerView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                throw null;
                            }
                            // Posting runs the task after the current UI-thread work, handing it
                            // the page, the cuid and the tapped image view.
                            pagerView.post(new ViewPagerScrollTask(lanvivikViewController, page, cuid, imageView));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch expects a Number and a non-null view; any other first argument fails
                // the cast.
                int intValue = ((Number) obj).intValue();
                View view = (View) obj2;
                Intrinsics.checkNotNullParameter(view, "p1");
                LanvivikViewController lanvivikViewController2 = (LanvivikViewController) receiver;
                int tintColor = LanvivikViewController.iconTintColor;
                // Returns false when the grid cannot be shown or no user id is available; the
                // popup is shown only when both checks pass.
                if (lanvivikViewController2.canShowRecommendGrid()) {
                    String userId = AppUtils.getUserId(lanvivikViewController2);
                    if (userId != null) {
                        // HideRecommendationTask kind 0 gets the controller, user id and number,
                        // and is handed to the popup helper together with the anchor view.
                        MessageHelpersKt.showDislikePopup(view, new HideRecommendationTask(lanvivikViewController2, userId, intValue, 0));
                        handled = true;
                    }
                }
                return Boolean.valueOf(handled);
            }
        }
    }
}
