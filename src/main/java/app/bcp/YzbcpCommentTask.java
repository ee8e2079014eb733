/*
 * Defers one vote save: it holds the controller, item index, comment text and timestamp, and
 * passes them to controller.saveVote when run.
 */
package app.bcp;

import com.lordetor.qlb.pages.Bcp.YzbcpController;
import kotlin.jvm.internal.Intrinsics;

public final class YzbcpCommentTask implements Runnable {
    public final YzbcpController controller;
    public final String commentText;
    public final int index;
    public final long timestamp;

    /**
     * Arguments come in the order timestamp, index, text, but saveVote receives them as index,
     * text, timestamp.
     */
    public /* synthetic */ YzbcpCommentTask(YzbcpController controller, long timestamp, int index, String commentText) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.index = index;
        this.commentText = commentText;
    }

    @Override
    public final void run() {
        YzbcpController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        String commentText = this.commentText;
        // A null comment text throws here, so saveVote is never called with null.
        Intrinsics.checkNotNullParameter(commentText, "$commentText");
        int i2 = YzbcpController.defaultMode;
        controller.saveVote(this.index, commentText, this.timestamp);
    }
}
