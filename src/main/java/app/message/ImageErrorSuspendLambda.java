/*
 * Coroutine body with no suspension point; once run, it shows a fixed error-type toast on the
 * reply peek controller it captured and finishes with Unit.
 */
package app.message;

import app.campus.AppUtils;
import app.campus.MessageType;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageErrorSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageReplyPeekViewController controller;

    public ImageErrorSuspendLambda(MessageReplyPeekViewController messageReplyPeekViewController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each start gets a fresh instance bound to the new continuation. The scope argument is
        // ignored because the body uses only the controller.
        return new ImageErrorSuspendLambda(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is cast before the instance is built, so a first argument that is not a
        // CoroutineScope fails with ClassCastException before any toast.
        return ((ImageErrorSuspendLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "\u56fe\u7247\u5904\u7406\u5931\u8d25", 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
