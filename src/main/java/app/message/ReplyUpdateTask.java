/*
 * Runs one of two UI-thread updates. The constructor used fixes which one through kind, and run
 * branches on it. Each constructor fills only its own kind's fields and nulls the rest. Kind 0
 * reads the send result, reports failures with toasts or the server alert, and inserts the new
 * message. Kind 1 edits the thread sheet's children list in place, then updates the reply count
 * and redraws the adapter.
 */
package app.message;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.campus.AppUtils;
import app.campus.HttpUploadCallback;
import app.campus.MessageType;
import app.json.JsonObject;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.ReplyItemDecoration;
import app.tracking.ReplyTracker;
import kotlin.Result;
import kotlin.jvm.internal.Ref;

/**
 * Two UI-thread tasks under one name. Kind 0 applies the reply peek's multi-image send result
 * (/lanvivik/sendimgs). Kind 1 takes a reply off an open thread sheet once it is gone on the
 * server.
 */
public final class ReplyUpdateTask implements Runnable {
    /**
     * 0 comes from the seven-argument upload constructor and 1 from the dialog constructor. No
     * other value is ever set.
     */
    public final int kind;
    public final HttpUploadCallback overlay;
    public final MessageReplyPeekViewController controller;
    public final Result result;
    public final String referenceId;
    public final List images;
    public final String text;
    public final LinkedHashMap creationInfo;
    public final BottomSheetDialog dialog;
    public final ArrayList children;
    public final String messageId;
    public final Ref.IntRef added;
    public final ReplyItemDecoration itemDecoration;
    public final RecyclerView replyRecycler;
    public final LanvivikMessageAdapter replyAdapter;

    public ReplyUpdateTask(HttpUploadCallback overlay, MessageReplyPeekViewController controller, Result result,
            String referenceId, List images, String text, LinkedHashMap creationInfo) {
        this.kind = 0;
        this.overlay = overlay;
        this.controller = controller;
        this.result = result;
        this.referenceId = referenceId;
        this.images = images;
        this.text = text;
        this.creationInfo = creationInfo;
        this.dialog = null;
        this.children = null;
        this.messageId = null;
        this.added = null;
        this.itemDecoration = null;
        this.replyRecycler = null;
        this.replyAdapter = null;
    }

    public ReplyUpdateTask(BottomSheetDialog dialog, ArrayList children, String messageId, Ref.IntRef added,
            ReplyItemDecoration itemDecoration, RecyclerView replyRecycler, LanvivikMessageAdapter replyAdapter) {
        this.kind = 1;
        this.dialog = dialog;
        this.children = children;
        this.messageId = messageId;
        this.added = added;
        this.itemDecoration = itemDecoration;
        this.replyRecycler = replyRecycler;
        this.replyAdapter = replyAdapter;
        this.overlay = null;
        this.controller = null;
        this.result = null;
        this.referenceId = null;
        this.images = null;
        this.text = null;
        this.creationInfo = null;
    }

    @Override
    public void run() {
        if (kind == 0) {
            applySendResult();
        } else {
            removeReply();
        }
    }

    private void applySendResult() {
        // The overlay goes and sending is cleared first, so the user can send again after any
        // outcome.
        overlay.removeFromParent();
        controller.sendInProgress = false;
        // These defaults are what the finally block reports on every early return; for example, a
        // network failure reports ("", false).
        String successText = "";
        boolean sent = false;
        try {
            // The Result is unboxed, and a non-null exception means the request itself failed.
            Object outcome = d4.ResultShim.unbox(result);
            if (d4.ResultShim.exceptionOrNull(outcome) != null) {
                AppUtils.showToast(controller, "发送失败，请检查网络", 800L, MessageType.ERROR);
                return;
            }
            JsonObject json = (JsonObject) outcome;
            // A positive alert is a server rejection.
            if (json.optInt(0, "alert") > 0) {
                controller.showAlertFromResponse(json, referenceId);
                return;
            }
            JsonObject newMessageJson = json.optJsonObject("newmsg");
            // A missing newmsg object and a message that parseMessage returns as null are both
            // handled as a failed send.
            LanvivikItem message = newMessageJson != null
                    ? TopicParser.parseMessage(newMessageJson, controller.currentUserId(), controller.currentTopicId)
                    : null;
            if (message == null) {
                AppUtils.showToast(controller, "发送失败，请重试", 800L, MessageType.ERROR);
                return;
            }
            successText = json.optString("success_text", "");
            // sent is set before insertMessage runs, so if a later step throws, the finally block
            // still reports (successText, true).
            sent = true;
            controller.insertMessage(message);
            ReplyTracker.trackReplyCreated(message.itemId, controller.currentTopicId, creationInfo, "child");
            // The quote target is cleared only after a successful send, so a retry keeps it.
            controller.quoteTargetId = null;
            controller.clearComment();
        } finally {
            // This runs after every path, including each early return inside the try.
            controller.showCommentResult(successText, sent);
        }
    }

    private void removeReply() {
        // With no rows there is no root to compare, so nothing happens.
        if (children.isEmpty()) {
            return;
        }
        // The root is the first row: when it is gone, the whole thread sheet closes.
        if (Objects.equals(((LanvivikItem) children.get(0)).itemId, messageId)) {
            dialog.dismiss();
            return;
        }
        boolean removed = false;
        Iterator iterator = children.iterator();
        // The loop keeps going after a match, so every row with this id is removed, not just the
        // first.
        while (iterator.hasNext()) {
            if (Objects.equals(((LanvivikItem) iterator.next()).itemId, messageId)) {
                iterator.remove();
                removed = true;
            }
        }
        if (!removed) {
            return;
        }
        // The count drops by one even if several rows matched, and never goes below 0; for
        // example, 3 becomes 2 and 0 stays 0.
        added.element = Math.max(0, added.element - 1);
        itemDecoration.setReplyCount(replyRecycler, added.element);
        // The removed rows' positions are not tracked, so the whole list is redrawn.
        replyAdapter.notifyDataSetChanged();
    }
}
