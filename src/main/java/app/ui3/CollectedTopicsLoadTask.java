/*
 * Applies a finished collected-items request to the controller on the UI thread, with type
 * choosing the case: 0 replaces the topics list, 2 appends a topics page, 1 appends a messages
 * page and any other value replaces the messages list. Each case first clears its loading or
 * refreshed flag, then unboxes the result and only touches the lists when the value is a non-null
 * JsonObject passing both q comparisons. Full loads also update paging, totals and tab titles,
 * refresh the adapter and empty state only for the visible tab, and always end with the matching
 * pending-load call. Page appends add only items whose id is not yet listed.
 */
package app.ui3;

import com.lordetor.qlb.pages.User.CollectedTopicsViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.ShareState;
import app.message.LanvivikPeekManager;
import app.lanvivik.DispatchLambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class CollectedTopicsLoadTask implements Runnable {

    public final CollectedTopicsViewController controller;

    public final kotlin.Result result;

    public final int type;

    public CollectedTopicsLoadTask(CollectedTopicsViewController collectedTopicsViewController, kotlin.Result result, int type) {
        this.type = type;
        this.controller = collectedTopicsViewController;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Cleared before the result is read, so the loading indicator is reset on success,
                // bad reply and exception alike.
                this.controller.loadingTopics = false;
                this.controller.updateLoadingIndicator();
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    if (json != null && json.q(1, "code") == 1 && json.q(0, "alert") == 0) {
                        this.controller.updateTopicPaging(json);
                        ArrayList topics = this.controller.topics;
                        // Cleared and refilled in place, so the controller keeps the same
                        // ArrayList object and every holder of that reference sees the new topics.
                        topics.clear();
                        topics.addAll((Collection) CollectedTopicsViewController.parseTopics(json));
                        this.controller.topicsLoaded = true;
                        // Records the ShareState.nextRequestId value current at the moment the
                        // reply is applied.
                        this.controller.lastTopicVersion = ShareState.nextRequestId.get();
                        // When the containsKey check for total fails, topicTotal falls back to the
                        // parsed count; 7 parsed topics give a total of 7.
                        if (!json.a.containsKey("total")) {
                            this.controller.topicTotal = topics.size();
                        }
                        this.controller.updateTabTitles();
                        // Only the visible tab is pushed to the adapter; a topics load finishing
                        // while messages are shown just updates the list and the titles.
                        if (this.controller.currentTab == CollectTab.TOPICS) {
                            this.controller.pushToAdapter();
                            this.controller.updateEmptyState();
                        }
                    } else if (this.controller.currentTab == CollectTab.TOPICS) {
                        AppUtils.showToast(this.controller, "加载失败", 700L, MessageType.ERROR);
                    }
                }
                // Checked apart from the block above, so a value for which
                // ResultShim.exceptionOrNull gives a throwable gets the retry toast.
                if (d4.ResultShim.exceptionOrNull(value) != null && this.controller.currentTab == CollectTab.TOPICS) {
                    AppUtils.showToast(this.controller, "加载失败，请稍后重试", 700L, MessageType.ERROR);
                }
                // Runs on every path: after success, a bad reply or an exception.
                this.controller.loadPendingTopics();
                break;
            }
            case 1: {
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Cleared whether or not the page brings anything; page appends never touch the
                // loading indicator or show a toast.
                this.controller.messagesRefreshed = false;
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    if (json != null && json.q(1, "code") == 1 && json.q(0, "alert") == 0) {
                        this.controller.updateMessagePaging(json);
                        ArrayList messages = this.controller.messages;
                        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
                        for (CollectedMessageItem messageItem : (ArrayList<CollectedMessageItem>) messages) {
                            arrayList.add(messageItem.messageId);
                        }
                        // Ids already listed; parsed items whose messageId is in this set are
                        // dropped. With ids a and b listed and a page of b and c, only c is
                        // appended.
                        Set knownIds = CollectionsKt.toSet(arrayList);
                        Iterable parseMessages = (Iterable) CollectedTopicsViewController.parseMessages(json);
                        ArrayList arrayList2 = new ArrayList<>();
                        for (Object next : parseMessages) {
                            if (!knownIds.contains(((CollectedMessageItem) next).messageId)) {
                                arrayList2.add(next);
                            }
                        }
                        // An empty remainder leaves list and adapter untouched; otherwise the new
                        // items go to the end and the adapter refreshes only if messages are on
                        // screen.
                        if (!arrayList2.isEmpty()) {
                            messages.addAll(arrayList2);
                            if (this.controller.currentTab == CollectTab.MESSAGES) {
                                this.controller.pushToAdapter();
                            }
                        }
                    }
                }
                d4.ResultShim.exceptionOrNull(value);
                break;
            }
            case 2: {
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Same flow as the messages page in case 1, keyed on the int topic id.
                this.controller.topicsRefreshed = false;
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    if (json != null && json.q(1, "code") == 1 && json.q(0, "alert") == 0) {
                        this.controller.updateTopicPaging(json);
                        ArrayList topics = this.controller.topics;
                        ArrayList arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topics, 10));
                        for (CollectedTopicItem topicItem : (ArrayList<CollectedTopicItem>) topics) {
                            arrayList3.add(Integer.valueOf(topicItem.id));
                        }
                        // The set holds boxed Integers; contains autoboxes the int id and Integer
                        // equality compares values, so matching ids are found.
                        Set knownIds = CollectionsKt.toSet(arrayList3);
                        Iterable parseTopics = (Iterable) CollectedTopicsViewController.parseTopics(json);
                        ArrayList arrayList4 = new ArrayList<>();
                        for (Object next : parseTopics) {
                            if (!knownIds.contains(((CollectedTopicItem) next).id)) {
                                arrayList4.add(next);
                            }
                        }
                        if (!arrayList4.isEmpty()) {
                            topics.addAll(arrayList4);
                            if (this.controller.currentTab == CollectTab.TOPICS) {
                                this.controller.pushToAdapter();
                            }
                        }
                    }
                }
                d4.ResultShim.exceptionOrNull(value);
                break;
            }
            default: {
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // As in case 0, the indicator is reset before the reply is read.
                this.controller.loadingMessages = false;
                this.controller.updateLoadingIndicator();
                Object value = d4.ResultShim.unbox(this.result);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    if (json != null && json.q(1, "code") == 1 && json.q(0, "alert") == 0) {
                        this.controller.updateMessagePaging(json);
                        ArrayList messages = this.controller.messages;
                        // Replaced in place, as the topics list is in case 0.
                        messages.clear();
                        messages.addAll((Collection) CollectedTopicsViewController.parseMessages(json));
                        this.controller.messagesLoaded = true;
                        // Unlike the topics case, this records ShareState.nextSessionId.
                        this.controller.lastMessageVersion = ShareState.nextSessionId.get();
                        if (!json.a.containsKey("total")) {
                            this.controller.messageTotal = messages.size();
                        }
                        this.controller.updateTabTitles();
                        // After the list is replaced, the messages go through the DispatchLambda
                        // chain, and what comes out is posted to LanvivikPeekManager.
                        kotlin.Lazy loader = LanvivikPeekManager.mainHandler;
                        kotlin.sequences.Sequence sequence = CollectionsKt.asSequence(messages);
                        DispatchLambda filter = new DispatchLambda(10);
                        // The sequence is lazy, so the filter runs only until five messages pass
                        // and at most five mapped items reach prefetch; with 20 messages where the
                        // 2nd, 4th, 6th, 8th and 10th pass, nothing after the 10th is examined.
                        LanvivikPeekManager.prefetch(this.controller, SequencesKt.toList(SequencesKt.map(SequencesKt.take(new kotlin.sequences.FilteringSequence(sequence, true, filter), 5), new DispatchLambda(11))));
                        if (this.controller.currentTab == CollectTab.MESSAGES) {
                            this.controller.pushToAdapter();
                            this.controller.updateEmptyState();
                        }
                    } else if (this.controller.currentTab == CollectTab.MESSAGES) {
                        AppUtils.showToast(this.controller, "加载失败", 700L, MessageType.ERROR);
                    }
                }
                if (d4.ResultShim.exceptionOrNull(value) != null && this.controller.currentTab == CollectTab.MESSAGES) {
                    AppUtils.showToast(this.controller, "加载失败，请稍后重试", 700L, MessageType.ERROR);
                }
                // Called on every path, as loadPendingTopics is in case 0.
                this.controller.loadPendingMessages();
                break;
            }
        }
    }
}
