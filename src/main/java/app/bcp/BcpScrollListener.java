package app.bcp;

import android.os.SystemClock;
import android.view.View;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import kotlin.jvm.internal.Intrinsics;

/*
 * On scroll: closes the menu while touching or shortly after a touch,
 * then updates the scroll state and the scroll UI.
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
        if (controller2.isTouching || SystemClock.uptimeMillis() - controller2.lastTouchTime < 300L) {
            // Scroll changes more than 300 ms after the last touch leave the menu open.
            controller2.closeMenu();
        }

        // This runs on every scroll change, whether or not the menu was closed.
        controller2.onScrollUpdated();
        controller2.refreshScrollUi();
    }
}
