/*
 * Resets a TipPopup when its PopupWindow is dismissed: the popup reference is cleared and the
 * pending dismissTask is removed from the anchor view, so that task cannot fire after the popup is
 * gone.
 */
package app.lanvivik;

import android.widget.PopupWindow;

import app.ui.dispatch.DispatchRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final TipPopup owner;

    public PopupDismissListener(TipPopup tipPopup) {
        this.owner = tipPopup;
    }

    @Override
    public final void onDismiss() {
        TipPopup tipPopup = this.owner;
        Intrinsics.checkNotNullParameter(tipPopup, "this$0");
        tipPopup.popupWindow = null;
        DispatchRunnable dispatchRunnable = tipPopup.dismissTask;
        tipPopup.anchorView.removeCallbacks(dispatchRunnable);
    }
}
