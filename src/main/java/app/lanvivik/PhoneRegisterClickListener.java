/*
 * Handles the submit tap of a phone registration bottom sheet. With a loaded config it checks the
 * agreement box and the input lengths, hides the keyboard, and posts the phone, code and invite
 * values to the phoneauth endpoint with a TopicShareGuestInvoke callback. Without a config, the
 * tap goes to BottomSheetUtils.onSubmitClicked. The Ref fields are shared mutable cells, so the
 * flags and references read or set here are the same objects the delegate and the callback see.
 */
package app.lanvivik;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.Navigator;
import app.campus.RegistrationLoadingDialog;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import java.util.LinkedHashMap;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneRegisterClickListener implements View.OnClickListener {

    /**
     * A null element means no registration config has been loaded, so the tap is delegated rather
     * than handled here.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef configRef;

    /**
     * Set to the loading dialog when a request is posted; while it holds any value, further taps
     * return without doing anything.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef registerRef;

    /**
     * A true value also makes taps return early, before the checkbox and inputs are looked at.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef agreedFlag;

    public final CheckBox agreeCheckBox;

    public final EditText phoneInput;

    public final EditText codeInput;

    public final TopicShareGuestViewController viewController;

    public final BottomSheetDialog dialog;

    public final LinearLayout loadingContainer;

    public final EditText inviteCodeInput;

    public final kotlin.jvm.internal.Ref.BooleanRef sendingFlag;

    public final Button submitButton;

    public final kotlin.jvm.internal.Ref.BooleanRef codeSentFlag;

    public final TextView hintView;

    public final Button sendCodeButton;

    public final kotlin.jvm.functions.Function1 callbackRef;

    public final kotlin.jvm.internal.Ref.ObjectRef refreshRef;

    public final kotlin.jvm.internal.Ref.ObjectRef dataRef;

    public final kotlin.jvm.internal.Ref.ObjectRef sessionRef;

    public final kotlin.jvm.internal.Ref.ObjectRef tokenRef;

    public final kotlin.jvm.internal.Ref.BooleanRef loggedInFlag;

    public final kotlin.jvm.functions.Function0 onSuccess;

    public final kotlin.jvm.internal.Ref.BooleanRef pendingFlag;

    public final kotlin.jvm.internal.Ref.BooleanRef verifiedFlag;

    public final String topicId;

    public final app.codec.PrimitiveSet draft;

    public final kotlin.jvm.internal.Ref.ObjectRef stateRef;

    public final LinearLayout progressContainer;

    public final ProgressBar progressBar;

    public final TextView messageView;

    public final AuthPrecoverCallback authCallback;

    /**
     * The parameter order differs from the field order and from onSubmitClicked's order:
     * agreedFlag comes before sendingFlag here but after verifiedFlag there, and registerRef
     * follows configRef here but tokenRef there. Arguments must be lined up by name in each
     * signature.
     */
    public PhoneRegisterClickListener(app.codec.PrimitiveSet draft, BottomSheetDialog dialog, Button submitButton, Button sendCodeButton, CheckBox agreeCheckBox, EditText phoneInput, EditText codeInput, EditText inviteCodeInput, LinearLayout loadingContainer, LinearLayout progressContainer, ProgressBar progressBar, TextView hintView, TextView messageView, TopicShareGuestViewController viewController, AuthPrecoverCallback authCallback, String topicId, kotlin.jvm.functions.Function0 onSuccess, kotlin.jvm.functions.Function1 callbackRef, kotlin.jvm.internal.Ref.BooleanRef agreedFlag, kotlin.jvm.internal.Ref.BooleanRef sendingFlag, kotlin.jvm.internal.Ref.BooleanRef codeSentFlag, kotlin.jvm.internal.Ref.BooleanRef loggedInFlag, kotlin.jvm.internal.Ref.BooleanRef pendingFlag, kotlin.jvm.internal.Ref.BooleanRef verifiedFlag, kotlin.jvm.internal.Ref.ObjectRef configRef, kotlin.jvm.internal.Ref.ObjectRef registerRef, kotlin.jvm.internal.Ref.ObjectRef refreshRef, kotlin.jvm.internal.Ref.ObjectRef dataRef, kotlin.jvm.internal.Ref.ObjectRef sessionRef, kotlin.jvm.internal.Ref.ObjectRef tokenRef, kotlin.jvm.internal.Ref.ObjectRef stateRef) {
        this.configRef = configRef;
        this.registerRef = registerRef;
        this.agreedFlag = agreedFlag;
        this.agreeCheckBox = agreeCheckBox;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.viewController = viewController;
        this.dialog = dialog;
        this.loadingContainer = loadingContainer;
        this.inviteCodeInput = inviteCodeInput;
        this.sendingFlag = sendingFlag;
        this.submitButton = submitButton;
        this.codeSentFlag = codeSentFlag;
        this.hintView = hintView;
        this.sendCodeButton = sendCodeButton;
        this.callbackRef = callbackRef;
        this.refreshRef = refreshRef;
        this.dataRef = dataRef;
        this.sessionRef = sessionRef;
        this.tokenRef = tokenRef;
        this.loggedInFlag = loggedInFlag;
        this.onSuccess = onSuccess;
        this.pendingFlag = pendingFlag;
        this.verifiedFlag = verifiedFlag;
        this.topicId = topicId;
        this.draft = draft;
        this.stateRef = stateRef;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.messageView = messageView;
        this.authCallback = authCallback;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Ref.ObjectRef configRef = this.configRef;
        kotlin.jvm.internal.Ref.ObjectRef registerRef = this.registerRef;
        kotlin.jvm.internal.Ref.BooleanRef agreedFlag = this.agreedFlag;
        CheckBox agreeCheckBox = this.agreeCheckBox;
        EditText phoneInput = this.phoneInput;
        EditText codeInput = this.codeInput;
        TopicShareGuestViewController viewController = this.viewController;
        BottomSheetDialog dialog = this.dialog;
        LinearLayout loadingContainer = this.loadingContainer;
        EditText inviteCodeInput = this.inviteCodeInput;
        kotlin.jvm.internal.Ref.BooleanRef sendingFlag = this.sendingFlag;
        Button submitButton = this.submitButton;
        kotlin.jvm.internal.Ref.BooleanRef codeSentFlag = this.codeSentFlag;
        TextView hintView = this.hintView;
        Button sendCodeButton = this.sendCodeButton;
        kotlin.jvm.functions.Function1 callbackRef = this.callbackRef;
        kotlin.jvm.internal.Ref.ObjectRef refreshRef = this.refreshRef;
        kotlin.jvm.internal.Ref.ObjectRef dataRef = this.dataRef;
        kotlin.jvm.internal.Ref.ObjectRef sessionRef = this.sessionRef;
        kotlin.jvm.internal.Ref.ObjectRef tokenRef = this.tokenRef;
        kotlin.jvm.internal.Ref.BooleanRef loggedInFlag = this.loggedInFlag;
        kotlin.jvm.functions.Function0 onSuccess = this.onSuccess;
        kotlin.jvm.internal.Ref.BooleanRef pendingFlag = this.pendingFlag;
        kotlin.jvm.internal.Ref.BooleanRef verifiedFlag = this.verifiedFlag;
        String topicId = this.topicId;
        app.codec.PrimitiveSet draft = this.draft;
        kotlin.jvm.internal.Ref.ObjectRef stateRef = this.stateRef;
        LinearLayout progressContainer = this.progressContainer;
        ProgressBar progressBar = this.progressBar;
        TextView messageView = this.messageView;
        AuthPrecoverCallback authCallback = this.authCallback;
        // draft is checked before anything else, so it must be non-null even when the tap is
        // delegated.
        Intrinsics.checkNotNullParameter(draft, "$draft");
        // Without a loaded config, the whole flow is handed to BottomSheetUtils.onSubmitClicked with every
        // piece of state, and nothing below runs.
        if (configRef.element == null) {
            BottomSheetUtils.onSubmitClicked(draft, dialog, submitButton, sendCodeButton, agreeCheckBox, phoneInput, codeInput, inviteCodeInput, loadingContainer, progressContainer, progressBar, hintView, messageView, viewController, authCallback, topicId, onSuccess, callbackRef, sendingFlag, codeSentFlag, loggedInFlag, pendingFlag, verifiedFlag, agreedFlag, configRef, refreshRef, dataRef, sessionRef, tokenRef, registerRef, stateRef);
            return;
        }
        // This guard runs only once a config exists, so a pending request or a set flag does not
        // stop the delegation above.
        if (registerRef.element != null || agreedFlag.element) {
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            app.json.JsonObject config = (app.json.JsonObject) configRef.element;
            String agreementText;
            if (config != null) {
                // configRef.element is non-null here, so the message is what w gives for
                // agreement_required, with "" as its default, and no request is sent.
                agreementText = config.w("agreement_required", "");
            } else {
                agreementText = null;
            }
            BottomSheetUtils.showMessage(messageView, agreementText == null ? "" : agreementText, true);
            return;
        }
        String registrationCode = app.util.HashUtils.q(phoneInput);
        String smsCode = app.util.HashUtils.q(codeInput);
        // Lengths are compared on the values q gives, so a 10-digit phone or a 5-digit code is
        // refused with one message covering both cases. Nothing beyond length is checked here.
        if (registrationCode.length() != 11 || smsCode.length() != 6) {
            BottomSheetUtils.showMessage(messageView, "请输入11位手机号和6位验证码", true);
            return;
        }
        // The keyboard is hidden only after validation passes, so error messages appear with it
        // still open.
        BottomSheetUtils.hideKeyboard(viewController, dialog, loadingContainer);
        Navigator navigator = Navigator.defaultInstance;
        // empty blocks only synchronize with the shared instance
        synchronized (navigator) {
        }
        // The linked map keeps insertion order: phone, sms, agree fixed to "1", yqm holding the
        // invite input even when it is empty, and an empty reg_trace_id. buildRequestParams then
        // receives them together with the controller.
        kotlin.Pair[] pairArr = new kotlin.Pair[5];
        pairArr[0] = new kotlin.Pair("phone", registrationCode);
        pairArr[1] = new kotlin.Pair("sms", smsCode);
        pairArr[2] = new kotlin.Pair("agree", "1");
        String inviteCode = app.util.HashUtils.q(inviteCodeInput);
        pairArr[3] = new kotlin.Pair("yqm", inviteCode);
        synchronized (navigator) {
        }
        pairArr[4] = new kotlin.Pair("reg_trace_id", "");
        LinkedHashMap params = AppUtils.buildRequestParams(viewController, MapsKt.linkedMapOf(pairArr));
        RegistrationLoadingDialog registrationLoadingDialog;
        // The loading dialog is stored in registerRef before the request is posted, so a second
        // tap during the request hits the early return above. The same dialog and ref are also
        // handed to the callback.
        registerRef.element = registrationLoadingDialog = new RegistrationLoadingDialog(viewController);
        okhttp3.OkHttpClient client = ApiClient.client;
        // The outcome is handled by TopicShareGuestInvoke, which receives the controller, the
        // dialog, the views and the shared refs and flags it needs to finish the flow.
        ApiClient.postJson("https://campus.example/app/".concat("phoneauth"), params, new TopicShareGuestInvoke(viewController, codeSentFlag, registrationLoadingDialog, registerRef, loggedInFlag, dialog, loadingContainer, authCallback, callbackRef, refreshRef, dataRef, sessionRef, tokenRef, onSuccess, draft, progressContainer, progressBar, messageView));
    }
}
