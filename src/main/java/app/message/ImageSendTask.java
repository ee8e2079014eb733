/*
 * Finishes a single-image reply send on the UI thread. It first unlocks the send state, then
 * either shows an error toast, hands an alert response to the controller, or parses "newmsg" into
 * a message it inserts and tracks. A finally block passes the outcome to showCommentResult on
 * every path, failures included.
 */
package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.LinkedHashMap;

import app.campus.AppUtils;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;
import app.json.JsonObject;
import app.lanvivik.LanvivikItem;
import app.tracking.ReplyTracker;
import kotlin.Result;

/**
 * Applies the reply peek's single-image send result (/lanvivik/sendimg2) on the UI thread. The
 * image URL and size are kept with the task; the inserted message is the server's "newmsg".
 */
public final class ImageSendTask implements Runnable {
    public final HttpUploadCallback overlay;
    public final MessageReplyPeekViewController controller;
    public final Result result;
    public final String referenceId;
    public final LinkedHashMap creationInfo;
    public final String imageUrl;
    public final int width;
    public final int height;

    public ImageSendTask(HttpUploadCallback overlay, MessageReplyPeekViewController controller, Result result,
            String referenceId, LinkedHashMap creationInfo, String imageUrl, int width, int height) {
        this.overlay = overlay;
        this.controller = controller;
        this.result = result;
        this.referenceId = referenceId;
        this.creationInfo = creationInfo;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Done before the try, so the overlay goes and another send is allowed even when the
        // result is a failure.
        overlay.removeFromParent();
        controller.sendInProgress = false;
        String successText = "";
        boolean sent = false;
        try {
            Object outcome = d4.ResultShim.unbox(result);
            // A failed request shows the network toast and returns; the finally still reports an
            // empty success text and sent false.
            if (d4.ResultShim.exceptionOrNull(outcome) != null) {
                AppUtils.showToast(controller, "发送失败，请检查网络", 800L, MessageType.ERROR);
                return;
            }
            JsonObject json = (JsonObject) outcome;
            // With default 0, a response without "alert" goes on to the message. Any positive
            // value stops here, and the controller shows the alert for referenceId.
            if (json.optInt(0, "alert") > 0) {
                controller.showAlertFromResponse(json, referenceId);
                return;
            }
            JsonObject newMessageJson = json.optJsonObject("newmsg");
            LanvivikItem message = newMessageJson != null
                    ? TopicParser.parseMessage(newMessageJson, controller.currentUserId(), controller.currentTopicId)
                    : null;
            // A response lacking "newmsg", or one whose message does not parse, gives the retry
            // toast instead of an inserted message.
            if (message == null) {
                AppUtils.showToast(controller, "发送失败，请重试", 800L, MessageType.ERROR);
                return;
            }
            successText = json.optString("success_text", "");
            // sent turns true before the insert, so showCommentResult reports success with
            // success_text even if a later step throws.
            sent = true;
            controller.insertMessage(message);
            ReplyTracker.trackReplyCreated(message.itemId, controller.currentTopicId, creationInfo, "child");
            // The quote target and the comment box are cleared last, after the message is in the
            // list and tracked as a "child" reply.
            controller.quoteTargetId = null;
            controller.clearComment();
        } finally {
            controller.showCommentResult(successText, sent);
        }
    }
}
