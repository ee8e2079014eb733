/*
 * Runs on the task list screen once a reply code is known. Code 0 opens the editor for the held
 * task id. Any other code shows the server message, reloads the list and schedules a follow-up
 * runner. The two modes behave alike and differ only in which Bcp0Runner variant is scheduled
 * after a non-zero code.
 */
package app.bcp;

import android.content.Intent;
import android.view.View;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.json.JsonObject;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcpeditController;

import kotlin.jvm.internal.Intrinsics;

public final class TaskResultRunnable implements Runnable {
    /**
     * 0 schedules Bcp0Runner variant 5 after a non-zero code; any other value schedules variant
     * 11.
     */
    public final int mode;
    /**
     * 0 takes the editor path; every other value takes the message-and-reload path.
     */
    public final int code;
    public final Bcp0Controller controller;
    public final JsonObject json;
    public final int taskId;

    public TaskResultRunnable(int code, Bcp0Controller bcp0Controller, JsonObject json, int taskId, int mode) {
        this.mode = mode;
        this.code = code;
        this.controller = bcp0Controller;
        this.json = json;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        MessageType messageType = MessageType.INFO;
        int taskId = this.taskId;
        int code = this.code;
        JsonObject jsonObject = this.json;
        Bcp0Controller bcp0Controller = this.controller;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                Intrinsics.checkNotNullParameter(jsonObject, "$json");
                if (code == 0) {
                    // The task id travels as the "task_id" extra, and actionInProgress is cleared once the
                    // editor is started.
                    Intent intent = new Intent(bcp0Controller, BcpeditController.class);
                    intent.putExtra("task_id", taskId);
                    bcp0Controller.startActivity(intent);
                    bcp0Controller.setActionInProgress(false);
                    return;
                } else {
                    // Uses a fixed fallback text when the reply has no "msg", and shows it as an
                    // INFO toast with a duration argument of 700.
                    String message = jsonObject.optString("msg", "操作失败");
                    Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                    AppUtils.showToast(bcp0Controller, message, 700L, messageType);
                    // The list reloads at once, and the follow-up runner is posted on rootLayout
                    // to run 1500 ms later.
                    bcp0Controller.reload();
                    View view = bcp0Controller.rootLayout;
                    if (view != null) {
                        view.postDelayed(new Bcp0Runner(bcp0Controller, 5), 1500L);
                        return;
                    } else {
                        // If rootLayout has not been set, this throws instead of skipping the
                        // follow-up; the toast and the reload have already happened by then.
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                Intrinsics.checkNotNullParameter(jsonObject, "$json");
                // Same flow as mode 0; only the runner variant scheduled below differs.
                if (code == 0) {
                    Intent intent = new Intent(bcp0Controller, BcpeditController.class);
                    intent.putExtra("task_id", taskId);
                    bcp0Controller.startActivity(intent);
                    bcp0Controller.setActionInProgress(false);
                    return;
                } else {
                    String message = jsonObject.optString("msg", "操作失败");
                    Intrinsics.checkNotNullExpressionValue(message, "optString(...)");
                    AppUtils.showToast(bcp0Controller, message, 700L, messageType);
                    bcp0Controller.reload();
                    View view = bcp0Controller.rootLayout;
                    if (view != null) {
                        view.postDelayed(new Bcp0Runner(bcp0Controller, 11), 1500L);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
                        throw null;
                    }
                }
            }
        }
    }
}
