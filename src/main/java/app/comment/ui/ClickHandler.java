/*
 * Routes click events to a ReportDialog, with the mode fixed at construction choosing the action.
 * Mode 0 calls submit, and mode 1 hides the keyboard and detaches the dialog from its parent.
 * Modes 2 through 5 only hide the keyboard, and any other value hides the keyboard and then
 * submits.
 */
package app.comment.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final ReportDialog owner;

    public ClickHandler(ReportDialog reportDialog, int n) {
        this.mode = n;
        this.owner = reportDialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 submits without hiding the keyboard first, unlike the default branch.
        switch (this.mode) {
            case 0: {
                this.owner.submit();
                return;
            }
            case 1: {
                this.owner.hideKeyboard();
                // If the dialog has no ViewGroup parent, mode 1 only hides the keyboard.
                ViewParent parent = this.owner.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(this.owner);
                }
                return;
            }
            case 2: {
                this.owner.hideKeyboard();
                return;
            }
            case 3: {
                this.owner.hideKeyboard();
                return;
            }
            case 4: {
                this.owner.hideKeyboard();
                return;
            }
            case 5: {
                this.owner.hideKeyboard();
                return;
            }
            default: {
                this.owner.hideKeyboard();
                this.owner.submit();
                return;
            }
        }
    }
}
