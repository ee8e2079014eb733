package app.lanvivik;

import app.json.JsonObject;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import java.util.LinkedHashMap;

/** The image-send answer's new message is shown: handled as CommentResponseRunnable of the same kind. */
public final class AdjustResultRunnable implements Runnable {
    public final CommentResponseRunnable task;

    public AdjustResultRunnable(JsonObject response, LanvivikViewController controller, LanvivikItem item, String campusId,
            LinkedHashMap extras, boolean loadAll, int kind) {
        this.task = new CommentResponseRunnable(response, controller, item, campusId, extras, loadAll, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
