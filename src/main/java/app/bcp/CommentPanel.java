package app.bcp;

import app.json.JsonObject;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;

import java.util.List;

/**
 * The UI half of a join list reply (JoinListHandler): with rebuild set the cards are built anew,
 * else they are updated against the ids shown before the request; then the invite and the talk
 * candidate taken when the request left are checked against the new list.
 */
public final class CommentPanel implements Runnable {
    public final Bcp0Controller controller;
    public final List previous;
    public final JsonObject invite;
    public final WaitingDiscussionStart candidate;
    public final boolean rebuild;

    public CommentPanel(Bcp0Controller controller, List previous, JsonObject invite, WaitingDiscussionStart candidate, boolean rebuild) {
        this.controller = controller;
        this.previous = previous;
        this.invite = invite;
        this.candidate = candidate;
        this.rebuild = rebuild;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (rebuild) {
            controller.rebuildCards();
        } else {
            controller.refreshCards(previous);
        }
        controller.confirmInvite(invite, null);
        controller.autoEnterIfReady(candidate);
    }
}
