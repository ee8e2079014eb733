/*
 * Takes a comment passed in from a comment row and runs one of three actions, chosen by kind.
 * Kinds 0 and 3 open the owner adapter's comment input as a reply to that comment. Kinds 1 and 4
 * forward a like to the detail screen that hosts the input. Kind 2 and any other kind hand the
 * comment to the adapter's callbacks. Each branch reads the adapter's commentInput or callbacks
 * when it runs and skips a step whenever that field is null, so an unset field leads to no action
 * rather than an error.
 */
package app.dongtai.detail;

import android.content.Context;
import android.view.View;

import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Models.Comment;
import kotlin.jvm.internal.Intrinsics;

/** Handles reply taps, likes and long presses on comment rows. */
public final class CommentActionHandler implements kotlin.jvm.functions.Function1 {
  /**
   * Selects the branch in invoke; any value other than 0 to 4 falls to the default long-press
   * branch.
   */
  public final int kind;
  public final CommentListAdapter owner;

  public CommentActionHandler(CommentListAdapter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object input) {
    int kind = this.kind;
    // The cast runs before the switch, so an argument that is not a Comment throws
    // ClassCastException whatever the kind.
    com.lordetor.qlb.pages.Models.Comment comment = (Comment) input;
    switch (kind) {
      case 0:
      {
        // Reply flow: reset, show, set the reply target, set the placeholder to the author's
        // nickname, then queue a CommentFocusTask. Reset is called before the reply fields are
        // set, so they are applied to the input after it has been reset.
        CommentListAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(comment, "comment");
        CommentInputView input1 = adapter.commentInput;
        if (input1 != null) {
          input1.reset();
        }
        CommentInputView input2 = adapter.commentInput;
        if (input2 != null) {
          input2.show();
        }
        CommentInputView input3 = adapter.commentInput;
        if (input3 != null) {
          input3.setReplyingComment(comment);
        }
        CommentInputView input4 = adapter.commentInput;
        if (input4 != null) {
          // A comment whose user is null throws NullPointerException here, after the input has
          // already been reset, shown and given its reply target.
          input4.setPlaceholder(comment.user.nickname);
        }
        {
          View input5 = adapter.commentInput;
          if (input5 != null) {
            // Posting on the input view's own queue runs showDelayed about 100 ms after show, on
            // the UI thread; the task reads commentInput again when it runs.
            input5.postDelayed(new CommentFocusTask(adapter, 0), 100L);
          }
        }
        return kotlin.Unit.INSTANCE;
      }
      case 1:
      {
        CommentListAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(comment, "likedComment");
        // The host screen is found through the input view's context, so a null input, or a context
        // that is not a DongtaiDetailPViewController instance, drops the like without any error.
        Context context = null;
        {
          View view = adapter.commentInput;
          if (view != null) {
            context = view.getContext();
          }
        }
        DongtaiDetailPViewController controller = null;
        if (context instanceof DongtaiDetailPViewController) {
          controller = (DongtaiDetailPViewController) context;
        }
        if (controller != null) {
          controller.onCommentLiked(comment);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 2:
      {
        CommentListAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(comment, "longPressComment");
        // Long press: the comment goes to the DongtaiDetailEventHandler the adapter holds; when
        // none is set the press is ignored.
        DongtaiDetailEventHandler callbacks = adapter.callbacks;
        if (callbacks != null) {
          callbacks.invoke(comment);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 3:
      {
        CommentListAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(comment, "comment");
        // Same reply flow as kind 0; only the focus task's kind differs, and both task kinds run
        // identical code.
        CommentInputView input1 = adapter.commentInput;
        if (input1 != null) {
          input1.reset();
        }
        CommentInputView input2 = adapter.commentInput;
        if (input2 != null) {
          input2.show();
        }
        CommentInputView input3 = adapter.commentInput;
        if (input3 != null) {
          input3.setReplyingComment(comment);
        }
        CommentInputView input4 = adapter.commentInput;
        if (input4 != null) {
          input4.setPlaceholder(comment.user.nickname);
        }
        View input5 = adapter.commentInput;
        if (input5 != null) {
          input5.postDelayed(new CommentFocusTask(adapter, 1), 100L);
        }
        return kotlin.Unit.INSTANCE;
      }
      case 4:
      {
        CommentListAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(comment, "likedComment");
        // Same like forwarding as kind 1.
        Context context = null;
        {
          View view = adapter.commentInput;
          if (view != null) {
            context = view.getContext();
          }
        }
        DongtaiDetailPViewController controller = null;
        if (context instanceof DongtaiDetailPViewController) {
          controller = (DongtaiDetailPViewController) context;
        }
        if (controller != null) {
          controller.onCommentLiked(comment);
        }
        return kotlin.Unit.INSTANCE;
      }
      default:
      {
        // Same long-press forwarding as kind 2; any kind above 4 also lands here.
        CommentListAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(comment, "longPressComment");
        DongtaiDetailEventHandler callbacks = adapter.callbacks;
        if (callbacks != null) {
          callbacks.invoke(comment);
        }
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
