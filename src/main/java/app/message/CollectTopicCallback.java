/*
 * Receives the kotlin.Result of a collect-topic request and hands it to a FavoriteResultTask run
 * on the controller's UI thread, together with the topic id and the collection state held before
 * the request. kind picks the task's last argument: 0 gives 0, and any other value gives 1.
 * MessageReplyClickListener passes 0 for its toggle and UncollectOnClickListener passes 1. The
 * callback always returns kotlin.Unit.INSTANCE.
 */
package app.message;

import kotlin.jvm.functions.Function1;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;

public final class CollectTopicCallback implements Function1 {
    public final int kind;
    public final MessageReplyPeekViewController  controller;
    public final int topicId;
    /**
     * State of the topic before the request was sent, not the state the request asks for.
     */
    public final boolean wasCollected;

    public CollectTopicCallback(MessageReplyPeekViewController messageReplyPeekViewController, int topicId1, boolean wasCollected1, int kind) {
        this.kind = kind;
        this.controller = messageReplyPeekViewController;
        this.topicId = topicId1;
        this.wasCollected = wasCollected1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.Result result=(kotlin.Result)obj;
                int i = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController controller1 = this.controller;
                Intrinsics.checkNotNullParameter(controller1, "this$0");
                controller1.runOnUiThread(new FavoriteResultTask(result, controller1, this.topicId, this.wasCollected, 0));
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.Result result2=(kotlin.Result)obj;
                int i2 = MessageReplyPeekViewController.DEFAULT_ZERO;
                MessageReplyPeekViewController controller2 =this.controller;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                controller2.runOnUiThread(new FavoriteResultTask(result2,controller2,this.topicId,this.wasCollected,1));
                return kotlin.Unit.INSTANCE;
        }

    }
}
