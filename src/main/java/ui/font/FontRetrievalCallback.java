/*
 * Carries the result of a ResourcesCompat font load back to a TextAppearance and its callback.
 * Both outcomes mark font retrieval as complete, so later getTypefaceForContext calls return the
 * stored typeface without loading again. A failure passes its reason to J; success stores the
 * typeface, restyled with textStyle, and passes it to K.
 */
package ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final com.bumptech.glide.d_2 callback;

    public FontRetrievalCallback(TextAppearance textAppearance, com.bumptech.glide.d_2 callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override // ResourcesCompat.FontCallback
    public final void onFontRetrievalFailed(int reason) {
        this.textAppearance.fontRetrievalComplete = true;
        this.callback.J(reason);
    }

    @Override // ResourcesCompat.FontCallback
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance appearance = this.textAppearance;
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontRetrievalComplete = true;
        // Passes false here, while fetchFontAsync passes true when it calls K directly.
        this.callback.K(appearance.typeface, false);
    }
}
