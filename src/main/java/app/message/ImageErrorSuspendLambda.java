package app.message;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

/**
 * Shows the image-processing error toast for 700 ms on behalf of the controller.
 */
public final class ImageErrorSuspendLambda extends k4.g_2 implements kotlin.jvm.functions.Function2 {
    public final MessageReplyPeekViewController controller;

    public ImageErrorSuspendLambda(MessageReplyPeekViewController messageReplyPeekViewController, i4.d_2 continuation) {
        super(continuation);
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final i4.d_2 a(i4.d_2 continuation, Object obj) {
        // Only the controller is captured, so a new instance needs nothing more.
        return new ImageErrorSuspendLambda(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ImageErrorSuspendLambda) a((i4.d_2) continuation, (B4.v_2) scope)).g(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "\u56fe\u7247\u5904\u7406\u5931\u8d25", 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
