/*
 * A coroutine body with no suspension points that turns an image-read failure into one handler
 * call. invoke makes a new instance through create, bound to the same handler, and runs
 * invokeSuspend with Unit. That passes the result to c_2.Q, then sends FALSE and the message, and
 * returns Unit.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import app.bcp.ActionHandler;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reports FALSE to the handler with a fixed image-reading failure message. Each run goes through a
 * fresh instance created by create.
 */
public final class CampusImageReadFailedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionHandler handler;

    public CampusImageReadFailedContinuation(ActionHandler actionHandler, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.handler = actionHandler;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CampusImageReadFailedContinuation(this.handler, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs on a fresh instance, so overlapping calls share nothing beyond the
        // handler.
        return ((CampusImageReadFailedContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        this.handler.invoke(Boolean.FALSE, "图片读取失败");
        return kotlin.Unit.INSTANCE;
    }
}
