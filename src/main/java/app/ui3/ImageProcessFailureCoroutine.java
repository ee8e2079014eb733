/*
 * Shows a toast telling the user that image processing failed, written as a coroutine body bound
 * to one ProfileViewController. create makes a fresh copy for each new continuation, invoke builds
 * that copy and runs its body at once, and invokeSuspend does the work. The body has no suspension
 * point, so a single call finishes it and returns Unit.
 */
package app.ui3;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageProcessFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewController $controller;

    public ImageProcessFailureCoroutine(ProfileViewController profileViewController, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.$controller = profileViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ImageProcessFailureCoroutine(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // A new instance for each call keeps each run's continuation separate; the scope is only
        // cast and passed to create, never stored.
        ImageProcessFailureCoroutine coroutine1 = (ImageProcessFailureCoroutine) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        MessageType messageType = MessageType.INFO;
        // The controller is the context the toast is shown in, and the message is fixed text about
        // image processing failing.
        AppUtils.showToast(this.$controller, "图片处理失败", 700L, messageType);
        return kotlin.Unit.INSTANCE;
    }
}
