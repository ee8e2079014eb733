/*
 * Coroutine body that attaches a picked image to the edit screen's comment input. invoke builds a
 * fresh instance through create and runs invokeSuspend on it at once; the body has no suspension
 * point. invokeSuspend adds the preview bitmap to the input and then reacts to the string that
 * addImage returns: it either applies the upload URL and size straight away, or records a pending
 * upload under that string.
 */
package app.bcp;

import kotlinx.coroutines.CoroutineScope;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import kotlin.Unit;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import app.composer.ImageUploadInfo;
import kotlin.jvm.functions.Function2;
import app.util.Intrinsics;
import app.campus.Payload;

public final class CommentUploadContinuation extends SuspendLambda {
    public final BcpeditController editController;
    public final Payload request;
    public final ImageUploadInfo selection;

    public CommentUploadContinuation(BcpeditController controller, Payload request, ImageUploadInfo selection, Continuation continuation) {
        super(continuation);
        this.editController = controller;
        this.request = request;
        this.selection = selection;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        Payload request = this.request;
        ImageUploadInfo selection = this.selection;
        return new CommentUploadContinuation(this.editController, request, selection, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        CommentUploadContinuation continuation = (CommentUploadContinuation) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        com.bumptech.glide.c_2.Q($result);
        BcpeditController controller = this.editController;
        CommentInputView commentInputView = controller.editCommentInputView;
        Unit unit = Unit.INSTANCE;
        // Returns quietly when the input view is not set, before anything is added.
        if (commentInputView == null) {
            return unit;
        }
        String operation = commentInputView.addImage(this.request.getPreviewBitmap());
        // For "single", the URL, width and height are applied to the input at once. Any other
        // non-empty string becomes the key of a pending upload, and an empty string needs nothing
        // more.
        boolean single = operation.equals("single");
        ImageUploadInfo selection = this.selection;
        if (single) {
            CommentInputView inputView = controller.editCommentInputView;
            // The view is read again; if it is null now, the uninitialized-property error is
            // thrown.
            if (inputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editCommentInputView");
                throw null;
            }
            CommentInputView.setImageUploadUrl(inputView, selection.url, selection.width, selection.height);
        } else if (!operation.equals("")) {
            CommentInputView inputView = controller.editCommentInputView;
            if (inputView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editCommentInputView");
                throw null;
            }
            inputView.setPendingImageUpload(operation, selection);
            // The pending slot id is also recorded in pendingImageKeys.
            controller.getPendingImageKeys().add(operation);
        }
        return unit;
    }
}
