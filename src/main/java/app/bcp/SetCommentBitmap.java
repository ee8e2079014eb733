/*
 * Coroutine body that gives the preview bitmap from imageHolder to the controller's comment input
 * view for the pending image identified by commentId. a copies the controller, id and holder into
 * a new instance bound to the given continuation. invoke runs that copy, ignores its result and
 * always returns Unit.
 */
package app.bcp;

import android.graphics.Bitmap;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import app.campus.Payload;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class SetCommentBitmap extends SuspendLambda {
    public final BcptalkController controller;
    public final String commentId;
    public final Payload imageHolder;

    public SetCommentBitmap(BcptalkController controller, String commentId, Payload imageHolder, Continuation completion) {
        super(completion);
        this.controller = controller;
        this.commentId = commentId;
        this.imageHolder = imageHolder;
    }

    @Override
    public final Continuation a(Continuation completion, Object o) {
        String id = commentId;
        Payload holder = this.imageHolder;
        return new SetCommentBitmap(controller, id, holder, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        SetCommentBitmap cont = (SetCommentBitmap) a((Continuation) o1, scope);
        Unit unit = Unit.INSTANCE;
        cont.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        CommentInputView commentInputView = this.controller.commentInputView;
        // This throws if commentInputView has not been assigned yet, so it must run only after the
        // controller has set up its comment input.
        if (commentInputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
            throw null;
        }
        Bitmap bitmap = imageHolder.getPreviewBitmap();
        // commentId selects which pending image receives the bitmap, which is passed on exactly as
        // getPreviewBitmap returns it.
        commentInputView.setPendingImageBitmap(commentId, bitmap);
        return Unit.INSTANCE;
    }
}
