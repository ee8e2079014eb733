/*
 * Holds press and tap state for a single view: the scaled touch slop, the down coordinates, the
 * pressing and long-press flags, and prebuilt long-press and tap runnables that each receive this
 * handler. cancelPress ends a press in progress. It drops the queued long-press callback, cancels
 * the view's own long press, clears the pressed look and resets both flags.
 */
package app.lanvivik;

import android.view.View;
import android.view.ViewConfiguration;

import app.ui.dispatch.DispatchRunnable;
import app.bcp.ActionTask;
import app.bcp.ModeTouchListener;

public final class PressGestureHandler {
    public final DispatchRunnable longPressRunnable;
    public boolean longPressTriggered;
    public String pendingTag;
    public boolean pressing;
    public ActionTask tapCallback;
    public final ModeTouchListener tapRunnable;
    public final int touchSlop;
    public float downX;
    public float downY;
    public final View view;

    public PressGestureHandler(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.longPressRunnable = new DispatchRunnable(29, this);
        this.tapRunnable = new ModeTouchListener(10, this);
    }

    public final void cancelPress() {
        View view = this.view;
        view.removeCallbacks(this.longPressRunnable);
        view.cancelLongPress();
        view.setPressed(false);
        this.pressing = false;
        this.longPressTriggered = false;
    }
}
