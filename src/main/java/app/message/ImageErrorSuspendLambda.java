package app.message;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

/**
 * Shows the image-processing error toast for 700 ms on behalf of the controller.
 */
public final class ImageErrorSuspendLambda extends k4.g_2 {
    public final MessageReplyPeekViewController controller;

    public ImageErrorSuspendLambda(MessageReplyPeekViewController messageReplyPeekViewController, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object obj) {
        // Only the controller is captured, so a new instance needs nothing more.
        return new ImageErrorSuspendLambda(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImageErrorSuspendLambda) a((kotlin.coroutines.Continuation) continuation, (kotlinx.coroutines.CoroutineScope) scope)).g(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "\u56fe\u7247\u5904\u7406\u5931\u8d25", 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
