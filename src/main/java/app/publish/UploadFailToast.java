/*
 * Reports a failed upload in an error toast on the controller, preferring the exception's own
 * message. The controller and exception are captured at construction. create copies them onto a
 * new continuation, and invoke runs the copy once and returns Unit.
 */
package app.publish;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import kotlin.jvm.functions.Function2;
public final class UploadFailToast
extends SuspendLambda {
    public final /* synthetic */ DongtaippublishViewController controller;
    public final /* synthetic */ Exception error;

    public UploadFailToast(DongtaippublishViewController dongtaippublishViewController, Exception exception, Continuation continuation) {
        super(continuation);
        this.controller = dongtaippublishViewController;
        this.error = exception;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new UploadFailToast(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UploadFailToast uploadFailToast = (UploadFailToast)this.create((Continuation)object2, (CoroutineScope)object);
        Unit unit = Unit.INSTANCE;
        uploadFailToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.bumptech.glide.c_2.Q(object);
        String string = this.error.getMessage();
        // getMessage may return null, and then a fixed text is used saying the live photo upload
        // failed and asking for a retry. Example: an exception without a message shows that fixed
        // text, while one whose message is "timeout" shows just timeout.
        if (string == null) {
            string = "\u5b9e\u51b5\u7167\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
        }
        DongtaippublishViewController dongtaippublishViewController = this.controller;
        MessageType messageType = MessageType.ERROR;
        // Shown for 1500 as MessageType.ERROR, the same duration as the crop refusal toast in
        // CropLauncher.
        AppUtils.showToast(dongtaippublishViewController, string, 1500L, messageType);
        return Unit.INSTANCE;
    }
}
