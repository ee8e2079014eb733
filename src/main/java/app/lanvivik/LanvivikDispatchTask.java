/*
 * Runs one deferred step of the controller's paged topic screen, chosen by kind, with arg usually
 * naming a topic cuid. Several steps read the pager's current item, map it to a cuid and act only
 * while it still equals arg, so a task posted for a page the user has left does nothing. Steps
 * that touch page views go through the pager's inner RecyclerView, fetch the holder at the current
 * item and act only on a ReplyViewHolder2 whose count matches arg. The work itself is handed to
 * the controller or its message adapter, and this class keeps no state beyond its three final
 * fields.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.campus.AppUtils;
import app.campus.LogUtil;
import app.campus.MessageType;

import java.util.List;

/**
 * Deferred step of the night talk screen; {@code kind} selects which step runs
 * against {@code controller} with {@code arg}.
 */
public final class LanvivikDispatchTask implements Runnable {
    /**
     * Selects the branch of run(): values 0 to 15 each have their own step, and any other value,
     * negative ones included, runs the load-timeout handling in the default branch.
     */
    public final int kind;
    /**
     * Screen whose fields and adapter every branch reads or updates; a null value makes run()
     * throw from the Kotlin not-null check before any work is done.
     */
    public final LanvivikViewController controller;
    /**
     * Per-branch argument: compared against page cuids in the page-checking branches, passed to
     * refreshPosition in branches 0 and 1, only written into the log text in branch 8, and
     * compared with refreshCounter in branch 14.
     */
    public final int arg;

    /**
     * Always builds a kind-14 task, the recommend-grid reset that runs only if arg still equals
     * refreshCounter; the argument order differs from the three-argument constructor.
     */
    public LanvivikDispatchTask(int arg, LanvivikViewController controller) {
        this.kind = 14;
        this.arg = arg;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        LanvivikViewController lanvivikViewController = this.controller;
        // Each case ends in its own return or throw, so no branch falls through into the next.
        switch (kind) {
            case 0: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                // Throws NullPointerException when controller is null; every branch repeats this
                // check first.
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Skips when no pager adapter is set or there are no raw items, so no refresh
                // reaches an empty adapter.
                if (lanvivikViewController.pagerAdapter == null || lanvivikViewController.rawItems.isEmpty()) {
                    return;
                }
                int seed = LogUtil.seed;
                lanvivikViewController.getMessageAdapter().refreshPosition(arg);
                return;
            }
            case 1: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                if (lanvivikViewController.pagerAdapter == null || lanvivikViewController.rawItems.isEmpty()) {
                    return;
                }
                // Refreshes both neighbours of arg but not arg itself: for arg 5 that is positions
                // 4 and 6, and for arg 0 the first call receives -1.
                lanvivikViewController.getMessageAdapter().refreshPosition(arg - 1);
                lanvivikViewController.getMessageAdapter().refreshPosition(arg + 1);
                return;
            }
            case 2: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Scrolls to cuid arg with 0 as the second argument, then records the
                // pull-to-bottom settle in the detail log.
                lanvivikViewController.scrollToCuidWithRetry(arg, 0);
                lanvivikViewController.logDetail(arg, "pullbottom-settled");
                return;
            }
            case 3: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // A null viewPager2 means the lateinit view was never set; the Kotlin helper
                // throws UninitializedPropertyAccessException instead of continuing.
                ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // Acts only while the current page still shows cuid arg; if the user has paged
                // away the task ends silently.
                if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == arg) {
                    ViewGroup viewGroup = lanvivikViewController.viewPager2;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    // ViewPager2 hosts its pages in a RecyclerView at child 0, which is what lets
                    // the code look up the holder bound to the current item.
                    View childAt = viewGroup.getChildAt(0);
                    RecyclerView recyclerView;
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                    } else {
                        recyclerView = null;
                    }
                    ReplyViewHolder2 replyViewHolder2 = null;
                    RecyclerView.ViewHolder holder;
                    if (recyclerView != null) {
                        ViewPager2 currentPager = lanvivikViewController.viewPager2;
                        if (currentPager != null) {
                            holder = recyclerView.findViewHolderForAdapterPosition(currentPager.getCurrentItem());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                    } else {
                        holder = null;
                    }
                    if (holder instanceof ReplyViewHolder2) {
                        replyViewHolder2 = (ReplyViewHolder2) holder;
                    }
                    if (replyViewHolder2 != null) {
                        Integer count = replyViewHolder2.count;
                        // Restores the cached session only for an expanded holder bound to the
                        // same cuid; a recycled holder with another or no count is left alone.
                        if (count != null && count.intValue() == arg && replyViewHolder2.expanded) {
                            lanvivikViewController.getMessageAdapter().restoreSession(replyViewHolder2, arg, "recent-return-cached");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Opening the cover needs both the first-page flag and that the current page still
                // belongs to arg.
                if (lanvivikViewController.isFirstPage) {
                    ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                    if (viewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == arg) {
                        lanvivikViewController.openCover(arg);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                lanvivikViewController.tryAutoOpenPending(arg);
                return;
            }
            case 6: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Same scroll as branch 2, without the settle log entry.
                lanvivikViewController.scrollToCuidWithRetry(arg, 0);
                return;
            }
            case 7: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                if (lanvivikViewController.pagerAdapter == null || lanvivikViewController.rawItems.isEmpty()) {
                    return;
                }
                // Guarded like branches 0 and 1; tells the adapter's notifier that item arg
                // changed, passing no payload.
                lanvivikViewController.getMessageAdapter().notifier.notifyChanged(arg, null, 3);
                return;
            }
            case 8: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Runs only while firstLoad is false; otherwise the task is a no-op.
                if (!lanvivikViewController.firstLoad) {
                    lanvivikViewController.logStage("coverReady");
                    int currentCuid = lanvivikViewController.currentCuid;
                    int activeReadCount = lanvivikViewController.activeReadCount;
                    // Hands finishFirstLoad a detail string that, after the cuid and path part,
                    // continues with arg and then " cuclick=" plus activeReadCount, so arg 7 with
                    // count 2 ends it in "7 cuclick=2".
                    lanvivikViewController.finishFirstLoad(d_2.s(currentCuid, "cuid=", " path=cover msgs=").append(arg)
                            .append(" cuclick=").append(activeReadCount).toString(), true);
                    return;
                }
                return;
            }
            case 9: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Warm preview of the current page; the pull restore below runs afterwards in every case.
                warm:
                {
                    // The warm preview needs a positive cuid, an adapter, a created pager and a
                    // pending anchor for arg; if any is missing, control goes straight past the
                    // labelled block.
                    if (arg > 0 && lanvivikViewController.pagerAdapter != null && lanvivikViewController.viewPager2 != null && lanvivikViewController.hasPendingAnchor(arg)) {
                        ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                        if (viewPager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == arg) {
                            // Requires a cached topic with at least one message before any view is
                            // touched.
                            TopicData topicData = (TopicData) lanvivikViewController.topicCache.get(arg);
                            if (topicData != null && !topicData.messages.isEmpty()) {
                                ViewGroup viewGroup = lanvivikViewController.viewPager2;
                                if (viewGroup == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                    throw null;
                                }
                                View childAt = viewGroup.getChildAt(0);
                                RecyclerView recyclerView;
                                if (childAt instanceof RecyclerView) {
                                    recyclerView = (RecyclerView) childAt;
                                } else {
                                    recyclerView = null;
                                }
                                if (recyclerView != null) {
                                    ViewPager2 currentPager = lanvivikViewController.viewPager2;
                                    if (currentPager == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                        throw null;
                                    }
                                    RecyclerView.ViewHolder warmHolder = recyclerView.findViewHolderForAdapterPosition(currentPager.getCurrentItem());
                                    ReplyViewHolder2 warmReplyHolder;
                                    if (warmHolder instanceof ReplyViewHolder2) {
                                        warmReplyHolder = (ReplyViewHolder2) warmHolder;
                                    } else {
                                        warmReplyHolder = null;
                                    }
                                    if (warmReplyHolder != null) {
                                        Integer count = warmReplyHolder.count;
                                        if (count != null && count.intValue() == arg && warmReplyHolder.expanded) {
                                            AnchorScroller messageAdapter = lanvivikViewController.getMessageAdapter();
                                            // Cover mode in the adapter blocks the warm bind
                                            // entirely.
                                            if (!messageAdapter.coverMode && warmReplyHolder.expanded) {
                                                // Looks the topic up in the adapter first and falls
                                                // back to the cachedInfoByCuid function; when both
                                                // yield null, break warm leaves the block and only
                                                // the pull restore runs.
                                                TopicData findInfo = messageAdapter.findInfo(arg);
                                                if (findInfo == null) {
                                                    kotlin.jvm.functions.Function1 cachedInfoByCuid = messageAdapter.cachedInfoByCuid;
                                                    if (cachedInfoByCuid != null) {
                                                        findInfo = (TopicData) cachedInfoByCuid.invoke(arg);
                                                    } else {
                                                        findInfo = null;
                                                    }
                                                    if (findInfo == null) {
                                                        break warm;
                                                    }
                                                }
                                                List list = findInfo.messages;
                                                // Binds only when the found topic has messages and
                                                // the holder has no listener yet; the holder is
                                                // prepared, the session bound with a warm reason
                                                // tag, and its inner list set up to fade in when the
                                                // topic has a background and the adapter would show
                                                // the cover at lastposition.
                                                if (!list.isEmpty() && warmReplyHolder.listener == null) {
                                                    AnchorScroller.prepareHolder(warmReplyHolder);
                                                    messageAdapter.bindSession(warmReplyHolder, arg, findInfo, "recent-return-warm");
                                                    if (AnchorScroller.hasBackground(findInfo) && messageAdapter.shouldShowCover(arg, findInfo.lastposition)) {
                                                        RecyclerView holderRecyclerView = warmReplyHolder.recyclerView;
                                                        if (holderRecyclerView != null) {
                                                            AnchorScroller.prepareFadeIn(holderRecyclerView);
                                                        }
                                                    }
                                                    // Only builds a warm-preview message and checks it
                                                    // is non-null; no view changes here.
                                                    Intrinsics.checkNotNullParameter("coverSkip/warm-preview cuid=" + arg
                                                            + " reason=recent-return-warm msgs=" + list.size(), "message");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Pull restore: unlike the warm block it checks no cuid on the page, only the
                // holder's count and expanded state, and a null viewPager2 here throws at the end
                // of the branch.
                ViewGroup viewGroup = lanvivikViewController.viewPager2;
                if (viewGroup != null) {
                    View childAt = viewGroup.getChildAt(0);
                    RecyclerView recyclerView;
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                    } else {
                        recyclerView = null;
                    }
                    RecyclerView.ViewHolder holder;
                    if (recyclerView != null) {
                        ViewPager2 currentPager = lanvivikViewController.viewPager2;
                        if (currentPager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                            throw null;
                        }
                        holder = recyclerView.findViewHolderForAdapterPosition(currentPager.getCurrentItem());
                    } else {
                        holder = null;
                    }
                    ReplyViewHolder2 replyViewHolder2 = null;
                    if (holder instanceof ReplyViewHolder2) {
                        replyViewHolder2 = (ReplyViewHolder2) holder;
                    }
                    if (replyViewHolder2 != null) {
                        Integer count = replyViewHolder2.count;
                        if (count != null && count.intValue() == arg && replyViewHolder2.expanded) {
                            lanvivikViewController.getMessageAdapter().restoreSession(replyViewHolder2, arg, "recent-return-pull");
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                throw null;
            }
            case 10: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                ViewGroup viewGroup = lanvivikViewController.viewPager2;
                if (viewGroup != null) {
                    View childAt = viewGroup.getChildAt(0);
                    RecyclerView recyclerView;
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                    } else {
                        recyclerView = null;
                    }
                    if (recyclerView != null) {
                        ViewPager2 currentPager = lanvivikViewController.viewPager2;
                        if (currentPager != null) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPager.getCurrentItem());
                            ReplyViewHolder2 replyViewHolder2 = null;
                            if (holder instanceof ReplyViewHolder2) {
                                replyViewHolder2 = (ReplyViewHolder2) holder;
                            }
                            if (replyViewHolder2 != null) {
                                Integer count = replyViewHolder2.count;
                                // Ignores holders bound to another cuid or with no count.
                                if (count == null || count.intValue() != arg) {
                                    return;
                                }
                                boolean expanded = replyViewHolder2.expanded;
                                // coverReady is true only for a collapsed holder whose avatar is
                                // VISIBLE (0) and has a drawable; a collapsed holder with a
                                // visible but empty avatar gives false and gets its cover bound
                                // again, and an expanded holder always gives false, so bindCover
                                // runs for it too.
                                boolean coverReady = false;
                                ImageView imageView = replyViewHolder2.avatarView;
                                if (!expanded && imageView.getVisibility() == 0 && imageView.getDrawable() != null) {
                                    coverReady = true;
                                }
                                int seed = LogUtil.seed;
                                if (coverReady) {
                                    return;
                                }
                                lanvivikViewController.getMessageAdapter().bindCover(replyViewHolder2, arg, false);
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                throw null;
            }
            case 11: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // Besides the current-page match, the adapter must not report arg as hidden.
                if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == arg && !lanvivikViewController.getMessageAdapter().isIdHidden(arg)) {
                    ViewGroup viewGroup = lanvivikViewController.viewPager2;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    View childAt = viewGroup.getChildAt(0);
                    RecyclerView recyclerView;
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                    } else {
                        recyclerView = null;
                    }
                    if (recyclerView != null) {
                        ViewPager2 currentPager = lanvivikViewController.viewPager2;
                        if (currentPager != null) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPager.getCurrentItem());
                            ReplyViewHolder2 replyViewHolder2 = null;
                            if (holder instanceof ReplyViewHolder2) {
                                replyViewHolder2 = (ReplyViewHolder2) holder;
                            }
                            // Rebinds only a holder that is expanded and already has a listener;
                            // the cached topic passed in may be null when topicCache has no entry
                            // for arg.
                            if (replyViewHolder2 != null && replyViewHolder2.listener != null && replyViewHolder2.expanded) {
                                lanvivikViewController.getMessageAdapter().bindHolder(replyViewHolder2, arg, (TopicData) lanvivikViewController.topicCache.get(arg));
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    return;
                }
                return;
            }
            case 12: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == arg) {
                    View view = lanvivikViewController.virtualInputContainer;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("virtualInputContainer");
                        throw null;
                    }
                    // Opens the virtual input only when its container is not VISIBLE and the cache
                    // for currentCuid, not arg, is non-empty.
                    if (view.getVisibility() != 0 && !lanvivikViewController.isCachedEmpty(lanvivikViewController.currentCuid)) {
                        lanvivikViewController.openVirtualInput();
                        return;
                    }
                    return;
                }
                return;
            }
            case 13: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Clears the image loader before any guard, so the field is reset even when the
                // rest of the branch does nothing.
                lanvivikViewController.imageLoader = null;
                // Continues only if arg equals maxPostCount and no filter is active.
                if (lanvivikViewController.maxPostCount == arg && !lanvivikViewController.hasFilter) {
                    ViewPager2 viewPager2 = lanvivikViewController.viewPager2;
                    if (viewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                        throw null;
                    }
                    if (lanvivikViewController.getCuidAtPosition(viewPager2.getCurrentItem()) == arg) {
                        // Needs shouldLoadTopic to report no load, a positive cuid and an adapter;
                        // the page match is then checked again on a fresh read of viewPager2,
                        // which on this path returns quietly instead of throwing when null.
                        if (!lanvivikViewController.shouldLoadTopic(arg) && arg > 0 && lanvivikViewController.pagerAdapter != null) {
                            ViewPager2 checkedPager = lanvivikViewController.viewPager2;
                            if (checkedPager != null && lanvivikViewController.getCuidAtPosition(checkedPager.getCurrentItem()) == arg) {
                                ViewGroup viewGroup = lanvivikViewController.viewPager2;
                                if (viewGroup == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                    throw null;
                                }
                                View childAt = viewGroup.getChildAt(0);
                                RecyclerView recyclerView;
                                if (childAt instanceof RecyclerView) {
                                    recyclerView = (RecyclerView) childAt;
                                } else {
                                    recyclerView = null;
                                }
                                if (recyclerView != null) {
                                    ViewPager2 currentPager = lanvivikViewController.viewPager2;
                                    if (currentPager != null) {
                                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPager.getCurrentItem());
                                        ReplyViewHolder2 replyViewHolder2 = null;
                                        if (holder instanceof ReplyViewHolder2) {
                                            replyViewHolder2 = (ReplyViewHolder2) holder;
                                        }
                                        // Only a collapsed holder gets the cover preview; an
                                        // expanded one is left as it is.
                                        if (replyViewHolder2 != null && !replyViewHolder2.expanded) {
                                            lanvivikViewController.getMessageAdapter().bindCoverPreview(replyViewHolder2, arg, "cover-dwell-cache");
                                            return;
                                        }
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                    throw null;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Stale-task guard: the reset runs only when arg still equals refreshCounter, so a
                // task posted with 3 after the counter moved to 4 does nothing.
                if (arg != lanvivikViewController.refreshCounter) {
                    return;
                }
                lanvivikViewController.resetRecommendGrid();
                return;
            }
            case 15: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Passes arg, the controller and a reason tag to the static share routine.
                LanvivikViewController.performShare(arg, lanvivikViewController, "share-perform-after");
                return;
            }
            default: {
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                // Clears loadState first, whatever the later checks decide.
                lanvivikViewController.loadState = null;
                // Skips all view work once the controller is finishing or destroyed.
                if (!lanvivikViewController.isFinishing() && !lanvivikViewController.isDestroyed()) {
                    View skeleton = lanvivikViewController.recommendGridLoadingSkeleton;
                    if (skeleton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recommendGridLoadingSkeleton");
                        throw null;
                    }
                    // Acts only while the loading skeleton is still VISIBLE: it hides the skeleton
                    // for arg, drops arg from dismissedCuids3, reloads content for the active
                    // channel and shows an error toast with 700L as its duration argument.
                    if (skeleton.getVisibility() == 0) {
                        lanvivikViewController.hideRecommendSkeleton(arg, false);
                        lanvivikViewController.dismissedCuids3.remove(arg);
                        TopicTab2 topicTab2 = lanvivikViewController.channel;
                        // Channels other than SEARCH and RECOMMEND get no reload, only the toast.
                        if (topicTab2 == TopicTab2.SEARCH) {
                            lanvivikViewController.restoreSearchState(true);
                        } else if (topicTab2 == TopicTab2.RECOMMEND) {
                            lanvivikViewController.refreshRecommendGrid();
                        }
                        AppUtils.showToast(lanvivikViewController, "加载超时，请重试", 700L, MessageType.ERROR);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * General constructor: kind picks the branch of run() and arg is handed to that branch.
     */
    public LanvivikDispatchTask(LanvivikViewController controller, int arg, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.arg = arg;
    }
}
