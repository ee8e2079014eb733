package app.lanvivik;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.campus.ApiClient;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

/**
 * Handles the send-code button on the guest share sheet. It validates the phone number, locks the
 * button and posts the request.
 */
public final class SendSmsCodeClickListener implements View.OnClickListener {
    public final s4.q_2 phoneEnabled;
    public final EditText phoneInput;
    public final Button sendButton;
    public final TextView errorText;
    public final TopicShareGuestViewController controller;
    public final s4.m_2 onValidPhone;
    public final s4.q_2 onCodeSent;
    public final r4.l_2 onResult;
    public final s4.q_2 onFailure;
    public final s4.q_2 onRetry;
    public final s4.q_2 onTimeout;
    public final Y0.l_2 dialog;
    public final s4.m_2 onEnd;
    public final s4.q_2 onStart;
    public final r4.a_2 onDone;

    public SendSmsCodeClickListener(s4.q_2 phoneEnabled, EditText editText, Button button, TextView textView, TopicShareGuestViewController topicShareGuestViewController, s4.m_2 onValidPhone, s4.q_2 onCodeSent, r4.l_2 onResult, s4.q_2 onFailure, s4.q_2 onRetry, s4.q_2 onTimeout, Y0.l_2 dialog, s4.m_2 onEnd, s4.q_2 onStart, r4.a_2 onDone) {
        this.phoneEnabled = phoneEnabled;
        this.phoneInput = editText;
        this.sendButton = button;
        this.errorText = textView;
        this.controller = topicShareGuestViewController;
        this.onValidPhone = onValidPhone;
        this.onCodeSent = onCodeSent;
        this.onResult = onResult;
        this.onFailure = onFailure;
        this.onRetry = onRetry;
        this.onTimeout = onTimeout;
        this.dialog = dialog;
        this.onEnd = onEnd;
        this.onStart = onStart;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View view) {
        s4.q_2 phoneEnabled = this.phoneEnabled;
        EditText editText = this.phoneInput;
        Button button = this.sendButton;
        TextView textView = this.errorText;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        s4.m_2 onValidPhone = this.onValidPhone;
        s4.q_2 onCodeSent = this.onCodeSent;
        r4.l_2 onResult = this.onResult;
        s4.q_2 onFailure = this.onFailure;
        s4.q_2 onRetry = this.onRetry;
        s4.q_2 onTimeout = this.onTimeout;
        Y0.l_2 dialog = this.dialog;
        s4.m_2 onEnd = this.onEnd;
        s4.q_2 onStart = this.onStart;
        // Nothing happens while phoneEnabled.a is null. No message is shown and the button keeps
        // its state.
        if (phoneEnabled.a != null) {
            String q = app.util.HashUtils.q(editText);
            // The length must be exactly 11 characters. Both 10 and 12 show the message and send
            // nothing.
            if (q.length() != 11) {
                BottomSheetUtils.showMessage(textView, "请输入11位手机号", true);
            } else {
                // The button is disabled before the request to block repeat sends. The callback
                // receives the button and owns any re-enabling.
                button.setEnabled(false);
                E4.w_2 client = ApiClient.client;
                // The callback takes the number that was checked, not a fresh read of the field.
                // Later edits do not change what it handles.
                ApiClient.postJson("https://app-backend.example/login/sendsmsauth", app.util.HashUtils.s("phone", q),
                        new TopicShareCallback2(topicShareGuestViewController, onValidPhone, onCodeSent, button, editText, q, onResult, onFailure, onRetry, onTimeout, dialog, onEnd, onStart, this.onDone, textView));
            }
        }
    }
}
