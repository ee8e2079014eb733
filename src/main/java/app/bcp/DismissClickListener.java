/*
 * Click handler that detaches an ExplainDialogView from its parent ViewGroup. The dialog gives one
 * instance to its backdrop and one to its close button, and both kinds run the same removal.
 */
package app.bcp;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final ExplainDialogView dialog;

    public DismissClickListener(ExplainDialogView explainDialogView, int kind) {
        this.kind = kind;
        this.dialog = explainDialogView;
    }

    // Removes the dialog from its parent view
    @Override
    public final void onClick(View view) {
        // Kind 0 falls through its empty case to the code after the switch, so every kind ends up
        // detaching the dialog.
        switch (this.kind) {
            default: {
                view = this.dialog;
                ViewParent parent = view.getParent();
                // With no parent, or a parent that is not a ViewGroup, the click does nothing, so
                // a repeat click after removal has no effect.
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup)parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
                return;
            }
            case 0: 
        }
        view = this.dialog;
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup)parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }
}
