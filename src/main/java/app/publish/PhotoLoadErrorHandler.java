/*
 * Shows one error toast on the controller saying the photo could not be read and asking the user
 * to choose again. As with the other coroutine bodies here, create copies the captured controller
 * onto a new continuation, and invoke runs that copy once and returns Unit.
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
public final class PhotoLoadErrorHandler
extends SuspendLambda {
    public final /* synthetic */ DongtaippublishViewController controller;

    public PhotoLoadErrorHandler(DongtaippublishViewController dongtaippublishViewController, Continuation continuation) {
        super(continuation);
        this.controller = dongtaippublishViewController;
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        return new PhotoLoadErrorHandler(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        PhotoLoadErrorHandler photoLoadErrorHandler = (PhotoLoadErrorHandler)this.create((Continuation)object2, (CoroutineScope)object);
        Unit unit = Unit.INSTANCE;
        photoLoadErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        com.bumptech.glide.c_2.Q(object);
        // Uses MessageType.ERROR with a 1000 duration. No other state changes, so recovery depends
        // on the user picking again.
        AppUtils.showToast(this.controller, "\u7167\u7247\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9", 1000L, MessageType.ERROR);
        return Unit.INSTANCE;
    }
}
