/*
 * Coroutine body that reports an upload failure. When run, it passes false and the upload-failed
 * text to the stored ActionHandler, and it finishes without suspending.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import kotlinx.coroutines.CoroutineScope;

import app.bcp.ActionHandler;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import kotlin.jvm.functions.Function2;
public final class UploadFailureContinuation2 extends SuspendLambda {
    public final ActionHandler callback;

    public UploadFailureContinuation2(ActionHandler handler, Continuation continuation) {
        super(continuation);
        this.callback = handler;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new UploadFailureContinuation2(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh instance carrying the same handler, so each launch starts from its
        // own state.
        return ((UploadFailureContinuation2) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        this.callback.invoke(Boolean.valueOf(false), "上传失败");
        return Unit.INSTANCE;
    }
}
