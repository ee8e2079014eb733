/*
 * Handles the reply to a verification-code send request once it arrives. If the shared active flag
 * is cleared or the activity is finishing or destroyed, everything is torn down through
 * cancelPhoneAuth using the shared holders. A failed result, missing JSON or a code other than 1
 * re-enables the send button; success replaces any running countdown with a new VerifyCodeTimer on
 * that button and stores it in timerHolder. In both outcomes a message is shown only while the
 * trimmed input text still equals expectedCode.
 */
package app.lanvivik;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.json.JsonObject;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

public final class VerifyCodeSendTask implements Runnable {
    /**
     * Ref wrappers let this task and the surrounding dialog callbacks read and change the same
     * flag or value.
     */
    public final Ref.BooleanRef active;
    public final TopicShareGuestViewController guestView;
    public final Result resultHolder;
    public final Ref.ObjectRef timerHolder;
    public final Button sendButton;
    public final EditText codeInput;
    public final String expectedCode;
    public final Function1 retryAction;
    public final Ref.ObjectRef phoneHolder;
    public final Ref.ObjectRef codeHolder;
    public final Ref.ObjectRef sendingHolder;
    public final BottomSheetDialog lockHandle;
    public final Ref.BooleanRef flagHolder;
    public final Ref.ObjectRef retryHolder;
    public final Function0 onRetry;
    public final TextView messageView;

    public VerifyCodeSendTask(Ref.BooleanRef active, TopicShareGuestViewController guestView, Result resultHolder, Ref.ObjectRef timerHolder, Button sendButton, EditText codeInput, String expectedCode, Function1 retryAction, Ref.ObjectRef phoneHolder, Ref.ObjectRef codeHolder, Ref.ObjectRef sendingHolder, BottomSheetDialog lockHandle, Ref.BooleanRef flagHolder, Ref.ObjectRef retryHolder, Function0 onRetry, TextView messageView) {
        this.active = active; this.guestView = guestView; this.resultHolder = resultHolder; this.timerHolder = timerHolder; this.sendButton = sendButton; this.codeInput = codeInput; this.expectedCode = expectedCode; this.retryAction = retryAction; this.phoneHolder = phoneHolder; this.codeHolder = codeHolder; this.sendingHolder = sendingHolder; this.lockHandle = lockHandle; this.flagHolder = flagHolder; this.retryHolder = retryHolder; this.onRetry = onRetry; this.messageView = messageView;
    }

    @Override public final void run() {
        String obj; JsonObject jsonObject;
        if (this.active.element && !this.guestView.isFinishing() && !this.guestView.isDestroyed()) {
            Object objUnwrap = d4.ResultShim.unbox(this.resultHolder);
            // A Failure result is turned into null, so a request error takes the same path as an
            // empty response.
            jsonObject = (JsonObject) (objUnwrap instanceof Failure ? null : objUnwrap);
            if (jsonObject == null || jsonObject.getInt(0, "code") != 1) {
                this.sendButton.setEnabled(true);
                if (Intrinsics.areEqual(StringUtils.trim(this.codeInput.getText().toString()).toString(), this.expectedCode)) {
                    String string = "网络请求失败，请重试";
                    // The server's msg replaces the default text whenever getString returns
                    // non-null.
                    if (jsonObject != null && (obj = jsonObject.getString("msg", "")) != null) {
                        string = obj;
                    }
                    BottomSheetUtils.showMessage(this.messageView, string, true);
                }
                return;
            }
            // The earlier countdown is cancelled first, so two timers never drive the same button.
            CountDownTimer seed = (CountDownTimer) this.timerHolder.element;
            if (seed != null) {
                seed.cancel();
            }
            Button button = this.sendButton;
            BottomSheetUtils.applyButtonTextColor(button);
            VerifyCodeTimer verifyCodeTimer = new VerifyCodeTimer(button);
            verifyCodeTimer.start();
            // Storing the new timer lets the next successful send cancel it, and hands it to
            // cancelPhoneAuth through the same holder.
            this.timerHolder.element = verifyCodeTimer;
            if (Intrinsics.areEqual(StringUtils.trim(this.codeInput.getText().toString()).toString(), this.expectedCode)) {
                BottomSheetUtils.showMessage(this.messageView, "验证码已发送", false);
                return;
            }
            return;
        }
        // Reached only when the flow is inactive or the activity is going away; no button or
        // message is touched in that case.
        BottomSheetUtils.cancelPhoneAuth(this.active, this.retryAction, this.guestView, this.phoneHolder, this.codeHolder, this.sendingHolder, this.timerHolder, this.lockHandle, this.flagHolder, this.retryHolder, this.onRetry);
    }
}
