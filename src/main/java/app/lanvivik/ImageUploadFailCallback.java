/*
 * Coroutine body that shows an error toast on the controller. It does so only while the requestId
 * it was built with still equals controller.loadGeneration; an older generation returns silently.
 * invoke makes a fresh instance bound to the given continuation and runs its body once.
 */
package app.lanvivik;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageUploadFailCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The generation at the time the callback was made. It is compared with loadGeneration when
     * the body runs.
     */
    public final int requestId;
    public final LanvivikViewController controller;

    public ImageUploadFailCallback(int i, LanvivikViewController controller, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.requestId = i;
        this.controller = controller;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The new instance carries the same requestId and controller, so it checks the same
        // generation.
        return new ImageUploadFailCallback(this.requestId, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageUploadFailCallback imageUploadFailCallback = (ImageUploadFailCallback) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend's return value is ignored, and invoke always yields Unit.
        imageUploadFailCallback.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // A stale request, such as id 3 while loadGeneration is now 4, returns without a toast.
        // Only the current load reports failure.
        if (this.requestId != this.controller.loadGeneration) {
            return kotlin.Unit.INSTANCE;
        }
        AppUtils.showToast(this.controller, "图片上传失败", 700L, MessageType.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
