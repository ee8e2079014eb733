/*
 * Applies the result of a comment withdraw or submit request to a TopicPanel; which constructor
 * built the task decides which path runs. Both paths unbox the kotlin.Result, treat a non-failure
 * value as a JsonObject response, and read its alert field to choose between a rejection toast and
 * an update. A withdraw success rebinds the topic data and removes the first topic whose messageId
 * matches. A submit success rebinds, appends a new TalkMessage and scrolls to it. The panel's
 * adapter, and for submits its commentInputView, must already be set or run() throws.
 */
package app.bcp;

import app.json.JsonObject;
import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class CommentActionTask implements Runnable {
    // 0 handles a withdraw result, 1 handles a submit result.
    public final int caseIndex;
    /**
     * Panel whose host, topic list, adapter and input view run() updates; run() checks it is
     * non-null before use.
     */
    public final TopicPanel owner;
    public final kotlin.Result result;
    /**
     * Withdraw uses it to find the topic to remove; submit passes it as the second TalkMessage
     * argument of the appended item.
     */
    public final String commentId;


    /**
     * Builds a withdraw task (case 0); only the argument order, panel first, sets it apart from
     * the submit constructor.
     */
    public CommentActionTask(TopicPanel topicPanel, kotlin.Result result, String commentId) {
        this.caseIndex = 0;
        this.owner = topicPanel;
        this.result = result;
        this.commentId = commentId;
    }

    /**
     * Builds a submit task (case 1), chosen by taking the result as the first argument.
     */
    public CommentActionTask(kotlin.Result result, TopicPanel topicPanel, String commentId) {
        this.caseIndex = 1;
        this.result = result;
        this.owner = topicPanel;
        this.commentId = commentId;
    }

    @Override
    public final void run() {
        kotlin.Result result = this.result;
        TopicPanel topicPanel = this.owner;
        String commentId = this.commentId;
        switch (this.caseIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                Intrinsics.checkNotNullParameter(commentId, "$id");
                // The action view is hidden before the result is examined, so it goes away on
                // success, rejection and failure alike.
                topicPanel.hideActionView();
                Object value = d4.ResultShim.unbox(result);
                boolean failed = value instanceof kotlin.Result.Failure;
                if (!failed) {
                    JsonObject jsonObject = (JsonObject) value;
                    Object alert = jsonObject.get("alert");
                    MessageType messageType = MessageType.INFO;
                    AppCompatActivity appCompatActivity = topicPanel.getHost();
                    // A rejection needs alert to read as a non-zero int whose text is not "0"; for
                    // example alert 1 shows the server msg, or a fixed fallback when msg is
                    // absent, and leaves the list untouched.
                    if (Navigator.toInt(0, alert) != 0) {
                        if (!Intrinsics.areEqual(Navigator.toStringOrDefault(alert, ""), "0")) {
                            AppUtils.showToast(appCompatActivity, Navigator.toStringOrDefault(jsonObject.get("msg"), "撤回失败"), 700L, messageType);
                            return;
                        }
                    }
                    topicPanel.bindTopicData(jsonObject, false);
                    // Linear search for the first topic whose messageId equals commentId, ending
                    // at -1 when none matches; for topics [a, b, c] and id b, index is 1 and
                    // position 1 is removed and reported.
                    ArrayList arrayList = topicPanel.getTopics();
                    Iterator it = arrayList.iterator();
                    int index = 0;
                    while (true) {
                        if(!it.hasNext()) {
                            index = -1;
                            break;
                        } else if (Intrinsics.areEqual(((TalkMessage) it.next()).messageId, commentId)) break;
                        index = index + 1;
                    }
                    if (index >= 0) {
                        arrayList.remove(index);
                        RecyclerView.Adapter adapter = topicPanel.adapter;
                        if (adapter != null) {
                            adapter.notifyItemRemoved(index);
                            // Passes true while topics remain and false once the removal empties
                            // the list.
                            topicPanel.setEmptyState(!arrayList.isEmpty());
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");


                        throw null;
                    }
                    return;
                }
                // Reached only for a failure value; the toast appears when it carries an
                // exception.
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    AppUtils.showToast(topicPanel.getHost(), "撤回失败，请稍后重试", 700L, MessageType.INFO);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                Object submitValue = d4.ResultShim.unbox(result);
                boolean hasFollowUp = false;
                boolean succeeded = !(submitValue instanceof kotlin.Result.Failure);
                JsonObject response = !succeeded ? null : (JsonObject) submitValue;
                // Accepted only when a response exists and its alert, read with -1 given alongside
                // the key, is 0, so a missing alert is not accepted.
                boolean accepted = response != null && response.getInt(-1, "alert") == 0;
                CommentInputView commentInputView = topicPanel.commentInputView;
                if (commentInputView != null) {
                    // The input view is unlocked first, with the accepted flag, whatever the
                    // outcome.
                    commentInputView.unlock(accepted);
                    MessageType messageType2 = MessageType.INFO;
                    AppCompatActivity appCompatActivity2 = topicPanel.getHost();
                    if (accepted) {
                        AppUtils.showToast(appCompatActivity2, "提交成功", 700L, messageType2);
                    }
                    if (succeeded) {
                        JsonObject jsonObject3 = (JsonObject) submitValue;
                        Object submitAlert = jsonObject3.get("alert");

                        // Same rejection test as the withdraw path; a rejected response carrying
                        // fqnum or fqtotal still rebinds the topic data before the toast.
                        if (Navigator.toInt(0, submitAlert) != 0) {
                            if (!Intrinsics.areEqual(Navigator.toStringOrDefault(submitAlert, ""), "0")) {
                                HashMap hashMap = jsonObject3.map;
                                if(hashMap.containsKey("fqnum")) {
                                    hasFollowUp = true;
                                } else if (hashMap.containsKey("fqtotal")) {
                                    hasFollowUp = true;
                                }
                                if (hasFollowUp) {
                                    topicPanel.bindTopicData(jsonObject3, true);
                                }
                                AppUtils.showToast(appCompatActivity2, Navigator.toStringOrDefault(jsonObject3.get("msg"), "提交未成功"), 700L, messageType2);
                                return;
                            }
                        }
                        topicPanel.bindTopicData(jsonObject3, true);

                        Object id = jsonObject3.get("id");
                        // The new id is the response id when it is a String or Integer, otherwise
                        // msg_ plus topic count plus one, padded to at least three digits: 4
                        // topics give msg_005, taken before the append.
                        String messageId = id instanceof String ? (String) id : id instanceof Integer ? String.valueOf(((Number) id).intValue()) : "msg_" + String.format("%03d", Arrays.copyOf(new Object[]{Integer.valueOf(topicPanel.getTopics().size() + 1)}, 1));
                        ArrayList arrayList2 = topicPanel.getTopics();
                        arrayList2.add(new TalkMessage(messageId, commentId, new Date(), 0));


                        RecyclerView.Adapter adapter2 = topicPanel.adapter;

                        if (adapter2 != null) {
                            // The new item sits at the last index, so the insert is reported there
                            // before scrolling to it.
                            adapter2.notifyItemInserted(arrayList2.size() - 1);
                            topicPanel.setEmptyState(true);
                            topicPanel.scrollToLatestTopic();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                    // A success value carries no exception, so this toast appears only for a
                    // failed request.
                    if (d4.ResultShim.exceptionOrNull(submitValue) != null) {
                        AppUtils.showToast(appCompatActivity2, "提交失败，请稍后重试", 700L, messageType2);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
        }
    }
}
