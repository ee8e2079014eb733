package app.bcp;

import android.content.Intent;

import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.MessageType;
import app.json.JsonObject;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

import kotlin.Pair;

/**
 * UI-thread half of a successful room-entry reply (Bcp0ResponseHandler modes 1 and 3, kind 1 and
 * 0). Alert 0 keeps the reply's member ticket and opens the talk room of the task; actionInProgress
 * stays set until the page resumes. Any other alert shows the reply's msg, reloads the list and
 * frees the page 1.5 s later through Bcp0Runner 4 (kind 1) or 3 (kind 0), as a failed request does.
 */
public final class ScanContract implements Runnable {
    public final int alert;
    public final Bcp0Controller controller;
    public final JsonObject json;
    public final int taskId;
    public final int kind;

    public ScanContract(int alert, Bcp0Controller controller, JsonObject json, int taskId, int kind) {
        this.alert = alert;
        this.controller = controller;
        this.json = json;
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (alert == 0) {
            if (!controller.canInteract() || controller.isFinishing() || controller.isDestroyed()) {
                controller.setActionInProgress(false);
                return;
            }
            String ticket = json.optString("member_ticket", "");
            AppWebSocket.memberTicket = ticket != null && ticket.length() > 0 ? new Pair<>(taskId, ticket) : null;
            Intent intent = new Intent(controller, BcptalkController.class);
            intent.putExtra("task_id", taskId);
            controller.startActivity(intent);
            return;
        }
        String msg = json.optString("msg", "");
        AppUtils.showToast(controller, msg != null && msg.length() > 0 ? msg : "\u64cd\u4f5c\u5931\u8d25", 1500L, MessageType.INFO);
        controller.refreshList(false, false);
        new Bcp0Runner(controller, kind == 1 ? 4 : 3).run();
    }
}
