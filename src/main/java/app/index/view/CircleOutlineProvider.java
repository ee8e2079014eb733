package app.index.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.util.j_2;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final int diameter;

    public CircleOutlineProvider(int i) {
        this.diameter = i;
    }

    /**
     * The oval is fixed at (0,0) to diameter on both axes, so it is a circle only when the view's
     * size equals diameter.
     */
    @Override
    public final void getOutline(View view, Outline outline) {
        j_2.e(view, "view");
        j_2.e(outline, "outline");
        int i = this.diameter;
        outline.setOval(0, 0, i, i);
    }
}
