/*
 * Replaces a run of text with an emoji bitmap sized from the paint's text size. getSize reserves
 * the width and widens the line's font metrics so the taller image fits. draw then paints the
 * bitmap into a box of that same height, keeping the emoji's width-to-height ratio.
 */
package app.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

// Draws an emoji bitmap at 1.25x the text size, vertically centred on the text.
public final class EmojiSpan extends ReplacementSpan {
    public final EmojiInfo emoji;
    public final Bitmap bitmap;

    public EmojiSpan(EmojiInfo emoji, Bitmap bitmap) {
        this.emoji = emoji;
        this.bitmap = bitmap;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        float textSize = paint.getTextSize() * 1.25f;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the box on the midpoint of ascent and descent: text size 40 gives 50, and with
        // ascent -37 and descent 10 the top is y - 38.5 and the bottom y + 11.5.
        float emojiTop = y + ((fontMetrics.ascent + fontMetrics.descent) - textSize) / 2;
        // Width follows emoji.width / emoji.height to keep the aspect ratio, so h must be nonzero. Paint
        // flag 3 turns on anti-aliasing and bitmap filtering.
        canvas.drawBitmap(this.bitmap, (Rect) null, new RectF(x, emojiTop, (this.emoji.width * textSize / this.emoji.height) + x, emojiTop + textSize), new Paint(3));
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        float textSize = paint.getTextSize() * 1.25f;
        Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
        // Same offset as in draw, truncated toward zero; with the numbers above, -38.5 becomes
        // -38.
        int emojiTop = (int) (((fontMetricsInt2.ascent + fontMetricsInt2.descent) - textSize) / 2);
        // A null metrics object means only the width is wanted.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = Math.min(fontMetricsInt2.ascent, emojiTop);
            fontMetricsInt.top = Math.min(fontMetricsInt2.top, fontMetricsInt.ascent);
            // The line grows only where the emoji reaches past the font: ascent becomes min(-37,
            // -38) = -38, and descent becomes max(10, -38 + 50) = 12.
            fontMetricsInt.descent = Math.max(fontMetricsInt2.descent, emojiTop + (int) (float) Math.ceil(textSize));
            fontMetricsInt.bottom = Math.max(fontMetricsInt2.bottom, fontMetricsInt.descent);
        }
        return (int) (float) Math.ceil(textSize * this.emoji.width / this.emoji.height);
    }
}
