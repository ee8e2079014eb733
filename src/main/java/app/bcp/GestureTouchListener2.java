/*
 * Forwards every touch on a view to a GestureDetector, which then fires its own listener
 * callbacks.
 */
package app.bcp;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class GestureTouchListener2 implements View.OnTouchListener {
    public final int kind;
    public final GestureDetector gestureDetector;

    public GestureTouchListener2(GestureDetector gestureDetector, int i) {
        this.kind = i;
        this.gestureDetector = gestureDetector;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.gestureDetector;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(gestureDetector, "$gestureDetector");
                // Kind 0 returns the detector's verdict, so the view keeps the gesture only if the
                // detector's listener accepted the down event.
                return gestureDetector.onTouchEvent(motionEvent);
            default:
                int i2 = LanvivikViewController.RecyclerView;
                Intrinsics.checkNotNullParameter(gestureDetector, "$tapDetector");
                gestureDetector.onTouchEvent(motionEvent);
                // Any other kind consumes every event, so the view receives the whole gesture even
                // if the detector's listener rejects it.
                return true;
        }
    }
}
