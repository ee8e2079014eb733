/*
 * Adapts one-argument Kotlin callbacks to methods of one shared controller, with the kind chosen
 * at construction deciding how the argument is cast and used. The Result-carrying kinds do no work
 * on the calling thread: each wraps the Result in a MessageReplyPeekLoader and posts it with
 * runOnUiThread. The other kinds store a supplied callback on the controller, start an image
 * upload, or hand a reply item to a share or profile action. Each branch returns Unit, and an
 * argument of the wrong type for the kind fails with a ClassCastException.
 */
package app.message;

import androidx.lifecycle.LifecycleOwnerKt;
import app.lanvivik.LanvivikItem;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PeekReplyAction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final MessageReplyPeekViewController controller;

    public PeekReplyAction(MessageReplyPeekViewController messageReplyPeekViewController, int kind) {
        this.kind = kind;
        this.controller = messageReplyPeekViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        // kind selects which controller callback this instance forwards to
        switch (this.kind) {
            case 0: {
                kotlin.Result result = (kotlin.Result) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                messageReplyPeekViewController.runOnUiThread(new MessageReplyPeekLoader(messageReplyPeekViewController, result, 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(list, "uris");
                // An empty URI list does nothing at all: no input state changes and no upload
                // starts.
                if (!list.isEmpty()) {
                    // commentInputReady is read and cleared before showCommentInput runs, so the
                    // input is reshown only by a call that finds the flag true. A second non-empty
                    // batch that arrives before the flag is set again skips the reshow but still
                    // uploads.
                    boolean wasReady = messageReplyPeekViewController.commentInputReady;
                    messageReplyPeekViewController.commentInputReady = false;
                    if (wasReady) {
                        messageReplyPeekViewController.showCommentInput(null, null);
                    }
                    if (!list.isEmpty()) {
                        // The upload is started in the controller's lifecycle scope, so it is tied
                        // to that lifecycle and not to this callback.
                        new ImageUploadTask(list, messageReplyPeekViewController).launchIn(LifecycleOwnerKt.getLifecycleScope(messageReplyPeekViewController));
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                kotlin.Result result = (kotlin.Result) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                messageReplyPeekViewController.runOnUiThread(new MessageReplyPeekLoader(messageReplyPeekViewController, result, 0));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                kotlin.Result result = (kotlin.Result) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                messageReplyPeekViewController.runOnUiThread(new MessageReplyPeekLoader(messageReplyPeekViewController, result, 2));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                kotlin.Result result = (kotlin.Result) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                messageReplyPeekViewController.runOnUiThread(new MessageReplyPeekLoader(result, messageReplyPeekViewController, 3));
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                kotlin.Result result = (kotlin.Result) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                messageReplyPeekViewController.runOnUiThread(new MessageReplyPeekLoader(result, messageReplyPeekViewController, 4));
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                kotlin.jvm.functions.Function1 removeReply = (kotlin.jvm.functions.Function1) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(removeReply, "removeReply");
                // Plain assignment, so only the most recently supplied delete listener is kept.
                messageReplyPeekViewController.messageDeleteListener = removeReply;
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                kotlin.jvm.functions.Function2 contextProvider = (kotlin.jvm.functions.Function2) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(contextProvider, "contextProvider");
                // Like kind 6, this overwrites a controller field, here with a two-argument
                // provider.
                messageReplyPeekViewController.replyMapProvider = contextProvider;
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                LanvivikItem lanvivikItem = (LanvivikItem) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(lanvivikItem, "reply");
                messageReplyPeekViewController.shareTopic(lanvivikItem);
                return kotlin.Unit.INSTANCE;
            }
            // Kind 9 and any other unlisted kind land here and open the user profile for the reply
            // item.
            default: {
                LanvivikItem reply = (LanvivikItem) obj;
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                Intrinsics.checkNotNullParameter(reply, "reply");
                messageReplyPeekViewController.openUserProfile(reply);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
