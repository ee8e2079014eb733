/*
 * Handles a tap on the send-code button of the guest share bottom sheet. Nothing happens unless
 * phoneEnabled.element is non-null. A value derived from the phone field must be exactly 11
 * characters long; otherwise an inline message is shown in errorText. With 11 characters, the send
 * button is disabled and the phone is posted to the sendsmsauth endpoint, and every view, holder
 * and callback of the sheet is handed to a TopicShareCallback2 that processes the reply.
 */
package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.campus.ApiClient;
import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

public final class SendSmsCodeClickListener implements View.OnClickListener {
    /**
     * Only its nullness is read here, and it decides whether a tap does anything at all.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef phoneEnabled;
    public final EditText phoneInput;
    public final Button sendButton;
    public final TextView errorText;
    public final TopicShareGuestViewController controller;
    /**
     * This field and the holders and callbacks below are only passed on to TopicShareCallback2,
     * never read here.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef onValidPhone;
    public final kotlin.jvm.internal.Ref.ObjectRef onCodeSent;
    public final kotlin.jvm.functions.Function1 onResult;
    public final kotlin.jvm.internal.Ref.ObjectRef onFailure;
    public final kotlin.jvm.internal.Ref.ObjectRef onRetry;
    public final kotlin.jvm.internal.Ref.ObjectRef onTimeout;
    public final BottomSheetDialog dialog;
    public final kotlin.jvm.internal.Ref.BooleanRef onEnd;
    public final kotlin.jvm.internal.Ref.ObjectRef onStart;
    public final kotlin.jvm.functions.Function0 onDone;

    public SendSmsCodeClickListener(kotlin.jvm.internal.Ref.ObjectRef phoneEnabled, EditText editText, Button button, TextView textView, TopicShareGuestViewController topicShareGuestViewController, kotlin.jvm.internal.Ref.BooleanRef onValidPhone, kotlin.jvm.internal.Ref.ObjectRef onCodeSent, kotlin.jvm.functions.Function1 onResult, kotlin.jvm.internal.Ref.ObjectRef onFailure, kotlin.jvm.internal.Ref.ObjectRef onRetry, kotlin.jvm.internal.Ref.ObjectRef onTimeout, BottomSheetDialog dialog, kotlin.jvm.internal.Ref.BooleanRef onEnd, kotlin.jvm.internal.Ref.ObjectRef onStart, kotlin.jvm.functions.Function0 onDone) {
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
        kotlin.jvm.internal.Ref.ObjectRef phoneEnabled = this.phoneEnabled;
        EditText editText = this.phoneInput;
        Button button = this.sendButton;
        TextView textView = this.errorText;
        TopicShareGuestViewController topicShareGuestViewController = this.controller;
        kotlin.jvm.internal.Ref.BooleanRef onValidPhone = this.onValidPhone;
        kotlin.jvm.internal.Ref.ObjectRef onCodeSent = this.onCodeSent;
        kotlin.jvm.functions.Function1 onResult = this.onResult;
        kotlin.jvm.internal.Ref.ObjectRef onFailure = this.onFailure;
        kotlin.jvm.internal.Ref.ObjectRef onRetry = this.onRetry;
        kotlin.jvm.internal.Ref.ObjectRef onTimeout = this.onTimeout;
        BottomSheetDialog dialog = this.dialog;
        kotlin.jvm.internal.Ref.BooleanRef onEnd = this.onEnd;
        kotlin.jvm.internal.Ref.ObjectRef onStart = this.onStart;
        // With a null element the tap is ignored completely, with no message and no request.
        if (phoneEnabled.element != null) {
            String q = app.util.HashUtils.q(editText);
            // Length is the only check here. For example, a 10-character input shows the
            // "请输入11位手机号" message, while any 11-character string passes on to the request.
            if (q.length() != 11) {
                BottomSheetUtils.showMessage(textView, "请输入11位手机号", true);
            } else {
                // The button is disabled before the request, so further taps cannot send a second
                // request through this path; the button itself is handed to the callback.
                button.setEnabled(false);
                okhttp3.OkHttpClient client = ApiClient.client;
                // The same validated phone value q is both sent in the request and passed to the
                // callback, so the reply is handled against the number that was actually sent.
                ApiClient.postJson("https://app-backend.example/login/sendsmsauth", app.util.HashUtils.s("phone", q),
                        new TopicShareCallback2(topicShareGuestViewController, onValidPhone, onCodeSent, button, editText, q, onResult, onFailure, onRetry, onTimeout, dialog, onEnd, onStart, this.onDone, textView));
            }
        }
    }
}
