/*
 * Draws a span's text as a small bold white label on a rounded rectangle filled with the given
 * color, in place of normal text rendering. getSize sizes the label from the host paint. draw
 * calls getSize first, which also sets the span's own paint to the label text size before anything
 * is measured or drawn.
 */
package app.lanvivik;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import kotlin.jvm.internal.Intrinsics;

public final class CountBadgeSpan extends ReplacementSpan {
    public final int color;
    public final Paint paint;

    public CountBadgeSpan(int color) {
        this.color = color;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the bold typeface is set once here and kept.
        Paint paint = new Paint(1);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Besides giving the width, this call sets paint2's text size from the host paint, so it
        // must run before the measuring and drawing below.
        int size = getSize(paint, charSequence, i, i2, null);
        float ascent = paint.ascent();
        // Vertical center of the host text: baseline i4 plus half of ascent plus descent, where
        // ascent is negative; e.g. baseline 100, ascent -30 and descent 8 give 89.
        float centerY = (paint.descent() + ascent) * 0.5f + i4;
        // The box reaches 0.43 of the text size above and below the center, 0.86 in total, with a
        // corner radius of 0.11 of the text size.
        float halfHeight = paint.getTextSize() * 0.43f;
        float radius = paint.getTextSize() * 0.11f;
        Paint paint2 = this.paint;
        paint2.setColor(this.color);
        float width = size;
        canvas.drawRoundRect(f, centerY - halfHeight, f + width, centerY + halfHeight, radius, radius, paint2);
        paint2.setColor(-1);
        // Centers the label horizontally in the measured width; the y below puts the label's own
        // center on centerY.
        float x = (width - paint2.measureText(charSequence, i, i2)) * 0.5f + f;
        float badgeAscent = paint2.ascent();
        canvas.drawText(charSequence, i, i2, x, centerY - (paint2.descent() + badgeAscent) * 0.5f, paint2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        // Host metrics are copied unchanged, so the span keeps the line height of the surrounding
        // text.
        if (fontMetricsInt != null) {
            paint.getFontMetricsInt(fontMetricsInt);
        }
        Paint paint2 = this.paint;
        // Label text is 0.68 of the host size, and the width adds 0.36 of the host size as
        // padding: host 40 gives label size 27.2, and a 30 px label then needs ceil(14.4 + 30) =
        // 45.
        paint2.setTextSize(paint.getTextSize() * 0.68f);
        float measureText = paint2.measureText(charSequence, i, i2);
        return (int) (float) Math.ceil(paint.getTextSize() * 0.36f + measureText);
    }
}
