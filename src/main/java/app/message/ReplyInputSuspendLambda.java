/*
 * Coroutine body with no suspension point that puts a payload's preview bitmap into the reply peek
 * controller's comment input. It then attaches the upload info according to the string addImage
 * returns. "single" sets the upload URL and size directly. Any other non-empty value hands the
 * info over as pending together with that string. An empty result leaves the info unused.
 */
package app.message;

import app.campus.Payload;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReplyInputSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageReplyPeekViewController controller;
    public final Payload replyArgs;
    public final ImageUploadInfo selection;

    public ReplyInputSuspendLambda(MessageReplyPeekViewController messageReplyPeekViewController, Payload payload, ImageUploadInfo imageUploadInfo, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = messageReplyPeekViewController;
        this.replyArgs = payload;
        this.selection = imageUploadInfo;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        Payload payload = this.replyArgs;
        ImageUploadInfo imageUploadInfo = this.selection;
        return new ReplyInputSuspendLambda(messageReplyPeekViewController, payload, imageUploadInfo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReplyInputSuspendLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        CommentInputView commentInputView = messageReplyPeekViewController.commentInputView;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // A controller without a comment input ends the coroutine at once, before the bitmap is
        // read from the payload.
        if (commentInputView == null) {
            return unit;
        }
        Payload payload = this.replyArgs;
        String addImage = commentInputView.addImage(payload.getPreviewBitmap());
        boolean equals = addImage.equals("single");
        ImageUploadInfo imageUploadInfo = this.selection;
        if (equals) {
            // The field is read again rather than reusing the earlier local, and this throws if it
            // has since become null.
            CommentInputView commentInputView2 = messageReplyPeekViewController.commentInputView;
            if (commentInputView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
            }
            CommentInputView.setImageUploadUrl(commentInputView2, imageUploadInfo.url, imageUploadInfo.width, imageUploadInfo.height);
        } else if (!addImage.equals("")) {
            CommentInputView commentInputView3 = messageReplyPeekViewController.commentInputView;
            if (commentInputView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
            }
            // Any result other than "single" or empty is handed back with the upload info; for
            // example, "x" leads to setPendingImageUpload("x", info).
            commentInputView3.setPendingImageUpload(addImage, imageUploadInfo);
        }
        return unit;
    }
}
