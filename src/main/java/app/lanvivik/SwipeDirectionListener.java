/*
 * Touch interceptor that decides once per gesture whether its RecyclerView or the parent handles a
 * drag. On down it records the origin. On the first move past distance in either axis, it locks
 * the decision and tells the parent whether it may intercept, allowing it only for a clearly
 * horizontal drag. On up or cancel it unlocks and lets the parent intercept again. It never
 * consumes events itself.
 */
package app.lanvivik;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/* Lets the parent take horizontal swipes once the drag direction is known */
public final class SwipeDirectionListener implements RecyclerView.OnItemTouchListener {
    public final Ref.FloatRef originX;
    public final Ref.FloatRef originY;
    public final Ref.BooleanRef directionLocked;
    /**
     * Threshold in pixels; the finger must move beyond it on some axis before any decision is
     * made.
     */
    public final int distance;

    public SwipeDirectionListener(Ref.FloatRef originX, Ref.FloatRef originY, Ref.BooleanRef directionLocked, int distance) {
        this.originX = originX;
        this.originY = originY;
        this.directionLocked = directionLocked;
        this.distance = distance;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        int actionMasked = motionEvent.getActionMasked();
        Ref.FloatRef originY = this.originY;
        Ref.FloatRef originX = this.originX;
        Ref.BooleanRef directionLocked = this.directionLocked;
        // Action codes: 0 down, 1 up, 2 move, 3 cancel. Other actions are ignored.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                directionLocked.element = false;
                ViewParent parent = recyclerView.getParent();
                if (parent == null) {
                    return false;
                }
                // Restores parent interception so the next gesture starts unrestricted; with no
                // parent there is nothing to reset.
                parent.requestDisallowInterceptTouchEvent(false);
                return false;
            }
            if (actionMasked != 2) {
                return false;
            }
            float abs = Math.abs(motionEvent.getX() - originX.element);
            float abs2 = Math.abs(motionEvent.getY() - originY.element);
            // Once locked, later moves in the same gesture change nothing until the next down.
            if (directionLocked.element) {
                return false;
            }
            int i = this.distance;
            if (abs > i || abs2 > i) {
                // Horizontal means dx is above 1.25 times dy and above distance. With distance 10,
                // dx 30 and dy 20 gives 30 > 25, so it is horizontal. dx 30 and dy 25 gives 30 <
                // 31.25, so the parent is kept from intercepting.
                boolean horizontal = abs > abs2 * 1.25f && abs > ((float) i);
                ViewParent parent2 = recyclerView.getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(!horizontal);
                }
                directionLocked.element = true;
                return false;
            }
            return false;
        }
        originX.element = motionEvent.getX();
        originY.element = motionEvent.getY();
        // A new gesture always starts unlocked, even if the previous one ended without up or
        // cancel.
        directionLocked.element = false;
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
