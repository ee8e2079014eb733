/*
 * Calls showDelayed on the owner adapter's comment input when run, and is queued with kind 0 or 1
 * by CommentActionHandler's reply branches.
 */
package app.dongtai.detail;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import kotlin.jvm.internal.Intrinsics;

/** Runs the delayed step of the owner's comment input, if it has one. */
public final class CommentFocusTask implements Runnable {
  public final int kind;
  public final CommentListAdapter owner;

  public CommentFocusTask(CommentListAdapter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    // All three branches run the same code, so the kind does not change what run does.
    switch (kind) {
      case 0:
      {
        CommentListAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // commentInput is read when the task runs, not when it was posted, so an input that is
        // null by then makes the task a no-op.
        CommentInputView commentInput = owner.commentInput;
        if (commentInput != null) {
          commentInput.showDelayed();
        }
      }
      return;
      case 1:
      {
        CommentListAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CommentInputView commentInput = owner.commentInput;
        if (commentInput != null) {
          commentInput.showDelayed();
        }
      }
      return;
      default:
      {
        CommentListAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CommentInputView commentInput = owner.commentInput;
        if (commentInput != null) {
          commentInput.showDelayed();
        }
      }
    }
  }
}
