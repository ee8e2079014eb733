/*
 * A FrameLayout that reports the end of each touch gesture, and any change in window focus or
 * visibility, to optional callbacks. Both window events invoke the same no-argument callback, so
 * the receiver must read the current state itself.
 */
package app.campus;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TouchReleaseLayout extends FrameLayout {
    public Function1 onRelease;
    public Function0 onWindowStateChanged;

    public TouchReleaseLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The children handle the event first, so the callback runs after the children have seen
        // the up or cancel event. The children's result is returned unchanged.
        boolean zDispatchTouchEvent = super.dispatchTouchEvent(event);
        // Reports the end of a gesture; true when it was cancelled.
        if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
            Function1 callback = this.onRelease;
            if (callback != null) {
                callback.invoke(Boolean.valueOf(event.getActionMasked() == 3));
            }
        }
        return zDispatchTouchEvent;
    }

    public final Function1 getOnRelease() {
        return this.onRelease;
    }

    public final Function0 getOnWindowStateChanged() {
        return this.onWindowStateChanged;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Runs after the superclass has updated, so the callback observes the new focus state.
        Function0 callback = this.onWindowStateChanged;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        Function0 callback = this.onWindowStateChanged;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setOnRelease(Function1 callback) {
        this.onRelease = callback;
    }

    public final void setOnWindowStateChanged(Function0 callback) {
        this.onWindowStateChanged = callback;
    }
}
