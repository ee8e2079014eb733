/*
 * Runs as a coroutine body that shows an image-upload error toast on the given controller, with
 * the stored exception's message appended, using the INFO message type. invoke builds a fresh
 * instance through create, carrying the controller and error over to the given continuation. It
 * runs invokeSuspend once and returns Unit.
 */
package app.comments;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class UploadFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DongtaiDetailTViewController controller;
    public final Exception error;

    public UploadFailureContinuation(DongtaiDetailTViewController controller, Exception exception, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.error = exception;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A new instance per run, sharing the same controller and exception.
        return new UploadFailureContinuation(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((UploadFailureContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // A null message is appended by string concatenation as the text null.
        AppUtils.showToast(this.controller, "图片上传出错：" + this.error.getMessage(), 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
