package app.comments;

import android.view.View;

import list.ItemViewHolder;

/**
 * Adds no state or behaviour to ItemViewHolder. It only gives comment rows their own holder type.
 */
public final class CommentViewHolder extends ItemViewHolder {
    public CommentViewHolder(View view) {
        super(view);
    }
}
