/*
 * Draws a span's text in gray, shifted right by a fixed pixel offset, and drops the span's first
 * character whenever the offset is non-zero. getSize and draw apply the same skip rule, so the
 * reported width matches what is painted.
 */
package app.lanvivik;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import app.util.Intrinsics;
import com.lordetor.qlb.pages.Lanvivik.LanvivikCommentBodyView;

public final class CommentIndentSpan extends ReplacementSpan {
    public final int offset;

    public CommentIndentSpan(int i) {
        this.offset = i;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Paint paint2 = paint;
        Intrinsics.checkNotNullParameter(paint2, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        // The width is the offset plus the ceiling of the measured text. For example, offset 12 on
        // span [5,9) measures chars 6 to 8; a measure of 20.3px gives 12 + 21 = 33.
        return this.offset + ((int) ((float) Math.ceil((double) paint2.measureText(charSequence, this.offset != 0 ? i + 1 : i, i2))));
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Paint paint2 = paint;
        Intrinsics.checkNotNullParameter(paint2, "paint");
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // after drawing; text after the span then keeps its own color.
        int color = paint.getColor();
        paint2.setColor(LanvivikCommentBodyView.GRAY_COLOR);
        int i6 = this.offset;
        // i4 is the baseline y supplied by the layout, and the x position adds the same offset
        // that getSize reserved.
        canvas.drawText(charSequence, i6 == 0 ? i : i + 1, i2, f + ((float) i6), (float) i4, paint2);
        paint2.setColor(color);
    }
}
