/*
 * Wraps another callback so that a typeface arriving through K is first applied to the given
 * TextPaint through applyFontStyle, then forwarded with its flag unchanged. J is forwarded as is.
 * updateMeasureState uses it so an asynchronous font load restyles the same paint.
 */
package ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends com.bumptech.glide.d_2 {
    public final TextAppearance this$0;
    public final Context $context;
    public final TextPaint $textPaint;
    public final com.bumptech.glide.d_2 $fontCallback;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, com.bumptech.glide.d_2 fontCallback) {
        this.this$0 = textAppearance;
        this.$context = context;
        this.$textPaint = textPaint;
        this.$fontCallback = fontCallback;
    }

    @Override // com.bumptech.glide.d_2
    public final void J(int reason) {
        this.$fontCallback.J(reason);
    }

    @Override // com.bumptech.glide.d_2
    public final void K(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is styled before the wrapped callback runs, so that callback already sees the
        // updated paint.
        this.this$0.applyFontStyle(this.$context, this.$textPaint, typeface);
        this.$fontCallback.K(typeface, fontResolvedSynchronously);
    }
}
