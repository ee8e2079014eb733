/*
 * Runs when a PopupWindow is dismissed: it removes the backdrop view from the host's
 * ViewGroupOverlay and unregisters the given attach-state listener from the anchor view. All four
 * references are fixed at construction.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


import kotlin.jvm.internal.Intrinsics;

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
        // Each field is checked for null first, so a null reference throws before either cleanup
        // step runs.
        ViewGroup host = this.backdropHost;
        Intrinsics.checkNotNullParameter(host, "$backdropHost");
        View backdropView = this.backdrop;
        Intrinsics.checkNotNullParameter(backdropView, "$backdrop");
        View anchorView = this.anchor;
        Intrinsics.checkNotNullParameter(anchorView, "$anchor");
        PopupDetachListener listener = this.detachListener;
        Intrinsics.checkNotNullParameter(listener, "$detachListener");
        host.getOverlay().remove(backdropView);
        anchorView.removeOnAttachStateChangeListener(listener);
    }
}
