package com.lordetor.qlb.pages.User.CampusIdentity;

import app.bcp.ActionHandler;

/**
 * Reports FALSE to the handler with a fixed image-processing failure message. Each run goes
 * through a fresh instance created by a.
 */
public final class CampusImageProcessFailedContinuation extends k4.g_2 {
    public final ActionHandler handler;

    public CampusImageProcessFailedContinuation(ActionHandler actionHandler, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.handler = actionHandler;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object value) {
        return new CampusImageProcessFailedContinuation(this.handler, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CampusImageProcessFailedContinuation) a((kotlin.coroutines.Continuation) continuation, (kotlinx.coroutines.CoroutineScope) scope)).g(kotlin.Unit.INSTANCE);
    }

    /**
     * c_2.Q(result) runs before the handler call, so if it throws, the handler is never notified.
     */
    @Override
    public final Object g(Object result) {
        com.bumptech.glide.c_2.Q(result);
        this.handler.invoke(Boolean.FALSE, "图片处理失败");
        return kotlin.Unit.INSTANCE;
    }
}
