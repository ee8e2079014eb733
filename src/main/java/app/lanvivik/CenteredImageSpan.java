/*
 * Draws an image span vertically centred on the text's ascent-to-descent band and reports the
 * drawable's width as its advance, without changing the line's metrics. Every value of type runs
 * the same steps in both draw and getSize.
 */
package app.lanvivik;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.util.Intrinsics;

public final class CenteredImageSpan extends ImageSpan {
    public final int type;

    public CenteredImageSpan(Drawable drawable, int alignment, int type) {
        super(drawable, alignment);
        this.type = type;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter(paint, "paint");
                Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
                // This is the offset of the drawable's top from the baseline y. For ascent -40,
                // descent 10 and a 30-pixel-high drawable it is (-30 - 30) / 2 = -30, so the image
                // spans y-30 to y and its middle, y-15, sits midway between y-40 and y+10.
                float baseline = ((metricsInt.ascent + metricsInt.descent) - getDrawable().getBounds().height()) / 2.0f;
                float textCenterY = y + baseline;
                // Restoring to the saved count undoes the translate, so later drawing on this
                // canvas is not shifted.
                int save = canvas.save();
                canvas.translate(x, textCenterY);
                getDrawable().draw(canvas);
                canvas.restoreToCount(save);
                break;
            default:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter(paint, "paint");
                Paint.FontMetricsInt metricsInt2 = paint.getFontMetricsInt();
                float baseline2 = ((metricsInt2.ascent + metricsInt2.descent) - getDrawable().getBounds().height()) / 2.0f;
                float textCenterY2 = y + baseline2;
                int save2 = canvas.save();
                canvas.translate(x, textCenterY2);
                getDrawable().draw(canvas);
                canvas.restoreToCount(save2);
                break;
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(paint, "paint");
                Intrinsics.checkNotNullParameter(text, "text");
                if (fm != null) {
                    // Copies the paint's own metrics into fm, so the line height follows the text
                    // rather than the drawable's height. fm is null when the caller only needs the
                    // width.
                    paint.getFontMetricsInt(fm);
                }
                // The advance is the width of the drawable's bounds, so a drawable with empty
                // bounds takes no horizontal space.
                return getDrawable().getBounds().width();
            default:
                Intrinsics.checkNotNullParameter(paint, "paint");
                Intrinsics.checkNotNullParameter(text, "text");
                if (fm != null) {
                    paint.getFontMetricsInt(fm);
                }
                return getDrawable().getBounds().width();
        }
    }
}
