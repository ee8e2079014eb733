/*
 * Captures at construction the theme's elevation-overlay flag, the overlay and accent colors, the
 * surface color and the screen density from a Context, plus a class-wide constant of 5 got by
 * rounding 5.1.
 */
package app.layout2;

import android.content.Context;
import android.util.DisplayMetrics;

import app.data.AppUtils2;

import com.bumptech.glide.b_2;

public final class DisplayConfig extends Object {
    public static final int defaultSpan;
    public final boolean enabled;
    public final int sizeA;
    public final int sizeB;
    public final int sizeC;
    public final float density;

    public DisplayConfig(Context context) {
        int i = 0;

        this.enabled = b_2.I(context, com.lordetor.qlb.R.attr.elevationOverlayEnabled, false);
        i = 0;
        // Each of the three color reads passes 0 as its last argument, and the results go into
        // sizeA, sizeB and sizeC in that order.
        this.sizeA = AppUtils2.getAttrColor(context, com.lordetor.qlb.R.attr.elevationOverlayColor, i);
        i = 0;
        this.sizeB = AppUtils2.getAttrColor(context, com.lordetor.qlb.R.attr.elevationOverlayAccentColor, i);
        i = 0;
        this.sizeC = AppUtils2.getAttrColor(context, com.lordetor.qlb.R.attr.colorSurface, i);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
    }

    static {
        defaultSpan = (int) Math.round(5.1000000000000005);
    }
}
