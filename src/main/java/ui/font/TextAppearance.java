/*
 * Reads a text-appearance style into fields and applies its typeface, size, style, colour, shadow
 * and letter spacing to a TextPaint. The typeface comes from the font resource first, then the
 * named family, then the typeface index. fontRetrievalComplete caches the outcome, so later calls
 * reuse it. updateMeasureState applies a usable typeface at once; when the font resource is not
 * yet available, it also starts fetchFontAsync, and PaintFontCallback restyles the paint when the
 * font arrives.
 */
package ui.font;

import app.pages.FontResources;
import androidx.core.content.res.ResourcesCompat;
import app.support.CommonUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import res.Styleables;

public final class TextAppearance {
    /**
     * Null until resolved; updateTypeface keeps any non-null value, so the first source to set it
     * wins.
     */
    public Typeface typeface;
    /**
     * Set by getTypefaceForContext, by fetchFontAsync on errors or when fontResId is 0, and by
     * FontRetrievalCallback on either outcome.
     */
    public boolean fontRetrievalComplete = false;
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int typefaceIndex;
    public final int fontResId;
    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
        this.textSize = a.getDimension(0, 0.0f);
        this.textColor = com.bumptech.glide.c_2.v(context, a, 3);
        ColorStateList hintTextColor = com.bumptech.glide.c_2.v(context, a, 4);
        ColorStateList textColorLink = com.bumptech.glide.c_2.v(context, a, 5);
        this.textStyle = a.getInt(2, 0);
        this.typefaceIndex = a.getInt(1, 1);
        // Prefers the attribute at index 12 and falls back to 10, using the same index for both
        // the resource id and the family name.
        int fontFamily = a.hasValue(12) ? 12 : 10;
        this.fontResId = a.getResourceId(fontFamily, 0);
        this.fontFamily = a.getString(fontFamily);
        a.getBoolean(14, false);
        this.shadowColor = com.bumptech.glide.c_2.v(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0f);
        this.shadowDy = a.getFloat(8, 0.0f);
        this.shadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        // hasLetterSpacing records whether the style set spacing at all, since 0 is also a valid
        // spacing.
        TypedArray a2 = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE_SPACING);
        this.hasLetterSpacing = a2.hasValue(0);
        this.letterSpacing = a2.getFloat(0, 0.0f);
        a2.recycle();
    }

    /**
     * Fills typeface only while it is null: first from fontFamily by name, then from
     * typefaceIndex. For example, index 2 gives SERIF, and any unknown index, including 0, gives
     * DEFAULT, restyled with textStyle.
     */
    public final void updateTypeface() {
        if (this.typeface == null) {
            String str = this.fontFamily;
            if (str != null) {
                this.typeface = Typeface.create(str, this.textStyle);
            }
        }
        if (this.typeface == null) {
            switch (this.typefaceIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    /**
     * Loads the font resource on the calling thread, skipping the load for restricted contexts.
     * Any exception falls back to updateTypeface, and the lookup is then marked complete so it
     * runs only once.
     */
    public final Typeface getTypefaceForContext(Context context) {
        if (this.fontRetrievalComplete) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface typeface = FontResources.getFont(context, this.fontResId);
                this.typeface = typeface;
                if (typeface != null) {
                    this.typeface = Typeface.create(typeface, this.textStyle);
                }
            } catch (Exception e) {
            }
        }
        updateTypeface();
        this.fontRetrievalComplete = true;
        return this.typeface;
    }

    /**
     * Delivers the typeface through K with true when retrieval is already complete, including when
     * fontResId is 0; otherwise it starts an async load whose result FontRetrievalCallback
     * reports.
     */
    public final void fetchFontAsync(Context context, com.bumptech.glide.d_2 callback) {
        if (hasFontResource(context)) {
            getTypefaceForContext(context);
        } else {
            updateTypeface();
        }
        if (this.fontResId == 0) {
            this.fontRetrievalComplete = true;
        }
        if (this.fontRetrievalComplete) {
            callback.K(this.typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback listener = new FontRetrievalCallback(this, callback);
            ThreadLocal cache = FontResources.typedValueCache;
            if (context.isRestricted()) {
                // A restricted context cannot load the font, so the listener is failed with reason
                // -4 instead.
                listener.callbackFailAsync(-4, null);
            } else {
                FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, listener, false, false);
            }
        } catch (Resources.NotFoundException e) {
            this.fontRetrievalComplete = true;
            callback.J(1);
        } catch (Exception e2) {
            this.fontRetrievalComplete = true;
            callback.J(-3);
        }
    }

    /**
     * True only when fontResId is non-zero, the context is not restricted, and loadFont with no
     * listener returns a typeface.
     */
    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        if (this.fontResId != 0) {
            ThreadLocal cache = FontResources.typedValueCache;
            if (!context.isRestricted()) {
                typeface = FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, null, false, true);
            }
        }
        if (typeface != null) {
            return true;
        }
        return false;
    }

    public final void updateDrawState(Context context, TextPaint textPaint, com.bumptech.glide.d_2 fontCallback) {
        updateMeasureState(context, textPaint, fontCallback);
        ColorStateList safeColors = this.textColor;
        if (safeColors != null) {
            textPaint.setColor(safeColors.getColorForState(textPaint.drawableState, safeColors.getDefaultColor()));
        } else {
            // opaque black
            textPaint.setColor(-16777216);
        }
        ColorStateList colorStateList = this.shadowColor;
        // A missing shadow colour gives 0; setShadowLayer still runs, so any earlier shadow on the
        // paint is overwritten.
        int shadowColor = colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : 0;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    /**
     * If the font resource resolves, it is applied directly. Otherwise the fallback typeface is
     * applied now, and fetchFontAsync may apply the real one later through PaintFontCallback.
     */
    public final void updateMeasureState(Context context, TextPaint textPaint, com.bumptech.glide.d_2 fontCallback) {
        if (hasFontResource(context)) {
            applyFontStyle(context, textPaint, getTypefaceForContext(context));
        } else {
            updateTypeface();
            applyFontStyle(context, textPaint, this.typeface);
            PaintFontCallback callback = new PaintFontCallback(this, context, textPaint, fontCallback);
            fetchFontAsync(context, callback);
        }
    }

    public final void applyFontStyle(Context context, TextPaint textPaint, Typeface typeface) {
        // adjustTypeface may return null, in which case the given typeface is used unchanged.
        Typeface typeFace = CommonUtils.adjustTypeface(context.getResources().getConfiguration(), typeface);
        if (typeFace != null) {
            typeface = typeFace;
        }
        textPaint.setTypeface(typeface);
        // styles the typeface lacks are simulated on the paint
        int fakeStyle = this.textStyle & ~typeface.getStyle();
        // Example: textStyle 3 (bold and italic) on a typeface whose style is 1 leaves 2, so only
        // italic is faked, with a -0.25 skew.
        textPaint.setFakeBoldText((fakeStyle & 1) != 0);
        textPaint.setTextSkewX((fakeStyle & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // Only when the style defined spacing is it set; otherwise the paint keeps its current
        // value.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
