/*
 * Applies a finished network result only after checking that it is still current. The grid path
 * compares a token with the controller's recommendRequestId and checks the signed-in account. The
 * growth path compares against GrowthManager's account and generation. A grid response with code 1
 * and a data object is parsed into topic items, optionally filtered, cached with cover prefetches,
 * pushed into the adapter, and followed by cursor, visibility and refresh-indicator updates. The
 * growth path either applies an upgrade preview or a growth state to GrowthManager, then schedules
 * a follow-up refresh or a delay before the next request.
 */
package app.lanvivik;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.bcp.TimestampHolder;
import app.campus.AppUtils;
import app.campus.GrowthManager;
import app.campus.Navigator;
import app.campus.UpgradeNotice;
import app.campus.UpgradeNoticeParser;
import app.core.IndexedCallback;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * One callback class for two unrelated requests, chosen by kind. Kind 0 handles a recommend grid
 * page for a LanvivikViewController and kind 1 a growth request for an Application. What target
 * and extra hold depends on kind, so the constructor used must match the casts in c().
 */
public final class RecommendGridCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed by the constructor: the controller constructor sets 0 and the Application constructor
     * sets 1. The default branch in invoke handles any value other than 0.
     */
    public final int kind;
    /**
     * The account the request was made for. Nothing is applied unless it still equals the
     * signed-in user id.
     */
    public final String account;
    /**
     * Holds a LanvivikViewController when kind is 0 and an Application when kind is 1.
     */
    public final ContextWrapper target;
    /**
     * For kind 0, true means the first grid page, which replaces content and resets paging. For
     * kind 1, it selects the upgrade-preview branch instead of the growth-state branch.
     */
    public final boolean firstPage;
    /**
     * For kind 0 it is compared with controller.recommendRequestId; for kind 1 it is compared with
     * GrowthManager.generation.
     */
    public final int requestToken;
    /**
     * For kind 0 it turns on the rate-limit check. For kind 1 it clears GrowthManager.forceRefresh
     * and lets a current activity trigger another refresh.
     */
    public final boolean schoolSearch;
    /**
     * Holds a Ticket, possibly null, for kind 0 and an action string for kind 1.
     */
    public final Object extra;

    /**
     * Handles one completed request and always returns kotlin.Unit.INSTANCE. Responses for an older request or
     * for another signed-in account are never applied.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean isFirst = this.firstPage;
                int token = this.requestToken;
                LanvivikViewController controller = (LanvivikViewController) this.target;
                String account = this.account;
                boolean checkRateLimit = this.schoolSearch;
                Ticket ticket = (Ticket) this.extra;
                kotlin.Result result = (kotlin.Result) obj;
                int i = LanvivikViewController.iconTintColor;
                // The first-page trace fires before the token check, so superseded responses are
                // traced too.
                if (isFirst) {
                    Navigator.INSTANCE.trace("grid_response_returned", !(d4.ResultShim.unbox(result) instanceof kotlin.Result.Failure) ? "success" : "failure");
                }
                // A token that no longer matches belongs to a superseded request. The whole
                // response is then dropped without touching loading flags or the refresh
                // indicator.
                if (token == controller.recommendRequestId) {
                    // Captured before anything changes, because the failure toasts below are shown
                    // only when this response ends a pull-to-refresh.
                    boolean wasRefreshing = controller.recommendGridSwipeRefresh.isRefreshing();
                    if (isFirst) {
                        controller.markFirstPageResponded();
                    }
                    // Loading flags are cleared before the activity and account check, so they
                    // reset even when the result is then discarded.
                    controller.setGridLoading(false);
                    controller.recommendRequestPending = false;
                    // If the activity is finishing or destroyed, or another user is now signed in,
                    // only the refresh indicator is stopped (the else branch at the end).
                    if (!controller.isFinishing() && !controller.isDestroyed() && Intrinsics.areEqual(account, AppUtils.getUserId(controller))) {
                        controller.dismissLoading();
                        // Execution continues past this block. The parsing step below only runs
                        // when result.a is not a kotlin.Result.Failure.
                        Throwable error = d4.ResultShim.exceptionOrNull(d4.ResultShim.unbox(result));
                        if (error != null) {
                            // The toast appears only for a pull-to-refresh while the grid is
                            // visible (0 is View.VISIBLE) and isFirstPage is false.
                            if (wasRefreshing && controller.recommendGridRecyclerView.getVisibility() == 0 && !controller.isFirstPage) {
                                Toast.makeText(controller, "\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                            }
                            Log.e("GridReady", "request-failed first=" + isFirst + " error=" + error.getMessage(), error);
                            // A failed first page is marked not loaded and the grid is shown
                            // again. The same sequence repeats for a non-1 code and for missing
                            // data.
                            if (isFirst) {
                                controller.hasLoadedFirstPage = false;
                                controller.showRecommendGrid();
                            }
                            controller.dismissLoading();
                            if (isFirst) {
                                controller.handleRecommendReturn();
                            }
                            // resetRecommendGrid is reached only for a first page that fails while
                            // in recommend-loading mode.
                            if (isFirst && controller.isRecommendLoading) {
                                controller.resetRecommendGrid();
                            }
                        }
                        Object value = d4.ResultShim.unbox(result);
                        if (!(value instanceof kotlin.Result.Failure)) {
                            app.json.JsonObject response = (app.json.JsonObject) value;
                            if (isFirst) {
                                Navigator tracer = Navigator.INSTANCE;
                                response.s("server_timing_ms");
                                synchronized (tracer) {
                                }
                            }
                            response.q(-1, "code");
                            Iterator keys = response.m();
                            SequencesKt.toList(SequencesKt.asSequence(keys)).toString();
                            boolean rateLimited;
                            // The rate-limit check runs only when schoolSearch was set. When
                            // handleRateLimit returns true, nothing else from the response is
                            // applied.
                            if (checkRateLimit) {
                                rateLimited = controller.handleRateLimit(response);
                            } else {
                                rateLimited = false;
                            }
                            if (!rateLimited) {
                                // Any code other than 1 takes the failure branch.
                                if (response.q(0, "code") != 1) {
                                    if (wasRefreshing && controller.recommendGridRecyclerView.getVisibility() == 0 && !controller.isFirstPage) {
                                        Toast.makeText(controller, "\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                                    }
                                    response.q(-1, "code");
                                    response.w("msg", "");
                                    response.w("server_debug", "none");
                                    if (isFirst) {
                                        controller.hasLoadedFirstPage = false;
                                        controller.showRecommendGrid();
                                    }
                                    controller.dismissLoading();
                                    if (isFirst) {
                                        controller.handleRecommendReturn();
                                    }
                                    if (isFirst && controller.isRecommendLoading) {
                                        controller.resetRecommendGrid();
                                    }
                                } else {
                                    // A response with code 1 but no data object is handled the
                                    // same way as a failure.
                                    app.json.JsonObject data = response.s("data");
                                    if (data == null) {
                                        if (wasRefreshing && controller.recommendGridRecyclerView.getVisibility() == 0 && !controller.isFirstPage) {
                                            Toast.makeText(controller, "\u5237\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
                                        }
                                        if (isFirst) {
                                            controller.hasLoadedFirstPage = false;
                                            controller.showRecommendGrid();
                                        }
                                        controller.dismissLoading();
                                        if (isFirst) {
                                            controller.handleRecommendReturn();
                                        }
                                        if (isFirst && controller.isRecommendLoading) {
                                            controller.resetRecommendGrid();
                                        }
                                    } else {
                                        // A first page outside recommend-loading mode clears
                                        // cachedFirstPage to an empty list before the new items
                                        // arrive.
                                        if (isFirst && !controller.isRecommendLoading) {
                                            controller.cachedFirstPage = kotlin.collections.EmptyList.INSTANCE;
                                        }
                                        if (controller.isRecommendLoading) {
                                            boolean searchAvailable = false;
                                            // Only the value 1 enables the campus entry; a missing
                                            // or other value disables it.
                                            if (data.q(0, "school_search_available") == 1) {
                                                searchAvailable = true;
                                            }
                                            controller.campusEntryEnabled = searchAvailable;
                                            if (isFirst) {
                                                // campusFeatureOn records whether the response
                                                // carried an items array at all, even an empty one.
                                                controller.campusFeatureOn = data.r("items") != null;
                                                controller.selectedCategory = data.w("campus_intro", "");
                                            }
                                            controller.refreshCampusEntries(controller.campusEntryOffset);
                                            if (isFirst) {
                                                controller.handleRecommendReturn();
                                            }
                                        }
                                        app.json.JsonArray items = data.r("items");
                                        // A missing items array is parsed as an empty array, so
                                        // parseFeedItems always receives an array.
                                        List parsedItems = LanvivikViewController.parseFeedItems(items == null ? new app.json.JsonArray() : items);
                                        List list;
                                        // Hidden recommendations are filtered out only outside
                                        // recommend-loading mode. parsedItems keeps the unfiltered
                                        // result for the emptiness checks further down.
                                        if (controller.isRecommendLoading) {
                                            list = parsedItems;
                                        } else {
                                            list = CommentListUtils.filterHiddenRecommendations(controller, parsedItems);
                                        }
                                        // The page is cached only when the caller supplied a
                                        // ticket and the response had an items array.
                                        if (ticket != null && data.r("items") != null) {
                                            CommentListUtils cache = CommentListUtils.INSTANCE;
                                            long currentTimeMillis = System.currentTimeMillis();
                                            boolean sameAccount;
                                            // The revision read, the account check and the save
                                            // all happen in one block synchronized on
                                            // CommentListUtils.INSTANCE.
                                            synchronized (cache) {
                                                long revision = CommentListUtils.GRID_GENERATION.timestamp;
                                                String currentAccount = AppUtils.getUserId(controller);
                                                // The cached page only belongs to the account and revision the request was made for
                                                sameAccount = ticket.revision == revision
                                                        && currentAccount != null && !StringsKt.isBlank(currentAccount)
                                                        && ticket.owner.equals(currentAccount);
                                                if (sameAccount) {
                                                    CommentListUtils.saveRecommendGrid(controller, list, ticket.owner, currentTimeMillis);
                                                }
                                            }
                                            // Covers are prefetched only after a successful save
                                            // and only for a non-empty list, and only for the
                                            // first 6 items.
                                            if (sameAccount && !list.isEmpty()) {
                                                Context applicationContext = controller.getApplicationContext();
                                                Iterable firstItems = (Iterable) CollectionsKt.take((Iterable) list, 6);
                                                ArrayList covers = new ArrayList<>();
                                                for (TopicItem topicItem : (Iterable<TopicItem>) firstItems) {
                                                    String imageUrl = topicItem.imageUrl;
                                                    // When StringsKt.isBlank is true for the URL, it is treated as
                                                    // absent and the item gets no cover.
                                                    if (StringsKt.isBlank(imageUrl)) {
                                                        imageUrl = null;
                                                    }
                                                    kotlin.Pair cover;
                                                    if (imageUrl != null) {
                                                        Integer id = topicItem.id;
                                                        // downloadOnly().submit() starts a Glide download
                                                        // and returns a FutureTarget. Each one is paired
                                                        // with the item id for TopicImageUpdateTask.
                                                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(applicationContext)
                                                                .downloadOnly().load(imageUrl);
                                                        com.bumptech.glide.request.FutureTarget futureTarget = request.submit();
                                                        cover = new kotlin.Pair(id, futureTarget);
                                                    } else {
                                                        cover = null;
                                                    }
                                                    if (cover != null) {
                                                        covers.add(cover);
                                                    }
                                                }
                                                if (!covers.isEmpty()) {
                                                    com.bumptech.glide.d_2.a0("RecommendCoverPrefetch",
                                                            new TopicImageUpdateTask(covers, applicationContext, ticket, list, currentTimeMillis));
                                                }
                                            }
                                        }
                                        if (isFirst) {
                                            Navigator.INSTANCE.trace("grid_response_parsed", "items_" + list.size());
                                        }
                                        // An empty unfiltered page while editing ends processing
                                        // without a cursor or adapter update, and without
                                        // showRecommendGrid.
                                        if (parsedItems.isEmpty() && controller.isEditing) {
                                            controller.hasLoadedFirstPage = false;
                                            controller.dismissLoading();
                                            if (isFirst) {
                                                controller.handleRecommendReturn();
                                            }
                                            if (isFirst && controller.isRecommendLoading) {
                                                controller.resetRecommendGrid();
                                            }
                                        } else {
                                            // previousCursor stays "" for a first page, so the
                                            // auto-continue check below compares the new cursor
                                            // against an empty string.
                                            String previousCursor = "";
                                            if (!isFirst) {
                                                previousCursor = controller.currentSearchText;
                                            }
                                            controller.currentSearchText = data.w("next_cursor", "");
                                            String nextCursor = controller.currentSearchText;
                                            boolean hasMore = false;
                                            // More pages require both has_more equal to 1 and a
                                            // non-empty cursor. For example, has_more 1 with
                                            // next_cursor "" gives hasMore false.
                                            if (data.q(0, "has_more") == 1 && nextCursor.length() > 0) {
                                                hasMore = true;
                                            }
                                            controller.hasMore = hasMore;
                                            // A first page restarts the page count and clears the
                                            // scroll controller, unless isFirstPage is set.
                                            if (isFirst) {
                                                controller.loadedPageCount = 0;
                                                if (!controller.isFirstPage) {
                                                    controller.scrollController.clear();
                                                }
                                            }
                                            // A first page reaches the adapter even when the list
                                            // is empty, so a new empty result still replaces the
                                            // old topics.
                                            if (!list.isEmpty() || isFirst) {
                                                list.size();
                                                Iterable loggedItems = (Iterable) CollectionsKt.take((Iterable) list, 12);
                                                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loggedItems, 10));
                                                for (TopicItem topicItem : (Iterable<TopicItem>) loggedItems) {
                                                    ids.add(Integer.valueOf(topicItem.id));
                                                }
                                                ids.toString();
                                                controller.hasPendingSession = true;
                                                if (isFirst && !list.isEmpty()) {
                                                    controller.cacheTopics(list);
                                                }
                                                // The adapter size before the update, compared
                                                // afterwards to tell whether this page added any
                                                // topics.
                                                int size = controller.recommendGridAdapter.topics.size();
                                                // The second argument is !isFirst, so only later
                                                // pages are passed with true.
                                                controller.recommendGridAdapter.updateTopics(list, !isFirst, false);
                                                if (isFirst) {
                                                    // A first page scrolls back to the top.
                                                    controller.recommendGridRecyclerView.scrollToPosition(0);
                                                }
                                                controller.refreshTopicsEntry();
                                                if (isFirst) {
                                                    // The load time goes to impressionTracker in
                                                    // recommend-loading mode and to adConfig otherwise.
                                                    // The tag is the account, or "" when it is null.
                                                    TimestampHolder timestampHolder;
                                                    if (controller.isRecommendLoading) {
                                                        timestampHolder = controller.impressionTracker;
                                                    } else {
                                                        timestampHolder = controller.adConfig;
                                                    }
                                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                                    String tag = account == null ? "" : account;
                                                    timestampHolder.timestamp = elapsedRealtime;
                                                    timestampHolder.tag = tag;
                                                }
                                                if (isFirst) {
                                                    Navigator tracer = Navigator.INSTANCE;
                                                    tracer.trace("grid_items_committed", "items_" + controller.recommendGridAdapter.topics.size());
                                                }
                                                controller.updateRecommendGrid(false);
                                                boolean grew = controller.recommendGridAdapter.topics.size() > size;
                                                controller.recommendGridAdapter.getTopicCount();
                                                controller.recommendGridRecyclerView.getVisibility();
                                                controller.recommendGridRecyclerView.getAlpha();
                                                // While isFirstPage is set, visibility changes, the
                                                // pre-draw refresher, the posted refresher and the
                                                // reveal are all skipped.
                                                if (!controller.isFirstPage) {
                                                    // 8 is View.GONE and 0 is View.VISIBLE. The grid is
                                                    // hidden in recommend-loading mode whenever
                                                    // campusEntryOffset is non-zero.
                                                    controller.setGridVisibility(controller.isRecommendLoading && controller.campusEntryOffset != 0 ? 8 : 0);
                                                    if (isFirst && controller.isRecommendLoading && controller.gridVisible) {
                                                        int refreshCounter = controller.refreshCounter;
                                                        RecyclerView recyclerView = controller.recommendGridRecyclerView;
                                                        // OneShotPreDrawListener runs RecommendGridRefresher
                                                        // once, just before the RecyclerView's next draw,
                                                        // with the refresh counter captured now.
                                                        androidx.core.view.OneShotPreDrawListener.add(recyclerView, new RecommendGridRefresher(recyclerView, controller, refreshCounter));
                                                    }
                                                    // Posted so it runs after the current layout pass.
                                                    // It carries the token and whether the page grew.
                                                    controller.recommendGridRecyclerView.post(new RecommendGridRefresher2(isFirst, controller, token, grew));
                                                    if (isFirst) {
                                                        controller.revealRecommendGrid("recommend-grid-cards-ready");
                                                    }
                                                }
                                            }
                                            // Fetches the next page automatically when the server
                                            // sent items but filtering removed them all, more are
                                            // available and the cursor moved. For example, 10
                                            // items all hidden, has_more 1 and the cursor going
                                            // from "a" to "b" loads again. An unchanged cursor
                                            // stops the chain instead of requesting the same page.
                                            if (!parsedItems.isEmpty() && list.isEmpty() && controller.hasMore && !Intrinsics.areEqual(previousCursor, controller.currentSearchText)
                                                    && !controller.isFirstPage) {
                                                controller.loadRecommendGrid(false, false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs after every outcome for a current, live controller while the
                        // refresh indicator is still showing or autoplay is on.
                        if (controller.recommendGridSwipeRefresh.isRefreshing() || controller.isAutoPlay) {
                            if (controller.isActive) {
                                if (controller.recommendGridRecyclerView.getVisibility() == 0) {
                                    RecyclerView recyclerView = controller.recommendGridRecyclerView;
                                    // An active controller with a visible grid gets a one-shot
                                    // pre-draw refresher. The invalidate forces a draw so that
                                    // listener fires; otherwise the refresh is stopped directly.
                                    androidx.core.view.OneShotPreDrawListener.add(recyclerView, new RecommendGridRefresher(recyclerView, token, controller));
                                    controller.recommendGridRecyclerView.invalidate();
                                } else {
                                    controller.stopRecommendRefresh();
                                }
                            } else {
                                controller.stopRecommendRefresh();
                            }
                        }
                    } else {
                        // A closing activity or a changed account only stops the refresh
                        // indicator; the response itself is ignored.
                        controller.stopRecommendRefresh();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlin.Result result = (kotlin.Result) obj;
                String account = this.account;
                Application app = (Application) this.target;
                String action = (String) this.extra;
                // The in-flight flag is cleared before the account check, so even a discarded
                // response clears it.
                GrowthManager.requestInFlight = false;
                boolean sameAccount = Intrinsics.areEqual(GrowthManager.account, account);
                GrowthManager growthManager = GrowthManager.INSTANCE;
                // Both GrowthManager's stored account and the signed-in user must equal the
                // request's account. Otherwise GrowthManager state is cleared.
                if (sameAccount && Intrinsics.areEqual(AppUtils.getUserId(app), account)) {
                    if (this.firstPage) {
                        int generation = GrowthManager.generation;
                        // A response from an older generation is not parsed, but a refresh is
                        // still requested.
                        if (this.requestToken != generation) {
                            GrowthManager.requestRefresh(growthManager, true, 2);
                        } else {
                            GrowthManager.previewPending = true;
                            Object value = d4.ResultShim.unbox(result);
                            app.json.JsonObject response = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                            app.json.JsonObject preview;
                            if (response != null) {
                                // A code other than 1 discards the response, leaving no preview.
                                if (response.q(0, "code") != 1) {
                                    response = null;
                                }
                                if (response != null) {
                                    preview = response.s("upgrade_launch_preview");
                                } else {
                                    preview = null;
                                }
                            } else {
                                preview = null;
                            }
                            UpgradeNotice notice;
                            if (preview != null) {
                                // The preview object is wrapped under the "upgrade_notice" key
                                // before being handed to UpgradeNoticeParser.parse.
                                app.json.JsonObject wrapper = new app.json.JsonObject();
                                wrapper.x("upgrade_notice", preview);
                                notice = UpgradeNoticeParser.parse(wrapper);
                            } else {
                                notice = null;
                            }
                            // A notice without a preview key is dropped. The refresh after this runs
                            // either way.
                            if ((notice != null ? notice.previewKey : null) != null) {
                                GrowthManager.shownUpgrade = notice;
                                app.json.JsonObject lastState = GrowthManager.lastState;
                                // With no stored growth state, an empty JSON object is passed
                                // instead.
                                GrowthManager.showUpgradeIfNeeded(lastState == null ? new app.json.JsonObject() : lastState, account);
                            }
                            GrowthManager.requestRefresh(growthManager, true, 2);
                        }
                    } else {
                        Object value = d4.ResultShim.unbox(result);
                        app.json.JsonObject response = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                        app.json.JsonObject growth;
                        if (response != null) {
                            growth = response.s("growth");
                        } else {
                            growth = null;
                        }
                        // A failed request or a response without a growth object delays the next
                        // request by 60000 ms of elapsedRealtime, one minute.
                        if (growth == null) {
                            GrowthManager.nextRequestTime = SystemClock.elapsedRealtime() + 60000;
                        } else {
                            // forceRefresh is cleared before the refresh check below, so with
                            // resetForce that check depends on forceRefresh as left by
                            // applyGrowthState, pending actions, or a current activity.
                            boolean resetForce = this.schoolSearch;
                            if (resetForce) {
                                GrowthManager.forceRefresh = false;
                            }
                            int length = action.length();
                            ArrayList pendingActions = GrowthManager.pendingActions;
                            // Index 0 is removed only when action is non-empty and equals
                            // CollectionsKt.firstOrNull(pendingActions).
                            if (length > 0 && Intrinsics.areEqual(CollectionsKt.firstOrNull(pendingActions), action)) {
                                pendingActions.remove(0);
                            }
                            // A missing "enabled" value counts as false. The state is dropped and
                            // the next request is held off for 300000 ms, five minutes.
                            if (!growth.o("enabled", false)) {
                                GrowthManager.lastState = null;
                                GrowthManager.nextRequestTime = SystemClock.elapsedRealtime() + 300000;
                            } else {
                                GrowthManager.applyGrowthState(growth, account);
                                // && binds tighter than ||, so the last term is resetForce and a
                                // current activity together. Any one of the three conditions
                                // requests a refresh.
                                if (GrowthManager.forceRefresh || !pendingActions.isEmpty() || resetForce && GrowthManager.currentActivity.get() != null) {
                                    GrowthManager.requestRefresh(growthManager, true, 2);
                                }
                            }
                        }
                    }
                } else {
                    GrowthManager.clearState(app, new IndexedCallback(19));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds a kind 1 growth callback; the action string is stored in extra.
     */
    public RecommendGridCallback(String account, Application app, boolean firstPage, int requestToken, boolean schoolSearch, String action) {
        this.kind = 1;
        this.account = account;
        this.target = app;
        this.firstPage = firstPage;
        this.requestToken = requestToken;
        this.schoolSearch = schoolSearch;
        this.extra = action;
    }

    /**
     * Builds a kind 0 grid callback. A null ticket skips the per-account grid cache and cover
     * prefetch.
     */
    public RecommendGridCallback(boolean firstPage, int requestToken, LanvivikViewController controller, String account, boolean schoolSearch, Ticket ticket) {
        this.kind = 0;
        this.firstPage = firstPage;
        this.requestToken = requestToken;
        this.target = controller;
        this.account = account;
        this.schoolSearch = schoolSearch;
        this.extra = ticket;
    }
}
