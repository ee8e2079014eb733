/*
 * A Function1 bound to a TopicPanel that runs one of two actions by kind. Kind 0 takes a
 * TalkMessage, makes its id the panel's pending content and shows the recall action. Any other
 * kind takes a Result and hands it to the panel's host on the UI thread.
 */
package app.bcp;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.pages.DispatchRunnable;
import app.util.Intrinsics;

public final class DebounceTask implements Function1 {
    public final int kind;

    public final TopicPanel panel;

    public DebounceTask(TopicPanel topicPanel, int i) {
        this.kind = i;
        this.panel = topicPanel;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        TopicPanel topicPanel = this.panel;
        switch (kind) {
            case 0:
                TalkMessage talkMessage = (TalkMessage) obj;
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                Intrinsics.checkNotNullParameter(talkMessage, "message");
                topicPanel.setPendingContent(talkMessage.messageId);
                topicPanel.showRecallAction();
                return Unit.INSTANCE;
            default:
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                // runOnUiThread queues the DispatchRunnable (kind 7) on the host's UI thread, so
                // the panel handles the result there whatever thread called invoke.
                topicPanel.getHost().runOnUiThread(new DispatchRunnable(result, 7, topicPanel));
                return Unit.INSTANCE;
        }
    }
}
