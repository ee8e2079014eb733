/*
 * Defers a reply refresh on MessageReplyPeekViewController so it can run as a Runnable. run hands
 * the captured flag, controller and callback unchanged to the static refreshReplies, and mode
 * picks that call's final boolean argument.
 */
package app.message;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

public final class ControllerRefreshTask implements Runnable {
    public final Ref.BooleanRef state;
    public final MessageReplyPeekViewController controller;
    public final Function0 response;
    public final int mode;

    public ControllerRefreshTask(Ref.BooleanRef state,
            MessageReplyPeekViewController controller,
            Function0 response,
            int mode) {
        this.mode = mode;
        this.state = state;
        this.controller = controller;
        this.response = response;
    }

    @Override
    public final void run() {
        // Mode 0 passes false. Any other mode, not only 1, passes true.
        if (mode == 0) {
            MessageReplyPeekViewController.refreshReplies(
                    state,
                    controller,
                    response,
                    false);
            return;
        }
        MessageReplyPeekViewController.refreshReplies(
                state,
                controller,
                response,
                true);
    }
}
