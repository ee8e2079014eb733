/*
 * Shows an info toast on the course detail controller saying the image upload succeeded, wrapped
 * as a two-argument Kotlin suspend lambda that captures only the controller. invoke() casts the
 * scope, builds a copy bound to the given completion through create(), and runs the copy's body
 * once.
 */
package app.comment.actions;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlinx.coroutines.CoroutineScope;
import com.bumptech.glide.c_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

public final class ImageUploadSuccessCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CourseDetailPViewController controller;

    public ImageUploadSuccessCoroutine2(CourseDetailPViewController courseDetailPViewController, Continuation continuation) {
        super(2, continuation);
        this.controller = courseDetailPViewController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageUploadSuccessCoroutine2(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageUploadSuccessCoroutine2 imageUploadSuccessCoroutine2 = (ImageUploadSuccessCoroutine2) create(coroutineScope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        imageUploadSuccessCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.Q(obj);
        // Uses the same duration and INFO type as the failure toasts, so success and failure
        // messages differ only in their text.
        AppUtils.showToast(this.controller, "图片上传成功", 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
