/*
 * Watches a topic page's comment field, keeps its text within the view's maxCommentLength,
 * refreshes the character count and debounces saving through the given Handler. The ObjectRef
 * holds the save Runnable now pending and is shared with whoever built this watcher. Each edit
 * replaces that Runnable, so only the last edit in a burst reaches the VoteCommentAction.
 */
package app.bcp;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.lifecycle.DelayedTask;
import kotlin.jvm.internal.Intrinsics;

public final class CommentTextWatcher implements TextWatcher {
    public final kotlin.jvm.internal.Ref.ObjectRef saveTask;
    public final Handler handler;
    public final VoteCommentAction listener;
    public final long topicId;
    public final CommentInputView topicView;

    public CommentTextWatcher(CommentInputView commentInputView, long topicId, kotlin.jvm.internal.Ref.ObjectRef saveTask, Handler handler, VoteCommentAction voteCommentAction) {
        this.topicView = commentInputView;
        this.topicId = topicId;
        this.saveTask = saveTask;
        this.handler = handler;
        this.listener = voteCommentAction;
    }

    // Trims the text to the limit, then saves it once no edit follows for 500 ms.
    @Override
    public final void afterTextChanged(Editable editable) {
        String string;
        CommentInputView commentInputView = this.topicView;
        Long boundTopicId = commentInputView.getBoundTopicId();
        // Edits on a view now bound to another topic, or to none, are ignored, so a recycled page
        // cannot save text under a stale topic id.
        if (boundTopicId != null && boundTopicId.longValue() == this.topicId) {
            long boundId = boundTopicId.longValue();
            if (editable != null && editable.length() > commentInputView.maxCommentLength) {
                EditText editText = commentInputView.commentEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
                    throw null;
                }
                // The cursor is read before truncating and pulled back to the limit if it lay past
                // it; with a limit of 80 and the cursor at 95, it ends at 80.
                int selectionStart = editText.getSelectionStart();
                editable.delete(commentInputView.maxCommentLength, editable.length());
                EditText editText2 = commentInputView.commentEditText;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentEditText");
                    throw null;
                }
                int maxCharacters = commentInputView.maxCommentLength;
                if (selectionStart > maxCharacters) {
                    selectionStart = maxCharacters;
                }
                editText2.setSelection(selectionStart);
            }
            commentInputView.updateCharacterCount();
            kotlin.jvm.internal.Ref.ObjectRef saveTask = this.saveTask;
            Runnable runnable = (Runnable) saveTask.element;
            Handler handler = this.handler;
            // Cancelling the earlier Runnable makes the save wait for a quiet period instead of
            // firing once per keystroke.
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
            VoteCommentAction voteCommentAction = this.listener;
            // A null Editable, or a null string from it, is saved as the empty string.
            if (editable == null || (string = editable.toString()) == null) {
                string = "";
            }
            // The task is built from the action, the bound id and a toString snapshot of the text,
            // so later edits cannot change what this task saves.
            DelayedTask saveRunnable = new DelayedTask(voteCommentAction, boundId, string);
            saveTask.element = saveRunnable;
            handler.postDelayed(saveRunnable, 500L);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
