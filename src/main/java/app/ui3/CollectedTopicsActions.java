/*
 * Callback object for the collected-items screen whose behaviour is chosen by type. Types 0, 1, 4
 * and every value other than 2 and 3 receive a kotlin.Result from a load and hand it to a
 * CollectedTopicsLoadTask posted to the UI thread. Types 2 and 3 receive a row position and open a
 * peek view over the whole message or topic list. The type numbers do not match the task's own: 0
 * maps to task type 2, 1 to 3, 4 to 0 and the rest to 1.
 */
package app.ui3;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.User.CollectedTopicsViewController;

import java.util.ArrayList;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.data.AppUtils2;
import app.message.FeedItem;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollectedTopicsActions implements kotlin.jvm.functions.Function1 {

    public final CollectedTopicsViewController controller;

    /**
     * Selects the branch in invoke; any value outside 0 to 4 falls to the default branch, which
     * expects a kotlin.Result.
     */
    public final int type;

    public CollectedTopicsActions(CollectedTopicsViewController collectedTopicsViewController, int type) {
        this.type = type;
        this.controller = collectedTopicsViewController;
    }

    /** A tapped row, by position (the adapter's name for invoke). */
    public final void onItemClick(Integer position) {
        invoke(position);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                kotlin.Result it = (kotlin.Result) obj;
                int defaultInt = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // The task changes the controller's lists and adapter, so it is posted with
                // runOnUiThread; task type 2 merges a further page of topics.
                this.controller.runOnUiThread(new CollectedTopicsLoadTask(this.controller, it, 2));
                break;
            case 1:
                kotlin.Result it2 = (kotlin.Result) obj;
                int defaultInt2 = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Task type 3 replaces the whole messages list.
                this.controller.runOnUiThread(new CollectedTopicsLoadTask(this.controller, it2, 3));
                break;
            case 2:
                // obj must be a non-null Integer; unboxing null throws NullPointerException.
                int position = (Integer) obj;
                int defaultInt3 = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                ArrayList messages = this.controller.messages;
                // getOrNull gives null for a negative or too-large position, so a tap on a row
                // that no longer exists does nothing.
                CollectedMessageItem selected = (CollectedMessageItem) CollectionsKt.getOrNull(messages, position);
                if (selected != null) {
                    // A message without a positive topicId cannot be opened; the tap only shows an
                    // info toast.
                    if (selected.topicId <= 0) {
                        AppUtils.showToast(this.controller, "无法打开该回复", 700L, MessageType.INFO);
                        break;
                    } else {
                        // The peek gets every message, mapped one-to-one in the same order, so
                        // position still points at the tapped one: tapping row 3 of 8 opens the
                        // peek at the fourth of 8 FeedItems.
                        ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
                        for (CollectedMessageItem messageItem : (ArrayList<CollectedMessageItem>) messages) {
                            String text = messageItem.displayText();
                            arrayList2.add(new FeedItem(messageItem.topicId, messageItem.messageId, text, messageItem.title, messageItem.content, messageItem.imageUrl, messageItem.imageRatio));
                        }
                        int peekDefault = MessageReplyPeekViewController.DEFAULT_INT;
                        AppUtils2.startCollectedMessagePeek(this.controller, arrayList2, position);
                        break;
                    }
                }
                break;
            case 3:
                int position2 = (Integer) obj;
                int defaultInt4 = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                ArrayList topics = this.controller.topics;
                // Unlike messages there is no id check here; any in-range position opens the peek.
                if ((CollectedTopicItem) CollectionsKt.getOrNull(topics, position2) != null) {
                    ArrayList arrayList4 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(topics, 10));
                    for (CollectedTopicItem collectedTopicItem : (ArrayList<CollectedTopicItem>) topics) {
                        // Topics carry no message id, so an empty string is passed, and the title
                        // fills both the text and the title slot.
                        arrayList4.add(new FeedItem(collectedTopicItem.id, "", collectedTopicItem.title, collectedTopicItem.title, collectedTopicItem.content, collectedTopicItem.imageUrl, collectedTopicItem.imageRatio));
                    }
                    int peekDefault2 = MessageReplyPeekViewController.DEFAULT_INT;
                    AppUtils2.startCollectedFeedPeek(this.controller, arrayList4, position2);
                    break;
                }
                break;
            case 4:
                kotlin.Result it7 = (kotlin.Result) obj;
                int defaultInt5 = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Task type 0 replaces the whole topics list.
                this.controller.runOnUiThread(new CollectedTopicsLoadTask(this.controller, it7, 0));
                break;
            default:
                kotlin.Result it8 = (kotlin.Result) obj;
                int defaultInt6 = CollectedTopicsViewController.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Task type 1 merges a further page of messages.
                this.controller.runOnUiThread(new CollectedTopicsLoadTask(this.controller, it8, 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
