/*
 * Shows an info toast on the course detail controller saying image compression failed, packaged as
 * a two-argument Kotlin suspend lambda. create() makes a fresh copy bound to a new continuation.
 * invoke() runs that copy's body once, synchronously, since the body has no suspension points.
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

public final class ImageCompressFailureCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CourseDetailPViewController controller;

    public ImageCompressFailureCoroutine2(CourseDetailPViewController courseDetailPViewController, Continuation continuation) {
        super(2, continuation);
        this.controller = courseDetailPViewController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageCompressFailureCoroutine2(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageCompressFailureCoroutine2 imageCompressFailureCoroutine2 = (ImageCompressFailureCoroutine2) create(coroutineScope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of the copy's body is ignored and Unit is returned instead; both are Unit
        // here.
        imageCompressFailureCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.Q(obj);
        // The text is fixed; 700 and INFO are passed unchanged to the toast helper.
        AppUtils.showToast(this.controller, "图片压缩失败", 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
