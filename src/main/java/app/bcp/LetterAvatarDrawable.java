/*
 * Drawable that paints a filled, bordered circle sized to its bounds, with centred bold text
 * inside. The constructor builds three anti-aliased paints: fill, stroke and text. draw uses all
 * three, and alpha and colour-filter changes are applied to all three together. The size field
 * only answers the intrinsic width and height queries, while drawing always follows the actual
 * bounds.
 */
package app.bcp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class LetterAvatarDrawable extends Drawable {
    public final float borderWidth;
    public final String letter;
    public final int size;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;

    public LetterAvatarDrawable(int backgroundColor, int borderColor, float borderWidthPx, int textColor, String letter, int sizePx) {
        super();
        this.borderWidth = borderWidthPx;
        this.letter = letter;
        this.size = sizePx;

        final Paint fillPaint = new Paint(1);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(backgroundColor);
        this.fillPaint = fillPaint;

        final Paint strokePaint = new Paint(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidthPx);
        this.strokePaint = strokePaint;

        final Paint textPaint = new Paint(1);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.textPaint = textPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect boundsRect = getBounds();
        float cx = boundsRect.exactCenterX();
        float cy = boundsRect.exactCenterY();
        // The radius is reduced by half the border width, so the stroke, which is centred on the
        // circle's edge, stays inside the bounds. For example, 100×80 bounds with a 4 px border
        // give 40 − 2 = 38.
        float newRadius = Math.min(boundsRect.width(), boundsRect.height()) / 2.0f - this.borderWidth / 2.0f;
        canvas.drawCircle(cx, cy, newRadius, this.fillPaint);
        canvas.drawCircle(cx, cy, newRadius, this.strokePaint);

        float str = (float) this.letter.length();
        // The text size scales with the radius and shrinks for longer strings: one character gives
        // min(1.1, 1.6)·r = 1.1r, two give 0.8r and three about 0.53r.
        this.textPaint.setTextSize((Math.min(1.1f, 1.6f / str) * newRadius));
        final Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // The baseline is moved by half of ascent plus descent, so the glyphs' vertical middle
        // lands on the circle's centre.
        canvas.drawText(this.letter, cx, cy - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, this.textPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public int getOpacity() {
        // The result is translucent because the area outside the circle is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        this.textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        this.textPaint.setColorFilter(colorFilter);
    }
}
