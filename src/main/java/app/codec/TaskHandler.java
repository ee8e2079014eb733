/*
 * Runs Tasks on the given looper. For kind 0 each message carries a Task in obj, and what decides
 * whether it runs. Every message then reaches the base Handler.
 */
package app.codec;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TaskHandler extends Handler {
    public final int kind;

    public TaskHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                Task task = (Task) message.obj;
                int what = message.what;
                // A what of 0 only dereferences the task, so a null obj throws. A what of 1 runs
                // the task, and other values do nothing.
                if (what == 0) {
                    task.getClass();
                } else if (what == 1) {
                    task.run();
                }
                super.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
