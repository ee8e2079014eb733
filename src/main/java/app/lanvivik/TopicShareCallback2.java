package app.lanvivik;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * Receives the verification-code send result. It does no work itself and hands everything it
 * captured to a VerifyCodeSendTask on the UI thread.
 */
public final class TopicShareCallback2 implements r4.l_2 {
    public TopicShareCallback2(TopicShareGuestViewController controller, s4.m_2 activeRef, s4.q_2 resultRef, Button button, EditText input, String phone, r4.l_2 callback, s4.q_2 retryRef, s4.q_2 lockRef, s4.q_2 flagRef, BottomSheetDialog dialog, s4.m_2 pendingRef, s4.q_2 sentRef, r4.a_2 supplier, TextView messageView) {
        this.controller = controller;
        this.activeRef = activeRef;
        this.resultRef = resultRef;
        this.button = button;
        this.input = input;
        this.phone = phone;
        this.callback = callback;
        this.retryRef = retryRef;
        this.lockRef = lockRef;
        this.flagRef = flagRef;
        this.dialog = dialog;
        this.pendingRef = pendingRef;
        this.sentRef = sentRef;
        this.supplier = supplier;
        this.messageView = messageView;
    }

    @Override
    public final Object c(Object result) {
        // The result must be a d4.c_2; any other type throws ClassCastException.
        d4.c_2 value = (d4.c_2) result;
        TopicShareGuestViewController controller = this.controller;
        s4.m_2 activeRef = this.activeRef;
        s4.q_2 resultRef = this.resultRef;
        Button button = this.button;
        EditText input = this.input;
        String phone = this.phone;
        r4.l_2 callback = this.callback;
        s4.q_2 retryRef = this.retryRef;
        s4.q_2 lockRef = this.lockRef;
        s4.q_2 flagRef = this.flagRef;
        BottomSheetDialog dialog = this.dialog;
        s4.m_2 pendingRef = this.pendingRef;
        s4.q_2 sentRef = this.sentRef;
        TextView messageView = this.messageView;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        controller.runOnUiThread(new VerifyCodeSendTask(activeRef, controller, value, resultRef, button, input, phone, callback, retryRef, lockRef, flagRef, dialog, pendingRef, sentRef, supplier, messageView));
        return d4.f_2.c;
    }

    public final TopicShareGuestViewController controller;
    public final s4.m_2 activeRef;
    public final s4.q_2 resultRef;
    public final Button button;
    public final EditText input;
    public final String phone;
    public final r4.l_2 callback;
    public final s4.q_2 retryRef;
    public final s4.q_2 lockRef;
    public final s4.q_2 flagRef;
    public final BottomSheetDialog dialog;
    public final s4.m_2 pendingRef;
    public final s4.q_2 sentRef;
    public final r4.a_2 supplier;
    public final TextView messageView;
}
