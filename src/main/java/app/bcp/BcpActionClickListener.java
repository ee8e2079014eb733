/*
 * Forwards a card's action button click to the controller with the bound position. Action 0 joins
 * the task, action 1 hands the position to observeTask in Bcp0ActionsKt, and every other action
 * value declines it. Each branch first asks canInteract and records the interaction only when that
 * holds, so a blocked controller turns the click into a no-op.
 */
package app.bcp;

import android.view.View;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import kotlin.jvm.internal.Intrinsics;

/*
 * Runs one of three controller actions for the item at the given position,
 * closing the menu first, when the controller is available.
 */
public final class BcpActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 or 1 takes the decline path, so 2 and 7
     * behave alike.
     */
    public final int action;
    public final Bcp0Controller controller;
    public final int position;

    /**
     * Parameters come as (controller, position, action) while the fields are listed in another
     * order; each value is stored once and never changed.
     */
    public BcpActionClickListener(Bcp0Controller controller, int position, int action) {
        this.action = action;
        this.controller = controller;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position2 = this.position;
        Bcp0Controller controller2 = this.controller;
        // Each branch returns on its own with no fall-through, and the position and controller
        // were copied to locals so all three branches read the same values.
        switch (action) {
            case 0: {
                int pair = Bcp0Controller.PAIR;

                Intrinsics.checkNotNullParameter(controller2, "this$0");
                if (controller2.canInteract()) {
                    controller2.noteInteraction();
                    controller2.joinTask(position2);
                }
                return;
            }
            case 1: {
                int pair = Bcp0Controller.PAIR;

                Intrinsics.checkNotNullParameter(controller2, "this$0");
                if (controller2.canInteract()) {
                    controller2.noteInteraction();
                    bcp.Bcp0ActionsKt.observeTask(controller2, position2);
                }
                return;
            }
            default: {
                int pair = Bcp0Controller.PAIR;

                Intrinsics.checkNotNullParameter(controller2, "this$0");
                if (controller2.canInteract()) {
                    controller2.noteInteraction();
                    controller2.declineTask(position2);
                }
                return;
            }
        }
    }
}
