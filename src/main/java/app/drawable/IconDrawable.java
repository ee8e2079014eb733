/*
 * A text-glyph drawable whose text size draw sets from the bounds on every call, so one instance
 * can be shown at any size.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws one glyph (an emoji or symbol character) centred in its bounds, in the given colour. */
public final class IconDrawable extends Drawable {
    private final String glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconDrawable(String glyph, int color) {
        // A null glyph becomes empty, so draw still runs and shows nothing.
        this.glyph = glyph == null ? "" : glyph;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The text is 80% of the shorter side, so a 50×40 box gives 32 px text.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.8f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average puts the glyph's
        // vertical middle on the box centre.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(glyph, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
