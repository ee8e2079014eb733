/*
 * Runs as a coroutine body that shows a fixed image-compression failure toast on the given
 * controller, using the INFO message type. invoke passes its arguments to create, which builds a
 * fresh instance holding the same controller and the given continuation. It then runs
 * invokeSuspend once on that instance.
 */
package app.comments;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CompressFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DongtaiDetailTViewController controller;

    public CompressFailureContinuation(DongtaiDetailTViewController controller, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call yields a new instance, so every run owns its continuation; only the controller
        // is carried over.
        return new CompressFailureContinuation(this.controller, continuation);
    }

    /**
     * The first argument must be a kotlinx.coroutines.CoroutineScope or null, or the cast throws. The body then runs at once.
     */
    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((CompressFailureContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        // Whatever invokeSuspend returns is dropped; callers always receive Unit.
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        AppUtils.showToast(this.controller, "图片压缩失败", 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
