/*
 * Runs the guest view of shared topics in a ViewPager2, where each page shows one topic, keyed by
 * cuid, behind a cover. This controller fetches, caches and opens that topic's messages. A tap
 * (requestCover), an explicit load (loadCover) or a dwell (dwellCover) opens a page from the
 * pageByCuid cache when it can. Otherwise taps and loads call fetchPage directly and a dwell posts
 * a retry task; queued preloads (drainPreloadQueue) always call fetchPage. fetchPage queues its
 * caller in waitersByCuid and sends at most one requestBottomPage call per cuid at a time.
 * storePage caches a fetched page with its paging flags, notifyWaiters hands a page to the queued
 * callers, and openedCuids decides whether a cached page is bound as a first preview or reopened.
 */
package app.lanvivik;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.EventLogger;
import app.campus.ScrollTrace;
import app.bcp.CallbackTask;
import app.message.DeferredAction2;
import app.message.MessageFetchCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GuestFeedController implements MarkerInterface {
    public final TopicShareGuestViewController activity;
    public final ViewPager2 pagerView;
    public final TopicShareGuestCallback config;
    public final TopicShareGuestAction listener;

    public final ArrayList pageList = new ArrayList();
    /**
     * Filled from the snapshot's indexByCuid in rebuildItems and handed to the adapter together
     * with pageList.
     */
    public final LinkedHashMap pageCache = new LinkedHashMap();
    /**
     * Topic data per cuid. An entry whose message list is empty counts as not loaded and is
     * fetched again.
     */
    public final LinkedHashMap pageByCuid = new LinkedHashMap();
    /**
     * Per-cuid pair of (has earlier messages, has later messages), as computed in storePage.
     */
    public final LinkedHashMap coverByCuid = new LinkedHashMap();
    /**
     * Topics whose cover has been opened. tryOpenCached acts only on cuids missing from this set,
     * and tryOpenVisible only on cuids in it.
     */
    public final LinkedHashSet openedCuids = new LinkedHashSet();
    /**
     * Cuids with a page request in flight. fetchPage starts no second request for a cuid listed
     * here.
     */
    public final LinkedHashSet fetchingCuids = new LinkedHashSet();
    /**
     * Callbacks waiting for a cuid's page, in the order they registered. notifyWaiters removes the
     * whole list and runs it.
     */
    public final LinkedHashMap waitersByCuid = new LinkedHashMap();
    public final LinkedHashMap fetchStates = new LinkedHashMap();
    public int currentCuid;
    public int anchorCuid;
    /**
     * Cuids that should open at anchorMsgId. Requests for them send the anchor as msg_id, and
     * openCover scrolls to it.
     */
    public final LinkedHashSet cuidWithMsgId = new LinkedHashSet();
    public String anchorMsgId;
    public int readPosition;
    public final ExecutorService executor;
    public final TopicNavigationState snapshot;
    public TopicShareGuestFeed feedState;
    public AnchorScroller topicAdapter;
    public final LinkedHashMap cardLog;
    public final LinkedHashMap adapterLog;
    public final LinkedHashMap fetchLog;
    public final LinkedHashMap pageLog;
    /**
     * Cuids waiting to be preloaded. drainPreloadQueue starts them in order, two at a time.
     */
    public final ArrayDeque pendingQueue;
    public final LinkedHashSet pendingSet;
    /**
     * Preloads started by drainPreloadQueue. The loop starts new ones only while this is below
     * two.
     */
    public int preloadInFlight;
    /**
     * Cuid and task of a pending cover-dwell retry. requestCover cancels the task, and clears this
     * value when the same cuid is tapped.
     */
    public int dwellCuid;
    public int retryCount;
    public boolean coverPending;
    public CoverDwellTask retryTask;

    public GuestFeedController(TopicShareGuestViewController activity, ViewPager2 pagerView, TopicShareGuestAction unused, TopicShareGuestCallback config, boolean motivation, TopicShareGuestAction listener) {
        Intrinsics.checkNotNullParameter(pagerView, "pagerView");
        this.activity = activity;
        this.pagerView = pagerView;
        this.config = config;
        this.listener = listener;
        // An empty anchor id means no anchor; every anchor check tests its length.
        this.anchorMsgId = "";
        // One worker thread, so tasks submitted to it run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.snapshot = new TopicNavigationState();
        app.json.JsonObject extras = new app.json.JsonObject();
        // Each entry may be a number or a numeric string. Anything else, anything unparseable and
        // anything not positive becomes 0 and is dropped, so "12", "x", 7, -3 yields 12, 7 in that
        // order.
        app.json.JsonArray topicIds = extras.r("guest_feed_cuids");
        ArrayList parsed = new ArrayList();
        if (topicIds != null) {
            int array = topicIds.a.size();
            for (int i = 0; i < array; i++) {
                Object raw = topicIds.l(i);
                int cuid;
                if (raw instanceof Number) {
                    cuid = ((Number) raw).intValue();
                } else if (raw instanceof String) {
                    Integer result = StringsKt.toIntOrNull((String) raw);
                    cuid = result != null ? result : 0;
                } else {
                    cuid = 0;
                }
                if (cuid > 0) {
                    parsed.add(Integer.valueOf(cuid));
                }
            }
        }
        ArrayList ids = (ArrayList) CollectionsKt.toMutableList(parsed);
        if (!ids.isEmpty()) {
            ids.contains(0);
        }
        Map labels = new LinkedHashMap();
        app.json.JsonObject labelObj = extras.s("guest_feed_titles");
        if (labelObj != null) {
            // Title keys are cuids written as strings. Keys that are not positive integers, and
            // empty titles, are skipped.
            Iterator titles = labelObj.m();
            while (titles.hasNext()) {
                String key = (String) titles.next();
                Intrinsics.checkNotNull(key);
                Integer cuid = StringsKt.toIntOrNull(key);
                if (cuid == null || cuid <= 0) continue;
                String text = labelObj.w(key, "");
                Intrinsics.checkNotNullExpressionValue(text, "optString(...)");
                if (text.length() > 0) {
                    labels.put(cuid, text);
                }
            }
        }
        String value = extras.w("topic_title", "");
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        StringsKt.trim(value).toString().length();
        // The feed starts at index 0 of the parsed ids, with the collected titles.
        this.feedState = new TopicShareGuestFeed(ids, 0, labels);
        this.cardLog = new LinkedHashMap();
        this.adapterLog = new LinkedHashMap();
        this.fetchLog = new LinkedHashMap();
        this.pageLog = new LinkedHashMap();
        this.pendingQueue = new ArrayDeque();
        this.pendingSet = new LinkedHashSet();
        // The pager's pages: guest pages open on a cover, and read the topics this controller has
        // fetched.
        AnchorScroller pages = new AnchorScroller();
        pages.coverMode = true;
        pages.cachedInfoByCuid = cuid -> this.pageByCuid.get(cuid);
        this.topicAdapter = pages;
        pagerView.setAdapter(pages);
    }

    // Applies the anchor once the current holder shows the wanted topic, otherwise retries while attempts remain.
    public static final void scheduleHolderRetry(int cuid, int n, GuestFeedController controller, String preview) {
        // ViewPager2 holds its pages in an internal RecyclerView as its first child. If that child
        // is not one, no holder is found and the retry branch runs.
        View root = controller.pagerView.getChildAt(0);
        RecyclerView rv = root instanceof RecyclerView ? (RecyclerView) root : null;
        ViewPager2 pager = controller.pagerView;
        RecyclerView.ViewHolder vh = rv != null ? rv.findViewHolderForAdapterPosition(pager.getCurrentItem()) : null;
        ReplyViewHolder2 holder = vh instanceof ReplyViewHolder2 ? (ReplyViewHolder2) vh : null;
        if (holder != null) {
            Integer shownCuid = holder.count;
            // count holds the cuid the holder is bound to. A match ends the retries, but the
            // anchor is applied only while the adapter is in cover mode.
            if (shownCuid != null && shownCuid.intValue() == cuid) {
                AnchorScroller adapter = controller.getTopicAdapter();
                if (adapter.coverMode) {
                    AnchorScroller.applyRowAnchor(adapter, holder, cuid, preview, n, null, 16);
                }
                return;
            }
        }
        int tag = ScrollTrace.initialValue;
        int pos = pager.getCurrentItem();
        Integer holderCuid = holder != null ? holder.count : null;
        String str = ("remaining=" + n + " pagerPos=" + pos + " holderCuid=") + holderCuid + " want=" + cuid;
        Intrinsics.checkNotNullParameter(str, "detail");
        // With attempts left, this tries again 120 ms later through DeferredAction2, passing n.
        // With none left, it builds a give-up message and stops.
        if (n > 0) {
            pager.postDelayed(new DeferredAction2(n, cuid, controller, preview), 120L);
        } else {
            String str2 = "no holder cuid=" + cuid + " msgId=" + preview;
            Intrinsics.checkNotNullParameter(str2, "detail");
        }
    }

    public final void openCover(int cuid) {
        TopicData data = (TopicData) this.pageByCuid.get(cuid);
        // Only a cached page with messages can be opened; otherwise nothing is marked.
        if (data == null) {
            return;
        }
        List messages = data.messages;
        if (messages.isEmpty()) {
            return;
        }
        // The cuid is marked opened before the pager check. So even when the pager has moved to
        // another topic and this method returns early, later tryOpenCached calls for this cuid
        // return false.
        this.openedCuids.add(cuid);
        String lastPosition = data.lastposition;
        // The reading anchor is the page's stored last position, else anchorMsgId when this is the
        // anchor topic, else empty, which is logged as none.
        if (lastPosition.length() == 0) {
            lastPosition = cuid == this.anchorCuid ? this.anchorMsgId : "";
        }
        String empty = lastPosition.length() == 0 ? "none" : lastPosition;
        int sz = messages.size();
        int pos = this.pagerView.getCurrentItem();
        int cur = this.currentCuid;
        String str = "cover-open cuid=" + cuid + " msgs=" + sz + " readingAnchor=" + empty + " pagerPos=" + pos + " current=" + cur;
        Intrinsics.checkNotNullParameter(str, "message");
        ViewPager2 pager = this.pagerView;
        int adapterPos = pager.getCurrentItem();
        // resolveOffsetPosition maps the pager position to the cuid it shows, given the current
        // cuid and read position. A cover opened for a page that is no longer showing stops here.
        int resolved = getTopicAdapter().resolveOffsetPosition(adapterPos, this.currentCuid, this.readPosition);
        if (resolved != cuid) {
            return;
        }
        ReplyViewHolder2 reply = this.holderAt(adapterPos);
        if (reply != null) {
            getTopicAdapter().reopenPage(reply, cuid, "guest-coverTap-cache");
            // The scroll to the anchor message happens only for cuids in cuidWithMsgId and only
            // when an anchor id is set. It is posted, so it runs after reopenPage has returned.
            String anchorId = this.cuidWithMsgId.contains(cuid) && this.anchorMsgId.length() != 0 ? this.anchorMsgId : null;
            if (anchorId != null) {
                int tag = ScrollTrace.initialValue;
                String str2 = "cuid=" + cuid + " msgId=" + anchorId;
                Intrinsics.checkNotNullParameter(str2, "detail");
                pager.post(new CallbackTask(this, cuid, anchorId, 10));
            }
        } else {
            // No holder is bound at this position yet, so a CoverDwellTask for the position is
            // posted to the pager instead.
            pager.post(new CoverDwellTask(this, adapterPos, 1));
        }
    }

    /**
     * Binds a cached page to the visible holder as a first preview. Returns true only if the cuid
     * is not yet opened, has cached messages, is the topic the pager currently shows, and its
     * holder exists. It does not add the cuid to openedCuids.
     */
    public final boolean tryOpenCached(int cuid, String path) {
        if (this.openedCuids.contains(cuid)) {
            return false;
        }
        TopicData data = (TopicData) this.pageByCuid.get(cuid);
        if (data == null) {
            return false;
        }
        List messages = data.messages;
        if (messages.isEmpty()) {
            return false;
        }
        int pos = this.pagerView.getCurrentItem();
        int resolved = this.getTopicAdapter().resolveOffsetPosition(pos, this.currentCuid, this.readPosition);
        if (resolved != cuid) {
            return false;
        }
        ReplyViewHolder2 reply = this.holderAt(pos);
        if (reply == null) {
            return false;
        }
        this.getTopicAdapter().bindGuestPreview(reply, cuid, path);
        return true;
    }

    /**
     * Keeps only the latest tap per cuid: both logs are keyed by cuid, so a new tap replaces the
     * earlier summary and event.
     */
    public final void recordCoverTap(int cuid, int msgCount, String path, boolean adapter) {
        LinkedHashMap linkedHashMap = this.adapterLog;
        Integer key = cuid;
        linkedHashMap.put(key, "path=" + path + " msgs=" + msgCount + " hasAdapter=" + adapter);
        linkedHashMap = this.cardLog;
        key = cuid;
        EventLogger old = (EventLogger) linkedHashMap.get(key);
        linkedHashMap = this.cardLog;
        key = cuid;
        String evt = "cuid=" + cuid + " path=" + path + " msgs=" + msgCount + " hasAdapter=" + adapter;
        Intrinsics.checkNotNullParameter(evt, "detail");
        linkedHashMap.put(key, new EventLogger("coverTap", evt));
    }

    public final void notifyWaiters(int cuid, TopicData data) {
        Iterable iter;
        // The list is removed before any callback runs. So each callback fires once, and a
        // callback queued while these run goes into a new list instead of this one.
        List waitingListeners = (List) this.waitersByCuid.remove(Integer.valueOf(cuid));
        if (waitingListeners != null) {
            iter = waitingListeners;
        } else {
            // With no waiters the loop runs zero times.
            iter = (List) kotlin.collections.EmptyList.INSTANCE;
        }
        Iterator it = iter.iterator();
        while (it.hasNext()) {
            kotlin.jvm.functions.Function1 cb = (kotlin.jvm.functions.Function1) it.next();
            cb.invoke(data);
        }
    }

    public final void drainPreloadQueue() {
        // If the activity is finishing or destroyed, every queued preload is dropped and no
        // request starts.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            this.pendingQueue.clear();
            return;
        }
        // Preloads start in queue order while fewer than two are in flight. With three queued and
        // none in flight, two start and one stays queued.
        while (this.preloadInFlight < 2 && !this.pendingQueue.isEmpty()) {
            Integer cuid = (Integer) this.pendingQueue.removeFirst();
            this.preloadInFlight++;
            Intrinsics.checkNotNull(cuid);
            this.fetchPage(cuid, -1, "grid-preload", new ActionHandler(this, 7));
        }
    }

    public final void fetchPage(int cuid, int holderPos, String path, kotlin.jvm.functions.Function1 receiver) {
        // A cuid that is not positive is never fetched; the receiver gets null at once.
        if (cuid <= 0) {
            if (receiver != null) {
                receiver.invoke(null);
            }
            return;
        }
        TopicData existing = (TopicData) this.pageByCuid.get(cuid);
        // A cached page with messages answers synchronously, with no request. A cached page with
        // no messages falls through and is fetched again.
        if (existing != null) {
            if (!existing.messages.isEmpty()) {
                if (receiver != null) {
                    receiver.invoke(existing);
                }
                return;
            }
        }
        // Receivers are queued per cuid before the in-flight check. So a second caller for a cuid
        // already being fetched still gets the result through notifyWaiters.
        if (receiver != null) {
            LinkedHashMap linkedHashMap = this.waitersByCuid;
            Integer key = cuid;
            Object waiters = linkedHashMap.get(key);
            if (waiters == null) {
                ArrayList answer = new ArrayList();
                linkedHashMap.put(key, answer);
                waiters = answer;
            }
            ((List) waiters).add(receiver);
        }
        Set set = this.fetchingCuids;
        // Only the first caller starts a request; later callers just wait.
        if (set.contains(cuid)) {
            return;
        }
        String str = "pageFetch start cuid=" + cuid + " reason=" + path;
        Intrinsics.checkNotNullParameter(str, "message");
        LinkedHashMap linkedHashMap = this.pageLog;
        Integer key = cuid;
        String evt = "cuid=" + cuid + " reason=" + path;
        Intrinsics.checkNotNullParameter(evt, "detail");
        linkedHashMap.put(key, new EventLogger("pageFetch", evt));
        int tag = com.lordetor.qlb.pages.Lanvivik.LanvivikViewController.initialValue;
        String str2 = "cuid=" + cuid + " reason=" + path + " adapterPos=" + holderPos;
        Intrinsics.checkNotNullParameter(str2, "detail");
        // The cuid is marked in flight before the request goes out, so calls made while it runs
        // are merged into it.
        this.fetchingCuids.add(cuid);
        // An empty id list and a null count make requestBottomPage choose a first-load size. The
        // result goes to ProfileResultHandler with the cuid, position and reason.
        this.requestBottomPage(cuid, "", null, path, new ProfileResultHandler(cuid, holderPos, this, path));
    }

    /**
     * Returns null when the pager has no RecyclerView child, when nothing is bound at that adapter
     * position (for example, before layout), or when the holder there is another type.
     */
    public final ReplyViewHolder2 holderAt(int pos) {
        View root = this.pagerView.getChildAt(0);
        RecyclerView rv = root instanceof RecyclerView ? (RecyclerView) root : null;
        if (rv == null) {
            return null;
        }
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
        ReplyViewHolder2 replyViewHolder2 = vh instanceof ReplyViewHolder2 ? (ReplyViewHolder2) vh : null;
        return replyViewHolder2;
    }

    public final void logCacheState(int cuid, String path) {
        EventLogger evt = (EventLogger) this.cardLog.get(cuid);
    }

    /**
     * Throws UninitializedPropertyAccessException if topicAdapter is null. The constructor sets
     * it, so this can only happen if the field is cleared later.
     */
    public final AnchorScroller getTopicAdapter() {
        AnchorScroller anchorScroller = this.topicAdapter;
        if (anchorScroller != null) {
            return anchorScroller;
        }
        Intrinsics.throwUninitializedPropertyAccessException("topicAdapter");
        throw null;
    }

    public final void requestCover(int cuid, kotlin.jvm.functions.Function0 done) {
        // If the cuid is not positive, done runs at once and nothing else happens.
        if (cuid <= 0) {
            if (done != null) {
                done.invoke();
            }
            return;
        }
        // The tap opens the cover and cancels any pending dwell retry, so a dwell on this cuid
        // cannot start a second load.
        this.openedCuids.add(cuid);
        CoverDwellTask retryTask = this.retryTask;
        if (retryTask != null) {
            this.pagerView.removeCallbacks(retryTask);
        }
        this.retryTask = null;
        if (this.dwellCuid == cuid) {
            this.dwellCuid = 0;
        }
        int pos = this.pagerView.getCurrentItem();
        ReplyViewHolder2 reply = this.holderAt(pos);
        // hasAdapter picks the log label: a holder with a listener is logged as preloaded, and one
        // without is logged as cacheWarm and bound to a preview first.
        boolean hasAdapter = (reply != null ? reply.listener : null) != null;
        TopicData data = (TopicData) this.pageByCuid.get(cuid);
        int sz = data != null && data.messages != null ? data.messages.size() : 0;
        int tag = com.lordetor.qlb.pages.Lanvivik.LanvivikViewController.initialValue;
        String str = "cuid=" + cuid + " hasCache=" + (data != null) + " msgs=" + sz + " hasAdapter=" + hasAdapter + " pagerPos=" + pos;
        Intrinsics.checkNotNullParameter(str, "detail");
        if (data != null && data.messages != null && !data.messages.isEmpty()) {
            recordCoverTap(cuid, sz, hasAdapter ? "preloaded" : "cacheWarm", hasAdapter);
            // The holder is looked up again at the current item rather than reusing the one found
            // above.
            reply = this.holderAt(this.pagerView.getCurrentItem());
            if (reply != null) {
                if (reply.listener == null) {
                    this.logCacheState(cuid, "warm");
                    getTopicAdapter().bindGuestPreview(reply, cuid, "coverTap-warm");
                } else {
                    this.logCacheState(cuid, "preloaded");
                }
            }
            this.openCover(cuid);
            // done runs on the next animation frame, after the cover has been opened from cache.
            this.pagerView.postOnAnimation(new CallbackRunnable(1, done));
            return;
        }
        // No cached messages, so the tap is logged as a network load with zero messages.
        this.recordCoverTap(cuid, 0, "network", false);
        this.logCacheState(cuid, "request");
        pos = this.pagerView.getCurrentItem();
        reply = this.holderAt(pos);
        if (reply != null) {
            getTopicAdapter();
            // While the page loads, the holder's content views are hidden (8 is View.GONE) and the
            // flip background is shown on top at full opacity (0 is View.VISIBLE).
            reply.contentView.setVisibility(8);
            reply.headerView.setVisibility(8);
            reply.messageView.setVisibility(8);
            reply.footerView.setVisibility(8);
            reply.actionView.setVisibility(8);
            reply.extraView.setVisibility(8);
            View flipBg = reply.flipBackground;
            flipBg.setAlpha(1.0f);
            flipBg.setVisibility(0);
            flipBg.bringToFront();
            View flipMeta = reply.flipMeta;
            // The meta layer is raised only when visible, so it stays in front of the background
            // that was just brought forward.
            if (flipMeta.getVisibility() == 0) {
                flipMeta.bringToFront();
            }
            flipBg.invalidate();
            SystemClock.elapsedRealtime();
            // done is posted before fetchPage is called, so the request starts first and done runs
            // on a later frame whether or not the page has arrived.
            reply.itemView.postOnAnimation(new CallbackRunnable(2, done));
        } else {
            this.pagerView.postOnAnimation(new CallbackRunnable(3, done));
        }
        // The result goes to MessageFetchCallback, with the cuid and the pager position captured
        // at the tap.
        this.fetchPage(cuid, pos, "coverTap", new MessageFetchCallback(this, cuid, pos, 2));
    }

    /**
     * Creates a cuid's pagination state on first use. Later calls return the same instance, so
     * flags set on it persist.
     */
    public final PaginationState stateFor(int cuid) {
        LinkedHashMap linkedHashMap = this.fetchStates;
        Object state = linkedHashMap.get(cuid);
        if (state == null) {
            Object paginationState = new PaginationState();
            linkedHashMap.put(cuid, paginationState);
            state = paginationState;
        }
        return (PaginationState) state;
    }

    /**
     * Opens from cache when messages are cached, ignoring whether tryOpenCached succeeds.
     * Otherwise it starts a fetch with no receiver, so no callback of its own waits for the
     * result.
     */
    public final void loadCover(int cuid, int adapterPos, String path) {
        if (cuid <= 0) {
            return;
        }
        TopicData data = (TopicData) this.pageByCuid.get(cuid);
        if (data != null) {
            if (data.messages != null) {
                if (!data.messages.isEmpty()) {
                    this.tryOpenCached(cuid, path);
                    return;
                }
            }
        }
        this.fetchPage(cuid, adapterPos, path, null);
    }

    /** Rebuilds the pages from the snapshot and has the pager show them. */
    public final void refresh() {
        rebuildItems();
        getTopicAdapter().notifyDataSetChanged();
    }

    /**
     * Both the page list and the cuid index are cleared before refilling, so pages missing from
     * the snapshot disappear. Each item is copied into a new mutable map, so adding or removing
     * entries in pageList leaves the snapshot's maps as they were; the values inside are shared.
     */
    public final void rebuildItems() {
        ArrayList itemsSrc = this.pageList;
        itemsSrc.clear();
        LinkedHashMap cache = this.pageCache;
        cache.clear();
        TopicNavigationState newItems = this.snapshot;
        for (Map m : (ArrayList<Map>) newItems.items) {
            itemsSrc.add(MapsKt.toMutableMap(m));
        }
        cache.putAll(newItems.indexByCuid);
        // The pager shows the rebuilt pages once the caller notifies it.
        getTopicAdapter().submitTitles(itemsSrc, cache, false);
    }

    public final void requestBottomPage(int cuid, String ids, Integer preferredCount, String path, kotlin.jvm.functions.Function1 callback) {
        // The start time is taken before the request is built and passed to ListLoadCallback with
        // the event, the callback and the load-more flag.
        long start = System.currentTimeMillis();
        TopicData cache = (TopicData) this.pageByCuid.get(cuid);
        int cachedSize = cache != null && cache.messages != null ? CommentListUtils.collectMessageIds(cache.messages).size() : 0;
        boolean hasPositioned = this.cuidWithMsgId.contains(cuid) && this.anchorMsgId.length() > 0;
        // Batch size is preferredCount when given, or 8 for a first load with no cache and no
        // anchor. Otherwise it is at most 15, capped so the cache reaches no more than 40 ids.
        // With 30 ids cached that is min(15, max(0, 10)) = 10; with 10 cached, 15; with 40 or
        // more, 0.
        int n = preferredCount != null ? preferredCount : (cachedSize == 0 && !hasPositioned) ? 8 : Math.min(15, Math.max(0, 40 - cachedSize));
        // Nothing to fetch, so the callback is notified on the UI thread and no request is sent.
        if (n <= 0) {
            this.activity.runOnUiThread(new CompletionNotifier(callback, 3));
            return;
        }
        Map map = MapsKt.linkedMapOf(new kotlin.Pair[]{new kotlin.Pair("cuid", Integer.valueOf(cuid)), new kotlin.Pair("limit", Integer.valueOf(n))});
        // A non-empty id list marks a load-more request and is sent as have_ids. Otherwise an
        // anchored cuid sends the anchor id as msg_id.
        if (ids.length() > 0) {
            map.put("have_ids", ids);
        } else if (this.cuidWithMsgId.contains(cuid)) {
            if (this.anchorMsgId.length() > 0) {
                map.put("msg_id", this.anchorMsgId);
            }
        }
        int tag = com.lordetor.qlb.pages.Lanvivik.LanvivikViewController.initialValue;
        map.putAll(kotlin.collections.MapsKt.emptyMap());
        Activity activity = this.activity;
        okhttp3.OkHttpClient service = ApiClient.client;
        String str = "cuid=" + cuid + " reason=" + path + " limit=" + n + " have=" + cachedSize;
        Intrinsics.checkNotNullParameter(str, "detail");
        EventLogger evt = new EventLogger("pullbottom2guest", str);
        boolean isLoadMore = ids.length() > 0;
        String url = "https://backend.example/lanvivik/pullbottom2guest";
        // Common request parameters are built from the activity and this map, then posted;
        // ListLoadCallback receives the outcome.
        Map params = AppUtils.buildRequestParams(activity, map);
        ListLoadCallback profileCallback = new ListLoadCallback(evt, this, callback, cuid, isLoadMore, start, path);
        ApiClient.postJson(url, params, profileCallback);
    }

    /**
     * Acts only while the pager's current page resolves to this cuid. Cached messages open through
     * tryOpenCached, and a fetch already in flight means there is nothing to do. Otherwise any
     * earlier dwell task is cancelled and a new one is posted for this cuid, so at most one is
     * pending.
     */
    public final void dwellCover(int cuid) {
        if (cuid <= 0) {
            return;
        }
        int adapterPos = this.pagerView.getCurrentItem();
        if (this.getTopicAdapter().resolveOffsetPosition(adapterPos, this.currentCuid, this.readPosition) != cuid) {
            return;
        }
        TopicData data = (TopicData) this.pageByCuid.get(cuid);
        if (data != null) {
            if (data.messages != null) {
                if (!data.messages.isEmpty()) {
                    this.tryOpenCached(cuid, "cover-dwell-cache");
                    return;
                }
            }
        }
        if (this.fetchingCuids.contains(cuid)) {
            return;
        }
        CoverDwellTask prev = this.retryTask;
        if (prev != null) {
            this.pagerView.removeCallbacks(prev);
        }
        this.dwellCuid = cuid;
        CoverDwellTask task = new CoverDwellTask(this, cuid, 0);
        this.retryTask = task;
        this.pagerView.post(task);
    }

    public final void storePage(int cuid, MappedPage page) {
        TopicData mdf = page.topicData;
        List msgs = mdf.messages;
        // Oversized message lists are trimmed before caching.
        MappedPage finalPage = CommentListUtils.hasReachedIdLimit(msgs) ? MappedPage.copy(page, TopicData.copy(mdf, 0, null, null, null, 0, CommentListUtils.limitMessages(msgs), null, null, null, null, null, null, null, 16319), true, 2) : page;
        // The trimmed copy, not the incoming page, is what goes into both this cache and the
        // adapter's cache.
        LinkedHashMap linkedHashMap = this.pageByCuid;
        Integer key = cuid;
        TopicData topicData = finalPage.topicData;
        linkedHashMap.put(key, topicData);
        getTopicAdapter().cachePage(cuid, topicData);
        List finalMsgs = topicData.messages;
        Intrinsics.checkNotNullParameter(finalMsgs, "messages");
        boolean bottomMode = finalPage.alreadyBottom;
        // Later messages can exist only in bottom mode. Not at the bottom gives false. At the
        // bottom, a list still at the id limit after trimming gives true; otherwise the page's
        // hasMoreNext is used.
        boolean hasNext = true;
        if (!bottomMode) {
            hasNext = false;
        } else if (!CommentListUtils.hasReachedIdLimit(finalMsgs)) {
            hasNext = finalPage.hasMoreNext;
        }
        linkedHashMap = this.coverByCuid;
        key = cuid;
        kotlin.Pair result = new kotlin.Pair(finalPage.hasMorePrev, Boolean.valueOf(hasNext));
        linkedHashMap.put(key, result);
        // The pagination state keeps the same bottom flag as the page.
        this.stateFor(cuid).alreadyBottom = bottomMode;
    }

    /**
     * Counterpart of tryOpenCached for covers already opened. It reopens the cached page in the
     * holder at the given position without checking that the pager currently shows this cuid.
     */
    public final boolean tryOpenVisible(int cuid, int adapterPos, String path) {
        if (!this.openedCuids.contains(cuid)) {
            return false;
        }
        TopicData data = (TopicData) this.pageByCuid.get(cuid);
        if (data == null) {
            return false;
        }
        if (data.messages.isEmpty()) {
            return false;
        }
        ReplyViewHolder2 holder = this.holderAt(adapterPos);
        if (holder == null) {
            return false;
        }
        this.getTopicAdapter().reopenPage(holder, cuid, path);
        return true;
    }

}
