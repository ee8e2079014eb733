package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

/**
 * Posted 200 ms after the pager settles on a topic in session mode (kind 1, the only kind called):
 * if the pager still shows that topic and no newer load was scheduled, the load is marked pending
 * and the topic's session is bound.
 */
public final class SessionLoadTask implements Runnable {
    public final LanvivikViewController controller;
    public final int cuid;
    public final int token;
    public final int kind;

    public SessionLoadTask(LanvivikViewController controller, int cuid, int token, int kind) {
        this.controller = controller;
        this.cuid = cuid;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        LanvivikViewController controller = this.controller;
        if (controller.sessionLoadTask != this) {
            return;
        }
        controller.sessionLoadTask = null;
        if (controller.isFinishing() || controller.isDestroyed() || controller.sessionLoadToken != token
                || controller.currentCuid != cuid || !controller.isSessionMode()) {
            return;
        }
        controller.pendingSessionLoad = new PendingSessionLoad(cuid, token);
        LanvivikViewController.rebindSession(cuid, controller);
    }
}
