/*
 * Watches touches on a RecyclerView without ever consuming them. It invokes onPullDown when a
 * finished gesture was a long, mostly vertical downward drag that started and ended with the list
 * at its top. The origin and the start-at-top flag live in Ref holders supplied by the caller and
 * are shared across the events of one gesture.
 */
package app.lanvivik;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PullDownGestureListener extends RecyclerView.SimpleOnItemTouchListener {
    public final Ref.FloatRef originX;
    public final Ref.FloatRef originY;
    public final Ref.BooleanRef startedAtTop;
    public final Function0 onPullDown;

    public PullDownGestureListener(Ref.FloatRef originX, Ref.FloatRef originY, Ref.BooleanRef startedAtTop, Function0 onPullDown) {
        this.originX = originX;
        this.originY = originY;
        this.startedAtTop = startedAtTop;
        this.onPullDown = onPullDown;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
        int actionMasked = e.getActionMasked();
        Ref.FloatRef originX = this.originX;
        Ref.FloatRef originY = this.originY;
        Ref.BooleanRef startedAtTop = this.startedAtTop;
        // Action codes: 0 (down) records the origin, 1 (up) tests the pull, 3 (cancel) only
        // resets. Moves are ignored.
        if (actionMasked != 0) {
            if (actionMasked == 1) {
                // On a density-2 screen the drag must exceed 160 px down and more than twice its
                // sideways distance. For example, 200 px down with 90 px sideways qualifies, and
                // 200 down with 110 sideways does not.
                float y = e.getY() - originY.element;
                // Downward pull of at least 80dp, mostly vertical, from the top of the list
                if (startedAtTop.element && !rv.canScrollVertically(-1)
                        && y > 80 * rv.getResources().getDisplayMetrics().density
                        && y > Math.abs(e.getX() - originX.element) * 2) {
                    this.onPullDown.invoke();
                }
                // Cleared after every up, so the next gesture must begin at the top again to
                // count.
                startedAtTop.element = false;
            } else if (actionMasked == 3) {
                startedAtTop.element = false;
            }
        } else {
            originX.element = e.getX();
            originY.element = e.getY();
            startedAtTop.element = !rv.canScrollVertically(-1);
        }
        return false;
    }
}
