/*
 * Caps the comment typed into an EditText at the controller's maximum length and submits it once
 * typing pauses. On every change, the excess text is cut, the cursor is clamped and the counter is
 * refreshed. A YzbcpCommentTask carrying the first topic id, its cached vote value and the current
 * text is then posted 500 ms later, after the task posted for the previous change is removed. The
 * shared ObjectRef holds that last posted task between calls.
 */
package app.bcp;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lordetor.qlb.pages.Bcp.YzbcpController;
import kotlin.jvm.internal.Ref;

public final class LengthLimitWatcher implements TextWatcher {

    public final YzbcpController controller;

    public final EditText editText;

    /**
     * A shared holder for the most recently posted task, so that the next change can cancel it.
     */
    public final Ref.ObjectRef pendingTask;

    public final Handler handler;

    public LengthLimitWatcher(YzbcpController yzbcpController, EditText editText, Ref.ObjectRef objectRef, Handler handler) {
        this.controller = yzbcpController;
        this.editText = editText;
        this.pendingTask = objectRef;
        this.handler = handler;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        YzbcpController yzbcpController = this.controller;
        int i = 0;
        if (s != null && s.length() > yzbcpController.getMaxCommentLength()) {
            EditText editText = this.editText;
            int selectionStart = editText.getSelectionStart();
            int length = s.length();
            int i2 = yzbcpController.getMaxCommentLength();
            // With a maximum of 200, text grown to 205 characters with the cursor at 205 loses
            // characters 200 to 204, and the cursor moves to 200; a cursor at 50 stays at 50.
            s.delete(i2, length);
            if (selectionStart > i2) {
                selectionStart = i2;
            }
            editText.setSelection(selectionStart);
        }
        yzbcpController.updateCommentCounter();
        long jFirst = yzbcpController.topicIdAt(0);
        kotlin.Pair pair = (kotlin.Pair) yzbcpController.getVoteCache().get(jFirst);
        if (pair != null) {
            // The first value of the cached vote pair for the topic, or 0 when nothing is cached.
            i = ((Number) pair.getFirst()).intValue();
        }
        String string = s != null ? s.toString() : null;
        if (string == null) {
            string = "";
        }
        Ref.ObjectRef objectRef = this.pendingTask;
        Runnable runnable = (Runnable) objectRef.element;
        Handler handler = this.handler;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Debounce: only the latest edit is submitted after 500 ms
        YzbcpCommentTask commentTask = new YzbcpCommentTask(this.controller, jFirst, i, string);
        objectRef.element = commentTask;
        handler.postDelayed(commentTask, 500L);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
