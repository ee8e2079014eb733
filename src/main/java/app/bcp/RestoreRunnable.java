package app.bcp;

import com.lordetor.qlb.pages.Bcp.BcptalkController;

/**
 * Posted after the "进入失败" toast when the talk room could not be entered (id 5): the room
 * closes once the toast has been read.
 */
public final class RestoreRunnable implements Runnable {
    public final BcptalkController controller;
    public final int id;

    public RestoreRunnable(BcptalkController controller, int id) {
        this.controller = controller;
        this.id = id;
    }

    @Override
    public void run() {
        if (!controller.isFinishing() && !controller.isDestroyed()) {
            controller.finish();
        }
    }
}
