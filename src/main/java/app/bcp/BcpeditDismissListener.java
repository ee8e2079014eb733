/*
 * Handles a dialog being dismissed by scheduling a ControllerAction on the controller window's
 * decor view, with the action code chosen by the type given at construction.
 */
package app.bcp;

import android.content.DialogInterface;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import kotlin.jvm.internal.Intrinsics;

public final class BcpeditDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final BcpeditController controller;

    public BcpeditDismissListener(BcpeditController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        BcpeditController controller = this.controller;
        // Type 0 waits 100 ms and then runs ControllerAction code 1. Any other type posts
        // ControllerAction code 2 to the view's message queue with no delay.
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.getWindow().getDecorView().postDelayed(new ControllerAction(controller, 1), 100L);
                break;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.getWindow().getDecorView().post(new ControllerAction(controller, 2));
                break;
        }
    }
}
