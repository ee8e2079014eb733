/*
 * Handles clicks for the verification page: mode 0 submits the captured photos, and any other mode
 * opens the help dialog. Submission stops quietly without a chosen step or photos, stops with a
 * toast when the quota forbids a new submit, and ignores repeat taps while submitting. It then
 * marks the controller busy, copies the photo list and reads the inviter code when allowed.
 * Finally it clears a stored mock status and launches SchoolCardUploadTask on the IO dispatcher in
 * the activity's lifecycle scope.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.bcp.ActionHandler;

import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.campus.AppUtils;
import app.campus.MessageType;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SubmitClickListener implements View.OnClickListener {
    public final CampusIdentityController controller;
    public final int mode;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                final CampusIdentityController this$0 = controller;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CampusVerificationOption activeStep = this$0.currentStep;
                final CampusVerificationOption currentStep = activeStep;
                if (activeStep == null) return;
                if (this$0.photoUris.isEmpty()) return;
                CampusVerificationStatus campusVerificationStatus = this$0.identityState;
                if (campusVerificationStatus != null) {
                    SubmitQuota submitQuota = campusVerificationStatus.submitQuota;
                    // A missing status or quota does not block. The server's quotaHint is shown
                    // when present, otherwise the fixed default text.
                    if (submitQuota != null && !submitQuota.canSubmitNew) {
                        String str = campusVerificationStatus.quotaHint;
                        AppUtils.showToast(this$0.activity, str == null ? "今日提交次数已用完，请明天再试" : str, 1200L, MessageType.INFO);
                        return;
                    }
                }
                // Checked after the quota check, so a blocked user still gets the toast; the flag
                // is set before refreshUi so the redraw already sees it.
                if (this$0.submitting) return;
                this$0.submitting = true;
                this$0.refreshUi();
                // toList returns a separate list, so edits to photoUris after this point do not
                // change what is uploaded.
                final List<Uri> photos = CollectionsKt.toList(this$0.photoUris);
                CampusVerificationStatus campusVerificationStatus4 = this$0.identityState;
                final String inviterCode;
                // Only read while the status allows an inviter and the user is not yet verified;
                // otherwise an empty string is sent.
                if (campusVerificationStatus4 != null && campusVerificationStatus4.canFillInviter && campusVerificationStatus4.state != CampusVerificationState.VERIFIED) {
                    EditText inviterField = this$0.inviterField;
                    if (inviterField == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inviterField");
                        throw null;
                    }
                    inviterCode = app.util.HashUtils.q(inviterField);
                } else {
                    inviterCode = "";
                }
                final AppCompatActivity activity = this$0.activity;
                ActionHandler actionHandler = new ActionHandler(7, this$0);
                Intrinsics.checkNotNullParameter(inviterCode, "inviterCode");
                SharedPreferences.Editor edit = activity.getSharedPreferences("campus_verification_demo", 0).edit();
                edit.remove("CampusVerificationMockStatus");
                edit.apply();
                // lifecycleScope cancels the upload coroutine when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SchoolCardUploadTask(photos, activity, actionHandler, currentStep.optionId, inviterCode, null));
                return;
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.showHelpDialog();
        }
    }

    public SubmitClickListener(int mode, CampusIdentityController controller) {
        this.mode = mode;
        this.controller = controller;
    }
}
