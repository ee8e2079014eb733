/*
 * Coroutine block that reports a failed image upload on the edit screen by showing an error-type
 * toast for 700 ms. The toast text is a fixed prefix followed by the exception's message. A call
 * to invoke copies the captured controller and exception into a fresh instance bound to the given
 * continuation, runs its body right away and returns Unit.
 */
package app.bcp;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.text.DataSourceHelper;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageUploadErrorAction
extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BcpeditController controller;
    public final Exception error;

    public ImageUploadErrorAction(BcpeditController bcpeditController, Exception exception, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bcpeditController;
        this.error = exception;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The first argument is ignored; copies differ only in their continuation.
        return new ImageUploadErrorAction(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ImageUploadErrorAction action = (ImageUploadErrorAction)this.create(first, (kotlin.coroutines.Continuation)second);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        AppUtils.showToast(this.controller, DataSourceHelper.concat("\u56fe\u7247\u4e0a\u4f20\u51fa\u9519\uff1a", this.error.getMessage()), 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
