/*
 * Handles keyboard editor actions for several views, with the mode given at construction choosing
 * how target is cast and which action id triggers work. Modes 0 and 1 react to id 4, mode 2 to id
 * 3, and any other mode to id 6 on a plain EditText. Returning true marks the action as consumed,
 * while returning false for other ids leaves it to the framework's default handling. The target
 * must match the type its mode casts to, or the cast throws ClassCastException when an action
 * arrives.
 */
package app.comment.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;
import com.lordetor.qlb.pages.Lanvivik.Nighttalkfeedback;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int mode;
    public final View target;

    public EditorActionHandler(int n, View view) {
        this.mode = n;
        this.target = view;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                AdminMessageView view = (AdminMessageView) this.target;
                if (n == 4) {
                    view.submit();
                    return true;
                }
                return false;
            }
            case 1: {
                Nighttalkfeedback view = (Nighttalkfeedback) this.target;
                if (n == 4) {
                    view.handleConfirmation();
                    return true;
                }
                return false;
            }
            case 2: {
                int n2 = LanvivikSearchOverlayView.INIT_MARKER;
                LanvivikSearchOverlayView view = (LanvivikSearchOverlayView) this.target;
                if (n == 3) {
                    view.submitSearch();
                    return true;
                }
                return false;
            }
            default: {
                EditText view = (EditText) this.target;
                if (n == 6) {
                    // Looks up the input method service. If it isn't an InputMethodManager, hiding
                    // is skipped but focus is still cleared.
                    Object object2 = view.getContext().getSystemService("input_method");
                    InputMethodManager manager;
                    if (object2 instanceof InputMethodManager) {
                        manager = (InputMethodManager) object2;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Clearing focus after hiding the keyboard takes the cursor out of the field
                    // and ends editing.
                    view.clearFocus();
                    return true;
                }
                return false;
            }
        }
    }
}
