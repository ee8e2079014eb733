/*
 * Global layout listener that gives one view a rounded-corner outline with the stored radius.
 * Modes 0 and 1 cast the view to ImageView with CornerOutlineProvider variants 5 and 7, and any
 * other mode casts it to FrameLayout with variant 6, so the view's type must match the mode.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.comment.actions.CornerOutlineProvider;

public final class OutlineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // Selects the view type and outline variant to apply.
    public final int mode;
    public final float radius;
    public final View view;

    public OutlineLayoutListener(View view, float radius, int mode) {
        this.mode = mode;
        this.view = view;
        this.radius = radius;
    }

    @Override
    public final void onGlobalLayout() {
        int mode = this.mode;
        View view = this.view;
        float radius = this.radius;
        switch (mode) {
            case 0:
                ((ImageView) view).setOutlineProvider(new CornerOutlineProvider(radius, 5));
                return;
            case 1:
                ((ImageView) view).setOutlineProvider(new CornerOutlineProvider(radius, 7));
                return;
            default:
                ((FrameLayout) view).setOutlineProvider(new CornerOutlineProvider(radius, 6));
                return;
        }
    }
}
