/*
 * Smooth scroller for RecyclerView whose mode changes one setting: mode 1 slows the scroll speed,
 * mode 0 snaps the target to the end of the viewport vertically, and any other value keeps the
 * LinearSmoothScroller defaults for both.
 */
package app.bcp;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapScroller extends LinearSmoothScroller {
    public final int mode;

    public SnapScroller(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 1:
                // Gives 100 ms per inch of travel; at 400 dpi that is 0.25 ms per pixel, four
                // times the default of 25 ms per inch.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override
    protected int getVerticalSnapPreference() {
        switch (this.mode) {
            case 0:
                // 1 is SNAP_TO_END, so the target view lines up with the bottom edge when the
                // scroll ends.
                return 1;
            default:
                return super.getVerticalSnapPreference();
        }
    }
}
