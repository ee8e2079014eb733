package app.lanvivik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


import app.util.j_2;

/**
 * Undoes the popup's additions when it is dismissed: the backdrop leaves the host's overlay.
 */
public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final ViewGroup backdropHost;
    public final View backdrop;
    public final View anchor;
    public final PopupDetachListener detachListener;

    public PopupDismissListener2(ViewGroup viewGroup, View view, View anchorView, PopupDetachListener listener) {
        this.backdropHost = viewGroup;
        this.backdrop = view;
        this.anchor = anchorView;
        this.detachListener = listener;
    }

    @Override
    public final void onDismiss() {
        ViewGroup host = this.backdropHost;
        j_2.e(host, "$backdropHost");
        View backdropView = this.backdrop;
        j_2.e(backdropView, "$backdrop");
        View anchorView = this.anchor;
        j_2.e(anchorView, "$anchor");
        PopupDetachListener listener = this.detachListener;
        j_2.e(listener, "$detachListener");
        host.getOverlay().remove(backdropView);
        // The anchor then stops notifying this listener about attach and detach.
        anchorView.removeOnAttachStateChangeListener(listener);
    }
}
