/*
 * Splits taps on one view: a confirmed single tap forwards to the click handler, and a double tap
 * resets the shared timestamp and runs the optional callback.
 */
package app.bcp;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ClickActionHandler listener;
    public final View view;
    public final TimestampHolder state;

    public TapGestureListener(ClickActionHandler listener, View view, TimestampHolder state, Function0 callback) {
        this.listener = listener;
        this.view = view;
        this.state = state;
        this.callback = callback;
    }

    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        TimestampHolder timestampHolder = this.state;
        // Throws if state is null, before it is written.
        timestampHolder.getClass();
        timestampHolder.timestamp = 0L;
        Function0 supplier = this.callback;
        if (supplier != null) {
            supplier.invoke();
        }
        return true;
    }

    /**
     * Claiming the down event makes the detector's onTouchEvent return true for it, so a
     * forwarding touch listener keeps receiving the gesture.
     */
    public final boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return true;
    }

    /**
     * Fires only once the double-tap window has passed without a second tap, so a double tap never
     * also clicks.
     */
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        this.listener.onClick(this.view);
        return true;
    }

    public final Function0 callback;
}
