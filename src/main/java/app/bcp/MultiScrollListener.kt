/*
 * Routes RecyclerView scroll callbacks to one of many screens, picked by the integer kind given at
 * construction, and casts target to the screen type that kind expects. onScrollStateChanged acts
 * only for kinds 0, 6 and 15. onScrolled handles kinds 0, 1 and 3 through 14, and sends every
 * other kind to the photo picker branch. Most onScrolled branches either start the next page load
 * once the end of the list comes into view, or gather up to five visible rows into requests for
 * LanvivikPeekManager.prefetch. Flags set here, such as loadingTopics, loadingMessages and
 * loginSheetPending, are never cleared in this class, so they block later loads until the target
 * resets them.
 */
package app.bcp

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campus.ApiClient
import app.message.MessageKind
import app.message.LanvivikPeekManager
import app.message.LanvivikRequest
import app.message.PeekDispatchRunnable
import app.message.ReplyMessage
import app.lanvivik.LoginMode
import app.lanvivik.TopicLoadMode
import app.ui3.CollectTab
import app.ui3.CollectedMessageItem
import app.ui3.CollectedTopicItem
import app.ui3.CollectedTopicsActions
import app.ui3.LanviVikTabView
import app.ui3.ListTab
import app.ui3.ReceivedLikeGroup
import com.lordetor.qlb.pages.Bcp.BcptalkController
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController
import com.lordetor.qlb.pages.Huati.HuatiListViewController
import com.lordetor.qlb.pages.Message.MessageController
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController
import com.lordetor.qlb.pages.User.CollectedTopicsViewController
import com.lordetor.qlb.pages.User.LikesReceivedViewController
import com.lordetor.qlb.pages.User.ProfileViewController
import com.lordetor.qlb.pages.index.IndexViewController
import com.lordetor.qlb.utils.AppPhotoPickerActivity
import kotlin.jvm.internal.Ref

/** onScrollStateChanged 与 onScrolled 都走 when (kind) 路由 */
class MultiScrollListener(
    val kind: Int,
    val target: Any
) : RecyclerView.OnScrollListener() {
    /**
     * Handles drag, settle and idle transitions. For any kind other than 0, 6 and 15 the when
     * matches nothing and the call does nothing.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                // If the target does not match the type its kind expects, this cast throws
                // ClassCastException.
                val self = target as BcptalkController
                when (newState) {
                    // A user drag takes over from auto-following: stickToBottom and the pending
                    // jump to latest are both cleared while the user drives the list.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        self.scrollTracker.mode = ScrollMode.USER_SCROLLING
                        self.stickToBottom = false
                        self.scrollToLatestPending = false
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // At rest, only USER_SCROLLING goes back to VIEWPORT. A mode set
                        // elsewhere, such as FOLLOWING_LATEST, is left unchanged.
                        if (self.scrollTracker.mode == ScrollMode.USER_SCROLLING) self.scrollTracker.mode = ScrollMode.VIEWPORT
                    }
                }
            }
            // The peek dispatch runs only once scrolling stops. Posting queues it on the view's
            // message queue instead of running it inside the callback.
            6 -> if (newState == RecyclerView.SCROLL_STATE_IDLE) recyclerView.post(
                PeekDispatchRunnable(target as MessageReplyPeekViewController,
                    3))
            15 -> {
                val self = target as AppPhotoPickerActivity
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Going idle ends the drag state and schedules the fast-scroll thumb to
                        // hide.
                        self.fastScrollDragging = false
                        self.scheduleHideFastScroll()
                    }
                    // Dragging and settling are handled the same way: the thumb is marked active,
                    // and one tick runs unless fastScrolling is already set.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        self.fastScrollDragging = true
                        if (!self.fastScrolling) AppPhotoPickerActivity.onFastScrollTick(self)
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        self.fastScrollDragging = true
                        if (!self.fastScrolling) AppPhotoPickerActivity.onFastScrollTick(self)
                    }
                }
            }
        }
    }

    /**
     * Called after each scroll step with pixel deltas, where a positive dy means the content moved
     * toward the end. topPos is assigned only in the pagination branches that read it.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var topPos: Int
        when (kind) {
            0 -> {
                val self = target as BcptalkController
                // Nothing changes until the view is near the bottom. Then auto-follow relaxes to
                // VIEWPORT and the new-message hint is hidden.
                if (!self.isNearBottom()) return
                if (self.scrollTracker.mode == ScrollMode.FOLLOWING_LATEST) self.scrollTracker.mode = ScrollMode.VIEWPORT
                self.newMessageHintView.visibility = View.GONE
            }
            1 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // The next page loads only when the last visible position equals the last index of
                // items. For example, 20 items need position 19 on screen. The loading check skips
                // the call while a load is marked in progress.
                topPos = layoutManager.findLastVisibleItemPosition()
                val self = target as CysaLorListViewController
                if (!self.loading && self.hasMore && topPos == self.items.size - 1) self.loadNextPage()
            }
            // Kind 2 was RecyclerView's own FastScroller listener (thumb sizes from the scroll
            // range). The library class is package-private and runs its own listener; nothing
            // here builds kind 2.
            3 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Same last-row rule as kind 1, measured against dongtaiList.
                topPos = layoutManager.findLastVisibleItemPosition()
                val self = target as DongtaiListViewController
                if (!self.loading && self.hasMore && topPos == self.dongtaiList.size - 1) self.loadDongtaiList()
            }
            4 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Same last-row rule, guarded by isLoading instead of loading.
                topPos = layoutManager.findLastVisibleItemPosition()
                val self = target as HuatiListViewController
                if (!self.isLoading && self.hasMore && topPos == self.items.size - 1) self.loadHuatiPage()
            }
            5 -> {
                val self = target as MessageController
                // Prefetching runs only while the controller shows the reply message kind.
                if (self.messageKind == MessageKind.REPLY) {
                    val lm = recyclerView.layoutManager as? LinearLayoutManager
                    if (lm != null) {
                        val firstVisible = lm.findFirstVisibleItemPosition()
                        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so it
                        // is clamped to 0. The window is capped at five rows: first 7 with last
                        // visible 20 gives 7..11. If the last visible position is -1, the range
                        // 0..-1 is empty.
                        val first = if (firstVisible < 0) 0 else firstVisible
                        val last = minOf(lm.findLastVisibleItemPosition(), first + 4)
                        // getOrNull skips positions past the end of the list, and the safe cast
                        // drops rows of other types. Only type 5 rows with a non-blank anchorId
                        // become requests.
                        val visibleAnchors = (first..last).mapNotNull {
                            self.replyMessages.getOrNull(it)
                                as? ReplyMessage
                        }.filter { it.type == 5 && !it.anchorId.isBlank() }
                        val requests = visibleAnchors.map {
                            LanvivikRequest(
                                it.lanvivikCuid,
                                "https://api.example/lanvivik/replyopen",
                                8,
                                it.anchorId
                            )
                        }
                        // This runs on every scroll step, and the branch keeps no record of rows
                        // it has already requested.
                        LanvivikPeekManager.prefetch(self, requests)
                    }
                    // Paging of the reply list is MessageController's own scroll listener
                    // (loadMoreReplies at the last row).
                }
            }
            6 -> {
                val self = target as MessageReplyPeekViewController
                // Each scroll step refreshes the sticky header.
                self.updateStickyHeader()
            }
            7 -> {
                val self = target as LanvivikLatestTopicsOverlayView
                // Returns early when no load callback is set or the list is empty.
                if (self.onNearBottomLoadMore == null) return
                if (self.itemCount() == 0) return
                // Reads the overlay's own recyclerView, not the one passed in. A layout manager
                // that is not linear ends the branch.
                val lm = self.recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = lm.findLastVisibleItemPosition()
                // Fires when the last visible row is within spacing rows of the end. With 30 items
                // and spacing 3, position 26 or later qualifies.
                if (lastVisible < 0 || lastVisible < self.itemCount() - 1 - self.spacing) return
                val now = System.currentTimeMillis()
                if (now - self.lastUpdate < 600L) return
                // The timestamp is stored before the callback runs, so calls are held to one per
                // 600 ms window.
                self.lastUpdate = now
                self.onNearBottomLoadMore?.invoke()
            }
            8 -> {
                val self = target as LanvivikSearchOverlayView
                // Scrolling the topic results prefetches the rows now visible.
                self.prefetchVisibleTopics()
            }
            9 -> {
                // Only downward scrolls count. Upward or purely horizontal steps (dy <= 0) never
                // load.
                if (dy <= 0) return
                // target holds the captured loadPage callback
                if (!recyclerView.canScrollVertically(1)) (target as Ref.ObjectRef<() -> Unit>).element()
            }
            10 -> {
                if (dy <= 0) return
                val self = target as TopicShareGuestViewController
                // A downward scroll that hits the bottom of a non-empty guest grid opens the login
                // sheet. loginSheetPending then stays true, so later scrolls return early until it
                // is cleared.
                if (self.loginSheetPending || self.guestGridAdapter.itemCount == 0 || recyclerView.canScrollVertically(
                        1)
                ) return
                self.loginSheetPending = true
                self.showLoginBottomSheet(TopicLoadMode.SWIPE_DISCOVER_MORE, LoginMode.LOGIN)
            }
            11 -> {
                // The first half prefetches peeks for up to five visible rows of the current tab.
                // The second half pages that tab.
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                val self = target as CollectedTopicsViewController
                if (lm != null) {
                    val firstVisible = lm.findFirstVisibleItemPosition()
                    val first = if (firstVisible < 0) 0 else firstVisible
                    val last = minOf(lm.findLastVisibleItemPosition(), first + 4)
                    // Topic rows are requested without a filter. Message rows need isPublished and
                    // a positive cuid, and their requests come from buildRequest.
                    val requests = if (self.currentTab == CollectTab.TOPICS) (first..last).mapNotNull {
                        self.topics.getOrNull(it)
                            as? CollectedTopicItem
                    }.map {
                        // Mask 12 includes 4, which blanks the anchor.
                        LanvivikRequest(it.cuid,
                            "https://api.example/lanvivik/pullbottom2",
                            12,
                            "")
                    } else (first..last).mapNotNull { self.messages.getOrNull(it) as? CollectedMessageItem }
                        .filter { it.isPublished && it.cuid > 0 }.map {
                        LanvivikPeekManager.buildRequest(it.cuid,
                            it.messageId)
                    }
                    LanvivikPeekManager.prefetch(self, requests)
                }
                // Paging reads tableView's layout manager rather than the recyclerView argument.
                val tableView = self.tableView
                val lm2 = tableView.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = lm2.findLastVisibleItemPosition()
                if (lastVisible < 0) return
                val totalCount = when (self.currentTab) {
                    CollectTab.TOPICS -> self.topics.size
                    CollectTab.MESSAGES -> self.messages.size
                }
                // Loads when the last visible row is within prefetchDistance of the end; 40 items
                // with a distance of 5 need position 34. The 600 ms stamp is written before the
                // tab's loading checks, so a blocked attempt still delays the next one.
                if (totalCount == 0 || lastVisible < totalCount - 1 - self.prefetchDistance) return
                val now = System.currentTimeMillis()
                if (now - self.lastLoadTime < 600L) return
                self.lastLoadTime = now
                when (self.currentTab) {
                    CollectTab.TOPICS -> {
                        if (self.loadingTopics || !self.topicsHasMore || !self.topicsLoaded) return
                        val lastTopic = self.topics.lastOrNull() as? CollectedTopicItem
                        // edgeCuid falls back to 0 when the list is empty or the last entry is of
                        // another type.
                        val edgeCuid = lastTopic?.cuid ?: 0
                        val seenIds = if (self.topics.isEmpty()) "" else {
                            // Only the last maxPageLimit IDs are sent. For example, 80 topics
                            // with a window of 50 send indices 30..79. Fewer items than the window
                            // start from 0.
                            val startIndex = (self.topics.size - self.maxPageLimit).coerceAtLeast(0)
                            self.topics.subList(startIndex,
                                self.topics.size).joinToString(",") { (it as CollectedTopicItem).cuid.toString() }
                        }
                        // With no positive edge and no seen IDs there is nothing to page from, so
                        // no request is sent.
                        if (edgeCuid <= 0 && seenIds.isEmpty()) return
                        // loadingTopics is set before the post, so further scrolls stop at the
                        // check above until it is cleared.
                        self.loadingTopics = true
                        // The second argument to CollectedTopicsActions differs by tab: 0 here and
                        // 5 for messages.
                        ApiClient.post("https://api.example/lanvivik/collectedtopics2",
                            mapOf("edge_cuid" to edgeCuid,
                                "seen_topic_ids" to seenIds,
                                "limit" to self.pageLimit),
                            self,
                            CollectedTopicsActions(self, 0))
                    }
                    CollectTab.MESSAGES -> {
                        if (self.loadingMessages || !self.messagesHasMore || !self.messagesLoaded) return
                        val lastMsg = self.messages.lastOrNull() as? CollectedMessageItem
                        // Messages page by messageId strings, so the edge falls back to an empty
                        // string instead of 0.
                        val edgeMsgId = lastMsg?.messageId ?: ""
                        val seenIds = if (self.messages.isEmpty()) "" else {
                            // Uses the same trailing window of maxPageLimit IDs as the topics tab.
                            val startIndex = (self.messages.size - self.maxPageLimit).coerceAtLeast(0)
                            self.messages.subList(startIndex,
                                self.messages.size).joinToString(",") { (it as CollectedMessageItem).messageId }
                        }
                        // Same no-anchor exit as the topics tab, tested on strings.
                        if (edgeMsgId.isEmpty() && seenIds.isEmpty()) return
                        self.loadingMessages = true
                        ApiClient.post("https://api.example/lanvivik/collectedmessages2",
                            mapOf("edge_id" to edgeMsgId,
                                "seen_ids" to seenIds,
                                "limit" to self.pageLimit),
                            self,
                            CollectedTopicsActions(self, 5))
                    }
                }
            }
            12 -> {
                val lm = recyclerView.layoutManager as? LinearLayoutManager
                val self = target as LikesReceivedViewController
                if (lm != null) {
                    val firstVisible = lm.findFirstVisibleItemPosition()
                    val first = if (firstVisible < 0) 0 else firstVisible
                    val last = minOf(lm.findLastVisibleItemPosition(), first + 4)
                    // Groups whose contentId is blank or the literal "0" are skipped. Each
                    // remaining request is keyed by contentOwnerId.
                    val requests = (first..last).mapNotNull {
                        self.items.getOrNull(it) as? ReceivedLikeGroup
                    }.filter {
                        !it.contentId.isBlank() && it.contentId != "0"
                    }.map {
                        LanvivikRequest(it.contentOwnerId,
                            "https://api.example/lanvivik/likeopen",
                            8,
                            it.contentId)
                    }
                    // Prefetching runs for any scroll direction. Paging below needs a downward
                    // step.
                    LanvivikPeekManager.prefetch(self, requests)
                }
                if (dy <= 0) return
                val lm2 = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Paging starts once the last visible row falls within the last three items; 30
                // items need position 27. page + 1 asks for the following page.
                if (lm2.findLastVisibleItemPosition() < self.items.size - 3 || !self.hasMore || self.loading) return
                self.loadPage(self.page + 1, false)
            }
            13 -> {
                if (dy <= 0) return
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val self = target as ProfileViewController
                // lastPos is the footer row. A negative value means the adapter is empty.
                val lastPos = self.profileAdapter.getItemCount() - 1
                if (lastPos < 0 || lm.findLastVisibleItemPosition() < lastPos) return
                // findViewByPosition returns null when the footer is not laid out, and that ends
                // the branch.
                val footer = lm.findViewByPosition(lastPos) ?: return
                // This is 320 dp in pixels, so 960 px at density 3. Loading goes on only when the
                // footer's bottom is at most that far below the list's bottom edge.
                val thresholdPx = (320 * self.resources.displayMetrics.density).toInt()
                if (footer.bottom - recyclerView.height > thresholdPx) return
                val topicsView = self.profileAdapter.topicsView
                if (topicsView != null) {
                    val tab = topicsView.currentTab
                    // The topics tab reloads whenever it has loaded once. The replies tab also
                    // needs more replies pending and no load in progress.
                    if (tab == ListTab.TOPICS && topicsView.topicsLoaded) {
                        // Mask 4 leaves refresh false.
                        LanviVikTabView.loadTab(topicsView, tab,
                            true, false, 4)
                    } else if (tab == ListTab.REPLIES && topicsView.repliesLoaded && topicsView.hasMoreReplies && !topicsView.repliesLoadingMore) {
                        LanviVikTabView.loadTab(topicsView, tab, false, false, 6)
                    }
                }
                // Runs on every qualifying step, whatever tab is active and even when topicsView
                // is null.
                self.fetchParticipatedTopics(false)
            }
            14 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                topPos = layoutManager.findLastVisibleItemPosition()
                val self = target as IndexViewController
                // Same last-row rule as kind 1, measured against items.
                if (!self.loading && self.hasMore && topPos == self.items.size - 1) self.loadUsers()
            }
            else -> {
                // Every kind not listed above lands here, so its target must be an
                // AppPhotoPickerActivity.
                val self = target as AppPhotoPickerActivity
                self.updateThumbPosition()
                // The thumb follows each scroll step. A non-zero delta also runs a tick unless
                // fastScrolling is set.
                if (!self.fastScrolling && (dx != 0 || dy != 0)) AppPhotoPickerActivity.onFastScrollTick(self)
            }
        }
    }
}
