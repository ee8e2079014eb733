/*
 * Shows an image-upload-failure toast on the detail controller as a coroutine body. invoke builds
 * a fresh instance bound to the same controller and runs its body once with Unit.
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
public final class UploadFailureContinuation extends SuspendLambda {
    public final DongtaiDetailPViewController controller;

    public UploadFailureContinuation(DongtaiDetailPViewController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Ignores value and the scope; the new instance keeps only the controller and the given
        // continuation.
        return new UploadFailureContinuation(controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invokeSuspend runs on the new instance, not on this, and its return is dropped in favour
        // of Unit.
        UploadFailureContinuation cont = (UploadFailureContinuation) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        DongtaiDetailPViewController dongtaiDetailPViewController = this.controller;
        // The text is fixed, so this toast carries no detail about the failure.
        AppUtils.showToast(dongtaiDetailPViewController, "图片上传失败", 700L, MessageType.INFO);
        return Unit.INSTANCE;
    }
}
