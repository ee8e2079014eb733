/*
 * Runs one of two UI checks on an Activity and reports a Boolean to a Function1 callback on every
 * return path. State 0, from the first constructor, decides whether a campus verification result
 * notice may be shown now. It shows the notice as a dialog or a toast, records it in
 * CampusRegistrationHelper.handledNotices and acknowledges it with sendVerifyAck. State 1, from
 * the second constructor, sums pending payout items and shows a full-window alert, guarded by
 * ShareUtils.currentDialog and a 4000 ms gap since ShareUtils.sessionStartTime. Both states stop
 * early when the activity is closing or the signed-in user no longer matches accountId.
 */
package com.lordetor.qlb.pages.User.CampusIdentity;

import app.bcp.ActionTask;
import actions.ActivityAction;
import app.bcp.ViewClickHandler;
import app.campus.AppUtils;
import app.campus.DialogCancelListener;
import app.campus.DialogDismissListener2;
import app.campus.DialogNoticeManager;
import app.campus.DismissClickListener;
import app.campus.DismissPendingAlertAction;
import app.campus.MessageType;
import app.campus.PendingItem;
import app.campus.PresentDecision;
import app.campus.RedPacketDialogs;
import app.campus.ShareUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.lordetor.qlb.R;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class CampusNoticeRunnable implements Runnable {
    /**
     * 0 selects the result-notice branch of run and 1 the payout alert. Only the constructors set
     * it, and any value other than 0 runs the payout branch.
     */
    public final int state;
    public final Activity activity;
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * The account the work was queued for. run compares it with AppUtils.getUserId, so work queued
     * for a previous user shows nothing.
     */
    public final String accountId;
    /**
     * A Function0 cancel check in state 0 and an ArrayList of PendingItem in state 1; run casts it
     * according to state.
     */
    public final Object payload;
    /**
     * In state 0, a request id checked against CampusRegistrationHelper.requestCounter. In state
     * 1, the pending id passed to both dismiss actions and saved in preferences.
     */
    public final int verifyId;
    /**
     * A CampusVerificationResultNotice, which may be null, in state 0; a PresentDecision in state
     * 1.
     */
    public final Object notice;

    public CampusNoticeRunnable(String accountId, Activity activity, kotlin.jvm.functions.Function1 callback, int verifyId, kotlin.jvm.functions.Function0 cancelCheck, CampusVerificationResultNotice notice) {
        this.state = 0;
        this.accountId = accountId;
        this.activity = activity;
        this.callback = callback;
        this.verifyId = verifyId;
        this.payload = cancelCheck;
        this.notice = notice;
    }

    public CampusNoticeRunnable(Activity activity, kotlin.jvm.functions.Function1 callback, String accountId, ArrayList<PendingItem> pendingItems, int verifyId, PresentDecision decision) {
        this.state = 1;
        this.activity = activity;
        this.callback = callback;
        this.accountId = accountId;
        this.payload = pendingItems;
        this.verifyId = verifyId;
        this.notice = decision;
    }

    @Override
    public final void run() {
        Dialog dialog = null;
        // Stays false unless the payout dialog is created and showing; it is the result state 1
        // reports.
        boolean shown = false;
        switch (this.state) {
            case 0: {
                CampusVerificationResultNotice noticeToAck = null;
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                kotlin.jvm.functions.Function1 resultCallback = this.callback;
                kotlin.jvm.functions.Function0 cancelCheck = (kotlin.jvm.functions.Function0) this.payload;
                String userId = AppUtils.getUserId(activity);
                String accountId = this.accountId;
                // A user switch or an activity that is not resumed ends the check with TRUE and
                // shows nothing.
                if (!Intrinsics.areEqual(accountId, userId)) {
                    resultCallback.invoke(Boolean.TRUE);
                } else if (!CampusRegistrationHelper.isActivityResumed(activity)) {
                    resultCallback.invoke(Boolean.TRUE);
                } else {
                    int latestRequest = CampusRegistrationHelper.requestCounter.get();
                    CampusVerificationState verified = CampusVerificationState.VERIFIED;
                    CampusVerificationResultNotice notice = (CampusVerificationResultNotice) this.notice;
                    // The notice is handled only for the newest request, whose verifyId equals the
                    // counter's current value, and only when cancelCheck returns false. Otherwise
                    // the stale branch below runs.
                    if (this.verifyId == latestRequest && !((Boolean) cancelCheck.invoke()).booleanValue()) {
                        if (notice != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            boolean rejected = notice.status == CampusVerificationState.REJECTED;
                            // Dedup key. accountId 42, verifyId 7 and status VERIFIED give 42:7:
                            // followed by the status's string form, so one result is not shown
                            // twice to the same account while the process lives.
                            String noticeKey = accountId + ":" + notice.verifyId + ":" + notice.status;
                            // A rejection that forbids retry, or a key already handled, falls
                            // through to acknowledge and report FALSE without showing anything.
                            if (!rejected || notice.retryAllowed) {
                                if (!CampusRegistrationHelper.handledNotices.contains(noticeKey)) {
                                    // Statuses other than REJECTED and VERIFIED report FALSE
                                    // without acknowledging the notice or recording its key.
                                    if (!rejected && notice.status != verified) {
                                        resultCallback.invoke(Boolean.FALSE);
                                        return;
                                    }
                                    CampusVerificationResultPopup popup;
                                    // Only a verified notice with a popup uses a dialog. A
                                    // rejected notice always gets the toast, even when it has a
                                    // popup.
                                    if (!rejected && (popup = notice.popup) != null) {
                                        // If the dialog cannot be shown, FALSE is returned before
                                        // the key is recorded or the notice acknowledged, so a
                                        // later run can try again.
                                        if (!DialogNoticeManager.tryShowNotice(activity)) {
                                            resultCallback.invoke(Boolean.FALSE);
                                            return;
                                        }
                                        ActionTask ackTask = new ActionTask(popup, accountId, activity, 2);
                                        Dialog popupDialog = RedPacketDialogs.createAlertDialog(activity, popup.title, popup.body, popup.buttonTitle, null, ackTask);
                                        DialogNoticeManager.showDialogSafely(popupDialog, activity);
                                        // isShowing, checked after the show call, decides whether
                                        // the popup counts as shown.
                                        if (!popupDialog.isShowing()) {
                                            resultCallback.invoke(Boolean.FALSE);
                                            return;
                                        }
                                    } else {
                                        // Rejected notices get a fixed toast; verified notices
                                        // without a popup show their own title for 2000 ms.
                                        AppUtils.showToast(activity, rejected ? "你的校园认证未通过，可重新认证" : notice.title, 2000L, MessageType.INFO);
                                    }
                                    // Recording the key, acknowledging and reporting TRUE happen
                                    // only after the dialog or toast was shown.
                                    CampusRegistrationHelper.handledNotices.add(noticeKey);
                                    CampusRegistrationHelper.sendVerifyAck(activity, notice.verifyId);
                                    resultCallback.invoke(Boolean.TRUE);
                                    return;
                                }
                            }
                            CampusRegistrationHelper.sendVerifyAck(activity, notice.verifyId);
                            resultCallback.invoke(Boolean.FALSE);
                        } else {
                            resultCallback.invoke(Boolean.FALSE);
                        }
                    } else {
                        // A stale or cancelled request only acknowledges notices that have no popup to show.
                        if (notice != null) {
                            if (notice.status != verified || notice.popup == null) {
                                noticeToAck = notice;
                            }
                            if (noticeToAck != null) {
                                CampusRegistrationHelper.sendVerifyAck(activity, noticeToAck.verifyId);
                            }
                        }
                        // The stale or cancelled case reports TRUE whether or not it acknowledged
                        // anything.
                        resultCallback.invoke(Boolean.TRUE);
                    }
                }
                return;
            }
            default: {
                Activity activity = this.activity;
                kotlin.jvm.functions.Function1 resultCallback = (kotlin.jvm.functions.Function1) this.callback;
                String accountId = this.accountId;
                ArrayList pendingItems = (ArrayList) this.payload;
                int maxPendingId = this.verifyId;
                PresentDecision decision = (PresentDecision) this.notice;
                // Gates in order: the activity is alive, no ShareUtils.currentDialog is showing,
                // at least 4000 ms have passed since ShareUtils.sessionStartTime, and the user is
                // the same. Each failure reports FALSE.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Dialog currentDialog = ShareUtils.currentDialog;
                    if (currentDialog != null && currentDialog.isShowing()) {
                        resultCallback.invoke(Boolean.FALSE);
                    } else if (System.currentTimeMillis() - ShareUtils.sessionStartTime < 4000L) {
                        resultCallback.invoke(Boolean.FALSE);
                    } else if (!Intrinsics.areEqual(accountId, AppUtils.getUserId(activity))) {
                        resultCallback.invoke(Boolean.FALSE);
                    } else {
                        boolean refreshPair = decision.refreshPair;
                        // The activity and dialog checks are repeated around tryShowNotice. Any
                        // failure leaves shown false and still reaches the callback below.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Dialog visibleDialog = ShareUtils.currentDialog;
                            if (visibleDialog == null || !visibleDialog.isShowing()) {
                                if (DialogNoticeManager.tryShowNotice(activity)) {
                                    int size = pendingItems.size();
                                    double total = 0.0d;
                                    // Sums amountYuan as doubles. An empty list gives 0.0, a title
                                    // built from size 0 and the last hint.
                                    for (Object item : pendingItems) {
                                        total += ((PendingItem) item).amountYuan;
                                    }
                                    // When total lies within 0.001 of M4.l_2.W(total), that value
                                    // is printed. Otherwise total is formatted with two decimals
                                    // in the default locale, so 3.456 becomes 3.46.
                                    String amount = Math.abs(total - M4.l_2.W(total)) < 0.001d ? String.valueOf(M4.l_2.W(total)) : String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(total)}, 1));
                                    // The currency sign is prefixed, giving for example ¥3.46.
                                    String amountText = app.text.DataSourceHelper.concat("¥", amount);
                                    // Exactly one item uses a fixed title; any other count, zero
                                    // included, goes through d_2.i with the count.
                                    String title = size == 1 ? "你有 1 笔零钱待收" : androidx.activity.result.d_2.i(size, "你有 ", " 笔零钱待收");
                                    // Pick the hint matching the mix of paused, claimable and unconfirmed items.
                                    boolean hasPaused = false;
                                    boolean hasConfirmable = false;
                                    boolean hasClaimable = false;
                                    boolean hasUnconfirmable = false;
                                    for (Object item : pendingItems) {
                                        PendingItem pendingItem = (PendingItem) item;
                                        if (pendingItem.claimPaused) {
                                            hasPaused = true;
                                        }
                                        if (pendingItem.canConfirm) {
                                            hasConfirmable = true;
                                        } else {
                                            hasUnconfirmable = true;
                                        }
                                        if (pendingItem.canClaim && !pendingItem.claimPaused) {
                                            hasClaimable = true;
                                        }
                                    }
                                    String description;
                                    // Checked in order: a paused item with no confirmable item
                                    // gives the first hint. A confirmable item plus an unpaused
                                    // claimable item, not necessarily the same one, gives the
                                    // second. Any item that cannot confirm gives the third, and
                                    // everything else the fourth. Two items that can confirm but
                                    // not claim give the fourth.
                                    if (hasPaused && !hasConfirmable) {
                                        description = "奖励已到账待领；出款通道暂未开放，请稍后再领或先绑定微信";
                                    } else if (hasConfirmable && hasClaimable) {
                                        description = "含待领取与待微信确认，请尽快处理以免过期";
                                    } else if (hasUnconfirmable) {
                                        description = "领取后请在微信内确认，才会进入微信零钱";
                                    } else {
                                        description = "请在微信内确认收款，确认后才会进入零钱";
                                    }
                                    Intrinsics.checkNotNullParameter(title, "title");
                                    Intrinsics.checkNotNullParameter(amountText, "amountText");
                                    // Both actions carry the pending id. Mode 0 goes to the open
                                    // button; mode 1 goes to the cancel listener, the close text
                                    // and taps outside the card.
                                    DismissPendingAlertAction openAction = new DismissPendingAlertAction(activity, maxPendingId, 0);
                                    DismissPendingAlertAction closeAction = new DismissPendingAlertAction(activity, maxPendingId, 1);
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        Dialog shownDialog = ShareUtils.currentDialog;
                                        if (shownDialog == null || !shownDialog.isShowing()) {
                                            dialog = new Dialog(activity);
                                            View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_wechat_payout_pending_alert, null);
                                            dialog.setContentView(inflate);
                                            dialog.setCancelable(true);
                                            dialog.setCanceledOnTouchOutside(true);
                                            // One flag shared by the cancel listener and all three
                                            // click listeners.
                                            kotlin.jvm.internal.Ref.BooleanRef handledRef = new kotlin.jvm.internal.Ref.BooleanRef();
                                            dialog.setOnCancelListener(new DialogCancelListener(handledRef, 1, closeAction));
                                            dialog.setOnDismissListener(new DialogDismissListener2(dialog, 1));
                                            Window window = dialog.getWindow();
                                            if (window != null) {
                                                window.setBackgroundDrawable(new ColorDrawable(0));
                                                // -1 is MATCH_PARENT, so over the transparent
                                                // background the inflated root fills the window and
                                                // taps outside the card reach its close listener.
                                                window.setLayout(-1, -1);
                                            }
                                            ((TextView) inflate.findViewById(R.id.tv_alert_title)).setText(title);
                                            ((TextView) inflate.findViewById(R.id.tv_alert_amount)).setText(amountText);
                                            ((TextView) inflate.findViewById(R.id.tv_alert_desc)).setText(description);
                                            Button button = (Button) inflate.findViewById(R.id.btn_alert_open);
                                            button.setText("去转入零钱");
                                            button.setOnClickListener(new ActivityAction(handledRef, dialog, openAction, 11));
                                            TextView textView = (TextView) inflate.findViewById(R.id.btn_alert_later);
                                            textView.setText("关闭");
                                            textView.setOnClickListener(new DismissClickListener(handledRef, dialog, closeAction, 0));
                                            inflate.setOnClickListener(new DismissClickListener(handledRef, dialog, closeAction, 1));
                                            // An empty listener on the card consumes taps inside
                                            // it, so they do not reach the root's close listener.
                                            inflate.findViewById(R.id.dialog_card).setOnClickListener(v -> { });
                                            View findViewById = inflate.findViewById(R.id.dialog_card);
                                            // The card starts invisible at 86% scale. It grows to
                                            // full size over 320 ms with a slight overshoot, but
                                            // only if showing succeeds.
                                            findViewById.setScaleX(0.86f);
                                            findViewById.setScaleY(0.86f);
                                            findViewById.setAlpha(0.0f);
                                            // Set before showing so other currentDialog checks see
                                            // this alert. It is reset to null when
                                            // showDialogSafely returns false, which also leaves
                                            // shown false.
                                            ShareUtils.currentDialog = dialog;
                                            if (DialogNoticeManager.showDialogSafely(dialog, activity)) {
                                                findViewById.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(320L).setInterpolator(new OvershootInterpolator(1.05f)).start();
                                            } else {
                                                ShareUtils.currentDialog = null;
                                                dialog = null;
                                            }
                                        }
                                    } else {
                                        dialog = null;
                                    }
                                    if (dialog != null) {
                                        // With refreshPair, the show time and pending id are saved
                                        // to preferences as dismissed_at and
                                        // dismissed_max_pending_id.
                                        if (refreshPair) {
                                            activity.getSharedPreferences("wechat_payout_pending_alert", 0).edit().putLong("dismissed_at", System.currentTimeMillis()).putInt("dismissed_max_pending_id", maxPendingId).apply();
                                        }
                                        // Restarts the 4000 ms gap checked above, so no other
                                        // payout alert opens within four seconds of this one.
                                        ShareUtils.sessionStartTime = System.currentTimeMillis();
                                    }
                                    if (dialog != null) {
                                        shown = true;
                                    }
                                }
                            }
                        }
                        resultCallback.invoke(shown);
                    }
                } else {
                    resultCallback.invoke(Boolean.FALSE);
                }
                return;
            }
        }
    }
}
