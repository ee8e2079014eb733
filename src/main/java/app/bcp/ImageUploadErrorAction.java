package app.bcp;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.text.DataSourceHelper;

import com.lordetor.qlb.pages.Bcp.BcpeditController;

/**
 * Shows the upload error to the user once it is resumed. It keeps the controller and the exception
 * that caused the failure.
 */
public final class ImageUploadErrorAction
extends k4.g_2 {
    public final BcpeditController controller;
    public final Exception error;

    public ImageUploadErrorAction(BcpeditController bcpeditController, Exception exception, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = bcpeditController;
        this.error = exception;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object value) {
        return new ImageUploadErrorAction(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each call builds a fresh copy bound to the given continuation and runs it right away, so
        // no state is shared between calls.
        ImageUploadErrorAction action = (ImageUploadErrorAction)this.a((kotlin.coroutines.Continuation)second, first);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object result) {
        com.bumptech.glide.c_2.Q(result);
        // A fixed prefix is joined with the exception message and shown for 700 ms as an error
        // toast.
        AppUtils.showToast(this.controller, DataSourceHelper.concat("\u56fe\u7247\u4e0a\u4f20\u51fa\u9519\uff1a", this.error.getMessage()), 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
