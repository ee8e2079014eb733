package app.callbacks2;

import android.view.View;

import c0.i0;

/**
 * Holds one comment row's item view and adds nothing to its base class.
 */
public final class CommentViewHolder extends i0 {
    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
