/*
 * Coroutine body that shows a fixed Chinese toast saying the image upload failed, on the detail
 * controller, with duration argument 700 and the INFO type.
 */
package app.callbacks2;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;

public final class UploadFailToast extends SuspendLambda {
    public final HuatiDetailTViewController controller;

    @Override // app.coroutine.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new UploadFailToast(this.controller, continuation);
    }

    @Override // app.coroutine.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "图片上传失败", 700L, MessageType.INFO);
        return Unit.INSTANCE;
    }

    public UploadFailToast(HuatiDetailTViewController huatiDetailTViewController, Continuation continuation) {
        super(continuation);
        this.controller = huatiDetailTViewController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadFailToast) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }
}
