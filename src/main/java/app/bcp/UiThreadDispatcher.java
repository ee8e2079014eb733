/*
 * Callback that takes a Result and posts a CommentActionTask built from owner, that result and
 * targetId to the host's UI thread, so the task runs there whatever thread delivers the result.
 * The value of kind picks which CommentActionTask constructor is used.
 */
package app.bcp;

import kotlin.jvm.functions.Function1;
import kotlin.Result;

public final class UiThreadDispatcher implements Function1 {
    public final int kind;
    public final TopicPanel owner;
    public final String targetId;

    public UiThreadDispatcher(TopicPanel owner, String targetId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Result result = (Result) o;
        switch (kind) {
            case 0:
                {
                    TopicPanel owner = this.owner;
                    app.util.Intrinsics.checkNotNullParameter(owner, "this$0");
                    String targetId = this.targetId;
                    app.util.Intrinsics.checkNotNullParameter(targetId, "$id");
                    // Kind 0 null-checks targetId and builds the task with owner first. Every
                    // other kind skips that check and passes result first, which selects a
                    // different constructor.
                    CommentActionTask commentAction = new CommentActionTask(owner, result, targetId);
                    owner.getHost().runOnUiThread(commentAction);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    TopicPanel owner = this.owner;
                    app.util.Intrinsics.checkNotNullParameter(owner, "this$0");
                    String targetId = this.targetId;
                    CommentActionTask commentAction = new CommentActionTask(result, owner, targetId);
                    owner.getHost().runOnUiThread(commentAction);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
