/*
 * Closes a popup when the view it is registered on leaves its window. Attaching does nothing.
 */
package app.lanvivik;

import android.view.View;
import android.widget.PopupWindow;

/** Dismisses a popup once its anchor leaves the window (the hide-topic popup). */
public final class PopupDetachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final PopupWindow popupWindow;

    public PopupDetachListener(int kind, PopupWindow popupWindow) {
        this.kind = kind;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // The check skips dismiss when the popup has already closed before the detach.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
