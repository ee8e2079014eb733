package app.bcp;

import app.json.JsonObject;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

/**
 * Run on the UI thread when a join list request fails (JoinListHandler, id 0, the only kind): the
 * list keeps what it shows, so the invite taken when the request left is still checked against it.
 */
public final class BcpCountUpdate implements Runnable {
    public final Bcp0Controller controller;
    public final JsonObject invite;
    public final int id;

    public BcpCountUpdate(Bcp0Controller controller, JsonObject invite, int id) {
        this.controller = controller;
        this.invite = invite;
        this.id = id;
    }

    @Override
    public final void run() {
        controller.confirmInvite(invite, null);
    }
}
