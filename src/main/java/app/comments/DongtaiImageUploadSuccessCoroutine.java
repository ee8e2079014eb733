/*
 * Kotlin suspend lambda that shows an image-upload-success toast for the post detail screen. It
 * takes a coroutine scope and a continuation. invoke builds a new instance with create and runs
 * its body straight away, and the body never suspends.
 */
package app.comments;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DongtaiImageUploadSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DongtaiDetailTViewController controller;

    public DongtaiImageUploadSuccessCoroutine(DongtaiDetailTViewController dongtaiDetailTViewController, kotlin.coroutines.Continuation continuation) {
        // Arity 2: the coroutine scope plus the continuation.
        super(2, continuation);
        this.controller = dongtaiDetailTViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call gives a fresh instance bound to the same controller, so no per-run state is
        // shared.
        return new DongtaiImageUploadSuccessCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        DongtaiImageUploadSuccessCoroutine coroutine = (DongtaiImageUploadSuccessCoroutine) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body is run directly with Unit instead of being resumed, and Unit is returned
        // whatever the body returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "图片上传成功", 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
