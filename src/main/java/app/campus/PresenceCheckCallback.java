/*
 * Handles the result of a presence check for one background task and acts on the state it reports.
 * A reply counts only while AppWebSocket still tracks the same task id and the same presence event
 * time. States expired and none end the task and stop the controller's background work if it is
 * still live; retained sends a waiting-presence message unless page is away. Any other state, or a
 * failed result, changes nothing.
 */
package app.campus;

import app.json.JsonObject;
import com.lordetor.qlb.pages.Bcp.BcptalkController;

import java.lang.ref.Reference;
import kotlin.jvm.internal.Intrinsics;

public final class PresenceCheckCallback implements kotlin.jvm.functions.Function1 {
    public final int taskId;
    public final String page;
    public final long eventMs;

    public PresenceCheckCallback(int taskId, String page, long eventMs) {
        this.taskId = taskId;
        this.eventMs = eventMs;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Result it = (kotlin.Result) obj;
        String newState = this.page;
        Intrinsics.checkNotNullParameter(newState, "$page");
        Object value = d4.ResultShim.unbox(it);
        // A kotlin.Result.Failure value or a missing object leaves state null, and neither branch runs.
        JsonObject obj2 = (JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
        final String state = obj2 != null ? obj2.optString("state", "") : null;
        final int taskId = this.taskId;
        Integer num = AppWebSocket.activeTaskId;
        // Both checks drop stale replies: if another task became active or a newer presence event
        // replaced lastPresenceMs, this result no longer applies.
        if (num != null && num.intValue() == taskId && AppWebSocket.lastPresenceMs == this.eventMs) {
            if (Intrinsics.areEqual(state, "expired") || Intrinsics.areEqual(state, "none")) {
                AppWebSocket.clearActiveTask(taskId);
                AppWebSocket appWebSocket = AppWebSocket.instance;
                if (AppWebSocket.running) {
                    Reference reference = AppWebSocket.callbackRef;
                    if (reference != null) {
                        final BcptalkController ctrl = (BcptalkController) reference.get();
                        if (ctrl != null) {
                            Integer bgTaskId = ctrl.getBackgroundTaskId();
                            Integer currentActiveTask = ctrl.isTaskReleased() ? null : bgTaskId;
                            // The controller is stopped only if its unreleased background task is
                            // this task and the activity is neither finishing nor destroyed; a
                            // released task counts as null and never matches.
                            if (currentActiveTask != null && currentActiveTask.intValue() == taskId && !ctrl.isFinishing() && !ctrl.isDestroyed()) {
                                BcptalkController.stopBackgroundTask(ctrl);
                            }
                        }
                    }
                }
            } else if (!newState.equals("away") && Intrinsics.areEqual(state, "retained")) {
                // pendingAwayMs is reset before sending; the message carries task_id, event_ms and
                // the client id under join_process.
                AppWebSocket.pendingAwayMs = 0L;
                JsonObject msg = new JsonObject();
                msg.put("type", "bcp_waiting_presence");
                msg.put("task_id", taskId);
                msg.put("event_ms", this.eventMs);
                msg.put("join_process", AppWebSocket.clientId);
                AppWebSocket.sendPayload(msg);
            }
        }
        // Returns Unit in every case, failures included.
        return kotlin.Unit.INSTANCE;
    }
}
