package app.lanvivik;

import android.view.View;

/**
 * Passes the view to c0.i0 and adds nothing else.
 */
public final class SimpleViewHolder extends c0.i0 {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
