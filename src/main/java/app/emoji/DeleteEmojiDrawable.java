/*
 * A stroke-only backspace icon scaled to the shorter side of its bounds. The path and stroke width
 * are worked out again on every draw, so a change of bounds needs no extra handling. Alpha and the
 * colour filter go straight to the single paint.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Backspace key (a left-pointing tag with a cross) for the emoji panel's delete button. dark draws it in the darker grey. */
public final class DeleteEmojiDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DeleteEmojiDrawable(boolean dark) {
        paint.setColor(dark ? 0xFF333333 : 0xFF666666);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        // The stroke is 7% of the size, which is 2.8 px in a 40 px box.
        paint.setStrokeWidth(size * 0.07f);
        Path tag = new Path();
        // The tag's point sits 45% of the size left of centre, and its body spans from 20% left to
        // 45% right of centre and is 60% of the size tall.
        tag.moveTo(cx - size * 0.45f, cy);
        tag.lineTo(cx - size * 0.2f, cy - size * 0.3f);
        tag.lineTo(cx + size * 0.45f, cy - size * 0.3f);
        tag.lineTo(cx + size * 0.45f, cy + size * 0.3f);
        tag.lineTo(cx - size * 0.2f, cy + size * 0.3f);
        tag.close();
        canvas.drawPath(tag, paint);
        // The cross sits 10% right of centre inside the body. Each arm reaches 12% of the size, so
        // in a 40 px box it spans 4.8 px to either side of x.
        float x = cx + size * 0.1f;
        float d = size * 0.12f;
        canvas.drawLine(x - d, cy - d, x + d, cy + d, paint);
        canvas.drawLine(x - d, cy + d, x + d, cy - d, paint);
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
