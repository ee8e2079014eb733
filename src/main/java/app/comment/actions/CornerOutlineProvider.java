package app.comment.actions;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-rectangle outline of the view's full size with the given corner radius, used with
 * setClipToOutline for round avatars and rounded covers. Every id (0 to 8, one per call site)
 * draws the same outline.
 */
public final class CornerOutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final int id;

    public CornerOutlineProvider(float radius, int id) {
        this.radius = radius;
        this.id = id;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
