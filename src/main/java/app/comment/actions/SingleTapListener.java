/*
 * Reports every single tap as handled, so a GestureDetector using it returns true on the tap's up
 * event; the stored mode does not change that result.
 */
package app.comment.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;

    public SingleTapListener(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return true;
            default:
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                return true;
        }
    }
}
