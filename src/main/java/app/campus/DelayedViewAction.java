/*
 * Runs one of two steps that hide a HintController's view. Mode 0 clears the pending task, fades
 * the view to transparent over 250 ms and, when the fade ends, runs a mode 1 instance, which sets
 * the view to GONE.
 */
package app.campus;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedViewAction implements Runnable {
    public final HintController owner;
    public final int mode;

    public DelayedViewAction(HintController hintController, int i2) {
        this.mode = i2;
        this.owner = hintController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                HintController hintController = this.owner;
                Intrinsics.checkNotNullParameter(hintController, "this$0");
                // Cleared before the fade starts, so the controller no longer holds this task as
                // pending.
                hintController.pendingTask = null;
                ((TextView) hintController.view).animate().alpha(0.0f).setDuration(250L).withEndAction(new DelayedViewAction(hintController, 1)).start();
                break;
            default:
                HintController hintController2 = this.owner;
                Intrinsics.checkNotNullParameter(hintController2, "this$0");
                ((TextView) hintController2.view).setVisibility(8);
                break;
        }
    }
}
