package app.lanvivik;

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

/**
 * Handles the submit click of the guest phone-registration dialog. All dialog state arrives
 * through shared references and flags, so this listener and the request callback see the same
 * values.
 */
public final class PhoneRegisterClickListener implements View.OnClickListener {

    public final s4.q_2 configRef;

    public final s4.q_2 registerRef;

    public final s4.m_2 agreedFlag;

    public final CheckBox agreeCheckBox;

    public final EditText phoneInput;

    public final EditText codeInput;

    public final TopicShareGuestViewController viewController;

    public final Y0.l_2 dialog;

    public final LinearLayout loadingContainer;

    public final EditText inviteCodeInput;

    public final s4.m_2 sendingFlag;

    public final Button submitButton;

    public final s4.m_2 codeSentFlag;

    public final TextView hintView;

    public final Button sendCodeButton;

    public final r4.l_2 callbackRef;

    public final s4.q_2 refreshRef;

    public final s4.q_2 dataRef;

    public final s4.q_2 sessionRef;

    public final s4.q_2 tokenRef;

    public final s4.m_2 loggedInFlag;

    public final r4.a_2 onSuccess;

    public final s4.m_2 pendingFlag;

    public final s4.m_2 verifiedFlag;

    public final String topicId;

    public final W3.G2_2 draft;

    public final s4.q_2 stateRef;

    public final LinearLayout progressContainer;

    public final ProgressBar progressBar;

    public final TextView messageView;

    public final AuthPrecoverCallback authCallback;

    public PhoneRegisterClickListener(W3.G2_2 draft, Y0.l_2 dialog, Button submitButton, Button sendCodeButton, CheckBox agreeCheckBox, EditText phoneInput, EditText codeInput, EditText inviteCodeInput, LinearLayout loadingContainer, LinearLayout progressContainer, ProgressBar progressBar, TextView hintView, TextView messageView, TopicShareGuestViewController viewController, AuthPrecoverCallback authCallback, String topicId, r4.a_2 onSuccess, r4.l_2 callbackRef, s4.m_2 agreedFlag, s4.m_2 sendingFlag, s4.m_2 codeSentFlag, s4.m_2 loggedInFlag, s4.m_2 pendingFlag, s4.m_2 verifiedFlag, s4.q_2 configRef, s4.q_2 registerRef, s4.q_2 refreshRef, s4.q_2 dataRef, s4.q_2 sessionRef, s4.q_2 tokenRef, s4.q_2 stateRef) {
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
        s4.q_2 configRef = this.configRef;
        s4.q_2 registerRef = this.registerRef;
        s4.m_2 agreedFlag = this.agreedFlag;
        CheckBox agreeCheckBox = this.agreeCheckBox;
        EditText phoneInput = this.phoneInput;
        EditText codeInput = this.codeInput;
        TopicShareGuestViewController viewController = this.viewController;
        Y0.l_2 dialog = this.dialog;
        LinearLayout loadingContainer = this.loadingContainer;
        EditText inviteCodeInput = this.inviteCodeInput;
        s4.m_2 sendingFlag = this.sendingFlag;
        Button submitButton = this.submitButton;
        s4.m_2 codeSentFlag = this.codeSentFlag;
        TextView hintView = this.hintView;
        Button sendCodeButton = this.sendCodeButton;
        r4.l_2 callbackRef = this.callbackRef;
        s4.q_2 refreshRef = this.refreshRef;
        s4.q_2 dataRef = this.dataRef;
        s4.q_2 sessionRef = this.sessionRef;
        s4.q_2 tokenRef = this.tokenRef;
        s4.m_2 loggedInFlag = this.loggedInFlag;
        r4.a_2 onSuccess = this.onSuccess;
        s4.m_2 pendingFlag = this.pendingFlag;
        s4.m_2 verifiedFlag = this.verifiedFlag;
        String topicId = this.topicId;
        W3.G2_2 draft = this.draft;
        s4.q_2 stateRef = this.stateRef;
        LinearLayout progressContainer = this.progressContainer;
        ProgressBar progressBar = this.progressBar;
        TextView messageView = this.messageView;
        AuthPrecoverCallback authCallback = this.authCallback;
        s4.j_2.e(draft, "$draft");
        // Without a loaded config, the whole flow is handed to UiHelper.onSubmitClicked with every
        // piece of state, and nothing below runs.
        if (configRef.a == null) {
            UiHelper.onSubmitClicked(draft, dialog, submitButton, sendCodeButton, agreeCheckBox, phoneInput, codeInput, inviteCodeInput, loadingContainer, progressContainer, progressBar, hintView, messageView, viewController, authCallback, topicId, onSuccess, callbackRef, sendingFlag, codeSentFlag, loggedInFlag, pendingFlag, verifiedFlag, agreedFlag, configRef, refreshRef, dataRef, sessionRef, tokenRef, registerRef, stateRef);
            return;
        }
        // A non-null registerRef means a registration request has already been started. That
        // request's dialog is stored there before posting, so repeated taps are ignored here.
        if (registerRef.a != null || agreedFlag.a) {
            return;
        }
        // Without the agreement box ticked, the config's "agreement_required" text is shown. If
        // there is no config or no such text, an empty message is shown.
        if (!agreeCheckBox.isChecked()) {
            app.json.JsonObject config = (app.json.JsonObject) configRef.a;
            String agreementText;
            if (config != null) {
                agreementText = config.w("agreement_required", "");
            } else {
                agreementText = null;
            }
            UiHelper.showMessage(messageView, agreementText == null ? "" : agreementText, true);
            return;
        }
        String registrationCode = app.util.HashUtils.q(phoneInput);
        String smsCode = app.util.HashUtils.q(codeInput);
        // The phone value must be exactly 11 characters and the SMS code exactly 6. Anything else,
        // including empty input, stops here with the error message.
        if (registrationCode.length() != 11 || smsCode.length() != 6) {
            UiHelper.showMessage(messageView, "请输入11位手机号和6位验证码", true);
            return;
        }
        // The keyboard is hidden only after validation has passed, so it stays open while the user
        // corrects input.
        UiHelper.hideKeyboard(viewController, dialog, loadingContainer);
        Navigator navigator = Navigator.defaultInstance;
        // empty blocks only synchronize with the shared instance
        synchronized (navigator) {
        }
        // The parameters go in a fixed order: phone, sms, agree, yqm, reg_trace_id. agree is
        // always "1" because this point is reached only with the box ticked. reg_trace_id is
        // always empty.
        d4.a_2[] pairArr = new d4.a_2[5];
        pairArr[0] = new d4.a_2("phone", registrationCode);
        pairArr[1] = new d4.a_2("sms", smsCode);
        pairArr[2] = new d4.a_2("agree", "1");
        String inviteCode = app.util.HashUtils.q(inviteCodeInput);
        pairArr[3] = new d4.a_2("yqm", inviteCode);
        synchronized (navigator) {
        }
        pairArr[4] = new d4.a_2("reg_trace_id", "");
        LinkedHashMap params = AppUtils.buildRequestParams(viewController, e4.x_2.T(pairArr));
        RegistrationLoadingDialog registrationLoadingDialog;
        // registerRef is set before posting, so the guard above already blocks a second submit
        // while the request is in flight.
        registerRef.a = registrationLoadingDialog = new RegistrationLoadingDialog(viewController);
        E4.w_2 client = ApiClient.client;
        ApiClient.postJson("https://campus.example/app/".concat("phoneauth"), params, new TopicShareGuestInvoke(viewController, codeSentFlag, registrationLoadingDialog, registerRef, loggedInFlag, dialog, loadingContainer, authCallback, callbackRef, refreshRef, dataRef, sessionRef, tokenRef, onSuccess, draft, progressContainer, progressBar, messageView));
    }
}
