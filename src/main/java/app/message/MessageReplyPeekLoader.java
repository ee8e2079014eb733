/*
 * Applies the outcome of a finished request to a MessageReplyPeekViewController, choosing one of
 * five handlers by kind. Kinds 0 and 2 parse a page of messages into feed items, drop any whose
 * anchor id is empty or already in the controller's topicList, and then append older items or
 * prepend newer ones. Kind 1 does the same for collected topics, matched by cuid. Each paging kind
 * clears its loading flag first and sets its has-more flag from the response, or clears that flag
 * on failure. Kind 3 and every other kind only show the response's msg text as a toast.
 */
package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Runnable wrapper around one result. All work happens in run, which reads and rewrites the
 * controller's list, index and flags directly.
 */
public final class MessageReplyPeekLoader implements Runnable {
    /**
     * Selects the handler in run: 0 is older messages, 1 is collected topics, 2 is newer messages,
     * 3 is the alert check, and any other value is the report reply.
     */
    public final int kind;
    public final MessageReplyPeekViewController controller;
    /**
     * Kotlin Result holding the response object on success or a failure. It is unwrapped in every
     * branch before use.
     */
    public final kotlin.Result result;

    public MessageReplyPeekLoader(MessageReplyPeekViewController controller, kotlin.Result result, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared by the two toast branches, kinds 3 and default.
        MessageType type = MessageType.INFO;
        MessageReplyPeekViewController controller = this.controller;
        switch (this.kind) {
            case 0: {
                // Older messages page
                controller.loadingMore = false;
                Object value = d4.ResultShim.unbox(this.result);
                // On success the value is cast straight to a JSON object. A failure skips parsing
                // and is handled by the error check after this block.
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject root = (app.json.JsonObject) value;
                    int hasMore;
                    // has_more counts as true only when it converts to exactly 1, so 2 or a
                    // missing field both give 0. It stays an int so it prints as 1 or 0 in the log
                    // lines.
                    if (Navigator.toInt(0, root.n("has_more")) == 1) {
                        hasMore = 1;
                    } else {
                        hasMore = 0;
                    }
                    String edgeResolved = Navigator.toStringOrDefault(root.n("edge_resolved"), "");
                    app.json.JsonArray arr = root.r("msg");
                    // A missing msg array leaves topicList and hasMoreOlder unchanged.
                    if (arr != null) {
                        kotlin.ranges.IntProgression indices = M4.d_2.l0(0, arr.a.size());
                        ArrayList<FeedItem> parsed = new ArrayList<>();
                        Iterator iterator = indices.iterator();
                        while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                            app.json.JsonObject itemObj = arr.n(((kotlin.collections.IntIterator) iterator).nextInt());
                            FeedItem topicCard;
                            if (itemObj != null) {
                                // Null entries and entries the parser rejects are skipped rather
                                // than failing the whole page.
                                topicCard = TopicParser.parseTopicCard(itemObj);
                            } else {
                                topicCard = null;
                            }
                            if (topicCard != null) {
                                parsed.add(topicCard);
                            }
                        }
                        // Even when nothing parses, hasMoreOlder still follows the server, so an
                        // empty final page ends older paging.
                        if (parsed.isEmpty()) {
                            controller.logDebug("loadMore rsp emptyNew direction=older hasMore=" + hasMore + " edgeResolved=" + edgeResolved);
                            controller.hasMoreOlder = hasMore != 0;
                        } else {
                            Iterable existingItems = (Iterable) controller.topicList;
                            // Anchor ids of the items already shown, collected into a set to test
                            // each new item against.
                            ArrayList<String> anchorIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(existingItems, 10));
                            for (FeedItem existing : (Iterable<FeedItem>) existingItems) {
                                anchorIds.add(existing.anchorId);
                            }
                            Set seen = CollectionsKt.toSet(anchorIds);
                            ArrayList<FeedItem> filtered = new ArrayList<>();
                            for (FeedItem item : parsed) {
                                // An empty anchor id can't be deduplicated, so such items are
                                // dropped outright. For example, if existing ids are {a,b} and the
                                // page parses a, c and "", only c survives.
                                if (item.anchorId.length() > 0 && !seen.contains(item.anchorId)) {
                                    filtered.add(item);
                                }
                            }
                            if (filtered.isEmpty()) {
                                controller.logDebug("loadMore rsp emptyNew direction=older deduped hasMore=" + hasMore + " edgeResolved=" + edgeResolved);
                                controller.hasMoreOlder = hasMore != 0;
                            } else {
                                // The new items are appended after the existing ones, so the
                                // current index still points at the same item.
                                controller.topicList = CollectionsKt.plus((Collection) controller.topicList, filtered);
                                controller.hasMoreOlder = hasMore != 0;
                                StringBuilder sbR = androidx.activity.result.d_2.r(filtered.size(), controller.topicList.size(), "loadMore ok direction=older +", " after=", " hasMore=");
                                sbR.append(controller.hasMoreOlder ? 1 : 0);
                                sbR.append(" edgeResolved=");
                                sbR.append(edgeResolved);
                                controller.logDebug(sbR.toString());
                                // Called only when the list actually grew.
                                controller.updateSwipeHint();
                            }
                        }
                    }
                }
                // This check runs after the success block. A throwable here means the request
                // failed, and the branch then treats older paging as finished.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    controller.hasMoreOlder = false;
                    String message = error.getMessage();
                    controller.logDebug("loadMore fail direction=older err=" + (message != null ? message : error) + " → hasMore=0");
                }
                return;
            }
            case 1: {
                // Collected topics page
                controller.loadingMoreCollected = false;
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject root = (app.json.JsonObject) value;
                    // Unlike kind 0, the has-more flag is set before the list is checked, so it
                    // updates even when list is absent.
                    controller.hasMoreCollected = Navigator.toInt(0, root.n("has_more")) == 1;
                    int edgeResolved = Navigator.toInt(0, root.n("edge_resolved"));
                    app.json.JsonArray arr = root.r("list");
                    if (arr != null) {
                        // Collected topics are deduplicated by numeric cuid rather than anchor id.
                        // The seen set is built once from the list before this page is read.
                        Iterable existingItems = (Iterable) controller.topicList;
                        ArrayList<Integer> cuids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(existingItems, 10));
                        for (FeedItem existing : (Iterable<FeedItem>) existingItems) {
                            cuids.add(Integer.valueOf(existing.cuid));
                        }
                        Set seen = CollectionsKt.toSet(cuids);
                        kotlin.ranges.IntProgression indices = M4.d_2.l0(0, arr.a.size());
                        ArrayList<FeedItem> added = new ArrayList<>();
                        Iterator iterator = indices.iterator();
                        while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                            app.json.JsonObject itemObj = arr.n(((kotlin.collections.IntIterator) iterator).nextInt());
                            FeedItem feedItem;
                            int cuid;
                            // An item is kept only if its cuid converts to a positive value not
                            // already listed. A cuid of 0, a negative cuid or a non-numeric cuid
                            // rejects the entry.
                            if (itemObj != null && (cuid = Navigator.toInt(0, itemObj.n("cuid"))) > 0 && !seen.contains(cuid)) {
                                String title = Navigator.toStringOrDefault(itemObj.n("title"), "");
                                if (title.length() == 0) {
                                    // An empty title is replaced by text built from the cuid, so
                                    // every collected card has a visible title.
                                    title = androidx.activity.result.d_2.h(cuid, "话题 ");
                                }
                                String shortTitle = androidx.activity.result.d_2.j(itemObj, "short_title", "");
                                // A short title is kept only when it adds something. For example,
                                // a title "Exams" with short_title "Exams" yields an empty short
                                // title.
                                String shortTitle2 = shortTitle.length() > 0 && !shortTitle.equals(title) ? shortTitle : "";
                                feedItem = new FeedItem(cuid, "", title, title, shortTitle2, "", 0.0f);
                            } else {
                                feedItem = null;
                            }
                            if (feedItem != null) {
                                added.add(feedItem);
                            }
                        }
                        if (added.isEmpty()) {
                            controller.logDebug("loadMore rsp emptyNew mode=collected hasMore=" + (controller.hasMoreCollected ? 1 : 0) + " edgeResolved=" + edgeResolved);
                        } else {
                            controller.topicList = CollectionsKt.plus((Collection) controller.topicList, added);
                            for (FeedItem item : added) {
                                // Each appended topic is recorded as collected in the controller's
                                // state map, keyed by cuid.
                                controller.collectedStates.put(item.cuid, Boolean.TRUE);
                            }
                            StringBuilder sbR = androidx.activity.result.d_2.r(added.size(), controller.topicList.size(), "loadMore ok mode=collected +", " after=", " hasMore=");
                            sbR.append(controller.hasMoreCollected ? 1 : 0);
                            sbR.append(" edgeResolved=");
                            sbR.append(edgeResolved);
                            controller.logDebug(sbR.toString());
                            controller.updateSwipeHint();
                        }
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // A failure ends collected paging.
                    controller.hasMoreCollected = false;
                    String message = error.getMessage();
                    controller.logDebug("loadMore fail mode=collected err=" + (message != null ? message : error) + " → hasMore=0");
                }
                return;
            }
            case 2: {
                // Newer messages page, prepended to the list
                controller.loadingMore = false;
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject root = (app.json.JsonObject) value;
                    // Lenient int conversion of the offset field
                    Object rawOffset = root.n("offset");
                    int offset;
                    if (rawOffset != null) {
                        if (rawOffset instanceof Number) {
                            // A fractional number is truncated by intValue, so 3.7 becomes 3.
                            offset = ((Number) rawOffset).intValue();
                        } else if (rawOffset instanceof String) {
                            Integer parsedOffset = StringsKt.toIntOrNull((String) rawOffset);
                            if (parsedOffset != null) {
                                offset = parsedOffset;
                            } else {
                                offset = 0;
                            }
                        } else if (rawOffset instanceof Boolean && (Boolean) rawOffset) {
                            // true counts as 1. false falls through to the final else and becomes
                            // 0.
                            offset = 1;
                        } else {
                            offset = 0;
                        }
                    } else {
                        offset = 0;
                    }
                    app.json.JsonArray arr = root.r("msg");
                    if (arr != null) {
                        kotlin.ranges.IntProgression indices = M4.d_2.l0(0, arr.a.size());
                        ArrayList<FeedItem> parsed = new ArrayList<>();
                        Iterator iterator = indices.iterator();
                        while (((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                            app.json.JsonObject itemObj = arr.n(((kotlin.collections.IntIterator) iterator).nextInt());
                            FeedItem topicCard;
                            if (itemObj != null) {
                                topicCard = TopicParser.parseTopicCard(itemObj);
                            } else {
                                topicCard = null;
                            }
                            if (topicCard != null) {
                                parsed.add(topicCard);
                            }
                        }
                        // Unlike kind 0, an empty or fully duplicated page makes no change and
                        // leaves hasMoreNewer as it was.
                        if (!parsed.isEmpty()) {
                            Iterable existingItems = (Iterable) controller.topicList;
                            ArrayList<String> anchorIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(existingItems, 10));
                            for (FeedItem existing : (Iterable<FeedItem>) existingItems) {
                                anchorIds.add(existing.anchorId);
                            }
                            Set existingIds = CollectionsKt.toSet(anchorIds);
                            ArrayList<FeedItem> filtered = new ArrayList<>();
                            for (FeedItem item : parsed) {
                                if (item.anchorId.length() > 0 && !existingIds.contains(item.anchorId)) {
                                    filtered.add(item);
                                }
                            }
                            if (!filtered.isEmpty()) {
                                // The new items go in front of the existing list.
                                controller.topicList = CollectionsKt.plus(filtered, (Iterable) controller.topicList);
                                // Prepending shifts every existing item down, so the index moves
                                // by the same count to keep the same item in view. For example, at
                                // index 2 with 3 items prepended, it becomes 5.
                                controller.currentIndex += filtered.size();
                                // A positive offset means more newer messages remain above the
                                // first one loaded.
                                controller.hasMoreNewer = offset > 0;
                                // With swipeLimit 20, an offset of 30 gives 10 and an offset of 5
                                // is clamped to 0, so the value is never negative.
                                controller.prevSwipeOffset = Math.max(0, offset - controller.swipeLimit);
                                controller.logDebug("loadMore ok direction=newer +" + filtered.size() + " after=" + controller.topicList.size());
                                controller.updateSwipeHint();
                            }
                        }
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    // A failure ends newer paging. The log names this flag hasMorePrev.
                    controller.hasMoreNewer = false;
                    String message = error.getMessage();
                    controller.logDebug("loadMore fail direction=newer err=" + (message != null ? message : error) + " → hasMorePrev=0");
                }
                return;
            }
            case 3: {
                // Shows the server message when the response asks for an alert
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject obj = (app.json.JsonObject) value;
                    // A toast appears only when the response's alert value is positive. A
                    // successful response without it shows nothing.
                    if (obj.q(0, "alert") > 0) {
                        String strOptString = obj.w("msg", "");
                        AppUtils.showToast(controller, strOptString, 700L, type);
                    }
                }
                return;
            }
            // Handles kind 4 and any other unknown kind alike.
            default: {
                // Report response
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    String strOptString = ((app.json.JsonObject) value).w("msg", "");
                    // Whatever msg text the server returns is shown, even when it is empty.
                    AppUtils.showToast(controller, strOptString, 700L, type);
                    // swipeHintCount goes down only when the message matches this exact text. Any
                    // other reply leaves the count unchanged.
                    if (strOptString.equals("举报成功")) {
                        controller.swipeHintCount--;
                    }
                }
                return;
            }
        }
    }

    /**
     * Same as the first constructor with the first two parameters swapped. Both only store the
     * three values.
     */
    public MessageReplyPeekLoader(kotlin.Result result, MessageReplyPeekViewController controller, int kind) {
        this.kind = kind;
        this.result = result;
        this.controller = controller;
    }
}
