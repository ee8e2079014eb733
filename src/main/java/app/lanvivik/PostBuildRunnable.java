package app.lanvivik;

import app.json.JsonObject;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.jvm.internal.Ref;

/** The image-send answer carried an alert: handled as CommentSendRunnable of the same kind. */
public final class PostBuildRunnable implements Runnable {
    public final CommentSendRunnable task;

    public PostBuildRunnable(LanvivikViewController controller, JsonObject response, Ref.ObjectRef ref, int kind) {
        this.task = new CommentSendRunnable(controller, response, ref, kind);
    }

    @Override
    public void run() {
        task.run();
    }
}
