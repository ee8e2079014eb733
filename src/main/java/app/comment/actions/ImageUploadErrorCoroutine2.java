package app.comment.actions;

import app.campus.AppUtils;
import app.campus.MessageType;
import B4.v_2;
import com.bumptech.glide.c_2;
import kotlin.Unit;
import app.coroutine.context.d_2;
import k4.g_2;
import kotlin.jvm.functions.Function2;
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController;

/**
 * Shows a toast with the exception's message when the image upload throws.
 */
public final class ImageUploadErrorCoroutine2 extends g_2 implements kotlin.jvm.functions.Function2 {
    public final CourseDetailPViewController controller;
    public final Exception error;

    public ImageUploadErrorCoroutine2(CourseDetailPViewController courseDetailPViewController, Exception exception, d_2 continuation) {
        super(continuation);
        this.controller = courseDetailPViewController;
        // The error is kept so that a copy made by a() shows the same message.
        this.error = exception;
    }

    @Override
    public final d_2 a(d_2 continuation, Object obj) {
        // Carries both the controller and the error into the new instance.
        return new ImageUploadErrorCoroutine2(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        v_2 coroutineScope = (v_2) obj;
        ImageUploadErrorCoroutine2 imageUploadErrorCoroutine2 = (ImageUploadErrorCoroutine2) a((d_2) completion, coroutineScope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        imageUploadErrorCoroutine2.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object obj) {
        c_2.Q(obj);
        // getMessage() may return null, and it is passed as-is after the prefix.
        AppUtils.showToast(this.controller, s.f_2.a("图片上传出错：", this.error.getMessage()), 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
