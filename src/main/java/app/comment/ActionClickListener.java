/*
 * Routes clicks from several parts of a ReplyCommentView back to that view, with the integer kind
 * picking the action. The actions are toggling the like state and count of its current comment,
 * passing that comment to the comment-tap callback, calling notifyUserTapped, or opening an image
 * preview. Each branch reads owner.comment at click time, so one listener follows whatever comment
 * the view currently holds. A branch does nothing when that comment, the callback it needs or the
 * image is null.
 */
package app.comment;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.campus.ImagePreviewDialog;
import com.lordetor.qlb.pages.Models.Comment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick: 0 toggles the like, 1 is a comment tap, 2 and 3 are user
     * taps, and 4 previews the image. Any other value behaves like 1.
     */
    public final int kind;
    public final ReplyCommentView owner;

    public ActionClickListener(final ReplyCommentView owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: { // LikeTapped of ReplyCommentView
                final ReplyCommentView commentView = owner;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                final Comment comment = commentView.comment;
                if (comment != null) {
                    // If isLiked holds 0 or 1, this flips it, and value * 2 - 1 is +1 when the
                    // comment becomes liked and -1 when it is unliked. For example, isLiked 0 with
                    // likes 5 gives value 1 and likes 6.
                    final int value = 1 - comment.isLiked;
                    final int likes = comment.likes + value * 2 - 1;
                    // The comment is changed before updateLikes and the callback run, so both
                    // already see the new state, and the callback receives the same changed
                    // object.
                    comment.isLiked = value;
                    comment.likes = likes;
                    commentView.updateLikes(value, likes);
                    kotlin.jvm.functions.Function1 likeTapped = commentView.onLikeTapped;
                    if (likeTapped != null) {
                        likeTapped.invoke(comment);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: { // ReplyCommentView Comment
                final ReplyCommentView commentView = owner;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                final Comment comment = commentView.comment;
                if (comment != null) {
                    final kotlin.jvm.functions.Function1 commentTapped = commentView.onCommentTapped;
                    if (commentTapped != null) {
                        commentTapped.invoke(comment);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                final ReplyCommentView commentView = owner;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                // Kinds 2 and 3 are handled identically.
                commentView.notifyUserTapped();
                return;
            }
            case 3: {
                final ReplyCommentView commentView = owner;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                commentView.notifyUserTapped();
                return;
            }
            case 4: { // Image preview
                final ReplyCommentView commentView = owner;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                Comment comment = commentView.comment;
                if (comment != null) {
                    final String imageUrl = comment.image;
                    // A comment with no image opens nothing; the dialog is built on the view's own
                    // context.
                    if (imageUrl != null) {
                        Context context = commentView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        new ImagePreviewDialog(context, imageUrl, true, 12).show();
                        return;
                    }
                    return;
                }
                return;
            }
            // Unrecognised kinds fall back to the comment-tap behaviour of kind 1 instead of being
            // ignored.
            default: { // ReplyCommentView Comment
                final ReplyCommentView commentView = owner;
                Intrinsics.checkNotNullParameter(commentView, "this$0");
                final Comment comment = commentView.comment;
                if (comment != null) {
                    final kotlin.jvm.functions.Function1 commentTapped = commentView.onCommentTapped;
                    if (commentTapped != null) {
                        commentTapped.invoke(comment);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
