/*
 * Runnable that retries binding a topic page on the controller with the same position and reason
 * and the attempt count raised by one; both mode values lead to the same call.
 */
package app.lanvivik;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import app.util.Intrinsics;

public final class ScrollRetryTask implements Runnable {
    public final int mode;
    public final LanvivikViewController controller;
    public final int position;
    public final String reason;
    /**
     * Attempt number of the run that scheduled this task; the next bind receives this value plus
     * one, so attempt 2 becomes 3.
     */
    public final int attempt;

    public ScrollRetryTask(LanvivikViewController controller, int position, String reason, int attempt, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.position = position;
        this.reason = reason;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        int pageSize = LanvivikViewController.PAGE_SIZE;
        switch (this.mode) {
            case 0: {
                LanvivikViewController controller = this.controller;
                int position = this.position;
                String reason = this.reason;
                int attempt = this.attempt;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                // The reason is passed through unchanged, so later attempts report the same cause.
                controller.bindTopicPage(position, attempt + 1, reason);
                return;
            }
            default: {
                LanvivikViewController controller = this.controller;
                int position = this.position;
                String reason = this.reason;
                int attempt = this.attempt;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(reason, "$reason");
                controller.bindTopicPage(position, attempt + 1, reason);
                return;
            }
        }
    }
}
