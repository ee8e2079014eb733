/*
 * Supplies a view outline whose rounded-corner radius is derived from the display width, for views
 * that clip to their outline, such as ProfileMenuView.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int variant;

    public RoundedOutlineProvider(int variant) {
        super();
        this.variant = variant;
    }

    // Corner radius scales with the screen width against a 750-px design; the outline
    // reaches below the view so only the top corners appear rounded.
    @Override
    public void getOutline(View view, Outline outline) {
        // Every variant value, whether 0, 1 or any other, produces the same outline.
        switch (this.variant) {
            case 0:
            default: {
                Context context = view.getContext();
                float baseRadius = 24;

                Resources resources = context.getResources();
                float f = baseRadius * resources.getDisplayMetrics().widthPixels / 750;
                // The cast truncates the fraction. For example, a 1080-pixel-wide display gives 24
                // * 1080 / 750 = 34.56, so the radius is 34 and the outline runs from (0, 0) to
                // (width, height + 34).
                int radius = (int) f;
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height + radius, radius);
                break;
            }
            case 1: {
                Context context = view
                    .getContext();
                float baseRadius = 24;
                Resources resources = context
                    .getResources();
                float f = baseRadius * resources.getDisplayMetrics().widthPixels / 750;
                int radius = (int) f;
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height + radius, radius);

                break;
            }
        }
    }
}
