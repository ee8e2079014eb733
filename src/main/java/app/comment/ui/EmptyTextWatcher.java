/*
 * Implements all three TextWatcher callbacks as no-ops, so attaching it changes neither the text
 * nor any state.
 */
package app.comment.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmptyTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable2) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
