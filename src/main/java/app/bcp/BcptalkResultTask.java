/*
 * Takes the talk room's action result back on the UI thread. A successful payload's "alert" value
 * is reduced to an int, and only zero counts as done. A failed request ends with a network toast
 * instead.
 */
package app.bcp;

import android.os.Handler;
import android.os.Looper;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.text.match.IntParser;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

/** Handles the talk room's action request result on the UI thread: a zero "alert" restarts the countdown, others show the message. */
public final class BcptalkResultTask implements Runnable {
    private final Object first;
    private final Object second;

    public BcptalkResultTask(BcptalkController controller, Object result) {
        this.first = controller;
        this.second = result;
    }

    @Override
    public void run() {
        BcptalkController bcpchat = (BcptalkController) this.first;
        // Cleared first, so it is reset on every path, whether the request succeeded, was refused
        // or failed.
        bcpchat.requestPending = false;
        Object result = this.second;
        MessageType msgType = MessageType.ERROR;
        if (!(result instanceof kotlin.Result.Failure)) {
            app.json.JsonObject payload = (app.json.JsonObject) result;
            Object alert = payload.n("alert");
            // Numbers give their intValue, so 2.7 gives 2. Numeric strings are parsed and other
            // strings give 0. True gives 1, while false, a missing value or any other type gives
            // 0.
            int imgTag = 0;
            if (alert != null) {
                if (alert instanceof Number) {
                    imgTag = ((Number) alert).intValue();
                } else if (alert instanceof String) {
                    Integer it = IntParser.parseOrNull((String) alert);
                    if (it != null) {
                        imgTag = it.intValue();
                    } else {
                        imgTag = 0;
                    }
                } else if ((alert instanceof Boolean) && ((Boolean) alert).booleanValue()) {
                    imgTag = 1;
                }
            }
            int imgTag2 = imgTag;
            if (imgTag2 == 0) {
                bcpchat.onActionDone();
                // The countdown is reset to 20 before the task is posted, so the task starts from
                // 20 when it runs two seconds later.
                bcpchat.countdown = 20;
                new Handler(Looper.getMainLooper()).postDelayed(bcpchat.countdownTask, 2000L);
            } else {
                String msg = payload.w("msg", "操作失败");
                // An empty message falls back to the same text as a missing one.
                if (msg.length() == 0) {
                    msg = "操作失败";
                }
                AppUtils.showToast(bcpchat, msg, 2000L, msgType);
            }
        }
        // Reached after the success branch too; this toast shows only when the result holds an
        // exception.
        if (d4.ResultShim.exceptionOrNull(result) != null) {
            AppUtils.showToast(bcpchat, "操作失败，请检查网络连接", 2000L, msgType);
            return;
        }
        return;
    }
}
