/*
 * Takes a Comment and acts on the owner adapter according to kind. Kinds 0 and 3 open the
 * adapter's comment input as a reply to that comment. Kinds 1 and 4 pass a like to the detail
 * activity that hosts the input view. Kind 2 and every other value pass a long-pressed comment to
 * the adapter's controller handler. Every branch returns Unit.INSTANCE. Each step asks
 * getInputView again and skips when it returns null, so a missing input view turns the call into a
 * no-op rather than an error.
 */
package app.comments;

import android.content.Context;
import android.view.View;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;

import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController;

import kotlin.Unit;

import com.lordetor.qlb.pages.Models.Comment;

import kotlin.jvm.internal.Intrinsics;

public final class CommentActionHandler implements Function1 {
    /**
     * Chooses the branch in invoke; 0 to 4 are matched explicitly and any other value falls to the
     * default branch, which behaves like 2.
     */
    public final int kind;
    /**
     * Adapter whose input view and controller are read when invoke runs, not when the handler is
     * built.
     */
    public final CommentAdapter owner;

    public CommentActionHandler(CommentAdapter commentAdapter, int i) {
        this.kind = i;
        this.owner = commentAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The cast throws ClassCastException if the argument is not a Comment; the null check
        // below throws if it is null.
        Comment comment = (Comment) obj;
        CommentAdapter commentAdapter = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                // The reply setup runs in this order: reset, show, set the comment being replied
                // to, set the placeholder, then schedule the delayed call.
                CommentInputView commentInputView = commentAdapter.getInputView();
                if (commentInputView != null) {
                    commentInputView.reset();
                }
                CommentInputView shownInputView = commentAdapter.getInputView();
                if (shownInputView != null) {
                    shownInputView.show();
                }
                CommentInputView commentInputView2 = commentAdapter.getInputView();
                if (commentInputView2 != null) {
                    commentInputView2.setReplyingComment(comment);
                }
                CommentInputView commentInputView3 = commentAdapter.getInputView();
                if (commentInputView3 != null) {
                    // The placeholder is the replied-to user's nickname; a comment with a null
                    // user throws NullPointerException here.
                    commentInputView3.setPlaceholder(comment.user.nickname);
                }
                View view = commentAdapter.getInputView();
                if (view != null) {
                    // Posts DelayedRefreshRunnable kind 2 on the input view's message queue 100 ms
                    // later; it calls showDelayed on whatever input view the adapter returns at
                    // that moment.
                    view.postDelayed(new DelayedRefreshRunnable(commentAdapter, 2), 100L);
                }
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "likedComment");
                View inputView = commentAdapter.getInputView();
                DongtaiDetailTViewController detailController = null;
                // With no input view the context is null; the instanceof test below is false for
                // null, so no controller is called.
                Context context = inputView != null ? inputView.getContext() : null;
                // A like reaches the activity only when the input view's context is the detail
                // activity; in any other context it is dropped.
                if (context instanceof DongtaiDetailTViewController) {
                    detailController = (DongtaiDetailTViewController) context;
                }
                if (detailController != null) {
                    detailController.onCommentLiked(comment);
                }
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "longPressComment");
                // The controller handler is optional; when the adapter has none, the long-press is
                // ignored.
                DongtaiDetailHandler dongtaiDetailHandler = commentAdapter.controller;
                if (dongtaiDetailHandler != null) {
                    dongtaiDetailHandler.invoke(comment);
                }
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "comment");
                CommentInputView commentInputView4 = commentAdapter.getInputView();
                if (commentInputView4 != null) {
                    commentInputView4.reset();
                }
                CommentInputView shownInputView2 = commentAdapter.getInputView();
                if (shownInputView2 != null) {
                    shownInputView2.show();
                }
                CommentInputView commentInputView5 = commentAdapter.getInputView();
                if (commentInputView5 != null) {
                    commentInputView5.setReplyingComment(comment);
                }
                CommentInputView commentInputView6 = commentAdapter.getInputView();
                if (commentInputView6 != null) {
                    commentInputView6.setPlaceholder(comment.user.nickname);
                }
                View view2 = commentAdapter.getInputView();
                if (view2 != null) {
                    // Same as kind 0 except the runnable is built with kind 0; every
                    // DelayedRefreshRunnable kind makes the same showDelayed call, so the effect
                    // is identical.
                    view2.postDelayed(new DelayedRefreshRunnable(commentAdapter, 0), 100L);
                }
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "likedComment");
                View inputView2 = commentAdapter.getInputView();
                DongtaiDetailTViewController detailController2 = null;
                Context context2 = inputView2 != null ? inputView2.getContext() : null;
                if (context2 instanceof DongtaiDetailTViewController) {
                    detailController2 = (DongtaiDetailTViewController) context2;
                }
                if (detailController2 != null) {
                    detailController2.onCommentLiked(comment);
                }
                return unit;
            // Kind 5 and any unknown kind end up here and run the long-press path of kind 2.
            default:
                Intrinsics.checkNotNullParameter(commentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(comment, "longPressComment");
                DongtaiDetailHandler dongtaiDetailHandler2 = commentAdapter.controller;
                if (dongtaiDetailHandler2 != null) {
                    dongtaiDetailHandler2.invoke(comment);
                }
                return unit;
        }
    }
}
