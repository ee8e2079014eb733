/*
 * Supplies the outline used for a view's shadow and clipping; kind decides how the held view is
 * treated. Kind 0 expects a Chip and copies the outline of its ChipShapeDrawable, or sets the
 * outline fully transparent when there is none. Other kinds expect a CircleImageView. When its t
 * flag is set, they use the standard background outline. Otherwise they round its b rectangle out
 * to whole pixels and use a rounded rectangle with a radius of half the width, so a 100 × 100 rect
 * becomes a circle of radius 50.
 */
package app.ui2;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final View view;

    public ChipOutlineProvider(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ChipShapeDrawable drawable = ((Chip) this.view).a;
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                } else {
                    outline.setAlpha(0.0f);
                    return;
                }
            default:
                // Any kind other than 0 casts the held view; a view of another type throws
                // ClassCastException.
                CircleImageView circleImageView = (CircleImageView) this.view;
                if (circleImageView.t) {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                    return;
                }
                Rect rect = new Rect();
                circleImageView.b.roundOut(rect);
                outline.setRoundRect(rect, rect.width() / 2.0f);
                return;
        }
    }
}
