/*
 * Shows an info toast on the course detail controller saying the image upload failed, as a
 * two-argument Kotlin suspend lambda that captures only the controller. Each invoke() call builds
 * a fresh instance through create() and runs its body once.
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

public final class ImageUploadFailureCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CourseDetailPViewController controller;

    public ImageUploadFailureCoroutine2(CourseDetailPViewController courseDetailPViewController, Continuation continuation) {
        super(2, continuation);
        // The controller is both the toast's target and the only state copied by create().
        this.controller = courseDetailPViewController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageUploadFailureCoroutine2(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageUploadFailureCoroutine2 imageUploadFailureCoroutine2 = (ImageUploadFailureCoroutine2) create(coroutineScope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so the toast call finishes before Unit is returned.
        imageUploadFailureCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.Q(obj);
        AppUtils.showToast(this.controller, "图片上传失败", 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
