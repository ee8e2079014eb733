/*
 * Callback class whose constructor overload fixes kind, and so which of three result flows invoke
 * runs against a LanvivikViewController: finishing a refresh, applying a loaded list of
 * participated topics, or applying search results. Each constructor stores its own extra payload
 * (completion function, scroll anchor or keyword). invoke casts extra and input back to the types
 * its flow expects, so a handler must only receive the input type matching its kind. The topic and
 * search flows both take a kotlin.Result, act on success, and then separately handle a failure
 * with a reset overlay and an error toast.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.LogUtil;
import app.campus.MessageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LanvivikResultHandler implements kotlin.jvm.functions.Function1 {
    // 0: refresh completion, 1: participated topics loaded, 2: search results loaded
    public final int kind;

    public final LanvivikViewController controller;
    /**
     * Holds a Function1 completion for kind 0, a ScrollAnchor for kind 1 and the raw, untrimmed
     * search keyword for kind 2. Its type is only checked by the casts in invoke.
     */
    public final Object extra;
    /**
     * In kind 0 it allows clearing the active request. In kind 1 a refresh suppresses resetting
     * the overlay on failure. In kind 2 it feeds the persisted school-only flag.
     */
    public final boolean refresh;
    /**
     * Compared with activeRequests in kind 0 and with entryCount in kind 2 to tell whether this is
     * still the newest request. In kind 1 it is passed on to the overlay.
     */
    public final int requestId;

    public LanvivikResultHandler(int requestId, LanvivikViewController controller, String keyword, boolean refresh) {
        this.kind = 2;
        this.requestId = requestId;
        this.controller = controller;
        this.extra = keyword;
        this.refresh = refresh;
    }
    public LanvivikResultHandler(LanvivikViewController controller, int requestId, ScrollAnchor scrollAnchor, boolean refresh) {
        this.kind = 1;
        this.controller = controller;
        this.requestId = requestId;
        this.extra = scrollAnchor;
        this.refresh = refresh;
    }
    public LanvivikResultHandler(boolean refresh, LanvivikViewController controller, int requestId, kotlin.jvm.functions.Function1 completion) {
        this.kind = 0;
        this.refresh = refresh;
        this.controller = controller;
        this.requestId = requestId;
        this.extra = completion;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        // TOP is the anchor for every overlay reset and for search results. The kind 1 anchor from
        // extra is only used on a successful load.
        ScrollAnchor scrollAnchor = ScrollAnchor.TOP;
        MessageType messageType = MessageType.ERROR;
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        boolean refresh = this.refresh;
        int requestId = this.requestId;
        Object extra = this.extra;
        LanvivikViewController lanvivikViewController = this.controller;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                Boolean bool = (Boolean) input;
                bool.booleanValue();
                int pageSize = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) extra;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                // Only the refresh still recorded in activeRequests clears it and re-primes
                // images. An older refresh whose id was overwritten leaves state alone, but the
                // completion still runs with the same Boolean in every case.
                if (refresh && lanvivikViewController.activeRequests == requestId) {
                    lanvivikViewController.activeRequests = 0;
                    lanvivikViewController.backgroundImageLoader.clear();
                    lanvivikViewController.prefetchVisibleScreens();
                }
                completion.invoke(bool);
                return unit;
            case 1:
                kotlin.Result loadResult = (kotlin.Result) input;
                int pageSize1 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                ScrollAnchor targetAnchor = (ScrollAnchor) extra;
                // Cleared before the outcome is examined, so it is reset on success and on failure
                // alike.
                lanvivikViewController.isComposing = false;
                Object response = d4.ResultShim.unbox(loadResult);
                if (!(response instanceof kotlin.Result.Failure)) {
                    try {
                        // The cast sits inside the try, so a value that is not a JsonObject is
                        // caught just like the thrown error below.
                        app.json.JsonObject responseJson = (app.json.JsonObject) response;
                        response = responseJson;
                        // A non-success code or an alert turns the response into a failure
                        if (responseJson.q(1, "code") != 1 || responseJson.q(0, "alert") != 0) {
                            String message = responseJson.w("msg", "加载失败，请稍后重试");
                            Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                            // The thrown message is only carried inside the failure; the toast
                            // further down always shows its own fixed text.
                            throw new IllegalStateException(message.toString());
                        }
                    } catch (Throwable error) {
                        response = com.bumptech.glide.c_2.n(error);
                    }
                }
                if (!(response instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject topicsJson = (app.json.JsonObject) response;
                    // Each parsed topic goes through resolveTopicItem before being stored, so
                    // cachedItems2 and the anchor map hold the resolved items, not the raw parse.
                    Iterable topics = (Iterable) LanvivikViewController.parseParticipatedTopics(topicsJson);
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(topics, 10));
                    Iterator it = topics.iterator();
                    while (it.hasNext()) {
                        items.add(lanvivikViewController.resolveTopicItem((LanvivikTopicListItem) it.next()));
                    }
                    lanvivikViewController.hasLoaded = true;
                    ArrayList cachedItems = lanvivikViewController.cachedItems2;
                    // cachedItems2 is replaced wholesale rather than appended to, so after a
                    // successful load it reflects only this response.
                    cachedItems.clear();
                    cachedItems.addAll(items);
                    LinkedHashMap anchorTextMap = lanvivikViewController.anchorTextMap;
                    // Rebuilt from scratch. Only topics with a non-empty myLastContentId get an
                    // entry keyed by cuid, so entries from an earlier load never linger. A
                    // repeated cuid keeps the later item's id.
                    anchorTextMap.clear();
                    Iterator it2 = items.iterator();
                    while (it2.hasNext()) {
                        LanvivikTopicListItem topicItem = (LanvivikTopicListItem) it2.next();
                        if (topicItem.myLastContentId.length() > 0) {
                            anchorTextMap.put(topicItem.cuid, topicItem.myLastContentId);
                        }
                    }
                    lanvivikViewController.applyResponseMeta(topicsJson);
                    // At most the first five resolved items are passed on; fewer when the list is
                    // shorter.
                    lanvivikViewController.shareResults((Collection) CollectionsKt.take(items, 5));
                    // The overlay is only updated while the controller is detached and sorted by
                    // participated topics. It receives a copy of the cache, so later changes to
                    // cachedItems2 do not alter the list it was given.
                    if (lanvivikViewController.detached && lanvivikViewController.sortMode == TopicSort.PARTICIPATED) {
                        LanvivikLatestTopicsOverlayView lanvivikLatestTopicsOverlayView = lanvivikViewController.latestTopicsOverlay;
                        if (lanvivikLatestTopicsOverlayView == null) {
                            // latestTopicsOverlay is a late-initialised property; reaching it
                            // before setup throws here rather than failing with a
                            // NullPointerException later.
                            Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                            throw null;
                        }
                        lanvivikLatestTopicsOverlayView.setTopics(CollectionsKt.toList(cachedItems), requestId, targetAnchor);
                        lanvivikViewController.bringOverlaysToFront();
                    }
                    items.size();
                    int seed = LogUtil.seed;
                }
                if (d4.ResultShim.exceptionOrNull(response) != null) {
                    // On a failed non-refresh load in the same detached participated mode, the
                    // overlay is cleared to an empty list with id 0 and the TOP anchor. A failed
                    // refresh keeps what is shown. The toast below appears for any failure
                    // regardless of mode.
                    if (!refresh && lanvivikViewController.detached && lanvivikViewController.sortMode == TopicSort.PARTICIPATED) {
                        LanvivikLatestTopicsOverlayView latestOverlay = lanvivikViewController.latestTopicsOverlay;
                        if (latestOverlay == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                            throw null;
                        }
                        int initialValue = LanvivikLatestTopicsOverlayView.INITIAL_VALUE;
                        latestOverlay.setTopics(emptyList, 0, scrollAnchor);
                    }
                    int failureSeed = LogUtil.seed;
                    AppUtils.showToast(lanvivikViewController, "加载聊过的话题失败", 700L, messageType);
                }
                return unit;
            default:
                kotlin.Result searchResult = (kotlin.Result) input;
                int pageSize2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(lanvivikViewController, "this$0");
                String keyword = (String) extra;
                Intrinsics.checkNotNullParameter(keyword, "$keyword");
                Object searchResponse = d4.ResultShim.unbox(searchResult);
                ArrayList searchResults = lanvivikViewController.searchResults;
                if (!(searchResponse instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject searchJson = (app.json.JsonObject) searchResponse;
                    // Only the newest search request may update the UI
                    if (requestId == lanvivikViewController.entryCount) {
                        lanvivikViewController.updateSearchOverlay(searchJson.q(0, "school_search_available") == 1);
                        Object alert = searchJson.n("alert");
                        // The alert value may arrive as a number, a numeric string or a boolean.
                        // For example, 3 or "3" gives 3 and true gives 1. False, null, a
                        // non-numeric string such as "yes", or any other type leaves 0.
                        int alertValue = 0;
                        if (alert != null) {
                            if (alert instanceof Number) {
                                alertValue = ((Number) alert).intValue();
                            } else if (alert instanceof String) {
                                Integer parsed = StringsKt.toIntOrNull((String) alert);
                                if (parsed != null) {
                                    alertValue = parsed.intValue();
                                }
                            } else if ((alert instanceof Boolean) && ((Boolean) alert).booleanValue()) {
                                alertValue = 1;
                            }
                        }
                        // Any positive alert takes precedence over the results: the list and
                        // overlay are emptied, and the message string is shown as an error toast
                        // when non-empty. Zero or a negative value falls through to normal
                        // results.
                        if (alertValue > 0) {
                            String alertMessage = searchJson.w("msg", "");
                            searchResults.clear();
                            LanvivikSearchOverlayView lanvivikSearchOverlayView = lanvivikViewController.searchTopicsOverlay;
                            if (lanvivikSearchOverlayView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("searchTopicsOverlay");
                                throw null;
                            }
                            lanvivikSearchOverlayView.showTopics(emptyList, 0, scrollAnchor);
                            Intrinsics.checkNotNull(alertMessage);
                            if (alertMessage.length() > 0) {
                                AppUtils.showToast(lanvivikViewController, alertMessage, 700L, messageType);
                            }
                        } else {
                            List foundTopics = LanvivikViewController.parseSearchTopics(searchJson);
                            // The persisted school-only flag is true only when this was a refresh
                            // request and the controller is enabled.
                            boolean schoolOnly = refresh && lanvivikViewController.isEnabled;
                            String trimmedKeyword = StringsKt.trim(keyword).toString();
                            // A blank keyword (empty or only whitespace) skips storing the
                            // keyword, list and preferences, yet the found topics are still shown
                            // below.
                            if (!(trimmedKeyword.length() == 0)) {
                                lanvivikViewController.searchKeyword = trimmedKeyword;
                                lanvivikViewController.hasMore2 = schoolOnly;
                                searchResults.clear();
                                searchResults.addAll((Collection) foundTopics);
                                // Persist the latest search so it can be restored later
                                String savedKeyword = StringsKt.trim(trimmedKeyword).toString();
                                if (savedKeyword.length() == 0) {
                                    lanvivikViewController.getSharedPreferences("AppPrefs", 0).edit().remove("lanvivik_search_keyword").remove("lanvivik_search_items_json").remove("lanvivik_search_school_only").apply();
                                } else {
                                    // Field names here are the stored format; whatever reads
                                    // lanvivik_search_items_json back must use the same keys.
                                    app.json.JsonArray jsonArray = new app.json.JsonArray();
                                    // Each topic is written as one JSON object with the fields
                                    // below, in list order, so the saved array mirrors
                                    // foundTopics.
                                    Iterator it3 = foundTopics.iterator();
                                    while (it3.hasNext()) {
                                        LanvivikTopicListItem topic = (LanvivikTopicListItem) it3.next();
                                        app.json.JsonObject topicJson = new app.json.JsonObject();
                                        topicJson.x("cuid", topic.cuid);
                                        topicJson.x("title", topic.title);
                                        topicJson.x("short_title", topic.shortTitle);
                                        topicJson.y("viewer_can_participate", topic.viewerCanParticipate);
                                        topicJson.x("audience_label", topic.audienceLabel);
                                        topicJson.y("show_school_label", topic.showSchoolLabel);
                                        topicJson.y("is_cross_school_sample", topic.isCrossSchoolSample);
                                        topicJson.x("cover_url", topic.coverUrl);
                                        topicJson.x("cover_aspect_ratio", (double) topic.coverAspectRatio);
                                        topicJson.x("participant_count", topic.participantCount);
                                        topicJson.x("participant_avatars", new app.json.JsonArray((Collection) topic.participantAvatars));
                                        topicJson.x("total_likes", topic.totalLikes);
                                        jsonArray.q(topicJson);
                                    }
                                    // Keyword, items and flag go into one editor; apply() commits
                                    // them together and writes to disk asynchronously.
                                    lanvivikViewController.getSharedPreferences("AppPrefs", 0).edit().putString("lanvivik_search_keyword", savedKeyword).putString("lanvivik_search_items_json", jsonArray.toString()).putBoolean("lanvivik_search_school_only", schoolOnly).apply();
                                }
                            }
                            LanvivikSearchOverlayView lanvivikSearchOverlayView2 = lanvivikViewController.searchTopicsOverlay;
                            if (lanvivikSearchOverlayView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("searchTopicsOverlay");
                                throw null;
                            }
                            // Results are shown with id 0 and the TOP anchor, then
                            // refreshSearchOverlay runs. This happens only for the newest request
                            // with no positive alert.
                            lanvivikSearchOverlayView2.showTopics(foundTopics, 0, scrollAnchor);
                            lanvivikViewController.refreshSearchOverlay();
                        }
                    }
                }
                // A failed search is only reported while it is still the newest request. A failure
                // from an older search is dropped silently, just as its success would be above.
                if (d4.ResultShim.exceptionOrNull(searchResponse) != null && requestId == lanvivikViewController.entryCount) {
                    searchResults.clear();
                    LanvivikSearchOverlayView lanvivikSearchOverlayView3 = lanvivikViewController.searchTopicsOverlay;
                    if (lanvivikSearchOverlayView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchTopicsOverlay");
                        throw null;
                    }
                    int searchInitialValue = LanvivikSearchOverlayView.INIT_MARKER;
                    lanvivikSearchOverlayView3.showTopics(emptyList, 0, scrollAnchor);
                    AppUtils.showToast(lanvivikViewController, "搜索失败", 700L, messageType);
                }
                return unit;
        }
    }
}
