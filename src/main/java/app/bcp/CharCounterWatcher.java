/*
 * Updates a counter TextView after each edit of a watched text. The mode is fixed at construction
 * and picks what happens, and only afterTextChanged does any work.
 */
package app.bcp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class CharCounterWatcher implements TextWatcher {
    public final int mode;
    public final TextView counterView;

    public CharCounterWatcher(TextView textView, int mode) {
        this.mode = mode;
        this.counterView = textView;
    }

    // Mode 0 shows the character count out of 80; any other mode hides the view.
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // A null Editable counts as 0 and shows "0/80"; a 57-character text shows "57/80".
                this.counterView.setText((editable != null ? editable.length() : 0) + "/80");
                break;
            default:
                // 8 is View.GONE, and the view is hidden again after every edit.
                this.counterView.setVisibility(8);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int mode = this.mode;
    }
}
