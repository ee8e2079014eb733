/*
 * Watches swipes on the topic list without consuming them and shows a no-more toast when a
 * horizontal swipe tries to pass the first or last topic. Both touch callbacks feed handleTouch,
 * and intercept returns false, so the RecyclerView keeps handling scrolling itself. The velocity
 * tracker and down coordinates live in Ref holders passed in, so their state persists across
 * events and is shared with whoever created them.
 */
package app.lanvivik;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
    public final Ref.ObjectRef velocityHolder;
    public final Ref.FloatRef downX;
    public final Ref.FloatRef downY;
    public final LanvivikViewController controller;
    public final int touchSlop;

    public SwipeTouchListener(Ref.ObjectRef velocityHolder, Ref.FloatRef downX, Ref.FloatRef downY, LanvivikViewController controller, int touchSlop) {
        this.velocityHolder = velocityHolder;
        this.downX = downX;
        this.downY = downY;
        this.controller = controller;
        this.touchSlop = touchSlop;
    }

    /**
     * ACTION_DOWN (0) stores the start point and snapshots currentCuid; ACTION_UP (1) or
     * ACTION_CANCEL (3) evaluates the gesture and frees the tracker; every other action only feeds
     * the tracker.
     */
    public final void handleTouch(MotionEvent motionEvent) {
        Ref.ObjectRef holder = this.velocityHolder;
        // Obtained lazily and recycled when each gesture ends, so every gesture starts with a
        // fresh tracker.
        if (holder.element == null) {
            holder.element = VelocityTracker.obtain();
        }
        VelocityTracker velocityTracker = (VelocityTracker) holder.element;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        // bit 0: swipe to the right, bit 1: swipe to the left
        int direction = 0;
        int actionMasked = motionEvent.getActionMasked();
        Ref.FloatRef downYRef = this.downY;
        Ref.FloatRef downXRef = this.downX;
        LanvivikViewController lanvivikViewController = this.controller;
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                VelocityTracker velocityTracker2 = (VelocityTracker) holder.element;
                if (velocityTracker2 != null) {
                    // Units of 1000 give x velocity in pixels per second, which is compared with
                    // ±120 below.
                    velocityTracker2.computeCurrentVelocity(1000);
                }
                VelocityTracker velocityTracker3 = (VelocityTracker) holder.element;
                float xVelocity = velocityTracker3 != null ? velocityTracker3.getXVelocity() : 0.0f;
                float x = motionEvent.getX() - downXRef.element;
                float y = motionEvent.getY() - downYRef.element;
                float absDx = Math.abs(x);
                float absDy = Math.abs(y);
                VelocityTracker velocityTracker4 = (VelocityTracker) holder.element;
                if (velocityTracker4 != null) {
                    velocityTracker4.recycle();
                }
                // Cleared before any check, so every early return leaves no recycled tracker in
                // the holder.
                holder.element = null;
                if (lanvivikViewController.isBusy()) {
                    int lastCuid = lanvivikViewController.currentPage2;
                    int currentCuid = lanvivikViewController.currentCuid;
                    // The toast applies only while the controller is busy, the topic is unchanged
                    // since the down event, the id is positive, and absDx is at least touchSlop
                    // and above 1.25 × absDy. For example, dx 60 and dy 40 passes (60 > 50), while
                    // dx 60 and dy 50 fails (60 ≤ 62.5).
                    if (lastCuid == currentCuid && currentCuid > 0 && !(absDx < this.touchSlop) && !(absDx <= absDy * 1.25f)) {
                        Integer num = (Integer) lanvivikViewController.positionById.get(currentCuid);
                        if (num != null) {
                            int intValue = num.intValue();
                            // A fast fling or a drag over 40 px sets each bit, and one gesture can
                            // set both. Velocity 150 with dx -50 gives 3, and at position 0 the
                            // newest check then wins.
                            if (xVelocity > 120.0f || x > 40.0f) {
                                direction = 1;
                            }
                            if (xVelocity < -120.0f || x < -40.0f) {
                                direction |= 2;
                            }
                            if (intValue == 0 && (direction & 1) != 0) {
                                LanvivikViewController.showNoMoreToast(lanvivikViewController, "newest");
                                return;
                            } else if (intValue >= lanvivikViewController.rawItems.size() - 1 && (direction & 2) != 0) {
                                LanvivikViewController.showNoMoreToast(lanvivikViewController, "oldest");
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Down: record the origin and remember the topic at gesture start for the unchanged-topic
        // check on release.
        downXRef.element = motionEvent.getX();
        downYRef.element = motionEvent.getY();
        lanvivikViewController.currentPage2 = lanvivikViewController.currentCuid;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "recyclerView");
        Intrinsics.checkNotNullParameter(e, "e");
        handleTouch(e);
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "recyclerView");
        Intrinsics.checkNotNullParameter(e, "e");
        handleTouch(e);
    }
}
