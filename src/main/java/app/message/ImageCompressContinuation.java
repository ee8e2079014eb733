/*
 * Coroutine body that reports a failed image compression to the reply-peek controller as an error
 * toast. It picks a dedicated message for oversized GIFs.
 */
package app.message;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.campus.Navigator;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.coroutine.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ImageCompressContinuation extends SuspendLambda {
    public final byte[] imageBytes;
    public final MessageReplyPeekViewController controller;

    public ImageCompressContinuation(byte[] bArr, MessageReplyPeekViewController messageReplyPeekViewController, Continuation continuation) {
        super(continuation);
        this.imageBytes = bArr;
        this.controller = messageReplyPeekViewController;
    }

    @Override // coroutines.SuspendTask
    public final Continuation create(Continuation continuation, Object obj) {
        // Returns a new instance with the same bytes and controller, bound to the given
        // continuation, so each invoke runs on fresh state.
        return new ImageCompressContinuation(this.imageBytes, this.controller, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ImageCompressContinuation continuation = (ImageCompressContinuation) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The body is run immediately with Unit. It never suspends, so invoke always returns Unit.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override // coroutines.SuspendTask
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // A GIF counts as oversized only above 10485760 bytes. A GIF of exactly that size, or any
        // non-GIF, gets the generic text.
        byte[] bytes = this.imageBytes;
        // Oversized GIFs get a dedicated message; everything else reports a generic compression failure
        AppUtils.showToast(this.controller, (Navigator.isGif(bytes) && bytes.length > 10485760L) ? Navigator.getOversizeImageMessage() : "图片压缩失败", 700L, MessageType.ERROR);
        return Unit.INSTANCE;
    }
}
