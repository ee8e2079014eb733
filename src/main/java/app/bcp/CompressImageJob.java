/*
 * Coroutine body that tells the user an image could not be handled. It picks one of two messages
 * from the image bytes and shows it on the controller as an error. Each invoke builds a fresh
 * instance from the same bytes and controller and runs it at once, returning Unit.
 */
package app.bcp;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.lordetor.qlb.pages.Bcp.BcpeditController;

public final class CompressImageJob extends SuspendLambda {
    public final byte[] imageBytes;
    public final BcpeditController controller;

    /**
     * The bytes and the controller are captured at construction and copied into every instance
     * that create builds.
     */
    public CompressImageJob(byte[] imageBytes, BcpeditController controller, Continuation continuation) {
        super(continuation);
        this.imageBytes = imageBytes;
        this.controller = controller;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The new instance is bound to the given continuation, so each run has its own coroutine
        // state while keeping the same inputs.
        return new CompressImageJob(imageBytes, controller, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ((CompressImageJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        // The size message is chosen only when the bytes match an accepted image format and are
        // larger than the limit; a 12,000,000-byte image in such a format gets it, while an
        // unrecognised format of any size, or a small image, gets the fixed failure text.
        byte[] imageBytes = this.imageBytes;
        // 10485760 bytes = 10 MiB
        String message = AppUtils.matchesImageFormat(imageBytes) && imageBytes.length > 10485760L ? AppUtils.getSizeLimitMessage() : "\u56fe\u7247\u538b\u7f29\u5931\u8d25";
        // The message is shown with a duration value of 700 and the error message type.
        Navigator.showMessage(controller, message, 700L, MessageType.ERROR);
        return Unit.INSTANCE;
    }
}
