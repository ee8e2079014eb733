package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;

public final class BcpUploadContinuation extends SuspendLambda {
    public final BcptalkController controller;

    /**
     * Captures the controller whose upload state this coroutine resets when it runs.
     */
    public BcpUploadContinuation(BcptalkController controller, Continuation continuation) {
        super(continuation);
        this.controller = controller;
    }

    /**
     * Builds a fresh instance bound to the given continuation, so each launch runs with its own
     * continuation object.
     */
    @Override
    public final Continuation a(Continuation continuation, Object value) {
        return new BcpUploadContinuation(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Entry point when started with a scope: creates a bound copy and runs its body right away
        // with Unit as the result.
        return ((BcpUploadContinuation) a((Continuation) second, (CoroutineScope) first)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Resets the upload flag on the controller and shows a two-second error toast saying that
        // the image upload failed and should be retried. The incoming result is passed to a helper
        // first, before any state changes. The body never suspends, so it finishes in one step and
        // returns Unit.
        com.bumptech.glide.c_2.Q(result);
        BcptalkController controller = this.controller;
        controller.isUploading = false;
        AppUtils.showToast(controller, "图片上传失败，请重试", 2000L, MessageType.ERROR);
        return Unit.INSTANCE;
    }
}
