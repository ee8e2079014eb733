/*
 * Gives a view a circular outline of a fixed diameter, drawn from the view's top-left corner, so
 * that setClipToOutline can clip the view to a circle.
 */
package app.index.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class CircleOutlineProvider extends ViewOutlineProvider {
    public final int diameter;

    public CircleOutlineProvider(int i) {
        this.diameter = i;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        int i = this.diameter;
        outline.setOval(0, 0, i, i);
    }
}
