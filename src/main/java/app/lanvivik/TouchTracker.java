/*
 * Keeps the state of one touch gesture: the active pointer id, the start coordinates, dragging and
 * flinging flags, and a VelocityTracker. Screen density and the system touch slop are read once
 * from the Context at construction. reset recycles the tracker and clears the flags and the
 * pointer id for the next gesture, but it leaves the start coordinates unchanged.
 */
package app.lanvivik;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.bcp.ControllerFunction;

public final class TouchTracker {
    public int activePointerId;

    public final ControllerFunction callback;

    public boolean dragging;

    public boolean flinging;

    public final android.view.View.OnTouchListener shadowListener;
    public final android.view.View.OnTouchListener bubbleListener;

    public float initialX;

    public float initialY;

    /**
     * Null when no gesture is being tracked; reset sets it back to null after recycling.
     */
    public VelocityTracker velocityTracker;

    // 系统触摸阈值。
    public final int touchSlop;

    // 屏幕密度。
    public final float density;

    public TouchTracker(Context context, ControllerFunction pageController, android.view.View.OnTouchListener shadowListener, android.view.View.OnTouchListener bubbleListener) {
        this.callback = pageController;
        this.shadowListener = shadowListener;
        this.bubbleListener = bubbleListener;
        this.density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // 回收速度追踪器并清空手势状态。
    public final void reset() {
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.recycle();
        }
        // Clearing the field after recycle stops a later gesture from using a tracker that has
        // already been returned to the pool.
        this.velocityTracker = null;
        this.dragging = false;
        this.flinging = false;
        this.activePointerId = 0;
    }
}
