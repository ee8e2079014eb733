package app.message;

import app.function.Supplier;
import app.util.Function2Ref;

import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

/**
 * Runnable wrapper for refreshReplies. Mode 0 passes false as the last argument, and any other
 * mode passes true.
 */
public final class ControllerRefreshTask implements Runnable {
    public final Function2Ref state;
    public final MessageReplyPeekViewController controller;
    public final Supplier response;
    public final int mode;

    public ControllerRefreshTask(Function2Ref state,
            MessageReplyPeekViewController controller,
            Supplier response,
            int mode) {
        this.mode = mode;
        this.state = state;
        this.controller = controller;
        this.response = response;
    }

    @Override
    public final void run() {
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
