/*
 * Adds a chosen image to the controller's comment input view when this coroutine resumes, but only
 * if the controller's load generation still equals the cuid captured at launch. The string
 * returned by addImage picks the follow-up: "single" writes the selection's URL, width, height and
 * original URL into the view at once, any other non-empty string is passed with the selection to
 * setPendingImageUpload, and an empty string stops there. create rebuilds the coroutine with the
 * same four captured values and a new continuation, and invoke runs that copy once and returns
 * Unit.
 */
package app.lanvivik;

import app.campus.Payload;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.ImageUploadInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class CommentInputSyncCoroutine extends SuspendLambda {
    public final int cuid;
    public final LanvivikViewController controller;
    public final Payload draft;
    public final ImageUploadInfo selection;

    public CommentInputSyncCoroutine(int cuid, LanvivikViewController lanvivikViewController, Payload payload, ImageUploadInfo imageUploadInfo, Continuation continuation) {
        super(continuation);
        this.cuid = cuid;
        this.controller = lanvivikViewController;
        this.draft = payload;
        this.selection = imageUploadInfo;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new CommentInputSyncCoroutine(this.cuid, this.controller, this.draft, this.selection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        CommentInputSyncCoroutine coroutine = (CommentInputSyncCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        // A mismatch means the controller has moved on to another load since launch, so the image
        // is dropped instead of landing in the wrong input; a null view is likewise skipped.
        if (this.cuid == this.controller.loadGeneration) {
            CommentInputView commentInputView = this.controller.commentInputView;
            if (commentInputView != null) {
                String strAddImage = commentInputView.addImage(this.draft.getPreviewBitmap());
                if (strAddImage.equals("single")) {
                    CommentInputView commentInputView2 = this.controller.commentInputView;
                    // The field is read again rather than reusing the earlier local; if it was
                    // cleared meanwhile, the Kotlin uninitialized-property error is thrown and the
                    // following throw null is never reached.
                    if (commentInputView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }

                    ImageUploadInfo imageUploadInfo = this.selection;
                    CommentInputView.setImageUploadUrl(commentInputView2, imageUploadInfo.url, imageUploadInfo.width, imageUploadInfo.height, imageUploadInfo.originalUrl);
                } else if (!strAddImage.equals("")) {
                    CommentInputView commentInputView3 = this.controller.commentInputView;
                    if (commentInputView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }

                    commentInputView3.setPendingImageUpload(strAddImage, this.selection);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
