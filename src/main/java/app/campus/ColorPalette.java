/*
 * Two fixed text colours, parsed into ARGB ints once when the class loads.
 */
package app.campus;

import android.graphics.Color;

public abstract class ColorPalette {
    public static final int textPrimary = Color.parseColor("#1A1A1A");
    public static final int textSecondary = Color.parseColor("#999999");
}
