/*
 * Merges one fetched page state into a LanvivikViewController and refreshes the screen from it.
 * invokeSuspend first folds the response's count deltas and the reminder and report limits into
 * the controller. It then chooses between a full apply and a reduced refresh that leaves titles,
 * positions, topic cache and pager as they are. The full apply runs in a fixed order: topic
 * metadata, reading position, title list, adapter maps, a rebuilt cache entry, pager mount or
 * sync, then either the share-entry path or the normal entry routing. Completion goes through
 * resultChannel, and some follow-up work is posted to the controller's handler or the pager rather
 * than run inline.
 */
package app.lanvivik;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import app.campus.ActivityTracker2;
import app.data.AppUtils;
import app.campus.AppWebSocket;
import app.campus.BadgeStore;
import app.campus.LogUtil;
import app.campus.TimingTrace;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Applies one fetched page state to the controller. It does either a full apply of titles,
 * positions, topic cache and pager, or a reduced refresh while a recommend-tab detail is open.
 * Every branch that runs to the end passes Boolean.TRUE to resultChannel. A null bottomNavBar,
 * lanvivikAdapter or viewPager2 at a checked point throws before that.
 */
public final class LanvivikFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Page state whose counts, limits, titles, messages and maps are copied into the controller;
     * this class only reads it.
     */
    public final LanvivikPageState response;
    /**
     * Controller that receives all of the state; its fields are assigned directly throughout
     * invokeSuspend.
     */
    public final LanvivikViewController controller;
    /**
     * JSON object handed to the collected-flag and speaker-count caches and read for the reminder
     * count.
     */
    public final app.json.JsonObject dispatcher;
    /**
     * Completion callback; the value it returns is ignored.
     */
    public final kotlin.jvm.functions.Function1 resultChannel;
    /**
     * Timing trace that gets one summary line per completed run: skipLayout for a share entry, the
     * cuid and title count for a normal entry, or detailPreserved for the reduced refresh.
     */
    public final TimingTrace logger;

    /**
     * The argument order differs from the field order, with the callback after the trace, and
     * create passes its arguments in this same order.
     */
    public LanvivikFetchCoroutine(LanvivikPageState lanvivikPageState, LanvivikViewController lanvivikViewController, app.json.JsonObject dispatcher, TimingTrace timingTrace, kotlin.jvm.functions.Function1 resultCallback, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the Function2 shape of a scope plus a continuation that invoke receives.
        super(2, continuation);
        this.response = lanvivikPageState;
        this.controller = lanvivikViewController;
        this.dispatcher = dispatcher;
        this.logger = timingTrace;
        this.resultChannel = resultCallback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each continuation gets its own instance that shares the same response, controller, JSON
        // object, trace and callback references, so nothing is copied.
        return new LanvivikFetchCoroutine(this.response, this.controller, this.dispatcher, this.logger, this.resultChannel, continuation);
    }

    /**
     * Creates a fresh instance for this continuation and runs invokeSuspend on it directly, so all of the work
     * below happens within this call. The value invokeSuspend returns is ignored and unit is returned.
     */
    @Override
    public final Object invoke(Object obj, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        LanvivikFetchCoroutine coroutine = (LanvivikFetchCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        LanvivikPageState lanviVikPreloadResponse = this.response;
        LanvivikViewController lanviVikViewController = this.controller;
        com.bumptech.glide.d_2.G(lanviVikViewController);
        int pageSize = LanvivikViewController.PAGE_SIZE;
        // Negative deltas are clamped to zero, so these totals never shrink here: a countDelta of
        // -3 adds 0, while a delta of 5 adds 5.
        lanviVikViewController.accumulatedCount += lanviVikPreloadResponse.countDelta >= 0 ? lanviVikPreloadResponse.countDelta : 0;
        lanviVikViewController.accumulatedSecondaryCount += lanviVikPreloadResponse.secondaryCountDelta >= 0 ? lanviVikPreloadResponse.secondaryCountDelta : 0;
        // Posted rather than run, so task 5 runs on the handler's thread only after this method
        // has returned.
        lanviVikViewController.handler.post(new LanvivikTask(5, lanviVikViewController));
        // Read before any topic state is changed, so the branch choice below reflects the
        // controller as it was on entry.
        boolean detailOpen = lanviVikViewController.detailOpen;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 resultCallback = this.resultChannel;
        app.json.JsonObject dispatcher = this.dispatcher;
        TimingTrace timingTrace = this.logger;
        // NONE and RECOMMEND are the filter and tab that, together with an open detail, select the
        // reduced refresh. RECOMMEND is reused later for the last-topic key and for peekTopic.
        TopicFilter topicFilter = TopicFilter.NONE;
        TopicTab2 topicTab2 = TopicTab2.RECOMMEND;
        int bcpyzCount = lanviVikPreloadResponse.bcpyzCount;
        String title = lanviVikPreloadResponse.title;
        String shortTitle = lanviVikPreloadResponse.shortTitle;
        int pageLimit = lanviVikPreloadResponse.pageLimit;
        int secondaryLimit = lanviVikPreloadResponse.secondaryLimit;
        int minInputLength = lanviVikPreloadResponse.minInputLength;
        int maxInputLength = lanviVikPreloadResponse.maxInputLength;
        int inputFlags = lanviVikPreloadResponse.inputFlags;
        int topicFlags = lanviVikPreloadResponse.topicFlags;
        int topicKind = lanviVikPreloadResponse.topicKind;
        int coverStyle = lanviVikPreloadResponse.coverStyle;
        String coverUrl = lanviVikPreloadResponse.coverUrl;
        String topicName = lanviVikPreloadResponse.topicName;
        int userId = lanviVikPreloadResponse.userId;
        int badgeCount = lanviVikPreloadResponse.badgeCount;
        String identity = lanviVikPreloadResponse.identity;
        int cuid = lanviVikPreloadResponse.cuid;
        // the long-press sheet's limits: reports left tonight (jubaoremaining) and reminders left (remindertimes; 提醒TA while above 0)
        lanviVikViewController.maxVisibleCount = lanviVikPreloadResponse.jubaoRemaining;
        lanviVikViewController.pageCount = dispatcher.q(0, "remindertimes");
        // The reduced refresh needs all three at once: detail open, recommend tab and no filter. A
        // detail open on the recommend tab with any other filter still gets the full apply.
        if (!detailOpen || lanviVikViewController.currentTab != topicTab2 || lanviVikViewController.currentFilter != topicFilter) {
            lanviVikViewController.markStage("pullmsgParsed");
            List titleList = lanviVikPreloadResponse.titles;
            int size = titleList.size();
            StringBuilder sb = new StringBuilder("pullmsg parsed cuid=");
            sb.append(cuid);
            sb.append(" titles=");
            sb.append(size);
            String parsedMessage = sb.toString();
            Intrinsics.checkNotNullParameter(parsedMessage, "message");
            // Identity and the socket id are refreshed first in both branches, before any topic
            // data is applied.
            app.campus.AppUtils.updateIdentity(lanviVikViewController, identity);
            AppWebSocket appWebSocket = AppWebSocket.instance;
            AppWebSocket.setLanviVikId(lanviVikViewController.getStoredId());
            // cuclick is also kept in a local. A value of 1 later lets a position stored per topic
            // stand in for an empty one.
            int cuclick = lanviVikViewController.cuclick = lanviVikPreloadResponse.cuclick;
            // These two calls get the response cuid, not activeCuid, because applyResponseCuid has
            // not run yet.
            lanviVikViewController.cacheCollectedFlag(cuid, dispatcher);
            lanviVikViewController.cacheSpeakerCount(cuid, dispatcher);
            lanviVikViewController.currentTitle = title;
            Intrinsics.checkNotNullParameter(topicName, "<set-?>");
            lanviVikViewController.topicName = topicName;
            Intrinsics.checkNotNullParameter(coverUrl, "<set-?>");
            lanviVikViewController.coverUrl = coverUrl;
            lanviVikViewController.coverStyle = coverStyle;
            String sanitizeCoverUrl = MessageHelpersKt.sanitizeCoverUrl(coverUrl);
            // The download starts only for a non-empty sanitized URL. It runs on the IO dispatcher
            // inside the controller's lifecycle scope, so it is cancelled with that lifecycle and
            // finishes after this method returns.
            if (sanitizeCoverUrl.length() > 0 && sanitizeCoverUrl.length() != 0) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lanviVikViewController), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CoverImageDownloader(lanviVikViewController, sanitizeCoverUrl, null));
            }
            lanviVikViewController.topicKind = topicKind;
            lanviVikViewController.topicFlags = topicFlags;
            lanviVikViewController.badgeCount = badgeCount;
            lanviVikViewController.userId = userId;
            lanviVikViewController.applyTopicInfo();
            lanviVikViewController.applyResponseCuid(cuid);
            // activeCuid is read after applyResponseCuid, so it holds whatever that call left,
            // which need not equal the response cuid.
            int recommendCuid = lanviVikViewController.activeCuid;
            // The last recommend topic is saved per user. This happens only when userId and
            // activeCuid are both positive and the view is on the recommend tab without a filter.
            // With userId 42 the key is "lanvivik_recommend_last_topic_cuid_42". apply() updates
            // the in-memory preferences at once and writes to disk in the background.
            if (lanviVikViewController.userId > 0 && recommendCuid > 0 && lanviVikViewController.currentTab == topicTab2 && lanviVikViewController.currentFilter == topicFilter) {
                lanviVikViewController.getSharedPreferences("AppPrefs", 0).edit().putInt("lanvivik_recommend_last_topic_cuid_" + lanviVikViewController.userId, recommendCuid).apply();
            }
            CommentAdapter lanviVikAdapter = lanviVikViewController.lanvivikAdapter;
            if (lanviVikAdapter != null) {
                // Only the adapter's current cuid is set here; a missing adapter is simply skipped
                // at this point.
                lanviVikAdapter.currentCuid = cuid;
            }
            lanviVikViewController.preloadFlag = lanviVikPreloadResponse.preloadFlag;
            lanviVikViewController.preloadStatus = lanviVikPreloadResponse.preloadStatus;
            lanviVikViewController.preloadMode = lanviVikPreloadResponse.preloadMode;
            String lastPosition = lanviVikPreloadResponse.lastPosition;
            lanviVikViewController.lastPosition = lastPosition;
            int positionCuid = lanviVikViewController.activeCuid;
            LinkedHashMap positionsByCuid = lanviVikViewController.positionsByCuid;
            List<LanvivikItem> messages = lanviVikPreloadResponse.messages;
            // A non-positive active cuid, or a lastPosition that is null, empty or "none", clears
            // the stored entry. Otherwise the entry is written only when some message id matches:
            // lastPosition "m7" with ids m5 and m7 stores "m7" under the active cuid, while a
            // value that no message carries leaves any older entry in place.
            if (positionCuid <= 0 || lastPosition == null || lastPosition.length() == 0 || lastPosition.equals("none")) {
                positionsByCuid.remove(Integer.valueOf(positionCuid));
            } else {
                if (!(messages instanceof Collection) || !((Collection) messages).isEmpty()) {
                    for (final LanvivikItem message : messages) {
                        if (Intrinsics.areEqual(message.id, lastPosition)) {
                            positionsByCuid.put(Integer.valueOf(positionCuid), lastPosition);
                        }
                    }
                }
            }
            // A zero or negative limit keeps the previous page limit.
            if (pageLimit > 0) {
                lanviVikViewController.pageLimit = pageLimit;
            }
            boolean autoOpen = lanviVikPreloadResponse.autoOpen;
            TitleSnapshot titleSnapshot = lanviVikViewController.titleSnapshot;
            // The target is recorded whenever autoOpen is set, but the topic opens only if
            // auto-open is enabled and no title snapshot is ready yet.
            if (autoOpen) {
                lanviVikViewController.autoOpenTarget = lanviVikPreloadResponse.autoOpenTarget;
                if (lanviVikViewController.autoOpenEnabled && !titleSnapshot.isReady()) {
                    lanviVikViewController.openPreloadedTopic(cuid, title, shortTitle, cuid);
                }
            }
            lanviVikViewController.inputFlags = inputFlags;
            lanviVikViewController.maxInputLength = maxInputLength;
            // The content length limit mirrors the input length limit.
            lanviVikViewController.maxContentLength = maxInputLength;
            lanviVikViewController.minInputLength = minInputLength;
            CommentInputView commentInputView = lanviVikViewController.commentInputView;
            // An input view that does not exist yet gets no limit here.
            if (commentInputView != null) {
                commentInputView.setMaxLength(lanviVikViewController.maxInputLength);
            }
            // Unlike pageLimit, secondaryLimit is written even when it is zero or negative.
            lanviVikViewController.secondaryLimit = secondaryLimit;
            ActivityTracker2.setBcpyzCount(lanviVikViewController, bcpyzCount);
            BottomNavBar bottomNavBar = lanviVikViewController.bottomNavBar;
            // A missing bottomNavBar throws here, and every field already assigned above keeps its
            // new value.
            if (bottomNavBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                throw null;
            }
            ActivityTracker2.refreshPendingState(lanviVikViewController, bottomNavBar);
            // Badges are redrawn against the window's decor view after the pending state has been
            // refreshed.
            BadgeStore.INSTANCE.updateBadges(lanviVikViewController.badgeCount, lanviVikViewController.secondaryBadgeCount, lanviVikViewController, lanviVikViewController.getWindow().getDecorView(), true);
            ArrayList titles = lanviVikViewController.titles;
            LinkedHashMap titlePositions = lanviVikViewController.titlePositions;
            // Response titles replace the list and its positions entirely. With no titles, a ready
            // snapshot is restored instead; with neither, the previous titles and positions stay.
            // Clearing first keeps entries from piling up across fetches.
            if (!titleList.isEmpty()) {
                titles.clear();
                titlePositions.clear();
                titles.addAll(titleList);
                titlePositions.putAll(lanviVikPreloadResponse.titlePositions);
            } else if (titleSnapshot.isReady()) {
                titles.clear();
                titlePositions.clear();
                titles.addAll((Collection) titleSnapshot.titles);
                titlePositions.putAll((Map) titleSnapshot.titlePositions);
            }
            // Empty title strings are passed as null.
            lanviVikViewController.applyTitle(cuid, !title.isEmpty() ? title : null, !shortTitle.isEmpty() ? shortTitle : null);
            Iterator titleIterator = titles.iterator();
            while (titleIterator.hasNext()) {
                Map notification = (Map) titleIterator.next();
                Object cuidValue = notification.get("cuid");
                // Only entries whose cuid is a Number are remembered, so a cuid stored as a String
                // is skipped. A missing short_title or title becomes "", so {cuid: 12, title: "A"}
                // gives rememberTitle(12, "", "A").
                Number number = cuidValue instanceof Number ? (Number) cuidValue : null;
                if (number != null) {
                    int intValue = number.intValue();
                    Object shortTitleValue = notification.get("short_title");
                    String shortTitleText = shortTitleValue != null ? shortTitleValue.toString() : "";
                    Object titleValue = notification.get("title");
                    lanviVikViewController.rememberTitle(intValue, shortTitleText, titleValue != null ? titleValue.toString() : "");
                }
            }
            lanviVikViewController.highlightCuid(cuid);
            CommentAdapter commentAdapter = lanviVikViewController.lanvivikAdapter;
            Map groupMap = lanviVikPreloadResponse.groupMap;
            Map countMap = lanviVikPreloadResponse.countMap;
            if (commentAdapter != null) {
                // User and stored ids reach the adapter before its first refresh.
                commentAdapter.userId = lanviVikViewController.userId;
                commentAdapter.storedId = lanviVikViewController.getStoredId();
                commentAdapter.notifyDataSetChanged();
                LinkedHashMap controllerCountMap = lanviVikViewController.countMap;
                // Both controller maps are replaced wholesale, so keys absent from this response
                // are dropped.
                controllerCountMap.clear();
                controllerCountMap.putAll(countMap);
                LinkedHashMap controllerGroupMap = lanviVikViewController.groupMap;
                controllerGroupMap.clear();
                controllerGroupMap.putAll(groupMap);
                CommentAdapter adapterForClear = lanviVikViewController.lanvivikAdapter;
                if (adapterForClear == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                // The adapter keeps its own count map. It is replaced the same way, and the
                // adapter is refreshed again so rows bind with the new counts.
                adapterForClear.countMap.clear();
                CommentAdapter adapterForFill = lanviVikViewController.lanvivikAdapter;
                if (adapterForFill == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                adapterForFill.countMap.putAll(countMap);
                RecyclerView.Adapter adapterToRefresh = lanviVikViewController.lanvivikAdapter;
                if (adapterToRefresh == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lanvivikAdapter");
                    throw null;
                }
                adapterToRefresh.notifyDataSetChanged();
            }
            String pendingPosition = lanviVikViewController.pendingPosition;
            String position;
            // Position priority: a non-empty pendingPosition first. Outside recommend mode, the
            // response's lastPosition or "" comes next. In recommend mode, a value saved in
            // preferences is used instead.
            if (pendingPosition != null && pendingPosition.length() != 0) {
                position = lanviVikViewController.pendingPosition;
                Intrinsics.checkNotNull(position);
            } else if (!lanviVikViewController.isRecommendMode()) {
                position = lastPosition == null ? "" : lastPosition;
            } else {
                // Saved position: the topic key first, then the user-wide key.
                int readingCuid = lanviVikViewController.activeCuid;
                position = null;
                if (lanviVikViewController.userId != 0 && readingCuid > 0) {
                    SharedPreferences sharedPreferences = lanviVikViewController.getSharedPreferences("AppPrefs", 0);
                    // Saved positions are read only when the recommend reading-cuid entry for this
                    // user is absent or not positive; a missing key reads as 0.
                    if (sharedPreferences.getInt("lanvivik_recommend_reading_cuid_" + lanviVikViewController.userId, 0) <= 0) {
                        String topicPosition = sharedPreferences.getString(app.util.HashUtils.o(lanviVikViewController.userId, "ntlastposition_", readingCuid, "_"), null);
                        if (topicPosition != null && topicPosition.length() > 0) {
                            position = topicPosition;
                        } else if (readingCuid == lanviVikViewController.activeCuid) {
                            int positionUserId = lanviVikViewController.userId;
                            String userPosition;
                            if (positionUserId == 0) {
                                userPosition = null;
                            } else {
                                String userKey = androidx.activity.result.d_2.h(positionUserId, "ntlastposition_");
                                userPosition = lanviVikViewController.getSharedPreferences("AppPrefs", 0).getString(userKey, null);
                            }
                            if (userPosition != null && userPosition.length() > 0) {
                                position = userPosition;
                            }
                        }
                    }
                }
                // If nothing is found in preferences, the position stays empty.
                if (position == null) {
                    position = "";
                }
            }
            // This is set before the fallback below, so it stays null even when that fallback
            // picks a stored position.
            lanviVikViewController.lastPosition = position.length() != 0 ? position : null;
            String storedPosition = (String) positionsByCuid.get(Integer.valueOf(lanviVikViewController.activeCuid));
            String savedPosition = storedPosition == null ? "" : storedPosition;
            if (position.length() <= 0) {
                // Fallback: with cuclick 1, position "" and "m7" stored for the active cuid, the
                // position becomes "m7".
                if (cuclick == 1 && savedPosition.length() > 0) {
                    position = savedPosition;
                } else if (lanviVikViewController.isRecommendMode()) {
                    position = "";
                }
            }
            LinkedHashMap topicCache = lanviVikViewController.topicCache;
            TopicData topicData = (TopicData) topicCache.get(Integer.valueOf(lanviVikViewController.activeCuid));
            // The cached entry is reused only when this response has no messages and the cache
            // still holds some; otherwise every field comes from the response.
            if (topicData == null || !messages.isEmpty() || ((Collection) topicData.messages).isEmpty()) {
                topicData = null;
            }
            List cachedMessages = topicData != null ? topicData.messages : null;
            List topicMessages = cachedMessages == null ? messages : cachedMessages;
            Map cachedCountMap = topicData != null ? topicData.likeresult : null;
            Map topicCountMap = cachedCountMap == null ? countMap : cachedCountMap;
            Map cachedGroupMap = topicData != null ? topicData.expandresult : null;
            Map topicGroupMap = cachedGroupMap == null ? groupMap : cachedGroupMap;
            Map cachedFirstExtraMap = topicData != null ? topicData.msgcollectresult : null;
            Map topicFirstExtraMap = cachedFirstExtraMap == null ? lanviVikPreloadResponse.firstExtraMap : cachedFirstExtraMap;
            Map cachedSecondExtraMap = topicData != null ? topicData.msgshareresult : null;
            Map topicSecondExtraMap = cachedSecondExtraMap == null ? lanviVikPreloadResponse.secondExtraMap : cachedSecondExtraMap;
            Map cachedThirdExtraMap = topicData != null ? topicData.msghateresult : null;
            // The new entry gets fresh mutable copies of the list and maps, so later edits to it
            // do not reach the response or the old cache entry. It carries the resolved position
            // and LoadState.DATA.
            TopicData updatedTopic = new TopicData(lanviVikViewController.activeCuid, lanviVikViewController.cuclick, title.isEmpty() ? "" : title, lanviVikViewController.topicName, lanviVikViewController.coverUrl, lanviVikViewController.topicKind, CollectionsKt.toMutableList((Collection) topicMessages), MapsKt.toMutableMap(topicCountMap), MapsKt.toMutableMap(topicGroupMap), position, MapsKt.toMutableMap(topicFirstExtraMap), MapsKt.toMutableMap(topicSecondExtraMap), MapsKt.toMutableMap(cachedThirdExtraMap == null ? lanviVikPreloadResponse.thirdExtraMap : cachedThirdExtraMap), LoadState.DATA);
            lanviVikViewController.putTopicCache(lanviVikViewController.activeCuid, updatedTopic);
            // The position is applied only after the cache entry holding it has been stored.
            lanviVikViewController.applyPosition(position);
            Number shareCuid = lanviVikViewController.shareCuid;
            // A share cuid counts only when positive; zero or negative is treated as absent.
            if (shareCuid == null || shareCuid.intValue() <= 0) {
                shareCuid = null;
            }
            // Either a positive share cuid or a pending share reply makes this a share entry. A
            // share entry skips the start page, snapshot, prefetch, scroll restore and pager jump
            // below.
            boolean fromShare = shareCuid != null || lanviVikViewController.shareReply != null;
            if (fromShare) {
                kotlin.Pair shareReply = lanviVikViewController.shareReply;
                Integer replyId = (Integer) (shareReply != null ? shareReply.getFirst() : null);
                StringBuilder shareMessage = new StringBuilder("shareCuid=");
                shareMessage.append(shareCuid);
                shareMessage.append(" reply=");
                shareMessage.append(replyId);
                Intrinsics.checkNotNullParameter(shareMessage.toString(), "detail");
            }
            Integer savedIndex = (Integer) titlePositions.get(Integer.valueOf(lanviVikViewController.activeCuid));
            int titleIndex = savedIndex != null ? savedIndex.intValue() : 0;
            // The start page is the active cuid's title index, defaulting to 0, mapped through
            // positionForIndex. It is 0 for a share entry, an active cuid of 0 or an empty title
            // list.
            int startPage = (!fromShare && lanviVikViewController.activeCuid != 0 && !titles.isEmpty()) ? lanviVikViewController.positionForIndex(titleIndex) : 0;
            if (!fromShare) {
                lanviVikViewController.currentPage = startPage;
            }
            // The snapshot is taken only when unlocked and not entered from a share. Each title
            // map is copied into a new HashMap, so changes to the live maps do not alter it,
            // though the values inside are shared.
            if (!lanviVikViewController.isLocked() && lanviVikViewController.shareReply == null && !fromShare) {
                List titleMaps = titles;
                Collection titleCopies = new ArrayList(CollectionsKt.collectionSizeOrDefault(titles, 10));
                Iterator copyIterator = titleMaps.iterator();
                while (copyIterator.hasNext()) {
                    titleCopies.add(new HashMap((Map) copyIterator.next()));
                }
                lanviVikViewController.snapshotTitles = CollectionsKt.toMutableList(titleCopies);
                lanviVikViewController.snapshotPositions = new HashMap<>(titlePositions);
                lanviVikViewController.snapshotCuid = lanviVikViewController.activeCuid;
                lanviVikViewController.snapshotPage = startPage;
            }
            // True only when this call creates the pager adapter; it decides between mounting and
            // syncing below.
            boolean adapterCreated = lanviVikViewController.pagerAdapter == null;
            if (adapterCreated) {
                lanviVikViewController.pagerAdapter = lanviVikViewController.createPagerAdapter();
            }
            lanviVikViewController.markStage("topicDataReady");
            titles.isEmpty();
            if (adapterCreated) {
                ViewPager2 mountPager = lanviVikViewController.viewPager2;
                if (mountPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // The first mount sets the adapter on the pager and posts task 6, which runs on a
                // later pass of the UI thread.
                mountPager.setAdapter(lanviVikViewController.getPagerAdapter());
                ViewPager2 mountPostPager = lanviVikViewController.viewPager2;
                if (mountPostPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                mountPostPager.post(new LanvivikTask(6, lanviVikViewController));
                lanviVikViewController.markStage("adapterMount");
            } else {
                // An existing adapter receives the current titles and positions instead of being
                // recreated.
                lanviVikViewController.getPagerAdapter().submitTitles(titles, titlePositions, true);
                lanviVikViewController.markStage("adapterSync");
            }
            ViewPager2 currentPager = lanviVikViewController.viewPager2;
            if (currentPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                throw null;
            }
            currentPager.getAdapter();
            // attach runs on every full apply, whether the adapter is new or reused.
            lanviVikViewController.getPagerAdapter().attach(lanviVikViewController);
            if (!fromShare) {
                // The active topic is prefetched. A recent topic with no cached messages is also
                // loaded directly.
                lanviVikViewController.prefetchTopic(lanviVikViewController.activeCuid);
                if (lanviVikViewController.isRecentTopic(lanviVikViewController.activeCuid)) {
                    TopicData activeTopic = (TopicData) topicCache.get(Integer.valueOf(lanviVikViewController.activeCuid));
                    List activeMessages = activeTopic != null ? activeTopic.messages : null;
                    if (activeMessages == null || activeMessages.isEmpty()) {
                        lanviVikViewController.loadTopic(lanviVikViewController.activeCuid);
                    }
                }
            }
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. The pager is hidden, while
            // keeping its layout space, only for a share entry with hidePagerForShare set.
            boolean hidePager = fromShare && lanviVikViewController.hidePagerForShare;
            ViewPager2 visibilityPager = lanviVikViewController.viewPager2;
            if (visibilityPager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                throw null;
            }
            visibilityPager.setVisibility(hidePager ? 4 : 0);
            lanviVikViewController.refreshPlaceholder();
            if (!fromShare) {
                // Scroll is restored only for a normal entry.
                lanviVikViewController.restoreScroll();
            }
            // Share path: the pager page is never set here. Loading ends, overlays update, dialogs
            // close, and task 26 is scheduled on the handler 8000 ms (8 s) later.
            if (fromShare) {
                int sharePageSize = LanvivikViewController.PAGE_SIZE;
                lanviVikViewController.loading = false;
                lanviVikViewController.updateOverlays();
                lanviVikViewController.dismissDialogs();
                lanviVikViewController.markStage("shareEntryPending");
                lanviVikViewController.shareEntryPending = true;
                lanviVikViewController.handler.postDelayed(new LanvivikTask2(lanviVikViewController, 26, (byte) 0), 8000L);
                timingTrace.logExtra("skipLayout share=" + shareCuid);
                // A known share reply requests the pending topic. Otherwise the controller is
                // marked as awaiting the shared topic and the visible topic is refreshed.
                if (lanviVikViewController.shareReply != null) {
                    LanvivikViewController.requestPendingTopic(lanviVikViewController);
                } else {
                    lanviVikViewController.awaitingShareTopic = true;
                    lanviVikViewController.refreshVisibleTopic();
                }
                resultCallback.invoke(Boolean.TRUE);
            } else {
                ViewPager2 positionPager = lanviVikViewController.viewPager2;
                if (positionPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                // Jumps to the start page without smooth scrolling, then posts task 7 to run after
                // the jump.
                positionPager.setCurrentItem(startPage, false);
                int pagerPageSize = LanvivikViewController.PAGE_SIZE;
                lanviVikViewController.markStage("pagerPosition");
                ViewPager2 readyPostPager = lanviVikViewController.viewPager2;
                if (readyPostPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                    throw null;
                }
                readyPostPager.post(new LanvivikTask(7, lanviVikViewController));
                lanviVikViewController.loading = false;
                int entryCuid = lanviVikViewController.activeCuid;
                // Entry routing runs only when unlocked. A pending guest auth only logs, a
                // non-positive cuid does nothing, and a share-direct cuid opens with false. A
                // recent cuid opens with true, and any other cuid gets the forced cover.
                if (!lanviVikViewController.isLocked()) {
                    if (lanviVikViewController.pendingGuestAuth != null) {
                        // While a guest auth is pending, the topic is neither opened nor covered.
                        lanviVikViewController.logEntry(entryCuid, "external-entry", "path=hold-postGuestAuth-pending");
                    } else if (entryCuid <= 0) {
                    } else {
                        if (lanviVikViewController.shareDirectCuids.contains(entryCuid)) {
                            lanviVikViewController.logEntry(entryCuid, "external-entry", "path=share-direct");
                            lanviVikViewController.openTopic(entryCuid, false);
                        } else if (lanviVikViewController.isRecentTopic(entryCuid)) {
                            lanviVikViewController.logEntry(entryCuid, "external-entry", "path=recent-return");
                            lanviVikViewController.openTopic(entryCuid, true);
                        } else {
                            lanviVikViewController.logEntry(entryCuid, "external-entry", "path=show-cover");
                            if (entryCuid > 0) {
                                // Marks the cuid as forced and clears any earlier dismissal, so
                                // the cover shows again.
                                lanviVikViewController.forcedCoverCuids.add(entryCuid);
                                lanviVikViewController.coverDismissedCuids.remove(entryCuid);
                                if (entryCuid > 0) {
                                    // The recommend-tab entry is preferred over the plain cache
                                    // entry. Whichever is found is stored back as a copy under the
                                    // same cuid.
                                    TopicData peekedTopic = lanviVikViewController.peekTopic(entryCuid, topicTab2);
                                    TopicData sourceTopic = peekedTopic != null ? peekedTopic : (TopicData) topicCache.get(Integer.valueOf(entryCuid));
                                    if (sourceTopic != null) {
                                        lanviVikViewController.putTopicCache(entryCuid, TopicData.copy(sourceTopic, 0, null, null, null, 0, null, null, null, null, null, null, null, null, 16381));
                                    }
                                    if (entryCuid == lanviVikViewController.activeCuid) {
                                        // cuclick is reset only when the forced cuid is the active
                                        // one. The log line then records it along with the source
                                        // message count.
                                        lanviVikViewController.cuclick = 0;
                                    }
                                    int messageCount = (sourceTopic != null && sourceTopic.messages != null) ? sourceTopic.messages.size() : 0;
                                    lanviVikViewController.logEntry(entryCuid, "force-cover-cuclick", "cuclick=0 msgs=" + messageCount);
                                }
                                int coverLogLevel = LogUtil.seed;
                                LogUtil.traceStep("force-cover-arm", "cuid=" + entryCuid + " via=external-entry");
                            }
                            if (!lanviVikViewController.isLocked() && entryCuid > 0) {
                                lanviVikViewController.dismissDialogs();
                                lanviVikViewController.showCover();
                                lanviVikViewController.updateOverlays();
                                ViewPager2 currentItemPager = lanviVikViewController.viewPager2;
                                // Task 10 is posted only when the pager's current page already
                                // shows the forced cuid.
                                if (currentItemPager != null && lanviVikViewController.pagerAdapter != null && entryCuid == lanviVikViewController.cuidAt(currentItemPager.getCurrentItem())) {
                                    ViewPager2 coverPostPager = lanviVikViewController.viewPager2;
                                    if (coverPostPager == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
                                        throw null;
                                    }
                                    coverPostPager.post(new LanvivikDispatchTask(lanviVikViewController, entryCuid, 10));
                                }
                            }
                        }
                    }
                }
                // These steps run for every normal entry, whichever routing path was taken.
                lanviVikViewController.updateOverlays();
                LanvivikViewController.requestPendingTopic(lanviVikViewController);
                lanviVikViewController.refreshVisibleTopic();
                lanviVikViewController.markStage("pullmsgUiReady");
                // finishFirstLoad is called in both the normal path and the reduced refresh.
                LanvivikViewController.finishFirstLoad(lanviVikViewController);
                int cuidDone = lanviVikViewController.activeCuid;
                int titleCount = titles.size();
                int cacheSize = topicCache.size();
                boolean adapterReady = lanviVikViewController.pagerAdapter != null;
                StringBuilder doneMessage = new StringBuilder("pullmsg-done cuid=");
                doneMessage.append(cuidDone);
                doneMessage.append(" titles=");
                doneMessage.append(titleCount);
                doneMessage.append(" topicCache=");
                doneMessage.append(cacheSize);
                doneMessage.append(" adapterReady=");
                doneMessage.append(adapterReady);
                Intrinsics.checkNotNullParameter(doneMessage.toString(), "message");
                int cuidUi = lanviVikViewController.activeCuid;
                int uiTitleCount = titles.size();
                TopicData readyTopic = (TopicData) topicCache.get(Integer.valueOf(lanviVikViewController.activeCuid));
                List readyMessages = readyTopic != null ? readyTopic.messages : null;
                int readyMessageCount = readyMessages != null ? readyMessages.size() : 0;
                StringBuilder uiReadyMessage = new StringBuilder("pullmsg uiReady cuid=");
                uiReadyMessage.append(cuidUi);
                uiReadyMessage.append(" titles=");
                uiReadyMessage.append(uiTitleCount);
                uiReadyMessage.append(" msgs=");
                uiReadyMessage.append(readyMessageCount);
                Intrinsics.checkNotNullParameter(uiReadyMessage.toString(), "message");
                int bootLogLevel = LogUtil.seed;
                // The boot-ready trace combines the active topic's description with the
                // controller's description.
                LogUtil.traceStep("boot-ready", lanviVikViewController.describeTopic(lanviVikViewController.activeCuid) + " " + LanvivikViewController.describeController(lanviVikViewController));
                timingTrace.logExtra("cuid=" + lanviVikViewController.activeCuid + " titles=" + titles.size());
                resultCallback.invoke(Boolean.TRUE);
            }
        } else {
            // Reduced refresh: ids, topic metadata and input limits are updated. Titles,
            // positions, topic cache and pager are left alone, and applyResponseCuid is not
            // called, so activeCuid stays on the open detail.
            app.campus.AppUtils.updateIdentity(lanviVikViewController, identity);
            AppWebSocket appWebSocket = AppWebSocket.instance;
            AppWebSocket.setLanviVikId(lanviVikViewController.getStoredId());
            lanviVikViewController.badgeCount = badgeCount;
            lanviVikViewController.userId = userId;
            lanviVikViewController.topicName = topicName;
            lanviVikViewController.coverUrl = coverUrl;
            lanviVikViewController.coverStyle = coverStyle;
            lanviVikViewController.topicKind = topicKind;
            lanviVikViewController.topicFlags = topicFlags;
            lanviVikViewController.inputFlags = inputFlags;
            lanviVikViewController.maxInputLength = maxInputLength;
            lanviVikViewController.maxContentLength = maxInputLength;
            lanviVikViewController.minInputLength = minInputLength;
            lanviVikViewController.applyTopicInfo();
            // Here both limits are written only when positive.
            if (secondaryLimit > 0) {
                lanviVikViewController.secondaryLimit = secondaryLimit;
            }
            if (pageLimit > 0) {
                lanviVikViewController.pageLimit = pageLimit;
            }
            CommentInputView commentInputView = lanviVikViewController.commentInputView;
            if (commentInputView != null) {
                commentInputView.setMaxLength(lanviVikViewController.maxInputLength);
            }
            CommentAdapter preservedAdapter = lanviVikViewController.lanvivikAdapter;
            if (preservedAdapter != null) {
                preservedAdapter.userId = lanviVikViewController.userId;
                preservedAdapter.storedId = lanviVikViewController.getStoredId();
                preservedAdapter.notifyDataSetChanged();
            }
            lanviVikViewController.cacheCollectedFlag(cuid, dispatcher);
            lanviVikViewController.cacheSpeakerCount(cuid, dispatcher);
            // Only the response cuid's own titles are remembered, since no title list is applied.
            lanviVikViewController.rememberTitle(cuid, shortTitle, title);
            ActivityTracker2.setBcpyzCount(lanviVikViewController, bcpyzCount);
            BottomNavBar bottomNavBar2 = lanviVikViewController.bottomNavBar;
            if (bottomNavBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                throw null;
            }
            ActivityTracker2.refreshPendingState(lanviVikViewController, bottomNavBar2);
            BadgeStore.INSTANCE.updateBadges(lanviVikViewController.badgeCount, lanviVikViewController.secondaryBadgeCount, lanviVikViewController, lanviVikViewController.getWindow().getDecorView(), true);
            // Loading is cleared before the first load is finished, as in the normal path.
            lanviVikViewController.loading = false;
            lanviVikViewController.markStage("pullmsgUiReady");
            LanvivikViewController.finishFirstLoad(lanviVikViewController);
            // Logs both the open detail's cuid and the response cuid, which can differ.
            timingTrace.logExtra("detailPreserved active=" + lanviVikViewController.activeCuid + " response=" + cuid);
            resultCallback.invoke(Boolean.TRUE);
        }
        // Unit is returned on every completed path.
        return unit;
    }
}
