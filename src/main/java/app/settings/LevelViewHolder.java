package app.settings;

import android.view.View;

/**
 * Holder for a level row. Adds nothing beyond its base class.
 */
public final class LevelViewHolder extends c0.i0 {
    public LevelViewHolder(View view) {
        super(view);
    }
}
