/*
 * Shows a toast telling the user that reading an image failed, written as a coroutine body bound
 * to one ProfileViewController. create makes a fresh copy per continuation, invoke builds that
 * copy and runs its body immediately, and invokeSuspend shows the message. The body never
 * suspends, so one call completes it and returns Unit.
 */
package app.ui3;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageReadFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewController $controller;

    public ImageReadFailureCoroutine(ProfileViewController profileViewController, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the (scope, continuation) arguments that invoke unpacks.
        super(2, continuation);
        this.$controller = profileViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ImageReadFailureCoroutine(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Each invoke runs a new instance with the given continuation, so concurrent runs never
        // share one.
        ImageReadFailureCoroutine coroutine1 = (ImageReadFailureCoroutine) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        MessageType messageType = MessageType.INFO;
        // The controller doubles as the toast's context; the text is fixed and reports that the
        // image could not be read.
        AppUtils.showToast(this.$controller, "图片读取失败", 700L, messageType);
        return kotlin.Unit.INSTANCE;
    }
}
