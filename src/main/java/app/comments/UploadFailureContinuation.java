package app.comments;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;


/**
 * Same flow as the compression-failure toast, but carries the upload exception so its message is
 * appended to the toast text.
 */
public final class UploadFailureContinuation extends k4.g_2 {
    public final DongtaiDetailTViewController controller;
    public final Exception error;

    public UploadFailureContinuation(DongtaiDetailTViewController controller, Exception exception, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = controller;
        this.error = exception;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object obj) {
        // Passes the same exception on to the new instance.
        return new UploadFailureContinuation(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ((UploadFailureContinuation) a((kotlin.coroutines.Continuation) continuation, (kotlinx.coroutines.CoroutineScope) obj)).g(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // error must be non-null, or the getMessage call throws before any toast appears.
        AppUtils.showToast(this.controller, "图片上传出错：" + this.error.getMessage(), 700L, MessageType.INFO);
        return kotlin.Unit.INSTANCE;
    }
}
