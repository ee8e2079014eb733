/*
 * Acts as a one-argument Kotlin function that takes a Bitmap and shares the current topic content
 * to one channel. On invoke it reads the content from contentRef at that moment. It builds a copy
 * that carries the bitmap through TopicShareContent.copyWith, hands the copy to the controller's
 * shareToPlatform and returns Unit.
 */
package app.message;

import android.graphics.Bitmap;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import app.campus.ShareTarget2;
import app.campus.TopicShareContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ChannelBitmapCallback implements Function1 {
    public final int mode;
    public final MessageReplyPeekViewController controller;
    public final ShareTarget2 channel;
    /**
     * The holder is read only when invoke runs, not at construction, so whatever content has been
     * assigned to it by then is what gets shared.
     */
    public final Ref.ObjectRef contentRef;

    public ChannelBitmapCallback(MessageReplyPeekViewController controller, ShareTarget2 channel, Ref.ObjectRef contentRef, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.channel = channel;
        this.contentRef = contentRef;
    }

    @Override
    public final Object invoke(Object p1) {
        Ref.ObjectRef contentRef = this.contentRef;
        ShareTarget2 channel = this.channel;
        MessageReplyPeekViewController controller = this.controller;
        int mode = this.mode;
        Bitmap bitmap = (Bitmap) p1;
        // Both branches make the same call, so every mode value shares the same way.
        switch (mode) {
            case 0:
                controller.shareToPlatform(channel, TopicShareContent.copyWith((TopicShareContent) contentRef.element, null, bitmap, 0, 383));
                return Unit.INSTANCE;
            default:
                controller.shareToPlatform(channel, TopicShareContent.copyWith((TopicShareContent) contentRef.element, null, bitmap, 0, 383));
                return Unit.INSTANCE;
        }
    }
}
