package app.comment.actions;

import android.view.View;
import c0.i0;

/**
 * Holder for the given view; adds no state of its own.
 */
public final class ContentViewHolder extends i0 {
    public ContentViewHolder(View view) {
        super(view);
    }
}
