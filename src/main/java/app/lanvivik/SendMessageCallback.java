/*
 * Handles the reply to sending a text message from LanvivikViewController. A reply with a positive
 * alert value goes to CommentSendRunnable. Otherwise the reply is parsed into a LanvivikItem, or a
 * temporary local item is built when parsing gives null. CommentResponseRunnable, with the
 * pending-message map, and LanvivikTask2 are then posted to the UI thread. A failed request is
 * logged and ErrorToastTask is posted.
 */
package app.lanvivik;

import android.util.Log;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class SendMessageCallback implements kotlin.jvm.functions.Function1 {
    public final String chatId;
    public final String content;
    public final boolean isReply;
    /**
     * These Ref boxes are read when invoke runs, so values stored in them after this callback is
     * created are the ones used.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef nameHolder;
    public final kotlin.jvm.internal.Ref.ObjectRef avatarHolder;
    public final kotlin.jvm.internal.Ref.ObjectRef extraHolder;
    public final kotlin.jvm.internal.Ref.ObjectRef idHolder;
    public final LinkedHashMap pendingMessages;
    public final LanvivikViewController viewController;

    public SendMessageCallback(LanvivikViewController viewController, String chatId, String content, kotlin.jvm.internal.Ref.ObjectRef nameHolder, kotlin.jvm.internal.Ref.ObjectRef avatarHolder, kotlin.jvm.internal.Ref.ObjectRef extraHolder, kotlin.jvm.internal.Ref.ObjectRef idHolder, LinkedHashMap pendingMessages, boolean isReply) {
        this.viewController = viewController;
        this.chatId = chatId;
        this.content = content;
        this.nameHolder = nameHolder;
        this.avatarHolder = avatarHolder;
        this.extraHolder = extraHolder;
        this.idHolder = idHolder;
        this.pendingMessages = pendingMessages;
        this.isReply = isReply;
    }

    @Override
    public final Object invoke(Object input) {
        kotlin.Result result = (kotlin.Result) input;
        int pageSize = LanvivikViewController.PAGE_SIZE;
        LanvivikViewController this$0 = this.viewController;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String chatId = this.chatId;
        String content = this.content;
        kotlin.jvm.internal.Ref.ObjectRef nameHolder = this.nameHolder;
        kotlin.jvm.internal.Ref.ObjectRef avatarHolder = this.avatarHolder;
        kotlin.jvm.internal.Ref.ObjectRef extraHolder = this.extraHolder;
        kotlin.jvm.internal.Ref.ObjectRef idHolder = this.idHolder;
        LinkedHashMap<String, LanvivikItem> pmt = this.pendingMessages;
        // Cleared before the result is examined, so it is false after both success and failure.
        this$0.hasNextPage = false;
        Object value = d4.ResultShim.unbox(result);
        if (!(value instanceof kotlin.Result.Failure)) {
            app.json.JsonObject jsonObject = (app.json.JsonObject) value;
            int alert = jsonObject.q(0, "alert");
            // A positive alert skips item building entirely; only CommentSendRunnable runs, with
            // the reply and the avatar holder.
            if (alert > 0) {
                this$0.runOnUiThread(new CommentSendRunnable(this$0, jsonObject, avatarHolder, 1));
            } else {
                LanvivikItem parseMessage = this$0.parseMessage(jsonObject, "text", chatId, content, null, null, null);
                // The name, avatar, extra and id holder values are passed into
                // LanvivikItem.copy$default. A null parse result skips the copy.
                LanvivikItem message = parseMessage == null ? null : LanvivikItem.copy$default(parseMessage, null, null, null, null, null, null, null, null, null, (String) nameHolder.element, (String) avatarHolder.element, (String) extraHolder.element, (String) idHolder.element, null, null, null, null, 0, null, null, null, -9306113, 7);
                if (message == null) {
                    // Fallback item when the reply cannot be parsed. Its id is "temp_" plus the
                    // current milliseconds, and its time is in seconds with a fraction, so 1500 ms
                    // becomes 1.5.
                    message = new LanvivikItem("temp_" + System.currentTimeMillis(), this$0.resolveCampusId(chatId), Integer.valueOf(0), null, null, this$0.getStoredId(), null, "", "", System.currentTimeMillis() / 1000.0d, "text", content, null, null, null, null, null, (String) nameHolder.element, (String) avatarHolder.element, (String) extraHolder.element, null, null, null, (String) idHolder.element, null, null, null, null, null, null, null, null, -67006440, 7);
                }
                // Both tasks go through runOnUiThread, the response handler first and then
                // LanvivikTask2 with argument 20.
                this$0.runOnUiThread(new CommentResponseRunnable(jsonObject, this$0, message, chatId, pmt, this.isReply, 1));
                this$0.runOnUiThread(new LanvivikTask2(this$0, 20, (byte) 0));
            }
        }
        // Checked separately from the success branch. A failure is logged under the tag
        // LanvivikSend and ErrorToastTask is posted.
        Throwable error = d4.ResultShim.exceptionOrNull(value);
        if (error != null) {
            Log.e("LanvivikSend", "sendmsg \u5931\u8d25: " + error.getMessage(), error);
            this$0.runOnUiThread(new ErrorToastTask(this$0, error, 1));
        }
        return kotlin.Unit.INSTANCE;
    }
}
