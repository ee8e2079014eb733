package app.bcp;

import app.json.JsonObject;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answer to an editor qualify request sent from the task list (MessageClickListener3): id 1 the
 * edit room, 3 the gx selection. On the UI thread, code 0 opens the editor for taskId; any other
 * code, a missing one or a failed call shows the message and releases actionInProgress later.
 */
public final class MoreClickListener implements Function1 {
    public final Bcp0Controller controller;
    public final int taskId;
    public final int id;

    public MoreClickListener(Bcp0Controller controller, int taskId, int id) {
        this.controller = controller;
        this.taskId = taskId;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        Object value = d4.ResultShim.unbox(obj);
        JsonObject json = value instanceof JsonObject ? (JsonObject) value : new JsonObject();
        int code = json.optInt(-1, "code");
        controller.runOnUiThread(new TaskResultRunnable(code, controller, json, taskId, id == 1 ? 0 : 1));
        return Unit.INSTANCE;
    }
}
