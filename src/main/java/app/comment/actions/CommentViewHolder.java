package app.comment.actions;

import android.view.View;

/**
 * Wraps the item view only and adds no fields or binding.
 */
public final class CommentViewHolder extends c0.i0 {
    public CommentViewHolder(View view) {
        super(view);
    }
}
