/*
 * Acts as a no-argument callback for a TopicPanel that either closes the comment input or sends a
 * revoke request for the panel's pending content id. The request passes the panel's host as its
 * context argument and gives the panel and id to UiThreadDispatcher kind 0 to handle the reply.
 */
package app.bcp;

import app.campus.ApiClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 hides the comment input. Any other kind revokes the topic held in pendingContent. Both
 * kinds return kotlin.Unit.INSTANCE.
 */
public final class RevokeTopicAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final TopicPanel owner;

    public RevokeTopicAction(TopicPanel topicPanel, int kind) {
        this.kind = kind;
        this.owner = topicPanel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TopicPanel topicPanel = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                topicPanel.hideCommentInput();
                return kotlin.Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(topicPanel, "this$0");
                String topicId = topicPanel.getPendingContent();
                // With no pending id nothing is sent, and the call still returns Unit.
                if (topicId != null) {
                    okhttp3.OkHttpClient client = ApiClient.client;
                    ApiClient.requestDefaults("https://app.example/bcp/revoketopic", app.util.HashUtils.s("id", topicId), null, topicPanel.getHost(), null, new UiThreadDispatcher(topicPanel, topicId, 0), 20);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
