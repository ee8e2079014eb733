/*
 * Handles a click on one of the four option buttons of a CommentInputView page, with the button
 * chosen by the mode given at construction: modes 0 to 2 pick options 1 to 3, and any other mode
 * picks option 4. Each branch checks that the view is still bound to this listener's topic, resets
 * the option buttons, records the option number in optionState and styles the clicked button. It
 * then reports the topic id and option number to the VoteCommentAction. The adapter builds one
 * listener per button on each bind, and all four share one action.
 */
package app.bcp;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    public final int mode;
    public final VoteCommentAction callback;
    public final CommentInputView topicView;
    /**
     * This is the topic the listener was built for, and a click counts only while the view's
     * boundTopicId equals it.
     */
    public final long topicId;

    public OptionClickListener(CommentInputView commentInputView, long topicId, VoteCommentAction voteCommentAction, int mode) {
        this.mode = mode;
        this.topicView = commentInputView;
        this.topicId = topicId;
        this.callback = voteCommentAction;
    }

    // Each mode selects one option button; options 3 and 4 also show the comment input.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CommentInputView commentInputView = this.topicView;
                // Throws NullPointerException if the listener was built with a null view.
                Intrinsics.checkNotNullParameter(commentInputView, "this$0");
                VoteCommentAction voteCommentAction = this.callback;
                Long boundTopicId = commentInputView.boundTopicId;
                // A click that arrives after the view was rebound to another topic, or unbound to
                // null, returns without changing anything.
                if (boundTopicId != null && boundTopicId.longValue() == this.topicId) {
                    // The reset runs before the new style is applied, so the clicked button's
                    // style comes last and is not undone by it.
                    commentInputView.resetOptionButtons();
                    // optionState is set before the callback runs, so the action sees the new
                    // choice if it reads the view.
                    commentInputView.optionState = 1;
                    TextView textView = commentInputView.optionButton1;
                    // If optionButton1 was never set, this throws after the buttons were already
                    // reset and optionState was changed.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionButton1");
                        throw null;
                    }
                    commentInputView.applyOptionButtonStyle(textView, Color.parseColor("#007AFF"), -1);
                    // The id passed on is the view's bound id, which the check above shows equals
                    // this.topicId.
                    voteCommentAction.invoke(boundTopicId, 1);
                    return;
                }
                return;
            // Option 2 follows the same steps as option 1.
            case 1:
                CommentInputView commentInputView2 = this.topicView;
                Intrinsics.checkNotNullParameter(commentInputView2, "this$0");
                VoteCommentAction voteCommentAction2 = this.callback;
                Long boundTopicId2 = commentInputView2.boundTopicId;
                if (boundTopicId2 != null && boundTopicId2.longValue() == this.topicId) {
                    commentInputView2.resetOptionButtons();
                    commentInputView2.optionState = 2;
                    TextView textView6 = commentInputView2.optionButton2;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionButton2");
                        throw null;
                    }
                    commentInputView2.applyOptionButtonStyle(textView6, Color.parseColor("#007AFF"), -1);
                    voteCommentAction2.invoke(boundTopicId2, 2);
                    return;
                }
                return;
            // Option 3 adds one step: the comment input is made visible (0 is View.VISIBLE) before
            // the callback runs.
            case 2:
                CommentInputView commentInputView3 = this.topicView;
                Intrinsics.checkNotNullParameter(commentInputView3, "this$0");
                VoteCommentAction voteCommentAction3 = this.callback;
                Long boundTopicId3 = commentInputView3.boundTopicId;
                if (boundTopicId3 != null && boundTopicId3.longValue() == this.topicId) {
                    commentInputView3.resetOptionButtons();
                    commentInputView3.optionState = 3;
                    TextView textView7 = commentInputView3.optionButton3;
                    if (textView7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionButton3");
                        throw null;
                    }
                    commentInputView3.applyOptionButtonStyle(textView7, Color.parseColor("#007AFF"), -1);
                    View view6 = commentInputView3.commentInputView;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    view6.setVisibility(0);
                    voteCommentAction3.invoke(boundTopicId3, 3);
                    return;
                }
                return;
            // Every mode other than 0, 1 and 2 lands here and selects option 4, which also shows
            // the comment input.
            default:
                CommentInputView commentInputView4 = this.topicView;
                Intrinsics.checkNotNullParameter(commentInputView4, "this$0");
                VoteCommentAction voteCommentAction4 = this.callback;
                Long boundTopicId4 = commentInputView4.boundTopicId;
                if (boundTopicId4 != null && boundTopicId4.longValue() == this.topicId) {
                    commentInputView4.resetOptionButtons();
                    commentInputView4.optionState = 4;
                    TextView textView8 = commentInputView4.optionButton4;
                    if (textView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionButton4");
                        throw null;
                    }
                    commentInputView4.applyOptionButtonStyle(textView8, Color.parseColor("#007AFF"), -1);
                    View view7 = commentInputView4.commentInputView;
                    if (view7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("commentInputView");
                        throw null;
                    }
                    view7.setVisibility(0);
                    voteCommentAction4.invoke(boundTopicId4, 4);
                    return;
                }
                return;
        }
    }
}
