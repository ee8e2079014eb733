/*
 * Builds the phone login or registration bottom sheet in code, shows it, and wires it to its
 * helpers. show lays out the title, the phone, code and invite fields, the agreement checkbox and
 * the submit button, then a progress area and two hidden text views. It then creates Ref holders
 * that the send-code listener, the submit listener, the lifecycle observer and the dismiss handler
 * share by reference, so a write by one is seen by the others. The order at the end matters: the
 * auth config fetch starts, the observer is stored in observerRef before the dismiss listener can
 * read it, the sheet is registered and shown, and only then is the observer attached.
 */
package com.lordetor.qlb.pages.Lanvivik;

import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import agreement.SectionType;
import app.codec.PrimitiveSet;
import app.lanvivik.AuthPrecoverCallback;
import app.lanvivik.BottomSheetUtils;
import app.lanvivik.LoginMode;
import app.lanvivik.PhoneRegisterClickListener;
import app.lanvivik.SendSmsCodeClickListener;
import app.lanvivik.TopicLoadMode;
import app.lanvivik.TopicShareGuestAction;
import app.lanvivik.TopicShareLinkSpan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The phone / SMS login and registration sheet of the guest screen. The state the helpers share
 * lives in Ref holders created here; the sheet's lifecycle observer (show$14) starts the phone
 * auth when the screen is created and cancels it when the screen is destroyed, and
 * BottomSheetUtils.cancelPhoneAuth tears the sheet down.
 */
public final class TopicShareLoginBottomSheet {
    private TopicShareLoginBottomSheet() {
    }

    /**
     * Returns the dialog after showing it. The activity both hosts the views and is the lifecycle
     * owner the observer is added to. mode picks the register or login texts and shows the invite
     * field only for REGISTER; source only decides whether the info text goes under the title.
     */
    public static BottomSheetDialog show(TopicShareGuestViewController activity, TopicLoadMode source, LoginMode mode) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        PrimitiveSet copy = BottomSheetUtils.lruCache;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 20 dp converted to pixels for the activity's screen density, used on all four sides.
        int pad = BottomSheetUtils.dpToPx(activity, 20);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(mode == LoginMode.REGISTER ? "手机号注册" : "手机号登录");
        title.setTextSize(18.0f);
        title.setTextColor(Color.parseColor("#222222"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        if (source == TopicLoadMode.SWIPE_DISCOVER_MORE) {
            root.addView(BottomSheetUtils.createInfoText(activity));
        }

        // the form; it is hidden while a request runs and the progress bar is shown instead
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText phoneInput = new EditText(activity);
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        BottomSheetUtils.styleInputField(activity, phoneInput);
        form.addView(phoneInput, BottomSheetUtils.createFullWidthParams(activity));

        LinearLayout codeRow = new LinearLayout(activity);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        EditText codeInput = new EditText(activity);
        codeInput.setHint("请输入验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        BottomSheetUtils.styleInputField(activity, codeInput);
        // Width 0 with weight 1 lets the code field take all the row width that the send button
        // leaves (-2 is wrap content); both views are 48 dp tall.
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, BottomSheetUtils.dpToPx(activity, 48), 1.0f));
        Button sendButton = new Button(activity);
        sendButton.setText("获取验证码");
        BottomSheetUtils.applyButtonTextColor(sendButton);
        codeRow.addView(sendButton, new LinearLayout.LayoutParams(-2, BottomSheetUtils.dpToPx(activity, 48)));
        form.addView(codeRow, BottomSheetUtils.createFullWidthParams(activity));

        EditText inviteInput = new EditText(activity);
        inviteInput.setHint("邀请码（选填）");
        BottomSheetUtils.styleInputField(activity, inviteInput);
        // 0 is View.VISIBLE and 8 is View.GONE, so in login mode the invite field takes no space,
        // yet the submit listener still receives it.
        inviteInput.setVisibility(mode == LoginMode.REGISTER ? 0 : 8);
        form.addView(inviteInput, BottomSheetUtils.createFullWidthParams(activity));

        LinearLayout agreementRow = new LinearLayout(activity);
        agreementRow.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox agreeCheck = new CheckBox(activity);
        agreementRow.addView(agreeCheck);
        TextView agreementText = new TextView(activity);
        String hint = "我已阅读并同意《用户协议》和《隐私政策》";
        SpannableString agreement = new SpannableString(hint);
        // Each link covers exactly its bracketed title: 《用户协议》 is six characters, so the span runs
        // from its indexOf to six characters later. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        agreement.setSpan(new TopicShareLinkSpan(activity, SectionType.USER_AGREEMENT), hint.indexOf("《用户协议》"), hint.indexOf("《用户协议》") + 6, 33);
        agreement.setSpan(new TopicShareLinkSpan(activity, SectionType.PRIVACY_POLICY), hint.indexOf("《隐私政策》"), hint.indexOf("《隐私政策》") + 6, 33);
        agreementText.setText(agreement);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementRow.addView(agreementText);
        form.addView(agreementRow, BottomSheetUtils.createFullWidthParams(activity));

        Button submitButton = new Button(activity);
        submitButton.setText(mode == LoginMode.REGISTER ? "注册" : "登录");
        form.addView(submitButton, BottomSheetUtils.createFullWidthParams(activity));
        root.addView(form);

        LinearLayout progressContainer = new LinearLayout(activity);
        progressContainer.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(activity);
        // The progress bar, status text and hint view all start gone (8); the helpers that receive
        // them decide when they show.
        progressBar.setVisibility(8);
        progressContainer.addView(progressBar);
        root.addView(progressContainer);
        TextView statusText = new TextView(activity);
        statusText.setVisibility(8);
        root.addView(statusText);
        TextView hintView = new TextView(activity);
        hintView.setVisibility(8);
        root.addView(hintView);
        dialog.setContentView(root);

        // shared state of the sheet's helpers
        Ref.BooleanRef loginRef = new Ref.BooleanRef();
        Ref.BooleanRef tokenRef = new Ref.BooleanRef();
        Ref.BooleanRef sessionRef = new Ref.BooleanRef();
        Ref.BooleanRef activeRef = new Ref.BooleanRef();
        // activeRef starts true; every other holder starts false or null until a helper writes it.
        activeRef.element = true;
        Ref.ObjectRef sentRef = new Ref.ObjectRef();
        Ref.ObjectRef verifiedRef = new Ref.ObjectRef();
        Ref.BooleanRef codeRef = new Ref.BooleanRef();
        Ref.ObjectRef loadingDialogRef = new Ref.ObjectRef();
        Ref.ObjectRef timerRef = new Ref.ObjectRef();
        Ref.BooleanRef handledRef = new Ref.BooleanRef();
        Ref.ObjectRef observerRef = new Ref.ObjectRef();
        Ref.ObjectRef pollRef = new Ref.ObjectRef();
        Ref.ObjectRef countdownRef = new Ref.ObjectRef();
        Ref.ObjectRef configRef = new Ref.ObjectRef();
        // A one-slot array so the lambda can keep the submit label across calls.
        CharSequence[] submitLabel = {null};
        Function1 buttonText = text -> {
            // null while a request runs; then the form comes back (text is the phone draft, not a
            // label) and the submit button gets its label back
            if (text == null && submitButton.isEnabled()) {
                // The isEnabled check stops a second null call from saving the loading text as the
                // label. The first null call disables the button, so any later null call skips
                // this save.
                submitLabel[0] = submitButton.getText();
            }
            submitButton.setEnabled(text != null);
            // When a label was saved, it is restored; if none was saved yet, the button's current
            // text is kept.
            submitButton.setText(text == null ? "加载中…" : submitLabel[0] != null ? submitLabel[0] : submitButton.getText());
            return Unit.INSTANCE;
        };
        Function0 onClosed = new TopicShareGuestAction(activity, 7);
        AuthPrecoverCallback onAuthorized = new AuthPrecoverCallback(activity, 0);

        // both requests' answers apply only while the sheet is active (activeRef)
        sendButton.setOnClickListener(new SendSmsCodeClickListener(configRef, phoneInput, sendButton, statusText, activity,
                activeRef, sentRef, buttonText, verifiedRef, pollRef, timerRef, dialog, handledRef, countdownRef, onClosed));
        // The trailing new Ref holders go only to this listener, so that state is private to the
        // submit flow. activeRef, loginRef, configRef and loadingDialogRef are shared with the
        // other helpers.
        submitButton.setOnClickListener(new PhoneRegisterClickListener(copy, dialog, submitButton, sendButton, agreeCheck,
                phoneInput, codeInput, inviteInput, form, progressContainer, progressBar, hintView, statusText, activity,
                onAuthorized, String.valueOf(activity.topicCuid), onClosed, buttonText, new Ref.BooleanRef(), new Ref.BooleanRef(),
                activeRef, loginRef, new Ref.BooleanRef(), new Ref.BooleanRef(), configRef, loadingDialogRef,
                new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.ObjectRef()));
        // Until this callback stores a value, and whenever the answer fails or is null,
        // configRef.element stays null. Both click listeners read whatever configRef holds at the
        // moment of the tap.
        BottomSheetUtils.fetchPhoneAuthConfig(result -> {
            Object value = d4.ResultShim.unbox(result);
            if (d4.ResultShim.exceptionOrNull(value) == null && value != null) {
                // the answer's copy, as GuestSetupRunnable keeps it (the submit reads agreement_required there)
                configRef.element = ((app.json.JsonObject) value).s("copy");
            }
            return Unit.INSTANCE;
        });

        TopicShareLoginBottomSheet$show$14 observer = new TopicShareLoginBottomSheet$show$14(loginRef, tokenRef, sessionRef, activeRef,
                activity, activity.smsLoginPhone, copy, sentRef, verifiedRef, codeRef, loadingDialogRef, agreeCheck, dialog, form,
                timerRef, phoneInput, buttonText, progressContainer, progressBar, statusText, handledRef, onAuthorized,
                observerRef, pollRef, countdownRef, onClosed);
        // Stored before the dismiss listener is set, so cancelPhoneAuth can reach the observer
        // through observerRef.
        observerRef.element = observer;
        dialog.setOnDismissListener(d -> BottomSheetUtils.cancelPhoneAuth(activeRef, buttonText, activity, observerRef, pollRef,
                timerRef, countdownRef, dialog, handledRef, loadingDialogRef, onClosed));
        // Keyed by the activity, so the sheet can later be found from the screen that opened it.
        BottomSheetUtils.activeSheets.put(activity, dialog);
        dialog.show();
        // Added after show. A lifecycle observer added to an owner that is already created
        // receives the events up to the current state at once, so for a created screen the
        // observer's create handling runs right after the sheet appears.
        activity.getLifecycle().addObserver(observer);
        return dialog;
    }
}
