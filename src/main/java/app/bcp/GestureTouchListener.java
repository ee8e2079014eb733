package app.bcp;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.util.Intrinsics;

import gestures.GestureHandler;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(TopicPanel panel) {
        this.gestureDetector = new GestureDetector(panel.activity, new GestureHandler(1, panel));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        this.gestureDetector.onTouchEvent(event);
        // Returns false, so the detector only observes and the view still handles the touch
        // itself.
        return false;
    }
}
