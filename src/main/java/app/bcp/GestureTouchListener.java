/*
 * Touch listener that passes every event on a topic list to a GestureDetector. A single tap closes
 * the panel's comment input and action view, while scrolls and other gestures pass through
 * untouched.
 */
package app.bcp;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.util.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(TopicPanel panel) {
        // The panel's host serves as the detector's context, and the anonymous listener reacts
        // only to single taps.
        this.gestureDetector = new GestureDetector(panel.getHost(), new GestureDetector.SimpleOnGestureListener() {
            // A tap on the topic list closes the comment input and the recall bar.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                panel.hideCommentInput();
                panel.hideActionView();
                // Returning false leaves the tap unconsumed by the detector.
                return false;
            }
        });
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        this.gestureDetector.onTouchEvent(event);
        // Returning false lets the view and its own click or scroll handling still receive the
        // event after the detector has seen it.
        return false;
    }
}
