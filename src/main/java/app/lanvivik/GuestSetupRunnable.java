/*
 * Applies the result of a copy request to a guest sign-up bottom sheet, then hands the sheet's
 * shared state on. run first checks the login flag and that the host activity is still alive. If
 * so, it clears the sending flag and re-enables submit. When the response holds usable copy, it
 * fills the field hints, links the agreement labels and enables confirm; otherwise submit shows a
 * retry text. It then calls BottomSheetUtils.maybeStartLogin, or BottomSheetUtils.cancelPhoneAuth
 * when the check fails. The Ref boxes are passed to those calls as they are, so what run writes
 * into them is what those calls read.
 */
package app.lanvivik;

import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import agreement.SectionType;
import app.codec.PrimitiveSet;
import kotlin.Result.Failure;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.json.JsonObject;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.TopicShareGuestViewController;

import java.util.Collection;
import java.util.List;

public final class GuestSetupRunnable implements Runnable {
    /**
     * Read once at the start of run. False sends run straight to the cancel path.
     */
    public final Ref.BooleanRef loginState;
    public final TopicShareGuestViewController controller;
    public final Ref.BooleanRef sendingFlag;
    public final Button submitButton;
    /**
     * Holds the outcome of the copy request. A Failure inside it is handled the same way as a
     * missing JSON object.
     */
    public final Result response;
    /**
     * Set only after both required copy keys pass their check, and then passed on to
     * maybeStartLogin.
     */
    public final Ref.ObjectRef userInfo;
    public final EditText phoneInput;
    public final EditText codeInput;
    public final EditText inviteInput;
    public final CheckBox agreementCheck;
    public final TextView agreementText;
    public final Button confirmButton;
    public final Function1 pendingQueue;
    public final Ref.ObjectRef retryConfig;
    public final Ref.ObjectRef shareConfig;
    public final Ref.ObjectRef inviteConfig;
    public final Ref.ObjectRef guestConfig;
    public final BottomSheetDialog actionSink;
    public final Ref.BooleanRef shareFlag;
    public final Ref.ObjectRef listener;
    public final Function0 onSuccess;
    public final Ref.BooleanRef loadingFlag;
    public final Ref.BooleanRef visibleFlag;
    public final String topicId;
    public final PrimitiveSet draftInput;
    public final Ref.ObjectRef draftStore;
    public final Ref.BooleanRef finishedFlag;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final ProgressBar progressBar;
    public final TextView statusView;
    public final AuthPrecoverCallback stateStore;

    /**
     * Only stores references. Nothing is read or changed until run.
     */
    public GuestSetupRunnable(Ref.BooleanRef loginState, TopicShareGuestViewController controller, Ref.BooleanRef sendingFlag, Button submitButton, Result response, Ref.ObjectRef userInfo, EditText phoneInput, EditText codeInput, EditText inviteInput, CheckBox agreementCheck, TextView agreementText, Button confirmButton, Function1 pendingQueue, Ref.ObjectRef retryConfig, Ref.ObjectRef shareConfig, Ref.ObjectRef inviteConfig, Ref.ObjectRef guestConfig, BottomSheetDialog actionSink, Ref.BooleanRef shareFlag, Ref.ObjectRef listener, Function0 onSuccess, Ref.BooleanRef loadingFlag, Ref.BooleanRef visibleFlag, String topicId, PrimitiveSet draftInput, Ref.ObjectRef draftStore, Ref.BooleanRef finishedFlag, LinearLayout contentLayout, LinearLayout footerLayout, ProgressBar progressBar, TextView statusView, AuthPrecoverCallback stateStore) {
        this.loginState = loginState;
        this.controller = controller;
        this.sendingFlag = sendingFlag;
        this.submitButton = submitButton;
        this.response = response;
        this.userInfo = userInfo;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.inviteInput = inviteInput;
        this.agreementCheck = agreementCheck;
        this.agreementText = agreementText;
        this.confirmButton = confirmButton;
        this.pendingQueue = pendingQueue;
        this.retryConfig = retryConfig;
        this.shareConfig = shareConfig;
        this.inviteConfig = inviteConfig;
        this.guestConfig = guestConfig;
        this.actionSink = actionSink;
        this.shareFlag = shareFlag;
        this.listener = listener;
        this.onSuccess = onSuccess;
        this.loadingFlag = loadingFlag;
        this.visibleFlag = visibleFlag;
        this.topicId = topicId;
        this.draftInput = draftInput;
        this.draftStore = draftStore;
        this.finishedFlag = finishedFlag;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.stateStore = stateStore;
    }

    @Override
    public final void run() {
        Ref.BooleanRef loginState = this.loginState;
        TopicShareGuestViewController controller = this.controller;
        Ref.BooleanRef sendingFlag = this.sendingFlag;
        Button submitButton = this.submitButton;
        Ref.ObjectRef userInfo = this.userInfo;
        TextView phoneInput = this.phoneInput;
        TextView codeInput = this.codeInput;
        EditText inviteInput = this.inviteInput;
        CheckBox agreementCheck = this.agreementCheck;
        TextView agreementText = this.agreementText;
        View confirmButton = this.confirmButton;
        Function1 pendingQueue = this.pendingQueue;
        Ref.ObjectRef retryConfig = this.retryConfig;
        Ref.ObjectRef shareConfig = this.shareConfig;
        Ref.ObjectRef inviteConfig = this.inviteConfig;
        Ref.ObjectRef guestConfig = this.guestConfig;
        BottomSheetDialog actionSink = this.actionSink;
        Ref.BooleanRef shareFlag = this.shareFlag;
        Ref.ObjectRef listener = this.listener;
        Ref.BooleanRef loadingFlag = this.loadingFlag;
        Ref.BooleanRef visibleFlag = this.visibleFlag;
        PrimitiveSet draftInput = this.draftInput;
        Intrinsics.checkNotNullParameter(draftInput, "$draft");
        Ref.ObjectRef draftStore = this.draftStore;
        Ref.BooleanRef finishedFlag = this.finishedFlag;
        LinearLayout contentLayout = this.contentLayout;
        LinearLayout footerLayout = this.footerLayout;
        ProgressBar progressBar = this.progressBar;
        TextView statusView = this.statusView;
        AuthPrecoverCallback stateStore = this.stateStore;
        boolean loggedIn = loginState.element;
        Function0 onSuccess = this.onSuccess;
        // Views are touched only when the login flag is set and the activity is neither finishing
        // nor destroyed. Otherwise the flow is cancelled and no view is updated.
        if (loggedIn && !controller.isFinishing() && !controller.isDestroyed()) {
            // Clears the in-flight flag and re-enables submit whatever the response holds, so a
            // failed load can still be retried by tapping.
            sendingFlag.element = false;
            submitButton.setEnabled(true);
            // Unboxes the Result. A Failure value becomes null, so a failed request falls through
            // to the retry text below.
            Object value = d4.ResultShim.unbox(response);
            JsonObject json = (JsonObject) (value instanceof Failure ? null : value);
            JsonObject copy = json != null ? json.optJsonObject("copy") : null;
            // Two labelled blocks: "break failed" jumps to the retry text, and "break applied"
            // skips it once the copy is applied.
            applied: {
                failed: {
                    // Needs code 1 and a copy object. For example, code 0, a missing code, or no
                    // "copy" key all leave the retry text.
                    if (json != null && (json.optInt(0, "code") == 1 && copy != null)) {
                        // Both keys must hold non-blank strings before the copy is applied.
                        Iterable keys = (Iterable) CollectionsKt.listOf(new String[]{"agreement_hint", "submit"});
                        if (!(keys instanceof Collection) || !((Collection) keys).isEmpty()) {
                            for (String key : (Iterable<String>) keys) {
                                // A value that is not a String fails here even when optString
                                // could turn it into text. Null and whitespace-only strings fail
                                // too.
                                if (copy.opt(key) instanceof String) {
                                    String text = copy.optString(key, "");
                                    Intrinsics.checkNotNullExpressionValue(text, "optString(...)");
                                    if (!StringUtils.isBlank(text)) {
                                        continue;
                                    }
                                }
                                break failed;
                            }
                        }
                        // This code stores the copy only after validation, so the copy it stores
                        // always has both required keys.
                        userInfo.element = copy;
                        // A missing placeholder key gives an empty hint instead of failing.
                        phoneInput.setHint(copy.optString("phone_placeholder", ""));
                        codeInput.setHint(copy.optString("code_placeholder", ""));
                        inviteInput.setHint(copy.optString("invite_placeholder", ""));
                        agreementCheck.setContentDescription(copy.optString("agreement_hint", ""));
                        String agreementHint = copy.optString("agreement_hint", "");
                        Intrinsics.checkNotNullExpressionValue(agreementHint, "optString(...)");
                        // The spans are placed by searching the hint text for fixed labels, so the
                        // wording returned by the server decides where the links go.
                        SpannableString spannableString = new SpannableString(agreementHint);
                        Pair[] links = new Pair[2];
                        SectionType userAgreement = SectionType.USER_AGREEMENT;
                        links[0] = new Pair("用户协议", userAgreement);
                        SectionType privacyPolicy = SectionType.PRIVACY_POLICY;
                        links[1] = new Pair("隐私政策", privacyPolicy);
                        for (Pair link : (List<Pair>) CollectionsKt.listOf(links)) {
                            String label = (String) link.getFirst();
                            SectionType agreementType = (SectionType) link.getSecond();
                            // Searches from index 0. A label missing from the hint gives -1 and
                            // gets no span. Example: for the hint "同意用户协议和隐私政策", the first label
                            // is found at 2, so its span covers 2 to 6.
                            int start = StringUtils.indexOf(agreementHint, label, 0, false, 6);
                            if (start >= 0) {
                                // The span runs from start to start plus the label length. Flag 33
                                // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted next to
                                // the span does not join it.
                                spannableString.setSpan(new TopicShareLinkSpan(controller, agreementType), start, label.length() + start, 33);
                            }
                        }
                        agreementText.setText(spannableString);
                        submitButton.setText(copy.optString("submit", ""));
                        // Confirm is enabled only on this path. On the failure path its enabled
                        // state is left as it was.
                        confirmButton.setEnabled(true);
                        break applied;
                    }
                }
                // Reached when the response is null or a Failure, when code is not 1, when copy is
                // missing, or when either required key fails its check.
                submitButton.setText("加载失败，点击重试");
            }
            // Runs whether the copy was applied or not, and receives the flags and userInfo as
            // updated above.
            BottomSheetUtils.maybeStartLogin(loadingFlag, sendingFlag, visibleFlag, loginState, controller, this.topicId, draftInput, draftStore, userInfo, finishedFlag, listener, agreementCheck, actionSink, contentLayout, inviteConfig, inviteInput, pendingQueue, footerLayout, progressBar, statusView, shareFlag, stateStore, retryConfig, shareConfig, guestConfig, onSuccess);
        } else {
            // Cancel path, taken when the login flag is false or the activity is closing. No view
            // is updated here.
            BottomSheetUtils.cancelPhoneAuth(loginState, pendingQueue, controller, retryConfig, shareConfig, inviteConfig, guestConfig, actionSink, shareFlag, listener, onSuccess);
        }
    }
}
