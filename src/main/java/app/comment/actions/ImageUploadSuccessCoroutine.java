/*
 * Runs as a coroutine body that shows a fixed image-upload success toast on the course detail
 * page, with duration argument 700 and the INFO message type.
 */
package app.comment.actions;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;

public final class ImageUploadSuccessCoroutine extends SuspendLambda {

    public final CourseDetailTViewController controller;

    public ImageUploadSuccessCoroutine(CourseDetailTViewController courseDetailTViewController, Continuation continuation) {
        super(continuation);
        this.controller = courseDetailTViewController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each start gets a new instance carrying the same controller and the given continuation.
        return new ImageUploadSuccessCoroutine(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ImageUploadSuccessCoroutine) create((Continuation) continuation, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        MessageType messageType = MessageType.INFO;
        AppUtils.showToast(this.controller, "图片上传成功", 700L, messageType);
        return Unit.INSTANCE;
    }
}
