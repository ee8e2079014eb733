/*
 * Sets a typeface on the TextLayoutHelper held by a PushDispatcher and refreshes the layout only
 * when the typeface changes. K applies the typeface it receives. J, which FontRetrievalCallback
 * calls on failure, applies the typeface given at construction instead. Both do nothing while
 * applied is true.
 */
package ui.font;

import app.codec.PushDispatcher;

import android.graphics.Typeface;

import ui.text.TextLayoutHelper;

public final class TypefaceApplier extends com.bumptech.glide.d_2 {
    public boolean applied;
    public final Typeface $typeFace;
    public final PushDispatcher $dispatcher;

    public TypefaceApplier(PushDispatcher dispatcher, Typeface typeface) {
        this.$typeFace = typeface;
        this.$dispatcher = dispatcher;
    }

    @Override // com.bumptech.glide.d_2
    public final void J(int reason) {
        if (!this.applied) {
            TextLayoutHelper layout = (TextLayoutHelper) this.$dispatcher.receiver;
            if (layout.setTypefaceIfChanged(this.$typeFace)) {
                layout.refresh(false);
            }
        }
    }

    @Override // com.bumptech.glide.d_2
    public final void K(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!this.applied) {
            TextLayoutHelper layout = (TextLayoutHelper) this.$dispatcher.receiver;
            if (layout.setTypefaceIfChanged(typeface)) {
                layout.refresh(false);
            }
        }
    }
}
