/*
 * Mirrors an input field's text into a PrimitiveSet: kind 0 writes primaryText and any other kind
 * writes secondaryText. Only afterTextChanged does work; the other TextWatcher callbacks do
 * nothing.
 */
package app.lanvivik;

import android.text.Editable;
import android.text.TextWatcher;

import app.codec.PrimitiveSet;

public final class InputTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * One PrimitiveSet can back both kinds, since each kind writes its own field.
     */
    public final PrimitiveSet state;

    public InputTextWatcher(PrimitiveSet primitiveSet, int i) {
        this.kind = i;
        this.state = primitiveSet;
    }

    private final void beforeFirstChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onFirstChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeSecondChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onSecondChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String string;
        switch (this.kind) {
            case 0:
                // A null Editable is stored as an empty string, so the field never becomes null
                // from here.
                string = editable != null ? editable.toString() : null;
                if (string == null) {
                    string = "";
                }
                PrimitiveSet primitiveSet = this.state;
                // Throws NullPointerException if state is null, before the field is written.
                primitiveSet.getClass();
                primitiveSet.primaryText = string;
                break;
            default:
                string = editable != null ? editable.toString() : null;
                if (string == null) {
                    string = "";
                }
                this.state.secondaryText = string;
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Empty switch: neither kind does any work before or during a change.
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
        }
    }
}
