/*
 * Runs one of five pieces of work posted for the message peek and topic share screens. Each
 * constructor fixes `action` and fills the same five generic slots with its own argument types,
 * and `run` casts them back according to that `action`. Action 0 handles one page of content ids:
 * it merges the page with the ids already known, then either requests the next page or caches the
 * final list. Action 1 swaps a message for a copy that carries its images. Actions 2 and 3 reset
 * or reveal a reply list. The default branch sets up the guest feed from a platform spec and lands
 * on one topic.
 */
package app.message;

import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import app.lanvivik.PaginationState;
import app.lanvivik.MappedPage;
import app.lanvivik.AnchorScroller;
import app.lanvivik.GuestFeedController;
import app.lanvivik.MessageHelpersKt;
import app.lanvivik.TopicItem;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicData;
import app.lanvivik.TopicNavigationState;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.UuidHolder;
import app.lanvivik.FeedPlatformSpec;
import app.lanvivik.LanvivikItem;

import app.campus.DetailLog;
import app.campus.EventLogger;
import app.campus.LogUtil;
import app.campus.ShareState;
import app.json.JsonStringLookup;
import app.text.BuilderHelper;
import app.data.AppUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Posted work for the message peek and topic share screens; {@code action} selects which one runs.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in `run`. Each constructor sets a fixed value from 0 to 4; every value
     * above 3 falls to the default branch, which handles the feed spec.
     */
    public final int action;
    /**
     * The generic slots hold different types for each action, so the slot a constructor writes and
     * the cast its branch makes must match; otherwise `run` fails with a ClassCastException.
     */
    public final Object source;
    /**
     * The topic id the task acts on. In the feed-spec task it is the requested pin topic, and zero
     * or less means none was requested.
     */
    public final int cuid;
    public final Object target;
    public final Object extra;
    public final Object payload;

    /**
     * Action 2 constructor: the layout manager, scroller, holder and topic data are read back in
     * case 2 from source, target, extra and payload.
     */
    public DispatchTask(LinearLayoutManager layoutManager, AnchorScroller anchorScroller, ReplyViewHolder2 holder, int cuid, TopicData topicData) {
        this.action = 2;
        this.source = layoutManager;
        this.target = anchorScroller;
        this.extra = holder;
        this.cuid = cuid;
        this.payload = topicData;
    }

    /**
     * Action 1 constructor: extra holds the id of the message to find among the parsed roots, and
     * payload holds the label passed on to copyWithImages.
     */
    public DispatchTask(kotlin.Result result, int cuid, MessageReplyPeekViewController controller, String messageId, String label) {
        this.action = 1;
        this.source = result;
        this.cuid = cuid;
        this.target = controller;
        this.extra = messageId;
        this.payload = label;
    }

    /**
     * Action 0 constructor: extra is the cursor this request was made with, and it is later
     * compared with the response cursor. Payload holds the ids gathered from earlier pages of the
     * same topic.
     */
    public DispatchTask(kotlin.Result result, MessageReplyPeekViewController controller, long requestTime, int cuid, String cursor, List knownIds) {
        this.action = 0;
        this.source = result;
        this.target = controller;
        this.cuid = cuid;
        this.extra = cursor;
        this.payload = knownIds;
    }

    /**
     * Action 4 constructor: the spec may be null, and then `run` only resolves the page or splash
     * with false. anchorResponse may also be null.
     */
    public DispatchTask(FeedPlatformSpec spec, EventLogger eventLogger, int pinCuid, app.json.JsonObject anchorResponse, TopicShareGuestViewController controller) {
        this.action = 4;
        this.source = spec;
        this.target = eventLogger;
        this.cuid = pinCuid;
        this.extra = anchorResponse;
        this.payload = controller;
    }

    /**
     * Action 3 constructor: reason is used only inside the detail strings built when the list is
     * revealed.
     */
    public DispatchTask(ReplyViewHolder2 holder, int cuid, RecyclerView recyclerView, AnchorScroller anchorScroller, String reason) {
        this.action = 3;
        this.source = holder;
        this.cuid = cuid;
        this.target = recyclerView;
        this.payload = anchorScroller;
        this.extra = reason;
    }

    /**
     * Copies the fields into locals and switches on `action`. Each branch casts the slots back to
     * the types its constructor stored.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Object extraArg = this.extra;
        int cuid = this.cuid;
        Object source = this.source;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.action) {
            case 0: {
                int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String previousCursor = (String) extraArg;
                List knownIds = (List) payload;
                // Unwraps the Result. A failure value skips all parsing below and is handled by
                // the error block at the end of this branch.
                Object value = d4.ResultShim.unbox(source);
                boolean failed = value instanceof kotlin.Result.Failure;
                // The topic ids still in flight. This cuid is removed only when paging ends or the
                // request fails, never when a further page is requested.
                Set pendingTopics = controller.prefetchedTopicIds;
                if (!failed) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    Intrinsics.checkNotNullParameter(response, "response");
                    // The id list may sit under a `data` object or at the top level. When `data`
                    // exists it replaces the response for every later lookup, including
                    // next_cursor and has_more.
                    app.json.JsonObject data = response.s("data");
                    if (data != null) {
                        response = data;
                    }
                    // A missing array is treated as empty, so the page adds no ids and the paging
                    // condition below stops further requests.
                    app.json.JsonArray idArray = AppUtils.firstArrayByKeys(response, "contentids", "items", "list");
                    if (idArray == null) {
                        idArray = new app.json.JsonArray();
                    }
                    kotlin.ranges.IntProgression range = AppUtils.toExclusiveRange(0, idArray.a.size());
                    ArrayList fetchedIds = new ArrayList<>();
                    Iterator iterator = range.iterator();
                    while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                        Object element = idArray.l(((kotlin.collections.IntIterator) iterator).nextInt());
                        String id;
                        // For object elements the id is the first non-empty string found under
                        // contentid, content_id or anchor_id, tried in that order. Any other
                        // element becomes its trimmed toString, and a null element becomes empty.
                        if (element instanceof app.json.JsonObject) {
                            app.json.JsonObject item = (app.json.JsonObject) element;
                            kotlin.sequences.Sequence lookups = SequencesKt.map(ArraysKt.asSequence(new String[]{"contentid", "content_id", "anchor_id"}),
                                    new JsonStringLookup(0, item));
                            Iterator keyIterator = lookups.iterator();
                            Object found;
                            // first non-empty id among the known keys
                            do {
                                if (!keyIterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                // The lookup has already been applied to each key.
                                found = keyIterator.next();
                            } while (((String) found).length() <= 0);
                            // When none of the three keys gives a non-empty value, the id becomes
                            // empty and the blank check below drops it.
                            id = (String) found;
                            if (id == null) {
                                id = "";
                            }
                        } else {
                            id = StringsKt.trim(element == null ? "" : element.toString()).toString();
                        }
                        // Blank ids and the literal 0 count as absent. For example, the elements
                        // 0, " " and {"content_id":"7"} yield only "7".
                        if (StringsKt.isBlank(id) || id.equals("0")) {
                            id = null;
                        }
                        if (id != null) {
                            fetchedIds.add(id);
                        }
                    }
                    // Removes repeats through Kotlin's insertion-ordered mutable set, so [a, b, a]
                    // becomes [a, b] with first-seen order kept.
                    List newIds = CollectionsKt.toList(CollectionsKt.toMutableSet(fetchedIds));
                    String nextCursor = AppUtils.firstStringByKeys(response, "next_cursor");
                    Object hasMoreValue = response.n("has_more");
                    // has_more may arrive as a number, a numeric string or a boolean
                    int intValue;
                    // has_more may arrive as a Number, a numeric String or a Boolean. A String
                    // that does not parse as an int, such as "true", gives 0, and so does any
                    // other type.
                    if (hasMoreValue != null) {
                        if (hasMoreValue instanceof Number) {
                            intValue = ((Number) hasMoreValue).intValue();
                        } else if (hasMoreValue instanceof String) {
                            Integer parsed = StringsKt.toIntOrNull((String) hasMoreValue);
                            if (parsed != null) {
                                intValue = parsed;
                            } else {
                                intValue = 0;
                            }
                        } else if (hasMoreValue instanceof Boolean && (Boolean) hasMoreValue) {
                            intValue = 1;
                        } else {
                            intValue = 0;
                        }
                    } else {
                        intValue = 0;
                    }
                    // Only an exact 1 means more pages. A value of 2, for example, is treated the
                    // same as 0.
                    int hasMore = intValue == 1 ? 1 : 0;
                    // Known ids come first, then the new ones, collected in an insertion-ordered
                    // set so repeats across pages are dropped. For example, known [a, b] plus new
                    // [b, c] gives [a, b, c].
                    AbstractCollection merged = new LinkedHashSet<>();
                    Iterable knownIterable = (Iterable) knownIds;
                    ArrayList validKnownIds = new ArrayList<>();
                    for (Object knownEntry : knownIterable) {
                        String knownId = (String) knownEntry;
                        // Known ids pass the same blank and "0" filter as fetched ids before
                        // merging.
                        if (!StringsKt.isBlank(knownId) && !knownId.equals("0")) {
                            validKnownIds.add(knownEntry);
                        }
                    }
                    merged.addAll(validKnownIds);
                    Collection newIdCollection = (Collection) newIds;
                    merged.addAll(newIdCollection);
                    List mergedIds = CollectionsKt.toList(merged);
                    SystemClock.elapsedRealtime();
                    newIds.size();
                    mergedIds.size();
                    // Another page is requested only when all four hold: the server reports more,
                    // this page added at least one id, the next cursor is non-empty, and it
                    // differs from the cursor just used. The last check prevents endless repeats
                    // when the server returns the same cursor. The merged ids are passed along
                    // with the request.
                    if (hasMore != 0 && !newIdCollection.isEmpty() && nextCursor.length() > 0 && !nextCursor.equals(previousCursor)) {
                        controller.loadProfileParticipated(cuid, nextCursor, "", mergedIds);
                    } else {
                        pendingTopics.remove(cuid);
                        Collection finalIds = (Collection) mergedIds;
                        // When no page produced any id, the list falls back to the firstContentId
                        // of the first profileTopicList entry with this cuid, if one exists. That
                        // fallback id goes through the same blank and "0" filter.
                        if (finalIds.isEmpty()) {
                            Iterator topicIterator = ((Iterable) controller.profileTopicList).iterator();
                            Object topic;
                            do {
                                if (!topicIterator.hasNext()) {
                                    topic = null;
                                    break;
                                }
                                topic = topicIterator.next();
                            } while (((ProfileTopic) topic).cuid != cuid);
                            ProfileTopic profileTopic = (ProfileTopic) topic;
                            Iterable fallback = (Iterable) CollectionsKt.listOfNotNull(profileTopic != null ? profileTopic.firstContentId : null);
                            ArrayList fallbackIds = new ArrayList<>();
                            finalIds = fallbackIds;
                            for (Object fallbackEntry : fallback) {
                                String fallbackId = (String) fallbackEntry;
                                if (!StringsKt.isBlank(fallbackId) && !fallbackId.equals("0")) {
                                    fallbackIds.add(fallbackEntry);
                                }
                            }
                        }
                        // Removes repeats again, since the fallback list was built without a set.
                        List distinctIds = CollectionsKt.toList(CollectionsKt.toMutableSet((Iterable) finalIds));
                        // The message cache and the merged topic list change only when at least
                        // one id survived. onTopicLoaded and the rightward prefetch run in either
                        // case.
                        if (!((Collection) distinctIds).isEmpty()) {
                            Integer key = cuid;
                            controller.topicMessageCache.put(key, distinctIds);
                            controller.mergeTopicList();
                        }
                        controller.onTopicLoaded(cuid);
                        controller.prefetchAround(Side.RIGHT);
                    }
                }
                // Only a value carrying an error enters this block. It clears the in-flight mark
                // and reports the topic as loaded without touching the cache, so the topic is not
                // left pending.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    SystemClock.elapsedRealtime();
                    error.getMessage();
                    pendingTopics.remove(cuid);
                    controller.onTopicLoaded(cuid);
                }
                return;
            }
            case 1: {
                int defaultZero = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String messageId = (String) extraArg;
                Intrinsics.checkNotNullParameter(messageId, "$messageId");
                String label = (String) payload;
                Object value = d4.ResultShim.unbox(source);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    // A failed or null response leaves the current message unchanged.
                    if (response != null) {
                        // Parses the whole topic, then scans its valid roots for the first item
                        // whose itemId equals messageId.
                        ParsedTopic huatiResultRunnable = TopicParser.buildTopicDict(controller.topicTitle, cuid,
                                controller.currentUserId(), response);
                        if (huatiResultRunnable != null) {
                            Iterator iterator = huatiResultRunnable.validRoots.iterator();
                            Object found;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                            } while (!Intrinsics.areEqual(((LanvivikItem) found).itemId, messageId));
                            LanvivikItem fetched = (LanvivikItem) found;
                            // If the message is not among the parsed roots, the task ends without
                            // any change.
                            if (fetched == null) {
                                return;
                            }
                            List validImages = fetched.getValidImages();
                            // Only a fetched item with at least one valid image leads to a
                            // replacement. If the message is no longer found in the controller,
                            // the task also ends.
                            if (!validImages.isEmpty()) {
                                LanvivikItem current = controller.findMessage(messageId);
                                if (current == null) {
                                    return;
                                }
                                // The server's imageCount is used when present, and otherwise the
                                // number of valid images. For example, three valid images and a
                                // null imageCount give a total of 3.
                                Integer total = fetched.imageCount;
                                controller.replaceMessage(MessageReplyPeekViewController.copyWithImages(current, label, validImages,
                                        total != null ? total.intValue() : validImages.size()), messageId);
                            }
                            return;
                        }
                    }
                }
                return;
            }
            case 2: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) source;
                Intrinsics.checkNotNullParameter(linearLayoutManager, "$layoutManager");
                AnchorScroller anchorScroller = (AnchorScroller) target;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                ReplyViewHolder2 replyViewHolder2 = (ReplyViewHolder2) extraArg;
                Intrinsics.checkNotNullParameter(replyViewHolder2, "$holder");
                // Moves the list to its first position with zero offset before the holder is
                // rebound from the cached topic data.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                anchorScroller.rebindFromCache(replyViewHolder2, cuid, (TopicData) payload);
                // Both callbacks are optional. When set, each receives the cuid after the rebind;
                // a null callback is skipped.
                kotlin.jvm.functions.Function1 bannerAction = anchorScroller.bannerAction;
                if (bannerAction != null) {
                    bannerAction.invoke(cuid);
                }
                kotlin.jvm.functions.Function1 badgeLabel = anchorScroller.badgeLabel;
                if (badgeLabel != null) {
                    badgeLabel.invoke(cuid);
                }
                return;
            }
            case 3: {
                ReplyViewHolder2 replyViewHolder2 = (ReplyViewHolder2) source;
                Intrinsics.checkNotNullParameter(replyViewHolder2, "$holder");
                RecyclerView recyclerView = (RecyclerView) target;
                Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                AnchorScroller anchorScroller = (AnchorScroller) payload;
                Intrinsics.checkNotNullParameter(anchorScroller, "this$0");
                String reason = (String) extraArg;
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // Acts only when the holder is still bound to this cuid and the list is not yet
                // fully opaque. In every other case the task does nothing.
                Integer boundCuid = replyViewHolder2.count;
                if (boundCuid != null && boundCuid.intValue() == cuid && !(recyclerView.getAlpha() >= 1.0F)) {
                    boolean hidden = anchorScroller.isIdHidden(cuid);
                    Set pendingList = anchorScroller.pendingList;
                    // A hidden or still-pending cuid is cleared from both anchorPendingCuids and
                    // pendingList before the reveal, so it is no longer treated as pending.
                    if (hidden || pendingList.contains(cuid)) {
                        int detailLevel = DetailLog.level;
                        float alpha = recyclerView.getAlpha();
                        Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("cuid=", cuid, " reason=", reason, " alpha=").append(alpha)
                                .toString(), "detail");
                        anchorScroller.anchorPendingCuids.remove(cuid);
                        pendingList.remove(cuid);
                    }
                    int detailLevel = DetailLog.level;
                    float alpha = recyclerView.getAlpha();
                    Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("cuid=", cuid, " reason=", reason, " alpha=").append(alpha)
                            .toString(), "detail");
                    // Once the guard above passes, the list is revealed whether or not the cuid
                    // was hidden or pending.
                    AnchorScroller.showView(recyclerView);
                }
                return;
            }
            default: {
                int none = TopicShareGuestViewController.NONE;
                EventLogger eventLogger = (EventLogger) target;
                TopicShareGuestViewController controller = (TopicShareGuestViewController) payload;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                FeedPlatformSpec feedPlatformSpec = (FeedPlatformSpec) source;
                // Without a spec there is no topic to land on, so the page or splash is resolved
                // with false.
                if (feedPlatformSpec == null) {
                    TopicShareGuestViewController.showPageOrDismissSplash(controller, false);
                } else {
                    int pinCuid = feedPlatformSpec.pinCuid;
                    int pinApplied = feedPlatformSpec.pinApplied ? 1 : 0;
                    int pinIndex = feedPlatformSpec.pinIndex;
                    int landCuid = feedPlatformSpec.anchorTopicId;
                    Intrinsics.checkNotNullParameter("browse-rsp pinReq=" + cuid + " pinOut=" + pinCuid + " applied=" + pinApplied + " pinIdx=" + pinIndex
                            + " anchorOut=" + landCuid + " skip=" + feedPlatformSpec.pinSkipReason, "message");
                    app.json.JsonObject anchorResponse = (app.json.JsonObject) extraArg;
                    // Picks the landing cuid. A positive requested cuid always becomes the landing
                    // cuid. Otherwise the spec's anchorTopicId is kept when it is positive, else
                    // the controller's topicCuid is used, and a non-positive value becomes 0. For
                    // example, requested 0, anchor 0 and topicCuid 42 land on 42.
                    if (cuid > 0 && (pinApplied != 0 || anchorResponse != null && pinCuid == cuid) || cuid > 0) {
                        landCuid = cuid;
                    } else if (landCuid <= 0) {
                        landCuid = controller.topicCuid;
                        if (landCuid <= 0) {
                            landCuid = 0;
                        }
                    }
                    // When no usable landing topic remains, the flow ends with false, the same as
                    // a missing spec.
                    if (landCuid <= 0) {
                        TopicShareGuestViewController.showPageOrDismissSplash(controller, false);
                    } else {
                        controller.topicCuid = landCuid;
                        // On share entry the landing cuid is also written to the shared
                        // pendingCuid field.
                        if (controller.enteredViaShare) {
                            if (landCuid > 0) {
                                app.campus.AppUtils.pendingCuid = landCuid;
                            }
                            int seed = LogUtil.seed;
                        }
                        app.json.JsonObject emptyResponse = new app.json.JsonObject();
                        String scrollId;
                        // Only share entry scrolls to a particular message. Other entries use an
                        // empty id, which leaves anchorMsgId empty and skips the anchored
                        // pagination setup below.
                        if (controller.enteredViaShare) {
                            scrollId = controller.scrollMessageId;
                        } else {
                            scrollId = "";
                        }
                        // topicCoordinator is a lateinit property, so reading it before it has
                        // been assigned throws UninitializedPropertyAccessException.
                        GuestFeedController guestFeedController = controller.topicCoordinator;
                        if (guestFeedController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("topicCoordinator");
                            throw null;
                        }
                        // A missing request falls back to the landing cuid, so currentCuid starts
                        // at the requested topic or, failing that, at the landing topic.
                        if (cuid <= 0) {
                            cuid = landCuid;
                        }
                        Integer pinKey = cuid;
                        Intrinsics.checkNotNullParameter(scrollId, "scrollToMessageId");
                        guestFeedController.anchorCuid = landCuid;
                        Integer requestedCuid;
                        if (cuid > 0) {
                            requestedCuid = pinKey;
                        } else {
                            requestedCuid = null;
                        }
                        guestFeedController.currentCuid = requestedCuid != null ? requestedCuid.intValue() : landCuid;
                        // A non-empty trimmed scroll id anchors the landing topic to that message.
                        // The topic joins cuidWithMsgId, and its pagination state has
                        // shareAnchored and alreadyBottom set.
                        if ((guestFeedController.anchorMsgId = StringsKt.trim(scrollId).toString()).length() > 0 && landCuid > 0) {
                            guestFeedController.cuidWithMsgId.add(landCuid);
                            PaginationState stateFor = guestFeedController.stateFor(landCuid);
                            stateFor.shareAnchored = true;
                            stateFor.alreadyBottom = true;
                        }
                        Set openedCuids = guestFeedController.openedCuids;
                        // Set before the landing page is built, so later in this branch a blank
                        // parsed title falls back to the snapshot's title for the landing topic.
                        guestFeedController.coverPending = true;
                        // Parsing an empty response gives the landing page's default data. If its
                        // title is blank, the spec's anchorTitle is used for the snapshot instead.
                        String title = MessageHelpersKt.parseTopicMessages(emptyResponse, scrollId, landCuid).topicData.title;
                        boolean titleBlank = StringsKt.isBlank(title);
                        String anchorTitle = feedPlatformSpec.anchorTitle;
                        if (titleBlank) {
                            title = anchorTitle;
                            anchorTitle = title;
                        }
                        TopicNavigationState snapshot = guestFeedController.snapshot;
                        String shortTitle = feedPlatformSpec.anchorShortTitle;
                        snapshot.applySpec(feedPlatformSpec, title, shortTitle);
                        if (anchorResponse != null) {
                            int noneId = UuidHolder.CLASS_INIT;
                            MessageHelpersKt.extractCuids(snapshot);
                        }
                        // Items are rebuilt from the updated snapshot before its cuids are added
                        // to openedCuids and its index map is consulted.
                        guestFeedController.rebuildItems();
                        openedCuids.addAll(MessageHelpersKt.extractCuids(snapshot));
                        LinkedHashMap indexByCuid = snapshot.indexByCuid;
                        // Chooses the pin topic. The requested cuid wins when the snapshot lists
                        // it. Next comes the spec's pin cuid, when it was applied, is positive and
                        // is listed. Otherwise the landing cuid is used.
                        if (cuid > 0 && indexByCuid.containsKey(pinKey)) {
                            pinCuid = cuid;
                        } else if (pinApplied == 0 || pinCuid <= 0 || !indexByCuid.containsKey(pinCuid)) {
                            pinCuid = landCuid;
                        }
                        guestFeedController.currentCuid = pinCuid;
                        // The pager position comes from the snapshot index of the pin topic. If
                        // the pin is not indexed, the spec's pinIndex is used when it is
                        // non-negative, else anchorIndex. For example, an unlisted pin with
                        // pinIndex -1 and anchorIndex 3 gives position 3.
                        Integer index = (Integer) indexByCuid.get(pinCuid);
                        int position;
                        if (index == null) {
                            index = pinIndex;
                            if (pinIndex < 0) {
                                index = null;
                            }
                            if (index == null) {
                                position = feedPlatformSpec.anchorIndex;
                            } else {
                                position = index;
                            }
                        } else {
                            position = index;
                        }
                        // retryCount and readPosition both start at the chosen position.
                        guestFeedController.retryCount = position;
                        guestFeedController.readPosition = position;
                        int size = snapshot.items.size();
                        String landTitle = StringsKt.take(snapshot.getTitle(pinCuid), 20);
                        ArrayList ids = MessageHelpersKt.extractCuids(snapshot);
                        StringBuilder configureLog = androidx.activity.result.d_2.r(pinCuid, pinApplied, "configure land=",
                                " pinApplied=", " idx=");
                        BuilderHelper.appendLabeled(configureLog, position, " titles=", size, " landTitle=");
                        Intrinsics.checkNotNullParameter(configureLog.append(landTitle).append(" ids=").append(ids).append(" cover=1").toString(),
                                "message");
                        if (landCuid > 0) {
                            // Builds the landing page from an empty response. When its title is
                            // blank but a resolved title exists, a copy carrying that title is
                            // stored instead, with every other field left as parsed.
                            MappedPage mappedPage = MessageHelpersKt.parseTopicMessages(emptyResponse, scrollId, landCuid);
                            TopicData topicData = mappedPage.topicData;
                            String parsedTitle = topicData.title;
                            String resolvedTitle;
                            if (!StringsKt.isBlank(parsedTitle)) {
                                resolvedTitle = parsedTitle;
                            } else if (guestFeedController.coverPending) {
                                resolvedTitle = snapshot.getTitle(landCuid);
                            } else {
                                resolvedTitle = "";
                            }
                            MappedPage titledPage = !StringsKt.isBlank(resolvedTitle) && StringsKt.isBlank(parsedTitle)
                                    ? MappedPage.copy(mappedPage,
                                    TopicData.copy(topicData, 0, resolvedTitle, null, null, 0, null, null, null, null, null,
                                            null, null, null, 16379), false, 14) : mappedPage;
                            LinkedHashMap pageByCuid = guestFeedController.pageByCuid;
                            TopicData cachedTopic = (TopicData) pageByCuid.get(landCuid);
                            List parsedMessages = topicData.messages;
                            List cachedMessages;
                            int keptPrefetch;
                            // A cached page that already has messages is kept when the parsed page
                            // has none; for example, 5 cached messages and 0 parsed keeps the
                            // cache. The cached page takes the resolved title only when its own
                            // title is blank. Otherwise the titled parsed page is stored.
                            if (parsedMessages.isEmpty() && cachedTopic != null && (cachedMessages = cachedTopic.messages) != null
                                    && !((Collection) cachedMessages).isEmpty()) {
                                keptPrefetch = 1;
                            } else {
                                keptPrefetch = 0;
                            }
                            if (keptPrefetch != 0) {
                                if (!StringsKt.isBlank(resolvedTitle) && StringsKt.isBlank(cachedTopic.title)) {
                                    TopicData retitled = TopicData.copy(cachedTopic, 0, resolvedTitle, null, null, 0, null,
                                            null, null, null, null, null, null, null, 16379);
                                    pageByCuid.put(landCuid, retitled);
                                    guestFeedController.getTopicAdapter().replaceTopic(landCuid, retitled);
                                }
                            } else {
                                guestFeedController.storePage(landCuid, titledPage);
                            }
                            TopicData storedTopic = (TopicData) pageByCuid.get(landCuid);
                            List storedMessages;
                            int messageCount;
                            // The logged message count prefers the stored page and falls back to
                            // the parsed page when nothing is stored.
                            if (storedTopic != null && (storedMessages = storedTopic.messages) != null) {
                                messageCount = storedMessages.size();
                            } else {
                                messageCount = parsedMessages.size();
                            }
                            StringBuilder messagesLog = androidx.activity.result.d_2.r(landCuid, messageCount,
                                    "configure-msgs cuid=", " msgs=", " scrollId=").append(scrollId)
                                    .append(" hasMorePrev=");
                            boolean hasMorePrev = mappedPage.hasMorePrev;
                            Intrinsics.checkNotNullParameter(messagesLog.append(hasMorePrev).append(" keptPrefetch=").append(keptPrefetch).toString(),
                                    "message");
                            int detailLevel = DetailLog.level;
                            TopicData latestTopic = (TopicData) pageByCuid.get(landCuid);
                            String lastPosition;
                            // lastposition is taken from the stored page when it has one,
                            // otherwise from the freshly parsed topic.
                            if (latestTopic == null || (lastPosition = latestTopic.lastposition) == null) {
                                lastPosition = topicData.lastposition;
                            }
                            Intrinsics.checkNotNullParameter(androidx.activity.result.d_2.t("anchor=", landCuid, " scrollId=", scrollId, " msgs=")
                                    .append(messageCount).append(" lastposition=").append(lastPosition).append(" hasMorePrev=")
                                    .append(hasMorePrev).append(" keptPrefetch=").append(keptPrefetch).toString(), "detail");
                        }
                        guestFeedController.getTopicAdapter().d();
                        // The pager jumps to readPosition without animation. The page for
                        // currentCuid is then fetched at the item the pager actually reached.
                        int readPosition = guestFeedController.readPosition;
                        ViewPager2 viewPager2 = guestFeedController.pagerView;
                        viewPager2.setCurrentItem(readPosition, false);
                        guestFeedController.fetchPage(guestFeedController.currentCuid, viewPager2.getCurrentItem(), "configure", null);
                        // Joins the spec's previous and following topic maps, previous first, into
                        // one mutable list that feeds both the grid and the preloading.
                        ArrayList plus = (ArrayList) CollectionsKt.toMutableList(CollectionsKt.plus((Collection) feedPlatformSpec.itemsPrev, (Iterable) feedPlatformSpec.items));
                        // the landing topic is put first when the lists do not already hold it
                        anchorListed: {
                            anchorMissing: {
                                // Looks for a map whose cuid is a Number equal to landCuid; a
                                // missing or non-numeric cuid never matches. If a match is found
                                // the list is left as is. If the list is empty or has no match, an
                                // anchor map is inserted at index 0.
                                if (!plus.isEmpty()) {
                                    Iterator iterator = plus.iterator();
                                    Number number;
                                    do {
                                        if (!iterator.hasNext()) {
                                            break anchorMissing;
                                        }
                                        Object itemCuid = ((Map) iterator.next()).get("cuid");
                                        if (itemCuid instanceof Number) {
                                            number = (Number) itemCuid;
                                        } else {
                                            number = null;
                                        }
                                    } while (number == null || number.intValue() != landCuid);
                                    break anchorListed;
                                }
                            }
                            // The spec's anchorItem is used when present. Otherwise a three-entry
                            // map of cuid, title and short title is built from the landing values.
                            LinkedHashMap anchorItem = feedPlatformSpec.anchorItem;
                            if (anchorItem == null) {
                                kotlin.Pair[] pairs = new kotlin.Pair[3];
                                Integer anchorCuid = landCuid;
                                pairs[0] = new kotlin.Pair("cuid", anchorCuid);
                                pairs[1] = new kotlin.Pair("title", anchorTitle);
                                pairs[2] = new kotlin.Pair("short_title", shortTitle);
                                anchorItem = MapsKt.linkedMapOf(pairs);
                            }
                            plus.add(0, anchorItem);
                        }
                        TopicAdapter topicAdapter = controller.guestGridAdapter;
                        if (topicAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("guestGridAdapter");
                            throw null;
                        }
                        ArrayList visibleTopics = new ArrayList<>();
                        // Drops maps whose numeric cuid is in hiddenGuestTopics. A map without a
                        // numeric cuid is checked against the set as null.
                        for (Object topicEntry : plus) {
                            Map map = (Map) topicEntry;
                            LinkedHashSet hiddenGuestTopics = controller.hiddenGuestTopics;
                            Object topicCuid = map.get("cuid");
                            Number number;
                            if (topicCuid instanceof Number) {
                                number = (Number) topicCuid;
                            } else {
                                number = null;
                            }
                            if (!CollectionsKt.contains(hiddenGuestTopics, number != null ? Integer.valueOf(number.intValue()) : null)) {
                                visibleTopics.add(topicEntry);
                            }
                        }
                        topicAdapter.setTopicsFromMaps(visibleTopics);
                        // On share entry, looks for the landing topic among the adapter's items.
                        // pendingTopic holds the match or null, and pendingCuidFlag records
                        // whether a match was found.
                        if (controller.enteredViaShare) {
                            TopicAdapter sizeAdapter = controller.guestGridAdapter;
                            if (sizeAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guestGridAdapter");
                                throw null;
                            }
                            kotlin.ranges.IntProgression range = AppUtils.toExclusiveRange(0, sizeAdapter.topics.size());
                            TopicAdapter itemAdapter = controller.guestGridAdapter;
                            if (itemAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guestGridAdapter");
                                throw null;
                            }
                            ArrayList topicItems = new ArrayList<>();
                            Iterator iterator = range.iterator();
                            // getTopic may return null for an index, and such entries are skipped
                            // before the search.
                            while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                                TopicItem topicItem = itemAdapter.getTopic(((kotlin.collections.IntIterator) iterator).nextInt());
                                if (topicItem != null) {
                                    topicItems.add(topicItem);
                                }
                            }
                            Iterator itemIterator = topicItems.iterator();
                            Object match;
                            do {
                                if (!itemIterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                match = itemIterator.next();
                            } while (((TopicItem) match).cuid != landCuid);
                            controller.pendingCuidFlag = (controller.pendingTopic = (TopicItem) match) != null;
                        }
                        // Other entries preload topics instead. Here each cuid is read through
                        // toString and parsed, so a numeric string such as "12" also counts,
                        // unlike the Number-only checks above. Only positive, distinct values are
                        // kept, at most 24.
                        if (!controller.enteredViaShare) {
                            GuestFeedController preloader = controller.topicCoordinator;
                            if (preloader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("topicCoordinator");
                                throw null;
                            }
                            ArrayList parsedCuids = new ArrayList<>();
                            for (Map map : (ArrayList<Map>) plus) {
                                Object rawCuid = map.get("cuid");
                                String cuidText;
                                Integer parsedCuid;
                                if (rawCuid != null && (cuidText = rawCuid.toString()) != null) {
                                    parsedCuid = StringsKt.toIntOrNull(cuidText);
                                } else {
                                    parsedCuid = null;
                                }
                                if (parsedCuid != null) {
                                    parsedCuids.add(parsedCuid);
                                }
                            }
                            ArrayList positiveCuids = new ArrayList<>();
                            for (Object candidate : parsedCuids) {
                                if (((Number) candidate).intValue() > 0) {
                                    positiveCuids.add(candidate);
                                }
                            }
                            for (Number number : (List<Number>) CollectionsKt.take((Iterable) CollectionsKt.toList(CollectionsKt.toMutableSet(positiveCuids)), 24)) {
                                int queuedCuid = number.intValue();
                                Set set = preloader.pendingSet;
                                // A cuid is queued only while pendingSet holds fewer than 24
                                // entries and only if it was not already in the set. This keeps
                                // the queue and the set in step and skips repeats.
                                if (set.size() < 24 && set.add(queuedCuid)) {
                                    preloader.pendingQueue.addLast(queuedCuid);
                                }
                            }
                            preloader.drainPreloadQueue();
                        }
                        eventLogger.logEvent("land=" + landCuid + " cover=1 shareEntry=" + (controller.enteredViaShare ? 1 : 0));
                        // Ends the flow with true once the feed, the grid and the preloading have
                        // been set up.
                        TopicShareGuestViewController.showPageOrDismissSplash(controller, true);
                    }
                }
                return;
            }
        }
    }
}
