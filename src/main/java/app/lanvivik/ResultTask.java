package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.campus.AppUtils;
import app.campus.MessageType;

/**
 * Shows the answer to an admin or report request on the UI thread. Mode 0: reminder to a user
 * (guanlireminder), 1: report (complainnighttalkajax, which also sends the reports left tonight),
 * 2: admin message (guanlinighttalk). A server alert shows its msg; a transport failure a retry text.
 */
public final class ResultTask implements Runnable {
    public final kotlin.Result result;
    public final LanvivikViewController controller;
    public final int mode;

    public ResultTask(kotlin.Result result, LanvivikViewController controller, int mode) {
        this.result = result;
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (controller.isFinishing() || controller.isDestroyed()) {
            return;
        }
        Object value = d4.ResultShim.unbox(result);
        if (value instanceof kotlin.Result.Failure || !(value instanceof app.json.JsonObject)) {
            AppUtils.showToast(controller, "网络错误，请重试", 700L, MessageType.ERROR);
            return;
        }
        app.json.JsonObject json = (app.json.JsonObject) value;
        if (json.q(0, "alert") != 0) {
            AppUtils.showToast(controller, json.w("msg", "操作失败，请重试"), 700L, MessageType.ERROR);
            return;
        }
        if (mode == 1) {
            controller.maxVisibleCount = json.q(Math.max(controller.maxVisibleCount - 1, 0), "jubaoremaining");
        }
        String done = mode == 0 ? "已提醒" : mode == 1 ? "举报成功" : "发送成功";
        AppUtils.showToast(controller, json.w("msg", done).isEmpty() ? done : json.w("msg", done), 700L, MessageType.INFO);
    }
}
