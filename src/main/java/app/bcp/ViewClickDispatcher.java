/*
 * Click listener built from a kind number, or from a dialog, which gives kind 9; the two private
 * helpers and onClick all have empty bodies.
 */
package app.bcp;

import android.app.Dialog;
import android.view.View;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    public ViewClickDispatcher(int kind) {
        this.kind = kind;
    }

    public ViewClickDispatcher(Dialog dialog) {
        this.kind = 9;
    }

    private final void onViewTapped(View view) {
    }

    private final void onViewLongTapped(View view) {
    }

    // Consumes the click without any action, whatever the kind.
    @Override
    public final void onClick(View view) {
    }
}
