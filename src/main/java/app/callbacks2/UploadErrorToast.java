/*
 * Coroutine body that shows, on the detail controller, a toast made of a fixed Chinese prefix
 * about an image upload error followed by the captured exception's message.
 */
package app.callbacks2;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.text.match.StringUtils;

import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

public final class UploadErrorToast extends SuspendLambda {
    public final HuatiDetailTViewController controller;
    /**
     * Captured at construction and carried into each copy made by create.
     */
    public final Exception error;

    @Override // app.coroutine.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new UploadErrorToast(this.controller, this.error, continuation);
    }

    @Override // app.coroutine.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // The text comes from getMessage, which may be null; how that is rendered depends on
        // StringUtils.concat.
        AppUtils.showToast(this.controller, StringUtils.concat("图片上传出错：", this.error.getMessage()), 700L, MessageType.INFO);
        return Unit.INSTANCE;
    }

    public UploadErrorToast(HuatiDetailTViewController huatiDetailTViewController, Exception exc, Continuation continuation) {
        super(continuation);
        this.controller = huatiDetailTViewController;
        this.error = exc;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs at once with Unit as the resume value; the scope argument is only cast.
        return ((UploadErrorToast) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }
}
