/*
 * Runs as a coroutine body that shows an image-upload error toast on the course detail page. The
 * toast joins a fixed prefix with the stored exception's message, using duration argument 700 and
 * the INFO type.
 */
package app.comment.actions;

import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.text.DataSourceHelper;
import app.coroutine.SuspendLambda;

public final class ImageUploadErrorCoroutine extends SuspendLambda {

    public final CourseDetailTViewController controller;

    /**
     * Exception whose message is appended to the toast prefix; it is carried into every new
     * instance made by create.
     */
    public final Exception error;

    public ImageUploadErrorCoroutine(CourseDetailTViewController courseDetailTViewController, Exception exception, Continuation continuation) {
        super(continuation);
        this.controller = courseDetailTViewController;
        this.error = exception;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ImageUploadErrorCoroutine(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ImageUploadErrorCoroutine) create((Continuation) continuation, (CoroutineScope) coroutineScope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // getMessage may be null; the final text is whatever concatMessage builds from the prefix
        // and that value.
        String message = DataSourceHelper.concatMessage("图片上传出错：", this.error.getMessage());
        MessageType messageType = MessageType.INFO;
        AppUtils.showToast(this.controller, message, 700L, messageType);
        return Unit.INSTANCE;
    }
}
