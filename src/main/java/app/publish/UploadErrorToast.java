/*
 * Shows an INFO toast saying an error occurred during upload, followed by the exception's message.
 * The controller and exception are captured at construction. create copies both onto a new
 * continuation, and invoke runs that copy once and returns Unit.
 */
package app.publish;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import app.text.DataSourceHelper;

import kotlin.jvm.functions.Function2;
public final class UploadErrorToast
extends SuspendLambda {
    public final /* synthetic */ DongtaippublishViewController controller;
    public final /* synthetic */ Exception error;

    public UploadErrorToast(DongtaippublishViewController dongtaippublishViewController, Exception exception, Continuation continuation) {
        super(continuation);
        this.controller = dongtaippublishViewController;
        this.error = exception;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new UploadErrorToast(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UploadErrorToast uploadErrorToast = (UploadErrorToast)this.create((Continuation)object2, (CoroutineScope)object);
        Unit unit = Unit.INSTANCE;
        uploadErrorToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.bumptech.glide.c_2.Q(object);
        // Uses MessageType.INFO with a 700 duration, unlike UploadFailToast, which reports with
        // ERROR for 1500.
        AppUtils.showToast(this.controller, DataSourceHelper.concat("\u4e0a\u4f20\u8fc7\u7a0b\u51fa\u9519\uff1a", this.error.getMessage()), 700L, MessageType.INFO);
        return Unit.INSTANCE;
    }
}
