/*
 * Runs one of three UI actions on a shared controller, chosen by the kind given at construction,
 * so one Runnable type can be posted for several deferred steps: scrolling to an anchor,
 * refreshing the sticky header, or focusing the comment input. The controller and kind are fixed
 * at construction and read again on each run.
 */
package app.message;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import kotlin.jvm.internal.Intrinsics;

public final class PeekDispatchRunnable implements Runnable {
    public final int kind;
    public final MessageReplyPeekViewController controller;

    public PeekDispatchRunnable(MessageReplyPeekViewController messageReplyPeekViewController, int kind) {
        this.kind = kind;
        this.controller = messageReplyPeekViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MessageReplyPeekViewController messageReplyPeekViewController = this.controller;
        // kind selects which UI action this runnable performs
        switch (this.kind) {
            case 0: {
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                // Fails fast if the controller is null; each branch repeats this check before it
                // touches the controller.
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                // The scroll call is given a ReplyPeekAction of kind 1, bound to the same
                // controller.
                messageReplyPeekViewController.scrollToAnchor(new ReplyPeekAction(messageReplyPeekViewController, 1));
                break;
            }
            case 1: {
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                messageReplyPeekViewController.updateStickyHeader();
                break;
            }
            case 2: {
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                CommentInputView commentInputView = messageReplyPeekViewController.commentInputView;
                // Running kind 2 while commentInputView is unset throws Kotlin's
                // uninitialized-property exception instead of calling requestFocusDelayed on null.
                if (commentInputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                    throw null;
                }
                commentInputView.requestFocusDelayed();
                break;
            }
            // Any kind other than 0, 1 or 2 lands here and does the same as kind 1. An unknown
            // kind therefore still refreshes the sticky header rather than being ignored.
            default: {
                Intrinsics.checkNotNullParameter(messageReplyPeekViewController, "this$0");
                int ignored = MessageReplyPeekViewController.DEFAULT_ZERO;
                messageReplyPeekViewController.updateStickyHeader();
                break;
            }
        }
    }
}
