/*
 * Decides on the UI thread whether a verification result notice can still be shown, and shows it
 * as a dialog. The answer is stale when another request has raised the shared counter, the
 * activity is closing, or the account changed. The notice is passed on to the profile handler
 * before any dialog. A dialog shows at most once per key made of account, verification id and
 * state, tracked in a shared set.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.lordetor.qlb.pages.User.CampusActivitiesViewController;

import app.campus.AppUtils;

/**
 * Shows a campus verification result notice on the UI thread, once per account, notice and state.
 * The callback gets TRUE when a notice was shown (the caller's popup chain stops there) and FALSE
 * when there was nothing to show or the answer is stale.
 */
public final class CampusVerificationRunnable implements Runnable {
    public final String userId;
    public final Activity activity;
    public final kotlin.jvm.functions.Function1 callback;
    public final int requestCode;
    public final kotlin.jvm.functions.Function0 canPresent;
    public final CampusVerificationResultNotice notice;

    public CampusVerificationRunnable(String userId, Activity activity, kotlin.jvm.functions.Function1 callback, int requestCode,
                                      kotlin.jvm.functions.Function0 canPresent, CampusVerificationResultNotice notice) {
        this.userId = userId;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
        this.canPresent = canPresent;
        this.notice = notice;
    }

    @Override
    public void run() {
        CampusVerificationResultNotice result = notice;
        // requestCode must equal the shared counter, so a notice from an older request is refused.
        boolean current = requestCode == CampusRegistrationHelper.requestCounter.get() && !activity.isFinishing()
                && !activity.isDestroyed() && userId != null && userId.equals(AppUtils.getUserId(activity));
        if (!current || result == null) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        if (result.status == CampusVerificationState.VERIFIED) {
            // Only a verified result records the account as registered.
            CampusRegistrationHelper.registeredUserId = userId;
        }
        // Notices without a popup are acknowledged at once; a verified one with a popup once seen.
        new ProfileNavigationHandler(activity, 0).invoke(result);
        // Example key: "u1:42:VERIFIED". A new state for the same verification gives a new key, so
        // it can show again.
        String key = userId + ":" + result.verifyId + ":" + result.status;
        // canPresent is checked first, so a notice refused while presenting is not blocked is not
        // yet added to the set and can show on a later call.
        if (!Boolean.TRUE.equals(canPresent.invoke()) || !CampusRegistrationHelper.handledNotices.add(key)) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        CampusVerificationResultPopup popup = result.popup;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(popup != null ? popup.title : result.title)
                .setMessage(popup != null ? popup.body : result.description);
        // Three button layouts: a popup that opens campus activities, a rejection that allows
        // retry, and a single acknowledgement for everything else.
        if (popup != null && popup.opensCampusActivities) {
            builder.setPositiveButton(popup.buttonTitle.isEmpty() ? "去看看" : popup.buttonTitle,
                    (dialog, which) -> activity.startActivity(new Intent(activity, CampusActivitiesViewController.class)));
            builder.setNegativeButton("稍后", null);
        } else if (result.status == CampusVerificationState.REJECTED && result.retryAllowed) {
            builder.setPositiveButton("重新认证",
                    (dialog, which) -> activity.startActivity(new Intent(activity, CampusVerificationViewController.class)));
            builder.setNegativeButton("稍后", null);
        } else {
            builder.setPositiveButton(popup != null && !popup.buttonTitle.isEmpty() ? popup.buttonTitle : "知道了", null);
        }
        if (popup != null) {
            // For notices with a popup, the acknowledgement is sent when the dialog is dismissed,
            // whichever button closed it.
            builder.setOnDismissListener(dialog -> CampusRegistrationHelper.sendVerifyAck(activity, result.verifyId));
        }
        builder.show();
        // TRUE is reported right after show, without waiting for the user's answer.
        callback.invoke(Boolean.TRUE);
    }
}
