/*
 * Two stroked icons share one paint and are chosen by kind; any kind other than 0 draws the
 * magnifier. All sizes are fractions of the bounds' shorter side and are worked out again on every
 * draw.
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
 * Line icons drawn in code, scaled to the bounds: kind 0 is the smiley of the emoji panel's toggle
 * button, kind 1 the magnifier of the topic tab bar's search button.
 */
public final class IconDrawable extends Drawable {
    private final int kind;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconDrawable(int kind) {
        this.kind = kind;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF666666);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        // The stroke is 8% of the size, which is 3.2 px in a 40 px box.
        paint.setStrokeWidth(size * 0.08f);
        if (kind == 0) {
            float r = size * 0.42f;
            canvas.drawCircle(cx, cy, r, paint);
            // The eyes are filled dots, so the style goes to fill and then back to stroke before
            // the smile. Left on fill, the smile and the next draw's face outline would come out
            // solid.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx - r * 0.38f, cy - r * 0.25f, size * 0.05f, paint);
            canvas.drawCircle(cx + r * 0.38f, cy - r * 0.25f, size * 0.05f, paint);
            paint.setStyle(Paint.Style.STROKE);
            RectF smile = new RectF(cx - r * 0.5f, cy - r * 0.3f, cx + r * 0.5f, cy + r * 0.55f);
            // A 140° arc starting at 20°, measured clockwise from the right, covers the lower part
            // of the oval and forms the smile.
            canvas.drawArc(smile, 20f, 140f, false, paint);
        } else {
            float r = size * 0.28f;
            float ox = cx - size * 0.08f;
            float oy = cy - size * 0.08f;
            canvas.drawCircle(ox, oy, r, paint);
            // 0.7071 is cos 45°, so the handle starts on the lens rim down and right of the lens
            // centre and runs to 38% right of and below the box centre.
            float d = r * 0.7071f;
            canvas.drawLine(ox + d, oy + d, cx + size * 0.38f, cy + size * 0.38f, paint);
        }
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
