package app.settings;

import android.view.View;

/**
 * Holder for the growth header row. Adds nothing beyond its base class.
 */
public final class GrowthHeaderHolder extends c0.i0 {
    public GrowthHeaderHolder(View view) {
        super(view);
    }
}
