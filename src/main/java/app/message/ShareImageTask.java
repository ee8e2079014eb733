/*
 * Hands the Result of an image upload back to the UI thread. invoke builds an ImageSendTask from
 * the captured conversation, controller, message id, extras, image URL and dimensions plus the
 * result, posts it with runOnUiThread and returns Unit at once. Nothing is read from the Result
 * here; all handling happens in ImageSendTask.
 */
package app.message;

import app.campus.HttpUploadCallback;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.LinkedHashMap;

public final class ShareImageTask implements Function1 {
    public final MessageReplyPeekViewController controller;
    public final HttpUploadCallback conversation;
    public final String messageId;
    public final LinkedHashMap extras;
    public final String imageUrl;
    public final int width;
    public final int height;

    public ShareImageTask(MessageReplyPeekViewController controller,
            HttpUploadCallback conversation,
            String messageId,
            LinkedHashMap extras,
            String imageUrl,
            int width,
            int height) {
        this.controller = controller;
        this.conversation = conversation;
        this.messageId = messageId;
        this.extras = extras;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object object) {
        Result result = (Result) object;
        // The argument order differs from the field order: conversation comes before controller,
        // and result comes before messageId.
        controller.runOnUiThread(new ImageSendTask(
                conversation,
                controller,
                result,
                messageId,
                extras,
                imageUrl,
                width,
                height));
        return Unit.INSTANCE;
    }
}
