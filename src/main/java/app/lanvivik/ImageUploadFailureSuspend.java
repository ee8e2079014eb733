/*
 * Shows an error toast with the exception's message after a failed image upload, but only while
 * the upload still belongs to the controller's current load. create copies the captured request
 * id, controller and exception into a new instance with the given continuation, and invoke builds
 * one through create and runs invokeSuspend straight away. The body has no suspension point, so it
 * finishes within a single invoke.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImageUploadFailureSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The requestId is a snapshot of the generation the upload started under, and it is compared
     * with the controller's current loadGeneration.
     */
    public final int requestId;
    public final LanvivikViewController controller;
    public final Exception error;

    public ImageUploadFailureSuspend(int i, LanvivikViewController lanvivikViewController, Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.requestId = i;
        this.controller = lanvivikViewController;
        this.error = exc;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LanvivikViewController lanvivikViewController = this.controller;
        Exception exc = this.error;
        return new ImageUploadFailureSuspend(this.requestId, lanvivikViewController, exc, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        ImageUploadFailureSuspend task = (ImageUploadFailureSuspend) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        int requestId = this.requestId;
        int loadGeneration = this.controller.loadGeneration;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A stale result is dropped without any message. For example, a requestId of 3 against a
        // loadGeneration of 4 returns silently.
        if (requestId != loadGeneration) {
            return unit;
        }
        // If getMessage() returns null, string concatenation appends the text "null".
        AppUtils.showToast(this.controller, "\u56fe\u7247\u4e0a\u4f20\u51fa\u9519\uff1a" + this.error.getMessage(), 700L, MessageType.ERROR);
        return unit;
    }
}
