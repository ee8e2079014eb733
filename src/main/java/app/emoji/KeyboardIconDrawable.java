/*
 * A keyboard icon drawn with one paint that switches between stroke for the outline and space bar
 * and fill for the key dots. All sizes are fractions of the bounds' shorter side.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Keyboard outline with two rows of keys and a space bar, shown on the emoji toggle while the
 * panel is open (a tap goes back to the keyboard). dark draws it in the darker grey.
 */
public final class KeyboardIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyboardIconDrawable(boolean dark) {
        paint.setColor(dark ? 0xFF333333 : 0xFF666666);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        // The body is centred and measures 90% by 60% of the size, which is 36 by 24 px in a 40 px
        // box.
        float left = b.exactCenterX() - size * 0.45f;
        float top = b.exactCenterY() - size * 0.3f;
        float w = size * 0.9f;
        float h = size * 0.6f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.07f);
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), size * 0.08f, size * 0.08f, paint);
        paint.setStyle(Paint.Style.FILL);
        float key = size * 0.05f;
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 5; col++) {
                // Five columns at sixths of the width and two rows at a quarter and half of the
                // height leave the lower part free for the space bar. In a 36 px body the columns
                // fall every 6 px.
                canvas.drawCircle(left + w * (col + 1) / 6f, top + h * (row + 1) / 4f, key, paint);
            }
        }
        paint.setStrokeWidth(size * 0.07f);
        // The space bar spans the middle 40% of the body at 78% of its height. Canvas.drawLine
        // always strokes, so the fill style left over from the keys does not affect it.
        canvas.drawLine(left + w * 0.3f, top + h * 0.78f, left + w * 0.7f, top + h * 0.78f, paint);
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
