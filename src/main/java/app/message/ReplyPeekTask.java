package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.json.JsonObject;
import kotlin.Result;
import kotlin.jvm.internal.Ref;

/**
 * Applies one peek request's result on the UI thread (built by ReplyPeekCallback, which nothing in
 * this tree constructs). A success is taken as a topic open response for the current topic, and
 * the list goes back to the anchor's position.
 */
public final class ReplyPeekTask implements Runnable {
    public final MessageReplyPeekViewController controller;
    public final int anchorPosition;
    public final int anchorIndex;
    public final Result result;
    public final JsonObject scope;
    public final ArrayList items;
    public final String topicTitle;
    public final Ref.ObjectRef colorRef;
    public final Integer count;

    public ReplyPeekTask(MessageReplyPeekViewController controller, int anchorPosition, int anchorIndex, Result result,
            JsonObject scope, ArrayList items, String topicTitle, Ref.ObjectRef colorRef, Integer count) {
        this.controller = controller;
        this.anchorPosition = anchorPosition;
        this.anchorIndex = anchorIndex;
        this.result = result;
        this.scope = scope;
        this.items = items;
        this.topicTitle = topicTitle;
        this.colorRef = colorRef;
        this.count = count;
    }

    @Override
    public void run() {
        if (controller.isFinishing() || controller.isDestroyed()) {
            return;
        }
        Object outcome = d4.ResultShim.unbox(result);
        if (d4.ResultShim.exceptionOrNull(outcome) != null || !(outcome instanceof JsonObject)) {
            AppUtils.showToast(controller, "加载失败，请重试", 800L, MessageType.ERROR);
            return;
        }
        controller.topicTitle = topicTitle;
        controller.applyTopicOpenResponse((JsonObject) outcome, count, controller.anchorId, controller.currentTopicId, Side.BOTH);
        if (controller.messagesRecyclerView != null && anchorPosition >= 0) {
            controller.messagesRecyclerView.scrollToPosition(anchorPosition);
        }
    }
}
