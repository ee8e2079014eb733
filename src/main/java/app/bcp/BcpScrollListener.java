package app.bcp;

import android.os.SystemClock;
import android.view.View;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import kotlin.jvm.internal.Intrinsics;

/*
 * On scroll: notes an interaction while touching or shortly after a touch, then tracks the
 * cards on screen.
 */
public final class BcpScrollListener implements View.OnScrollChangeListener {
    public final Bcp0Controller controller;

    public BcpScrollListener(Bcp0Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int pair = Bcp0Controller.PAIR;

        Bcp0Controller controller2 = this.controller;
        Intrinsics.checkNotNullParameter(controller2, "this$0");

        // Within 300 ms of the last touch the scroll still counts as touch-driven
        if (controller2.getTouching() || SystemClock.uptimeMillis() - controller2.getLastInteractionAt() < 300L) {
            // A touch-driven scroll counts as an interaction (it drops an invite waiting for
            // entry); later scroll changes, such as a fling running on, do not.
            controller2.noteInteraction();
        }

        // This runs on every scroll change: the cards now on screen are tracked.
        controller2.trackCardVisibility();
    }
}
