/*
 * Routes a click to a TopicPanel action by kind: 0 forwards to the host's back dispatcher, 1 and 2
 * both open the comment input, 3 hides the action view, and any other value hides the comment
 * input.
 */
package app.bcp;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final TopicPanel owner;

    public ButtonClickListener(TopicPanel topicPanel, int kind) {
        this.kind = kind;
        this.owner = topicPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TopicPanel topicPanel = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                // Goes through the OnBackPressedDispatcher rather than finishing directly, so any
                // enabled back callbacks get the press first.
                topicPanel.getHost().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                topicPanel.showCommentInput();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                topicPanel.showCommentInput();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                topicPanel.hideActionView();
                return;
            default:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                topicPanel.hideCommentInput();
                return;
        }
    }
}
