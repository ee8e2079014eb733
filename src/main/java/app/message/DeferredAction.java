/*
 * Stores the arguments of one of four deferred UI jobs in shared Object and int slots and runs the
 * chosen job when the Runnable is executed. Each constructor fixes kind and places its arguments
 * in a slot layout that the matching branch of run() casts back. Kind 0 finishes a reply send and
 * updates the controller and comment result. Kind 1 scrolls a reply list to an anchor once the
 * list has a size. Kind 2 finds an anchor message and schedules a scroll restore through a layout
 * listener and two posted checks. Any other kind, 3 from its constructor, applies a feed browse
 * result, picks the item to land on and may hand off to sharing.
 */
package app.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import app.campus.HttpUploadCallback;
import app.campus.LogUtil;
import app.campus.MessageType;
import app.campus.ScrollTrace;

import app.json.JsonArray;
import app.json.JsonObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import app.lanvivik.AnchorScroller;
import app.lanvivik.CommentListUtils;
import app.lanvivik.FeedPlatformSpec;
import app.lanvivik.ImageUrlUtils;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.LanvivikActionCallback2;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikTask2;
import app.lanvivik.RecommendRevealTask;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.ScrollCheckTask;
import app.lanvivik.ScrollRestoreAction;
import app.lanvivik.TopicData;
import app.lanvivik.TopicTab;

import app.support.CommonUtils;

import app.tracking.ReplyTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeferredAction implements Runnable {
    /**
     * The six Object slots are reused by every kind, and their runtime types change with kind. A
     * constructor and its run() branch must agree on which argument sits in which slot, or the
     * casts in run() fail.
     */
    public final Object target;
    public final Object owner;
    public final Object payload;
    public final Object label;
    public final Object extra;
    public final Object attachment;
    /**
     * Holds image width for kind 0, cuid for kind 2, server pin for kind 3, and a value passed to
     * scrollToAnchor for kind 1. secondaryValue is the matching second int: image height, adapter
     * index, anchor, or a second scrollToAnchor value.
     */
    public final int primaryValue;
    public final int secondaryValue;
    // Selects which action run() performs.
    public final int kind;

    /**
     * Kind 0 holds the finished upload result together with the text, tracking parameters and
     * local image data needed to insert the new reply.
     */
    public DeferredAction(HttpUploadCallback uploadCallback, MessageReplyPeekViewController controller, kotlin.Result result, String requestText, LinkedHashMap trackParams, String imageUrl, int imageWidth, int imageHeight) {
        this.kind = 0;
        this.target = uploadCallback;
        this.owner = controller;
        this.payload = result;
        this.label = requestText;
        this.attachment = trackParams;
        this.extra = imageUrl;
        this.primaryValue = imageWidth;
        this.secondaryValue = imageHeight;
    }

    /**
     * Kind 3 holds a browse result. A null spec marks a failed browse, and a null landing makes
     * anchor the fallback landing id.
     */
    public DeferredAction(FeedPlatformSpec spec, LanvivikViewController controller, String currentTitle, String currentShortTitle, JsonObject meta, int serverPin, int anchor, Integer landing) {
        this.kind = 3;
        this.target = spec;
        this.owner = controller;
        this.label = currentTitle;
        this.extra = currentShortTitle;
        this.payload = meta;
        this.primaryValue = serverPin;
        this.secondaryValue = anchor;
        this.attachment = landing;
    }

    /**
     * Kind 2 holds an anchor restore. A negative rvIndex means run() works out the adapter
     * position from where the anchor sits in topicData.
     */
    public DeferredAction(int cuid, RecyclerView recyclerView, LinearLayoutManager layoutManager, String trimmedAnchor, ArrayList messageList, int rvIndex, AnchorScroller anchorScroller, TopicData topicData) {
        this.kind = 2;
        this.primaryValue = cuid;
        this.target = recyclerView;
        this.owner = layoutManager;
        this.label = trimmedAnchor;
        this.payload = messageList;
        this.secondaryValue = rvIndex;
        this.extra = anchorScroller;
        this.attachment = topicData;
    }

    /**
     * Kind 1 holds an anchor scroll. The scrollExecuted array is handed to scrollToAnchor
     * unchanged, together with both int values.
     */
    public DeferredAction(RecyclerView recyclerView, boolean[] scrollExecuted, AnchorScroller anchorScroller, int primaryValue, ReplyViewHolder2 holder, TopicData topicData, List adapterMessages, int secondaryValue) {
        this.kind = 1;
        this.target = recyclerView;
        this.owner = scrollExecuted;
        this.payload = anchorScroller;
        this.primaryValue = primaryValue;
        this.label = holder;
        this.extra = topicData;
        this.attachment = adapterMessages;
        this.secondaryValue = secondaryValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                HttpUploadCallback uploadCallback = (HttpUploadCallback) this.target;
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) this.owner;
                kotlin.Result result = (kotlin.Result) this.payload;
                String requestText = (String) this.label;
                LinkedHashMap trackParams = (LinkedHashMap) this.attachment;
                String imageUrl = (String) this.extra;
                int imageWidth = this.primaryValue;
                int imageHeight = this.secondaryValue;
                // The upload view is removed and isSending is cleared before any parsing, so both
                // happen even when handling the response throws.
                uploadCallback.removeFromParent();
                controller.isSending = false;
                // Both values reach showCommentResult in the finally block. They keep false and
                // the empty string unless a message is actually inserted.
                boolean success = false;
                String successText = "";
                try {
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof kotlin.Result.Failure)) {
                        JsonObject response = (JsonObject) value;
                        // A positive alert field means the server rejected the reply. The alert is
                        // shown, the response msg or a fixed fallback text is toasted, and nothing
                        // is inserted.
                        if (response.optInt(0, "alert") > 0) {
                            controller.showAlertFromResponse(response, requestText);
                            String msg = response.optString("msg", "发送失败");
                            AppUtils.showToast(controller, msg, 800L, MessageType.INFO);
                        } else {
                            JsonObject newMessage = response.optJsonObject("newmsg");
                            LanvivikItem message = null;
                            if (newMessage != null) {
                                int topicId = controller.topicId;
                                // Parsing needs the controller's message context and topic id. A
                                // null result leaves message null and leads to the generic failure
                                // toast below.
                                message = TopicParser.parseMessage(newMessage, controller.messageContext(), topicId);
                                if (message != null) {
                                    String currentUrl = message.url;
                                    // A null url is checked as an empty string. When the returned
                                    // URL is still under review, the copy takes the normalized
                                    // local imageUrl and the upload's width and height.
                                    if (ImageUrlUtils.isUnderReview(currentUrl == null ? "" : currentUrl)) {
                                        message = LanvivikItem.copy$default(message, null, null, null, null,
                                                ImageUrlUtils.normalizeUrl(imageUrl), imageWidth, imageHeight, null, null, null,
                                                null, null, null, null, null, null,
                                                null, 0, null, null, null, -28673, 5);
                                    }
                                }
                            }
                            if (message != null) {
                                successText = response.optString("success_text", "");
                                // From here on the reply counts as sent, even if a later step throws.
                                success = true;
                                // Insertion, tracking as a child reply and clearing replyTarget
                                // happen only after success is set, so a throw here still reports
                                // success in the finally block.
                                controller.insertMessage(message);
                                ReplyTracker.trackReplyCreated(message.itemId, controller.topicId, trackParams, "child");
                                controller.replyTarget = null;
                            } else {
                                // Reached when the response has no newmsg object or it did not
                                // parse into a message.
                                AppUtils.showToast(controller, "发送失败，请重试", 800L, MessageType.ERROR);
                            }
                        }
                    }
                    // Failure values skip the block above. This check is what gives them the
                    // network error toast.
                    if (d4.ResultShim.exceptionOrNull(value) != null) {
                        AppUtils.showToast(controller, "发送失败，请检查网络", 800L, MessageType.ERROR);
                    }
                } finally {
                    // Runs whether the try block completes or throws, so the comment UI gets a
                    // result on every path through the try.
                    controller.showCommentResult(successText, success);
                }
                return;
            }
            case 1: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                boolean[] scrollExecuted = (boolean[]) this.owner;
                AnchorScroller anchorScroller = (AnchorScroller) this.payload;
                ReplyViewHolder2 holder = (ReplyViewHolder2) this.label;
                TopicData topicData = (TopicData) this.extra;
                List adapterMessages = (List) this.attachment;
                // A zero height or width skips the scroll entirely. Nothing in this branch retries
                // it later.
                if (recyclerView.getHeight() > 0 && recyclerView.getWidth() > 0) {
                    AnchorScroller.scrollToAnchor(scrollExecuted, anchorScroller, this.primaryValue, this.secondaryValue, holder, topicData, adapterMessages);
                }
                return;
            }
            case 2: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.owner;
                String trimmedAnchor = (String) this.label;
                ArrayList messageList = (ArrayList) this.payload;
                AnchorScroller anchorScroller = (AnchorScroller) this.extra;
                TopicData topicData = (TopicData) this.attachment;
                int cuid = this.primaryValue;
                int rvIndex = this.secondaryValue;
                ScrollTrace.logStep$default("post-before-scroll", cuid, recyclerView, layoutManager, trimmedAnchor, messageList, rvIndex, null, 128);
                // revealTask is the fallback used right away when the anchor is missing. On a hit
                // it is passed into the restore action instead.
                RecommendRevealTask revealTask = new RecommendRevealTask(anchorScroller,
                        recyclerView,
                        cuid,
                        layoutManager,
                        trimmedAnchor,
                        messageList,
                        rvIndex);
                List<LanvivikItem> messages = topicData.messages;
                // Collects every message id in list order for the traces. collectionSizeOrDefault
                // only sizes the list.
                ArrayList<String> msgIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
                for (LanvivikItem message : messages) {
                    msgIds.add(message.itemId);
                }
                // Counts messages until the first one whose id matches the anchor. If only the
                // third of three messages matches, index ends at 2. When nothing matches, index
                // becomes -1.
                Iterator<LanvivikItem> iterator = messages.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (CommentListUtils.matchesId(trimmedAnchor, iterator.next().itemId)) {
                        break;
                    }
                    index++;
                }
                // On a miss, only the first five ids go into the summary, the anchor-miss trace is
                // logged and revealTask runs at once. No scroll restore is scheduled.
                if (index < 0) {
                    List<String> firstIds = CollectionsKt.take(msgIds, 5);
                    int size = messages.size();
                    StringBuilder sb = new StringBuilder();
                    sb.append("cuid=");
                    sb.append(cuid);
                    sb.append(" lastposition=");
                    sb.append(trimmedAnchor);
                    sb.append(" msgIds=");
                    sb.append(firstIds);
                    sb.append("… total=");
                    sb.append(size);
                    sb.toString();
                    ScrollTrace.logStep$default("anchor-miss", cuid, recyclerView, layoutManager, trimmedAnchor, msgIds, 0, null, 192);
                    revealTask.reveal();
                    return;
                }
                // The adapter position is the cuid's adapter offset plus the anchor's list index.
                // With an offset of 3 and index 2, the restore targets adapter position 5.
                if (rvIndex < 0) {
                    rvIndex = anchorScroller.adapterOffsetFor(cuid) + index;
                }
                // getOrNull guards the lookup, so the trace gets a null id rather than an
                // exception.
                LanvivikItem anchorMessage = CollectionsKt.getOrNull(messages, index);
                String anchorMsgId = anchorMessage != null ? anchorMessage.itemId : null;
                int height = recyclerView.getHeight();
                int width = recyclerView.getWidth();
                StringBuilder sb = new StringBuilder();
                sb.append("cuid=");
                sb.append(cuid);
                sb.append(" index=");
                sb.append(index);
                sb.append(" rvIndex=");
                sb.append(rvIndex);
                sb.append(" anchor=");
                sb.append(trimmedAnchor);
                sb.append(" anchorMsgId=");
                sb.append(anchorMsgId);
                sb.append(" rvH=");
                sb.append(height);
                sb.append(" rvW=");
                sb.append(width);
                sb.toString();
                // A fresh IntRef is created for each restore and passed only to this
                // ScrollRestoreAction.
                Ref.IntRef intRef = new Ref.IntRef();
                ScrollRestoreAction scrollRestoreAction = new ScrollRestoreAction(intRef,
                        recyclerView,
                        layoutManager,
                        rvIndex,
                        cuid,
                        index,
                        trimmedAnchor,
                        msgIds,
                        revealTask);
                // The same flag goes to the layout listener and to both posted checks. The
                // listener calls runWhenLaidOut only while the flag is still false.
                Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                        // The listener removes itself on the first layout change, so it handles at
                        // most one layout pass.
                        v.removeOnLayoutChangeListener(this);
                        if (!booleanRef.element) {
                            AnchorScroller.runWhenLaidOut(booleanRef, recyclerView, scrollRestoreAction, "layout");
                        }
                    }
                });
                // The restore is attempted from three places: the next layout, the next turn of
                // the view's message queue, and a check 300 ms later. The last constructor
                // argument, 0 or 1, tells the two posted checks apart.
                recyclerView.post(new ScrollCheckTask(booleanRef, recyclerView, scrollRestoreAction, 0));
                recyclerView.postDelayed(new ScrollCheckTask(booleanRef, recyclerView, scrollRestoreAction, 1), 300L);
                return;
            }
            default: {
                FeedPlatformSpec spec = (FeedPlatformSpec) this.target;
                LanvivikViewController controller = (LanvivikViewController) this.owner;
                String currentTitle = (String) this.label;
                String currentShortTitle = (String) this.extra;
                JsonObject meta = (JsonObject) this.payload;
                int serverPin = this.primaryValue;
                int anchor = this.secondaryValue;
                Integer landing = (Integer) this.attachment;
                // A null spec is the failed-browse path. The sent flag is reset so browse can be
                // requested again, and the flow ends with a feed refresh.
                if (spec == null) {
                    controller.hasSentFeedbrowse = false;
                    Integer pin = controller.lastSelected;
                    // Only a positive pending pin is abandoned. Its remembered anchor position is
                    // dropped, more pages are allowed again and the grid is refreshed.
                    if (pin != null && pin.intValue() > 0) {
                        controller.lastSelected = null;
                        controller.anchorPositionById.remove(pin);
                        controller.hasMore = true;
                        controller.refreshRecommendGrid();
                        String describeState = controller.describeState(controller.currentSession);
                        String describeSession = LanvivikViewController.describeSession(controller);
                        LogUtil.traceStep("share-open-browse-fail-abandon-pin",
                                "pin=" + pin + " " + describeState + " " + describeSession);
                    }
                    controller.requestFeedRefresh("feed-browse-fail");
                    return;
                }
                // This snapshot is taken before applySpec() so the log can compare the lists before
                // and after.
                ArrayList cuidsBefore = MessageHelpersKt.extractCuids(controller.contentFilter);
                controller.contentFilter.applySpec(spec, currentTitle, currentShortTitle);
                // Each non-empty meta field replaces the matching global in CommonUtils. Missing
                // or empty fields keep the previous global value.
                if (meta != null) {
                    String feedVersion = CommonUtils.optNonEmptyString(meta, "feed_version");
                    if (feedVersion != null) {
                        CommonUtils.feedVersion = feedVersion;
                    }
                    String rankingVersion = CommonUtils.optNonEmptyString(meta, "ranking_version");
                    if (rankingVersion != null) {
                        CommonUtils.rankingVersion = rankingVersion;
                    }
                    String experimentGroup = CommonUtils.optNonEmptyString(meta, "experiment_group");
                    if (experimentGroup != null) {
                        CommonUtils.experimentGroup = experimentGroup;
                    }
                    String feedAlgo = CommonUtils.optNonEmptyString(meta, "feed_algo");
                    if (feedAlgo != null) {
                        CommonUtils.feedAlgo = feedAlgo;
                    }
                    String requestId = CommonUtils.optNonEmptyString(meta, "request_id");
                    if (requestId != null) {
                        CommonUtils.requestId = requestId;
                    }
                    // exposure_round changes only when the key is present. A value of zero or
                    // less, including the 0 default of optInt, clears it to null.
                    if (meta.map.containsKey("exposure_round")) {
                        int optInt = meta.optInt(0, "exposure_round");
                        CommonUtils.exposureRound = optInt <= 0 ? null : Integer.valueOf(optInt);
                    }
                    // A feed version that is still null or blank after these updates falls back to
                    // feed_type, and without feed_type to the current feedAlgo.
                    String currentVersion = CommonUtils.feedVersion;
                    if (currentVersion == null || StringsKt.isBlank(currentVersion)) {
                        String feedType = CommonUtils.optNonEmptyString(meta, "feed_type");
                        CommonUtils.feedVersion = feedType == null ? CommonUtils.feedAlgo : feedType;
                    }
                }
                // Only a positive lastSelected counts as a pending pin. Zero, negative or null all
                // mean no pin.
                Integer pin = controller.lastSelected;
                if (pin == null || pin.intValue() <= 0) {
                    pin = null;
                }
                // Sharing applies when there is a local pin or the server reported a positive pin.
                boolean sharing = pin != null || serverPin > 0;
                int land;
                // The pin becomes the landing item if the spec applied it or the filter already
                // indexes that cuid. In that case the pending pin and isPinned are cleared.
                if (pin != null && (spec.pinApplied || controller.contentFilter.indexByCuid.containsKey(pin))) {
                    controller.lastSelected = null;
                    controller.isPinned = false;
                    land = pin;
                } else {
                    // A retry needs a server pin that differs from the local one while isPinned is
                    // false. Setting isPinned first means a second mismatch skips this block and
                    // abandons the pin.
                    if (pin != null && serverPin != pin.intValue() && !controller.isPinned) {
                        // Retry the browse request once with the pending pin before giving it up.
                        controller.isPinned = true;
                        controller.hasSentFeedbrowse = false;
                        String skip = spec.pinSkipReason;
                        LogUtil.traceStep("browse-pin-retry",
                                "pin=" + pin + " serverPin=" + serverPin + " anchor=" + anchor + " skip=" + skip);
                        controller.requestBrowse(pin, currentTitle, currentShortTitle, pin);
                        return;
                    }
                    // Abandoning clears the pin, isPinned and its anchor position, then lands on
                    // landing when it is given, otherwise on anchor.
                    if (pin != null) {
                        controller.lastSelected = null;
                        controller.isPinned = false;
                        controller.anchorPositionById.remove(pin);
                        if (landing != null) {
                            land = landing;
                        } else {
                            land = anchor;
                        }
                        String skip = spec.pinSkipReason;
                        LogUtil.traceStep("browse-pin-abandon",
                                "pin=" + pin + " pinApplied=0 land=" + land + " skip=" + skip
                                + " serverPin=" + serverPin);
                    } else if (landing != null) {
                        land = landing;
                    } else {
                        land = anchor;
                    }
                }
                // A land of zero or less is not remembered and does not start the share
                // preparation below.
                if (land > 0) {
                    controller.contentFilter.rememberRecent(land);
                }
                if (sharing && land > 0) {
                    controller.clickedIds.remove(land);
                    controller.dismissedCuids3.add(land);
                    controller.showRecommendGridSkeleton(land);
                    controller.prepareShareMessages(land);
                }
                // On the first page without sharing, the feed is refreshed and the pager is not
                // moved.
                if (controller.isFirstPage && !sharing) {
                    if (meta != null) {
                        MessageHelpersKt.extractCuids(controller.contentFilter);
                    }
                    controller.requestFeedRefresh("feed-browse-detail-active");
                    return;
                }
                // An unknown landing id maps to position 0. virtualIndex turns that position into
                // the pager's item index.
                controller.syncTitles(land, true);
                Integer position = (Integer) controller.positionById.get(land);
                int targetPosition = position != null ? position.intValue() : 0;
                if (controller.pager2 != null && !controller.rawItemList.isEmpty()) {
                    // replyMode is set before the jump without animation. Task 21 is posted in
                    // finally, so it is queued even if the jump throws.
                    controller.replyMode = true;
                    try {
                        int virtualIndex = controller.virtualIndex(targetPosition);
                        ViewPager2 viewPager2 = controller.pager2;
                        viewPager2.setCurrentItem(virtualIndex, false);
                        ViewPager2 viewPager22 = controller.pager2;
                        controller.currentPosition = viewPager22.getCurrentItem();
                    } finally {
                        View view2 = controller.pager2;
                        view2.post(new LanvivikTask2(controller, 21, (byte) 0));
                    }
                }
                // The after snapshot is compared with cuidsBefore in the browse-applied trace,
                // with each list summarized using the argument 40.
                ArrayList cuidsAfter = MessageHelpersKt.extractCuids(controller.contentFilter);
                int pinApplied = spec.pinApplied ? 1 : 0;
                int pinIndex = spec.pinIndex;
                String skipReason = spec.pinSkipReason;
                String summarizeList = LogUtil.summarizeList(40, cuidsBefore);
                String summarizeList2 = LogUtil.summarizeList(40, cuidsAfter);
                ViewPager2 view3 = controller.pager2;
                // -1 stands in the trace when there is no pager.
                int currentItem = view3 != null ? view3.getCurrentItem() : -1;
                String describeState2 = controller.describeState(land);
                String describeSession2 = LanvivikViewController.describeSession(controller);
                StringBuilder sb5 = new StringBuilder();
                sb5.append("anchor=");
                sb5.append(anchor);
                sb5.append(" land=");
                sb5.append(land);
                sb5.append(" serverPin=");
                sb5.append(serverPin);
                sb5.append(" pinApplied=");
                sb5.append(pinApplied);
                sb5.append(" pinIdx=");
                sb5.append(pinIndex);
                sb5.append(" skip=");
                sb5.append(skipReason);
                sb5.append(" before=");
                sb5.append(summarizeList);
                sb5.append(" after=");
                sb5.append(summarizeList2);
                sb5.append(" vp=");
                sb5.append(currentItem);
                sb5.append(" ");
                sb5.append(describeState2);
                sb5.append(" ");
                sb5.append(describeSession2);
                LogUtil.traceStep("browse-applied", sb5.toString());
                if (sharing) {
                    if (land > 0) {
                        // Find the raw feed entry whose "cuid" matches the landing item.
                        Map match = null;
                        for (Object item : controller.rawItemList) {
                            Object cuidValue = ((Map) item).get("cuid");
                            // A cuid may be a number, a numeric string or true, which counts as 1.
                            // Anything else, including an unparsable string, counts as 0 and
                            // cannot equal a positive land.
                            int itemCuid = 0;
                            if (cuidValue instanceof Number) {
                                itemCuid = ((Number) cuidValue).intValue();
                            } else if (cuidValue instanceof String) {
                                Integer parsed = StringsKt.toIntOrNull((String) cuidValue);
                                if (parsed != null) {
                                    itemCuid = parsed;
                                }
                            } else if (cuidValue instanceof Boolean && (Boolean) cuidValue) {
                                itemCuid = 1;
                            }
                            if (itemCuid == land) {
                                match = (Map) item;
                                break;
                            }
                        }
                        FeedItem feedItem;
                        // The matched map is wrapped in a one-element JsonArray for
                        // parseFeedItems. The first parsed item, or null, becomes actionHandler,
                        // and cacheHit records whether one was found.
                        if (match != null) {
                            JsonArray jsonArray = new JsonArray();
                            jsonArray.put(new JsonObject(match));
                            feedItem = (FeedItem) CollectionsKt.firstOrNull(LanvivikViewController.parseFeedItems(jsonArray));
                        } else {
                            feedItem = null;
                        }
                        controller.actionHandler = feedItem;
                        // These resets put the controller back on a fresh first recommend page
                        // with no pending cuid or anchor cache before the share handoff.
                        controller.cacheHit = feedItem != null;
                        controller.cacheStale = false;
                        controller.clickedIds.remove(land);
                        controller.hasMore = true;
                        controller.isFirstPage = true;
                        DialogNoticeManager.recordSkip();
                        controller.recommendPageCount = 0;
                        controller.releaseRecyclerView();
                        controller.pendingCuid = null;
                        controller.anchorCache = null;
                        controller.feedState = TopicTab.RECOMMEND;
                        if (land > 0) {
                            controller.beginShare(land);
                            controller.hiddenCuids.add(land);
                            controller.markRequested(land);
                            TopicData topicData3 = (TopicData) controller.topicCache.get(land);
                            String title = topicData3 != null ? topicData3.title : null;
                            // An empty or placeholder title is discarded. The cuid's default
                            // anchor is used in its place when non-empty, otherwise an empty
                            // string.
                            if (title != null && (title.length() <= 0 || LanvivikViewController.isPlaceholderTitle(land, title))) {
                                title = null;
                            }
                            if (title == null) {
                                String defaultAnchor = controller.getDefaultAnchor(land);
                                title = defaultAnchor.length() > 0 ? defaultAnchor : "";
                            }
                            String anchorText = topicData3 != null ? topicData3.lastposition : null;
                            String resolveAnchorForCuid = controller.resolveAnchorForCuid(anchorText == null ? "" : anchorText, EmptyList.INSTANCE, land);
                            int count = 0;
                            // The click count is copied only when positive. The title colour falls
                            // back to white, and a missing background URL becomes an empty string.
                            if (topicData3 != null && topicData3.cuclick > 0) {
                                count = topicData3.cuclick;
                            }
                            String color;
                            if (topicData3 == null || (color = topicData3.titleColor) == null) {
                                color = "#FFFFFF";
                            }
                            String subtitle = topicData3 != null ? topicData3.bgUrl : null;
                            // The new cache entry keeps the title, colour, background URL and
                            // resolved anchor, with fresh empty collections for the message and
                            // map data.
                            controller.putCache(land, new TopicData(land, count, title, color, subtitle == null ? "" : subtitle, new ArrayList<>(), new LinkedHashMap<>(), new LinkedHashMap<>(), resolveAnchorForCuid));
                            new StringBuilder().append("cuid=").append(land).append(" anchor=").append(resolveAnchorForCuid).append(" channel=").append(controller.channel).toString();
                        }
                        controller.setPageState(8);
                        controller.dismissedCuids3.add(land);
                        controller.showRecommendGridSkeleton(land);
                        controller.clearPrefetch(land);
                        controller.recordDismissal(land, "share-handoff");
                        controller.blockedUserIds.remove(land);
                        controller.coverTapCuids.remove(land);
                        // The pull is tagged share-handoff, and its callback carries the landing
                        // id.
                        LanvivikViewController.requestPullBottom(controller, land, "share-handoff", false, false, null, new LanvivikActionCallback2(controller, land, 10), 28);
                    }
                    // After the handoff, task 22 is posted to the pager when one exists. Without a
                    // pager, a share feed refresh is requested instead.
                    controller.initialized = false;
                    LogUtil.traceStep("share-open-after-browse", controller.describeState(land) + " " + LanvivikViewController.describeSession(controller));
                    View view4 = controller.pager2;
                    if (view4 != null) {
                        view4.post(new LanvivikTask2(controller, 22, (byte) 0));
                        return;
                    } else {
                        controller.requestFeedRefresh("feed-browse-share");
                        return;
                    }
                }
                // Non-sharing browses finish the same way, with task 23 posted to the pager or a
                // plain feed-browse refresh when there is no pager.
                View view5 = controller.pager2;
                if (view5 != null) {
                    view5.post(new LanvivikTask2(controller, 23, (byte) 0));
                    return;
                } else {
                    controller.requestFeedRefresh("feed-browse");
                    return;
                }
            }
        }
    }
}
