/*
 * Coroutine body that answers, as a Boolean, whether a pending image with commentId is still held
 * by the controller's comment input view. invoke builds a fresh copy through a, bound to the given
 * continuation, runs invokeSuspend on it with Unit and returns that result.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.util.ArrayList;
import java.util.Iterator;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.composer.PendingImageItem;
import app.campus.AppUtils;
import app.util.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class CommentExistsCheck extends SuspendLambda {
    public final BcptalkController controller;
    public final String commentId;

    public CommentExistsCheck(BcptalkController controller, String commentId, Continuation completion) {
        super(completion);
        this.controller = controller;
        this.commentId = commentId;
    }

    @Override
    public final Continuation a(Continuation completion, Object o) {
        return new CommentExistsCheck(controller, commentId, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        return ((CommentExistsCheck) a((Continuation) o1, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        BcptalkController controller = this.controller;
        boolean found;
        // Only look while the screen is alive and still belongs to the signed-in user.
        if (!controller.released && !controller.isFinishing() && !controller.isDestroyed() && Intrinsics.areEqual(controller.userId, AppUtils.getUserId(controller))) {
            CommentInputView commentInputView = controller.commentInputView;
            if (commentInputView == null) {
                // Reading commentInputView before it has been assigned throws instead of answering
                // false.
                Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                throw null;
            }
            String id = commentId;
            Intrinsics.checkNotNullParameter(id, "id");
            ArrayList images = commentInputView.pendingImages;
            if (images == null || !images.isEmpty()) {
                Iterator iterator = images.iterator();
                // This is a linear scan comparing each itemId to id with equals. The first match
                // returns true and running off the end returns false, so duplicate ids make no
                // difference.
                do {
                    if (!iterator.hasNext()) {
                        boolean notFound = false;
                        return notFound;
                    }
                } while (!((PendingImageItem) iterator.next()).itemId.equals(id));
                found = true;
                return found;
            }
        }
        // This is reached when a check above fails or pendingImages is an empty list; both cases
        // report false.
        found = false;
        return found;
    }
}
