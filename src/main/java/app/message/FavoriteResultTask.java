/*
 * Finishes a collect, uncollect or favorite request by settling the pending-request map and local
 * state on the given activity. run unboxes the Result and clears the message's pending entry on
 * both the success and the failure path. For kind 0 and the default kind, a non-null JSON body on
 * success goes to the controller's result handler. On failure, favorite is put back into the state
 * map, the button is redrawn and an error toast is shown. activity is cast to the controller type
 * its kind expects, so kind and activity must be paired.
 */
package app.message;

import androidx.appcompat.app.AppCompatActivity;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Result;
import kotlin.Result.Failure;
import app.json.JsonObject;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.Map;
import java.util.Objects;

/**
 * Applies a collect or favorite response on the UI thread. Kinds 0 and 1 act on
 * MessageReplyPeekViewController and other kinds on LanvivikViewController. favorite is the state
 * written back on failure.
 */
public final class FavoriteResultTask implements Runnable {
    public final Result result;
    public final AppCompatActivity activity;
    public final int messageId;
    public final boolean favorite;
    public final int kind;

    public FavoriteResultTask(Result result,
            AppCompatActivity activity,
            int messageId,
            boolean favorite,
            int kind) {
        this.kind = kind;
        this.result = result;
        this.activity = activity;
        this.messageId = messageId;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        // Read once because every failure toast in the switch uses the error style.
        MessageType errorType = MessageType.ERROR;
        switch (this.kind) {
            case 0: {
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) activity;
                // The two checks below are separate, not if/else: a non-Failure value goes through
                // the first, and a value that carries an exception goes through the second.
                Object value = d4.ResultShim.unbox(result);
                Map pending = controller.pendingCollects;
                if (!(value instanceof Failure)) {
                    JsonObject json = (JsonObject) value;
                    // The entry is removed before the null check, so a successful but empty body
                    // still clears the pending flag without calling onCollectResult.
                    pending.remove(Integer.valueOf(messageId));
                    if (json != null) {
                        controller.onCollectResult(messageId, json);
                    }
                }
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    pending.remove(Integer.valueOf(messageId));
                    // Restore the previous state
                    controller.collectStates.put(Integer.valueOf(messageId), Boolean.valueOf(favorite));
                    controller.refreshCollectButton();
                    AppUtils.showToast(controller, "\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 700L, errorType);
                }
                return;
            }
            case 1: {
                MessageReplyPeekViewController controller = (MessageReplyPeekViewController) activity;
                Object value = d4.ResultShim.unbox(result);
                Map pending = controller.pendingCollects;
                // On success this kind only clears the pending entry; the body is never read.
                if (!(value instanceof Failure)) {
                    pending.remove(Integer.valueOf(messageId));
                }
                if (d4.ResultShim.exceptionOrNull(value) != null) {
                    pending.remove(Integer.valueOf(messageId));
                    controller.collectStates.put(Integer.valueOf(messageId), Boolean.valueOf(favorite));
                    // Unlike kind 0, the button is redrawn only when the failed message is the
                    // active topic, though the state map is always restored.
                    if (messageId == controller.activeTopicId) {
                        controller.refreshCollectButton();
                    }
                    AppUtils.showToast(controller, "\u53d6\u6d88\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 700L, errorType);
                }
                return;
            }
            default: {
                // Every kind other than 0 and 1 lands here, so the activity must be a
                // LanvivikViewController or the cast throws ClassCastException.
                LanvivikViewController controller = (LanvivikViewController) activity;
                Object value = d4.ResultShim.unbox(result);
                Map pending = controller.pendingFavorites;
                if (!(value instanceof Failure)) {
                    JsonObject json = (JsonObject) value;
                    pending.remove(Integer.valueOf(messageId));
                    if (json != null) {
                        controller.onFavoriteResult(messageId, json);
                    }
                }
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    pending.remove(Integer.valueOf(messageId));
                    // A failure whose message equals "Authentication required" still clears the
                    // pending entry. It keeps the optimistic state, skips the redraw and shows no
                    // toast.
                    if (!Objects.equals(error.getMessage(), "Authentication required")) {
                        controller.favoriteStates.put(Integer.valueOf(messageId), Boolean.valueOf(favorite));
                        controller.refreshFavoriteButton();
                        AppUtils.showToast(controller, "\u6536\u85cf\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 700L, errorType);
                    }
                }
            }
        }
    }
}
