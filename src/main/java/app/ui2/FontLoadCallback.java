/*
 * Font loading callbacks; J and K override the glide base class d_2, and kind fixes how target is
 * cast. Kind 0 targets a Chip: J does nothing, and K sets the chip text again, then requests
 * layout and redraw. Other kinds target a TextLayoutHelper: both J and K mark it dirty and notify
 * the listener its reference returns, skipping that when it returns null. K skips a synchronous
 * delivery entirely.
 */
package app.ui2;

import android.graphics.Typeface;

import com.bumptech.glide.d_2;
import com.google.android.material.chip.Chip;

import text.TextLayoutHelper;
import text.TextLayoutListener;

public final class FontLoadCallback extends d_2 {
    public final int kind;
    public final Object target;

    public FontLoadCallback(int i, Object obj) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void J(int reason) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // target must be a TextLayoutHelper for non-zero kinds, or the cast throws
                // ClassCastException.
                TextLayoutHelper helper = (TextLayoutHelper) this.target;
                helper.dirty = true;
                TextLayoutListener listener = (TextLayoutListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onLayoutInvalidated();
                    return;
                }
                return;
        }
    }

    @Override
    public final void K(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipShapeDrawable drawable = chip.a;
                // Setting the text again makes the chip re-measure it with the new font
                chip.setText(drawable.showText ? drawable.text : chip.getText());
                // Layout and redraw follow setText so that size and pixels use the new text
                // measurement.
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When the typeface arrives synchronously, this branch leaves the helper untouched
                // and sends no notification.
                if (synchronous) {
                    return;
                }
                TextLayoutHelper helper = (TextLayoutHelper) this.target;
                helper.dirty = true;
                TextLayoutListener listener = (TextLayoutListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onLayoutInvalidated();
                    return;
                }
                return;
        }
    }
}
