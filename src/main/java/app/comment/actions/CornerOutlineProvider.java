package app.comment.actions;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view (avatar, cover, card) to a rectangle with rounded corners of the given radius in
 * pixels. The id names the place it was made for; every place draws the same outline.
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
