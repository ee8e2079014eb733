/*
 * Coroutine body that reports a failed image compression as an error toast on a
 * LanvivikViewController, unless the controller has moved to a newer load since the task was
 * built. create copies the three captured values into a fresh instance for each continuation.
 * invoke runs that instance's invokeSuspend at once, and invokeSuspend picks the message from the
 * image bytes.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageCompressTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Compared against controller.loadGeneration in invokeSuspend; any mismatch makes the task
     * return without showing anything.
     */
    public final int generation;
    public final LanvivikViewController controller;
    public final byte[] imageBytes;

    public ImageCompressTask(int generation, LanvivikViewController controller, byte[] imageBytes, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.generation = generation;
        this.controller = controller;
        this.imageBytes = imageBytes;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ImageCompressTask(this.generation, this.controller, this.imageBytes, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((ImageCompressTask) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        // Ignore results that belong to an outdated request
        if (this.generation != this.controller.loadGeneration) {
            return kotlin.Unit.INSTANCE;
        }
        byte[] bytes = this.imageBytes;
        // Only a GIF larger than 10485760 bytes (10 MiB) gets the oversize message. A GIF of
        // exactly that size, or any non-GIF, gets the generic failure text.
        String message = Navigator.isGif(bytes) && bytes.length > 10485760L
                ? Navigator.getOversizeImageMessage()
                : "图片压缩失败";
        AppUtils.showToast(this.controller, message, 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
