/*
 * Coroutine body that reports a failed upload by showing a toast on the profile screen. The toast
 * text is a fixed prefix followed by the exception's message. create() makes a new instance for
 * each continuation, carrying over the same controller and exception, and invoke() builds that
 * instance and runs its body straight away. The body produces no value beyond Unit.
 */
package app.ui3;

import kotlin.Unit;
import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.text.DataSourceHelper;
import app.coroutine.SuspendLambda;
import com.lordetor.qlb.pages.User.ProfileViewController;

public final class UploadErrorCoroutine extends SuspendLambda {
    public final Exception error;
    public final ProfileViewController controller;

    /**
     * The screen and the exception are captured here, so the toast reports the error that existed
     * when the coroutine was built.
     */
    public UploadErrorCoroutine(ProfileViewController profileViewController, Exception exc, Continuation continuation) {
        super(continuation);
        this.controller = profileViewController;
        this.error = exc;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new UploadErrorCoroutine(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadErrorCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // The toast is shown with MessageType.INFO and a duration argument of 700, on the
        // controller captured at construction.
        AppUtils.showToast(this.controller, DataSourceHelper.concat("上传错误：", this.error.getMessage()), 700L, MessageType.INFO);
        return Unit.INSTANCE;
    }
}
