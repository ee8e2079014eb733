/*
 * Deferred work for the search overlay, chosen by kind. Kind 0 focuses the search field, moves the
 * cursor to the end of any existing text and asks the input method to show the soft keyboard.
 * Every other kind calls the overlay's runPrefetch.
 */
package app.lanvivik;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;

import app.util.Intrinsics;

public final class SearchFocusRunnable implements Runnable {
    public final int kind;
    public final LanvivikSearchOverlayView overlay;

    public SearchFocusRunnable(LanvivikSearchOverlayView lanvivikSearchOverlayView, int i) {
        this.kind = i;
        this.overlay = lanvivikSearchOverlayView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LanvivikSearchOverlayView lanvivikSearchOverlayView = this.overlay;
        switch (this.kind) {
            case 0:
                int i = LanvivikSearchOverlayView.INIT_MARKER;
                Intrinsics.checkNotNullParameter(lanvivikSearchOverlayView, "this$0");
                // Focus is taken only when the overlay is shown and fully opaque, so a run during
                // a fade or after hiding does nothing.
                if (lanvivikSearchOverlayView.isShown() && lanvivikSearchOverlayView.getAlpha() == 1.0f) {
                    EditText editText = lanvivikSearchOverlayView.searchInput;
                    editText.requestFocus();
                    Editable text = editText.getText();
                    // A null Editable counts as length 0, and empty text skips setSelection; for
                    // "abc" the cursor lands at 3.
                    int length = text != null ? text.length() : 0;
                    if (length > 0) {
                        editText.setSelection(length);
                    }
                    Object systemService = lanvivikSearchOverlayView.getContext().getSystemService("input_method");
                    // The system service is used only if it is an InputMethodManager; otherwise
                    // the keyboard is simply not requested.
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                        inputMethodManager.showSoftInput(editText, 1);
                        return;
                    }
                    return;
                }
                return;
            default:
                LanvivikSearchOverlayView.runPrefetch(lanvivikSearchOverlayView);
                return;
        }
    }
}
