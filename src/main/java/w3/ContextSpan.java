package w3;

import android.content.Context;
import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Whole-text span of the rich post preview: gives every line at least 1.5 times the preview's
 * 18 dip text size, in pixels of the given context. (Inferred from its one caller.)
 */
public final class ContextSpan implements LineHeightSpan {
    public final int lineHeightPx;

    public ContextSpan(Context context) {
        this.lineHeightPx = (int) (27.0f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int height = fm.descent - fm.ascent;
        if (height < this.lineHeightPx) {
            fm.descent += this.lineHeightPx - height;
            fm.bottom = Math.max(fm.bottom, fm.descent);
        }
    }
}
