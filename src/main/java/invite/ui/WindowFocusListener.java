/*
 * Calls the controller's postUpdate each time the window gains focus; losing focus is ignored.
 */
package invite.ui;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final CampusInviteController this$0;

    public WindowFocusListener(CampusInviteController fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            this.this$0.postUpdate();
        }
    }
}
