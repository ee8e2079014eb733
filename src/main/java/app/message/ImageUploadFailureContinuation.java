package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine step that shows the upload-failed error toast. Its only state is the controller.
 */
public final class ImageUploadFailureContinuation extends SuspendLambda {
    public final MessageReplyPeekViewController controller;

    public ImageUploadFailureContinuation(MessageReplyPeekViewController messageReplyPeekViewController, Continuation continuation) {
        super(continuation);
        this.controller = messageReplyPeekViewController;
    }

    @Override // coroutines.SuspendTask
    public final Continuation create(Continuation continuation, Object obj) {
        return new ImageUploadFailureContinuation(this.controller, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call runs a new instance, so repeated calls each show the toast.
        ImageUploadFailureContinuation continuation = (ImageUploadFailureContinuation) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutines.SuspendTask
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "图片上传失败", 700L, MessageType.ERROR);
        return Unit.INSTANCE;
    }
}
