/*
 * Shows an info toast on the course detail controller with a fixed image-upload-error prefix
 * followed by the message of a held exception. create() copies both captured values onto a new
 * continuation, and invoke() runs that copy once and returns Unit.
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

public final class ImageUploadErrorCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CourseDetailPViewController controller;
    public final Exception error;

    public ImageUploadErrorCoroutine2(CourseDetailPViewController courseDetailPViewController, Exception exception, Continuation continuation) {
        super(2, continuation);
        this.controller = courseDetailPViewController;
        // The error is kept so that a copy made by create() shows the same message.
        this.error = exception;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageUploadErrorCoroutine2(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageUploadErrorCoroutine2 imageUploadErrorCoroutine2 = (ImageUploadErrorCoroutine2) create(coroutineScope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // No suspension happens in the body, so by this line the toast call has already been made.
        imageUploadErrorCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.Q(obj);
        // Java string concatenation turns a null message into the text "null", so an exception
        // without a message still shows a toast ending in that word.
        AppUtils.showToast(this.controller, "图片上传出错：" + this.error.getMessage(), 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
