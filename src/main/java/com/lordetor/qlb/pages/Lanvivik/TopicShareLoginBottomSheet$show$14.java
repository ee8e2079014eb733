package com.lordetor.qlb.pages.Lanvivik;

import app.codec.PrimitiveSet;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.e;
import androidx.lifecycle.LifecycleOwner;
import app.lanvivik.AuthPrecoverCallback;
import app.lanvivik.BottomSheetUtils;

import r4.a_2;
import r4.l_2;

import app.util.m_2;
import app.util.q_2;

/**
 * Carries every state holder of the login bottom sheet so both callbacks below hand the same
 * references to BottomSheetUtils; it keeps no state and makes no decisions of its own.
 */
public final class TopicShareLoginBottomSheet$show$14 implements e {
    public final m_2 $loginRef;
    public final m_2 $tokenRef;
    public final m_2 $sessionRef;
    public final m_2 $jobRef;
    public final TopicShareGuestViewController $activity;
    public final String $phone;
    public final PrimitiveSet $primitives;
    public final q_2 $sentRef;
    public final q_2 $verifiedRef;
    public final m_2 $codeRef;
    public final q_2 $countdownRef;
    public final CheckBox $agreeCheck;
    public final BottomSheetDialog $dialog;
    public final LinearLayout $phoneContainer;
    public final q_2 $timerRef;
    public final EditText $phoneInput;
    public final l_2 $callback;
    public final LinearLayout $codeContainer;
    public final ProgressBar $progressBar;
    public final TextView $statusText;
    public final m_2 $handlerRef;
    public final AuthPrecoverCallback $precoverCallback;
    public final q_2 $retryRef;
    public final q_2 $pollRef;
    public final q_2 $resendRef;
    public final a_2 $supplier;

    /**
     * Many parameters share the types m_2 and q_2, so swapping two of them still compiles but
     * wires the wrong holder into the login flow. Keep the argument order aligned with the
     * callers.
     */
    public TopicShareLoginBottomSheet$show$14(m_2 loginRef, m_2 tokenRef, m_2 sessionRef, m_2 jobRef, TopicShareGuestViewController activity, String phone, PrimitiveSet primitives, q_2 sentRef, q_2 verifiedRef, m_2 codeRef, q_2 countdownRef, CheckBox agreeCheck, BottomSheetDialog dialog, LinearLayout phoneContainer, q_2 timerRef, EditText phoneInput, l_2 callback, LinearLayout codeContainer, ProgressBar progressBar, TextView statusText, m_2 handlerRef, AuthPrecoverCallback precoverCallback, q_2 retryRef, q_2 pollRef, q_2 resendRef, a_2 supplier) {
        this.$loginRef = loginRef;
        this.$tokenRef = tokenRef;
        this.$sessionRef = sessionRef;
        this.$jobRef = jobRef;
        this.$activity = activity;
        this.$phone = phone;
        this.$primitives = primitives;
        this.$sentRef = sentRef;
        this.$verifiedRef = verifiedRef;
        this.$codeRef = codeRef;
        this.$countdownRef = countdownRef;
        this.$agreeCheck = agreeCheck;
        this.$dialog = dialog;
        this.$phoneContainer = phoneContainer;
        this.$timerRef = timerRef;
        this.$phoneInput = phoneInput;
        this.$callback = callback;
        this.$codeContainer = codeContainer;
        this.$progressBar = progressBar;
        this.$statusText = statusText;
        this.$handlerRef = handlerRef;
        this.$precoverCallback = precoverCallback;
        this.$retryRef = retryRef;
        this.$pollRef = pollRef;
        this.$resendRef = resendRef;
        this.$supplier = supplier;
    }

    @Override
    public final void a(LifecycleOwner owner) {
        // Passes every captured value, in constructor order, to maybeStartLogin.
        BottomSheetUtils.maybeStartLogin(this.$loginRef, this.$tokenRef, this.$sessionRef, this.$jobRef, this.$activity, this.$phone, this.$primitives, this.$sentRef, this.$verifiedRef, this.$codeRef, this.$countdownRef, this.$agreeCheck, this.$dialog, this.$phoneContainer, this.$timerRef, this.$phoneInput, this.$callback, this.$codeContainer, this.$progressBar, this.$statusText, this.$handlerRef, this.$precoverCallback, this.$retryRef, this.$pollRef, this.$resendRef, this.$supplier);
    }

    @Override
    public final void b(LifecycleOwner owner) {
        // Only the job, timer, retry, poll, resend and countdown holders plus dialog, handler,
        // callback, activity and supplier reach cancelPhoneAuth; inputs, containers and status
        // views are left as they are.
        BottomSheetUtils.cancelPhoneAuth(this.$jobRef, this.$callback, this.$activity, this.$retryRef, this.$pollRef, this.$timerRef, this.$resendRef, this.$dialog, this.$handlerRef, this.$countdownRef, this.$supplier);
    }
}
