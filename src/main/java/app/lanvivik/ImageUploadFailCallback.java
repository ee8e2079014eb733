package app.lanvivik;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

/**
 * Shows the upload-failure toast only if the controller's loadGeneration still equals the
 * requestId captured at creation. Results from an earlier load stay silent.
 */
public final class ImageUploadFailCallback extends k4.g_2 {
    public final int requestId;
    public final LanvivikViewController controller;

    public ImageUploadFailCallback(int i, LanvivikViewController controller, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.requestId = i;
        this.controller = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object obj) {
        // Copies requestId and controller onto a new instance bound to the given continuation.
        return new ImageUploadFailCallback(this.requestId, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageUploadFailCallback imageUploadFailCallback = (ImageUploadFailCallback) a((kotlin.coroutines.Continuation) obj2, coroutineScope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        imageUploadFailCallback.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        if (this.requestId != this.controller.loadGeneration) {
            return kotlin.Unit.INSTANCE;
        }
        AppUtils.showToast(this.controller, "图片上传失败", 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
