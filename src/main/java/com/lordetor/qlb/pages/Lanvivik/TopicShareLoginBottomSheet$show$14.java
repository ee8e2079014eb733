/*
 * Holds twenty-six values captured for a phone-login bottom sheet and forwards them to
 * BottomSheetUtils when its two callbacks run. Method a passes all of them to maybeStartLogin, and
 * method b passes eleven of them to cancelPhoneAuth. The Ref holders are the same instances the
 * creator holds. Any value one call puts in them is therefore what the other call and the creator
 * read.
 */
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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;
public final class TopicShareLoginBottomSheet$show$14 implements e {
    /**
     * Kotlin Ref holders: the field is final, but the element inside can change, so an update
     * shows through every place sharing the same holder.
     */
    public final Ref.BooleanRef $loginRef;
    public final Ref.BooleanRef $tokenRef;
    public final Ref.BooleanRef $sessionRef;
    public final Ref.BooleanRef $jobRef;
    public final TopicShareGuestViewController $activity;
    public final String $phone;
    public final PrimitiveSet $primitives;
    public final Ref.ObjectRef $sentRef;
    public final Ref.ObjectRef $verifiedRef;
    public final Ref.BooleanRef $codeRef;
    public final Ref.ObjectRef $countdownRef;
    public final CheckBox $agreeCheck;
    public final BottomSheetDialog $dialog;
    public final LinearLayout $phoneContainer;
    public final Ref.ObjectRef $timerRef;
    public final EditText $phoneInput;
    public final kotlin.jvm.functions.Function1 $callback;
    public final LinearLayout $codeContainer;
    public final ProgressBar $progressBar;
    public final TextView $statusText;
    public final Ref.BooleanRef $handlerRef;
    public final AuthPrecoverCallback $precoverCallback;
    public final Ref.ObjectRef $retryRef;
    public final Ref.ObjectRef $pollRef;
    public final Ref.ObjectRef $resendRef;
    public final kotlin.jvm.functions.Function0 $supplier;

    /**
     * Many parameters share the types Ref.BooleanRef and Ref.ObjectRef, so swapping two of them still compiles but
     * wires the wrong holder into the login flow. Keep the argument order aligned with the
     * callers.
     */
    public TopicShareLoginBottomSheet$show$14(Ref.BooleanRef loginRef, Ref.BooleanRef tokenRef, Ref.BooleanRef sessionRef, Ref.BooleanRef jobRef, TopicShareGuestViewController activity, String phone, PrimitiveSet primitives, Ref.ObjectRef sentRef, Ref.ObjectRef verifiedRef, Ref.BooleanRef codeRef, Ref.ObjectRef countdownRef, CheckBox agreeCheck, BottomSheetDialog dialog, LinearLayout phoneContainer, Ref.ObjectRef timerRef, EditText phoneInput, kotlin.jvm.functions.Function1 callback, LinearLayout codeContainer, ProgressBar progressBar, TextView statusText, Ref.BooleanRef handlerRef, AuthPrecoverCallback precoverCallback, Ref.ObjectRef retryRef, Ref.ObjectRef pollRef, Ref.ObjectRef resendRef, kotlin.jvm.functions.Function0 supplier) {
        // Stores each argument unchanged; no copies are made of the holders, so sharing with the
        // creator is kept.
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

    /**
     * Passes all twenty-six captured values to maybeStartLogin. Nothing is computed here, so which
     * login step runs is decided inside that helper.
     */
    @Override
    public final void a(LifecycleOwner owner) {
        BottomSheetUtils.maybeStartLogin(this.$loginRef, this.$tokenRef, this.$sessionRef, this.$jobRef, this.$activity, this.$phone, this.$primitives, this.$sentRef, this.$verifiedRef, this.$codeRef, this.$countdownRef, this.$agreeCheck, this.$dialog, this.$phoneContainer, this.$timerRef, this.$phoneInput, this.$callback, this.$codeContainer, this.$progressBar, this.$statusText, this.$handlerRef, this.$precoverCallback, this.$retryRef, this.$pollRef, this.$resendRef, this.$supplier);
    }

    /**
     * Hands cancelPhoneAuth only the job, callback, activity, dialog and handler flag, the timer,
     * countdown, retry, poll and resend holders, and the supplier. The phone input, check box,
     * containers, progress bar and status text are not passed on this path.
     */
    @Override
    public final void b(LifecycleOwner owner) {
        BottomSheetUtils.cancelPhoneAuth(this.$jobRef, this.$callback, this.$activity, this.$retryRef, this.$pollRef, this.$timerRef, this.$resendRef, this.$dialog, this.$handlerRef, this.$countdownRef, this.$supplier);
    }
}
