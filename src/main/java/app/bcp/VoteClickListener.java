/*
 * Dialog button listener that confirms a TopicPoolVoteController session by its stored id, with a
 * Boolean flag fixed when the listener is built, so one class serves both buttons.
 */
package app.bcp;

import android.content.DialogInterface;

import app.util.Intrinsics;
import com.lordetor.qlb.pages.Bcp.TopicPoolVoteController;

public final class VoteClickListener implements DialogInterface.OnClickListener {
    // 0 passes true to confirmSession, any other value passes false
    public final int which;
    public final TopicPoolVoteController controller;
    public final ProductionSession session;

    /**
     * The third argument selects the flag; it is unrelated to the button index Android passes to
     * onClick.
     */
    public VoteClickListener(TopicPoolVoteController controller, ProductionSession session, int which) {
        this.which = which;
        this.controller = controller;
        this.session = session;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int button) {
        // Switches on the stored value and ignores both the dialog and button arguments, so an
        // instance reports the same answer whichever button it is attached to.
        switch (this.which) {
            case 0: {
                int defaultLimit = TopicPoolVoteController.DEFAULT_LIMIT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Intrinsics.checkNotNullParameter(this.session, "$session");
                // Confirms the session with true, after the null checks on the controller and the
                // session.
                this.controller.confirmSession(this.session.sessionId, true);
                return;
            }
            default: {
                int defaultLimit = TopicPoolVoteController.DEFAULT_LIMIT;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                Intrinsics.checkNotNullParameter(this.session, "$session");
                this.controller.confirmSession(this.session.sessionId, false);
                return;
            }
        }
    }
}
