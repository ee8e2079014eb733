/*
 * Shows an image-upload-error toast with the captured exception's message on the detail
 * controller, as a coroutine body. invoke builds a fresh instance carrying the same controller and
 * exception and runs its body once with Unit.
 */
package app.dongtai.detail;

import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Unit;
import app.coroutine.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class UploadErrorContinuation extends SuspendLambda {
    public final DongtaiDetailPViewController controller;
    public final Exception exception;

    public UploadErrorContinuation(DongtaiDetailPViewController controller, Exception exception, Continuation continuation) {
        super(continuation);
        this.controller = controller;
        this.exception = exception;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // value and the scope are ignored; only the captured controller and exception move to the
        // new instance.
        return new UploadErrorContinuation(controller, exception, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invokeSuspend runs on the new instance, and invoke returns Unit whatever it yields.
        UploadErrorContinuation cont = (UploadErrorContinuation) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        DongtaiDetailPViewController dongtaiDetailPViewController = this.controller;
        // The exception's message is joined to a fixed prefix when the body runs, not when the
        // instance is built.
        AppUtils.showToast(dongtaiDetailPViewController, "图片上传出错：" + exception.getMessage(), 700L, MessageType.INFO);
        return Unit.INSTANCE;
    }
}
