/*
 * Merges one page of server results into a LanvivikViewController feed chosen by kind: 0 for
 * participated topics, 1 for the latest feed, any other value for replies to me. Each branch first
 * compares its request token with the controller's current token for that feed, so a response from
 * a superseded request changes nothing. A current response then resets one controller flag to
 * false. Only a successful Result with code 1 and alert 0 is merged: items whose key is already
 * present are dropped and the rest are appended. The list is re-rendered through topicId when the
 * matching tab or mode is showing.
 */
package app.lanvivik;

import app.util.Intrinsics;
import kotlin.jvm.functions.Function1;
import app.json.JsonObject;
import kotlin.collections.CollectionsKt;
import app.collections.ListUtils;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ReplyBatchCallback implements Function1 {
    public final int kind;
    /**
     * Captured when the request was issued; each kind compares it with a different controller
     * token field.
     */
    public final long requestToken;
    public final LanvivikViewController controller;

    public ReplyBatchCallback(int i, long j, LanvivikViewController lanvivikViewController) {
        this.kind = i;
        this.requestToken = j;
        this.controller = lanvivikViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // A stale token skips everything, including the flag reset, so a late reply cannot
                // disturb a newer load.
                if (this.requestToken == this.controller.lastExposureTime) {
                    this.controller.campusVerified = false;
                    // unbox yields either the decoded JsonObject or a Failure; a Failure skips the
                    // merge but still reaches exceptionOrNull below.
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof Failure)) {
                        JsonObject jsonObject = (JsonObject) value;
                        // Any other code or alert leaves the cache and the view untouched.
                        if (jsonObject.optInt(1, "code") == 1 && jsonObject.optInt(0, "alert") == 0) {
                            this.controller.parseMeta(jsonObject);
                            Iterable<LanvivikTopicListItem> parseConversationList = (Iterable) LanvivikViewController.parseConversationList(jsonObject);
                            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parseConversationList, 10));
                            for (LanvivikTopicListItem lanvivikTopicListItem : parseConversationList) {
                                // Topics pass through normalizeTopic before de-duplication, so
                                // comparisons use the normalized myLastContentId.
                                arrayList.add(this.controller.normalizeTopic(lanvivikTopicListItem));
                            }
                            ArrayList cachedItems = this.controller.cachedItems2;
                            Iterable<LanvivikTopicListItem> iterable = cachedItems;
                            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (LanvivikTopicListItem lanvivikTopicListItem2 : iterable) {
                                arrayList2.add(lanvivikTopicListItem2.myLastContentId);
                            }
                            // De-duplication compares against the existing cache only. For
                            // example, cached ids {a,b} and incoming [b,c,c] append c twice, since
                            // incoming items are not checked against each other.
                            Set knownContentIds = ListUtils.toSet((List) arrayList2);
                            ArrayList<LanvivikTopicListItem> list = new ArrayList<>();
                            for (Object obj2 : arrayList) {
                                if (!knownContentIds.contains(((LanvivikTopicListItem) obj2).myLastContentId)) {
                                    list.add((LanvivikTopicListItem) obj2);
                                }
                            }
                            if (!list.isEmpty()) {
                                cachedItems.addAll(list);
                                for (LanvivikTopicListItem lanvivikTopicListItem3 : list) {
                                    // Items with an empty content id are still cached but get no
                                    // anchorTextMap entry.
                                    if (lanvivikTopicListItem3.myLastContentId.length() > 0) {
                                        this.controller.anchorTextMap.put(lanvivikTopicListItem3.cuid, lanvivikTopicListItem3.myLastContentId);
                                    }
                                }
                                // shareResults receives at most the first five new items, not the
                                // whole cache.
                                this.controller.shareResults((Collection) ListUtils.take(list, 5));
                                // The overlay gets only the new items, and only while the
                                // controller is detached and sorted by PARTICIPATED.
                                // latestTopicsOverlay must already be initialised, otherwise this
                                // throws.
                                if (this.controller.detached && this.controller.sortMode == TopicSort.PARTICIPATED) {
                                    LanvivikLatestTopicsOverlayView lanvivikLatestTopicsOverlayView = this.controller.latestTopicsOverlay;
                                    if (lanvivikLatestTopicsOverlayView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                                        throw null;
                                    }
                                    lanvivikLatestTopicsOverlayView.appendTopics(list);
                                }
                                if (this.controller.isParticipatedChannel()) {
                                    // Re-renders from the full cache rather than from the new page
                                    // alone.
                                    LanvivikViewController.topicId(this.controller, ListUtils.toList(cachedItems), TopicFilter.PARTICIPATED, 0, true, 4);
                                }
                            }
                        }
                    }
                    d4.ResultShim.exceptionOrNull(value);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Same flow as kind 0, but keyed on latestRequestToken and de-duplicated by cuid
                // against feedItems. It has no normalize step, no anchor map and no shareResults
                // call.
                if (this.requestToken == this.controller.latestRequestToken) {
                    this.controller.isTopicsVisible = false;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof Failure)) {
                        JsonObject jsonObject = (JsonObject) value;
                        if (jsonObject.optInt(1, "code") == 1 && jsonObject.optInt(0, "alert") == 0) {
                            this.controller.parseHeader(jsonObject);
                            List topics = LanvivikViewController.parseTopicList(jsonObject);
                            ArrayList feedItems = this.controller.feedItems;
                            Iterable<LanvivikTopicListItem> iterable = feedItems;
                            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (LanvivikTopicListItem lanvivikTopicListItem : iterable) {
                                arrayList.add(Integer.valueOf(lanvivikTopicListItem.cuid));
                            }
                            Set knownCuids = ListUtils.toSet((List) arrayList);
                            Iterable iterable2 = (Iterable) topics;
                            ArrayList<LanvivikTopicListItem> list = new ArrayList<>();
                            for (Object obj2 : iterable2) {
                                // For example, feed cuids {3,7} with incoming [7,9] append only
                                // the item with cuid 9.
                                if (!knownCuids.contains(Integer.valueOf(((LanvivikTopicListItem) obj2).cuid))) {
                                    list.add((LanvivikTopicListItem) obj2);
                                }
                            }
                            if (!list.isEmpty()) {
                                feedItems.addAll(list);
                                // Same overlay rule as kind 0, applied to the LATEST sort order.
                                if (this.controller.detached && this.controller.sortMode == TopicSort.LATEST) {
                                    LanvivikLatestTopicsOverlayView lanvivikLatestTopicsOverlayView = this.controller.latestTopicsOverlay;
                                    if (lanvivikLatestTopicsOverlayView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("latestTopicsOverlay");
                                        throw null;
                                    }
                                    lanvivikLatestTopicsOverlayView.appendTopics(list);
                                }
                                if (this.controller.isLatestTab()) {
                                    LanvivikViewController.topicId(this.controller, ListUtils.toList(feedItems), TopicFilter.LATEST, 0, true, 4);
                                }
                            }
                        }
                    }
                    d4.ResultShim.exceptionOrNull(value);
                }
                return Unit.INSTANCE;
            }
            default: {
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Reply-to-me results merge in two stages: pendingMessages takes messages with an
                // unseen anchorId, and displayList takes the survivors whose cuid is not yet
                // displayed.
                if (this.requestToken == this.controller.replyToMeRequestToken) {
                    this.controller.feedLoading = false;
                    Object value = d4.ResultShim.unbox(result);
                    if (!(value instanceof Failure)) {
                        JsonObject jsonObject = (JsonObject) value;
                        if (jsonObject.optInt(1, "code") == 1 && jsonObject.optInt(0, "alert") == 0) {
                            this.controller.parseHasMore(jsonObject);
                            Object edgeResolved = jsonObject.get("edge_resolved");
                            if (edgeResolved != null) {
                                edgeResolved.toString();
                            }
                            List messages = LanvivikViewController.parseTopicMessages(jsonObject);
                            // An empty message list skips both stages; parseHasMore has already
                            // been applied by then.
                            if (!messages.isEmpty()) {
                                ArrayList pendingMessages = this.controller.pendingMessages;
                                Iterable<ReplyToMeFeedItem> iterable3 = pendingMessages;
                                Collection arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                                for (ReplyToMeFeedItem replyToMeFeedItem : iterable3) {
                                    arrayList3.add(replyToMeFeedItem.anchorId);
                                }
                                Set knownAnchorIds = ListUtils.toSet((List) arrayList3);
                                Iterable iterable4 = (Iterable) messages;
                                ArrayList<ReplyToMeFeedItem> list2 = new ArrayList<>();
                                for (Object obj3 : iterable4) {
                                    if (!knownAnchorIds.contains(((ReplyToMeFeedItem) obj3).anchorId)) {
                                        list2.add((ReplyToMeFeedItem) obj3);
                                    }
                                }
                                if (!list2.isEmpty()) {
                                    pendingMessages.addAll(list2);
                                }
                                ArrayList displayList = this.controller.displayList;
                                Iterable<ReplyToMeFeedItem> iterable5 = displayList;
                                Collection arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable5, 10));
                                for (ReplyToMeFeedItem replyToMeFeedItem2 : iterable5) {
                                    arrayList5.add(Integer.valueOf(replyToMeFeedItem2.cuid));
                                }
                                Set knownCuids = ListUtils.toSet((List) arrayList5);
                                // Only messages new to pendingMessages reach this stage. For
                                // example, a new message for cuid 6 while cuid 6 is already
                                // displayed lands in pendingMessages but not in displayList.
                                Iterable distinctByCuid = LanvivikViewController.distinctByCuid(list2);
                                ArrayList<ReplyToMeFeedItem> list3 = new ArrayList<>();
                                for (Object obj4 : distinctByCuid) {
                                    if (!knownCuids.contains(Integer.valueOf(((ReplyToMeFeedItem) obj4).cuid))) {
                                        list3.add((ReplyToMeFeedItem) obj4);
                                    }
                                }
                                if (!list3.isEmpty()) {
                                    displayList.addAll(list3);
                                    for (ReplyToMeFeedItem replyToMeFeedItem3 : list3) {
                                        // Both per-cuid maps get an entry for each newly displayed
                                        // item, replacing any earlier value stored for that cuid.
                                        this.controller.anchorCache2.put(replyToMeFeedItem3.cuid, replyToMeFeedItem3.anchorId);
                                        this.controller.coverByCuid.put(replyToMeFeedItem3.cuid, replyToMeFeedItem3.listTitle);
                                    }
                                    list3.size();
                                    pendingMessages.size();
                                    if (this.controller.isReplyToMeMode()) {
                                        // This kind renders from getReplyToMeItems instead of
                                        // passing the merged list directly.
                                        LanvivikViewController.topicId(this.controller, this.controller.getReplyToMeItems(), TopicFilter.REPLY_TO_ME, 0, true, 4);
                                    }
                                }
                            }
                        }
                    }
                    Throwable error = d4.ResultShim.exceptionOrNull(value);
                    if (error != null) {
                        Object message = error.getMessage();
                        if (message == null) {
                            message = error;
                        }
                        message.toString();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
