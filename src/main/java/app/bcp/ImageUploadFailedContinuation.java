/*
 * Coroutine body that tells the user an image upload failed on the edit screen. invoke creates a
 * fresh instance through create and runs invokeSuspend at once, with no suspension. invokeSuspend
 * shows one error-type toast.
 */
package app.bcp;

import kotlinx.coroutines.CoroutineScope;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.campus.MessageType;
import app.campus.AppUtils;

public final class ImageUploadFailedContinuation extends SuspendLambda {
    public final BcpeditController editController;

    public ImageUploadFailedContinuation(BcpeditController controller, Continuation continuation) {
        super(continuation);
        this.editController = controller;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ImageUploadFailedContinuation(this.editController, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        ImageUploadFailedContinuation continuation = (ImageUploadFailedContinuation) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        com.bumptech.glide.c_2.Q($result);
        MessageType messageType = MessageType.ERROR;
        // The toast goes to the edit controller with a fixed upload-failed message, 700L as its
        // duration argument and the ERROR message type.
        AppUtils.showToast(this.editController, "图片上传失败", 700L, messageType);
        return Unit.INSTANCE;
    }
}
