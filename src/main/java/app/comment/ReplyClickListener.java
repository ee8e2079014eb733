/*
 * Handles clicks on a comment cell's child views, with the behaviour chosen by the action id fixed
 * at construction. Each branch reads the cell's comment at click time rather than keeping its own
 * copy, so it acts on whatever comment the cell holds at that moment. A like tap updates the model
 * first, then redraws the cell, then reports through the cell's like callback. The cell and
 * reply-label taps behave alike, as do the two user taps, and any other id opens an image preview.
 */
package app.comment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;

import app.campus.ImagePreviewDialog;
import com.lordetor.qlb.pages.Models.Comment;

public final class ReplyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 toggles the like, 1 and 2 report a comment tap, 3 and 4 a
     * user tap, and any other value opens the image preview.
     */
    public final int actionId;
    public final CommentView cell;

    public ReplyClickListener(CommentView displayCell, int n) {
        this.actionId = n;
        this.cell = displayCell;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                CommentView displayCell = this.cell;
                Comment comment = displayCell.comment;
                // A like tap with no bound comment returns silently, without logging like cases 1
                // and 2 do.
                if (comment == null) {
                    return;
                }
                // Toggle the like state and adjust the count by one
                int currentLiked = comment.isLiked;
                // Gives +1 when currentLiked is 0 and -1 when it is 1; for example, an unliked
                // comment with 7 likes becomes liked with 8.
                int netChange = (1 - currentLiked) * 2 - 1;
                int newLikes = comment.likes + netChange;
                // The model is written before the view and the callback, so the callback receives
                // the comment already in its new state.
                comment.isLiked = 1 - currentLiked;
                comment.likes = newLikes;
                displayCell.updateLikes(1 - currentLiked, newLikes);
                Function1 likeCallback = displayCell.onLikeTapped;
                if (likeCallback != null) {
                    likeCallback.invoke(comment);
                }
                return;
            }
            // Cases 1 and 2 do the same work and differ only in the message logged when no comment
            // is bound.
            case 1: {
                CommentView displayCell = this.cell;
                Comment comment = displayCell.comment;
                if (comment != null) {
                    Function1 commentTapped = displayCell.onCommentTapped;
                    if (commentTapped != null) {
                        commentTapped.invoke(comment);
                    }
                } else {
                    Log.e("ReplyCommentDisplayCell", "Comment is null when cell clicked");
                }
                return;
            }
            case 2: {
                CommentView displayCell = this.cell;
                Comment comment = displayCell.comment;
                if (comment != null) {
                    Function1 commentTapped = displayCell.onCommentTapped;
                    if (commentTapped != null) {
                        commentTapped.invoke(comment);
                    }
                } else {
                    Log.e("ReplyCommentDisplayCell", "Comment is null when reply label clicked");
                }
                return;
            }
            // Cases 3 and 4 both delegate to the cell's notifyUserTapped, with no null checks
            // here.
            case 3: {
                CommentView displayCell = this.cell;
                displayCell.notifyUserTapped();
                return;
            }
            case 4: {
                CommentView displayCell = this.cell;
                displayCell.notifyUserTapped();
                return;
            }
            // Any id outside 0 to 4 lands here; nothing happens unless a comment is bound and it
            // has a non-null image URL.
            default: {
                CommentView displayCell = this.cell;
                Comment comment = displayCell.comment;
                if (comment != null) {
                    String imageUrl = comment.image;
                    if (imageUrl != null) {
                        Context context = displayCell.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        ImagePreviewDialog previewDialog = new ImagePreviewDialog(context, imageUrl, true, 12);
                        previewDialog.show();
                    }
                }
                return;
            }
        }
    }
}
