package app.comment;

import android.view.View;

import com.lordetor.qlb.pages.Models.Comment;
import com.lordetor.qlb.utils.ImageViewer;

/**
 * Taps on the parts of a comment row; id 0 is the likes label, 1 the row, 2 the avatar, 3 the name,
 * 4 the picture and 5 the reply label. Nothing happens before a comment is bound.
 */
public final class CommentCellClickListener implements View.OnClickListener {
    public final ReplyCommentView cell;
    public final int id;

    public CommentCellClickListener(ReplyCommentView cell, int id) {
        this.cell = cell;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        Comment comment = cell.comment;
        if (comment == null) {
            return;
        }
        switch (id) {
            case 0:
                // The like is toggled here first, so the callback receives the new state.
                int liked = comment.isLiked != 0 ? 0 : 1;
                comment.likes += liked * 2 - 1;
                comment.isLiked = liked;
                cell.updateLikes(comment.isLiked, comment.likes);
                if (cell.onLikeTapped != null) {
                    cell.onLikeTapped.invoke(comment);
                }
                return;
            case 2:
            case 3:
                cell.notifyUserTapped();
                return;
            case 4:
                if (comment.image != null && comment.image.length() != 0) {
                    ImageViewer.INSTANCE.show(view.getContext(), comment.image);
                }
                return;
            default:
                if (cell.onCommentTapped != null) {
                    cell.onCommentTapped.invoke(comment);
                }
        }
    }
}
