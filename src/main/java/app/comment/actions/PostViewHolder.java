package app.comment.actions;

import android.view.View;

import c0.i0;

/**
 * Passes the row view to i0 unchanged and adds no state.
 */
public final class PostViewHolder extends i0 {
    public PostViewHolder(View view) {
        super(view);
    }
}
