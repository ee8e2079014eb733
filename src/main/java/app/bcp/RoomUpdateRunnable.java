/*
 * Applies one pushed room event to a BcptalkController, with the branch picked by mode. Mode 0
 * redraws the banner or the clock. Mode 1 handles observer updates and kickouts. Mode 2, which the
 * event-first constructor sets, handles the outcome of a background review. Modes 0 and 1 do
 * nothing while the controller is exiting or closed; mode 2 has no such check.
 */
package app.bcp;

import app.campus.AppUtils;
import app.campus.MessageType;

import com.lordetor.qlb.pages.Bcp.BcptalkController;
import kotlin.jvm.internal.Intrinsics;

public final class RoomUpdateRunnable implements Runnable {
    public final int mode;
    public final BcptalkController controller;
    public final String event;
    public final app.json.JsonObject data;

    public RoomUpdateRunnable(BcptalkController bcptalkController, String event, app.json.JsonObject jsonObject, int mode) {
        this.mode = mode;
        this.controller = bcptalkController;
        this.event = event;
        this.data = jsonObject;
    }

    @Override
    public final void run() {
        app.json.JsonObject jsonObject = this.data;
        BcptalkController bcptalkController = this.controller;
        String str = this.event;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                // Runs unless the controller is in the background and not in the foreground; any
                // event other than room_banner is treated as a clock update.
                if (!bcptalkController.isExiting && !bcptalkController.isClosed && (!bcptalkController.isInBackground() || bcptalkController.isForeground())) {
                    if (str.equals("room_banner")) {
                        bcptalkController.showRoomBanner(jsonObject.s("room_banner"));
                    } else {
                        bcptalkController.showRoomClock(jsonObject.s("room_clock"));
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                // Stricter than mode 0: the controller must be in the foreground. Events other
                // than the two named below are ignored.
                if (bcptalkController.isForeground() && !bcptalkController.isClosed && !bcptalkController.isExiting) {
                    if (str.equals("bcp_observer_update")) {
                        bcptalkController.refreshObservers();
                    } else if (str.equals("kickout")) {
                        // closedMessage is passed as the alternative to msg for the kickout text.
                        String string = jsonObject.w("msg", bcptalkController.closedMessage);
                        Intrinsics.checkNotNullExpressionValue(string, "optString(...)");
                        bcptalkController.exitRoom(string);
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(bcptalkController, "this$0");
                // pass and notpass both clear the pending review first; only pass applies the new
                // url, with true as the second argument where room entry passes false.
                if (str.equals("pass")) {
                    bcptalkController.clearBackgroundReview();
                    bcptalkController.applyBackground(jsonObject.w("url", ""), true);
                } else if (str.equals("notpass")) {
                    bcptalkController.clearBackgroundReview();
                    AppUtils.showToast(bcptalkController, "背景未通过审核", 1200L, MessageType.INFO);
                }
                return;
        }
    }

    /**
     * Takes its parameters in a different order from the mode-taking constructor and always sets
     * mode 2.
     */
    public RoomUpdateRunnable(String event, BcptalkController bcptalkController, app.json.JsonObject jsonObject) {
        this.mode = 2;
        this.event = event;
        this.controller = bcptalkController;
        this.data = jsonObject;
    }
}
