/*
 * Runnable whose kind selects one of two jobs keyed by a string. Kind 0 raises the stored "bcpyz"
 * count to at least 1 and refreshes badge state against the top activity's window. Any other kind
 * tries to show an upgrade notice dialog for the account in key. That branch reads and updates
 * GrowthManager's static state (pending notice, last notice id, dialog reference) and falls back
 * to GrowthManager.scheduleDialog whenever the dialog cannot be shown now.
 */
package app.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import app.lanvivik.DismissHandler;
import app.scan.DialogClickHandler;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeTask implements Runnable {
    public final int kind;
    public final String key;

    public NoticeTask(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final void run() {
        View refreshView = null;
        String key = this.key;
        // Only 0 is a special case; every other value runs the upgrade-notice branch.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(key, "$reason");
                Context context = ToastManager.getAppContext();
                if (context != null) {
                    // Example: a stored 0 is written back as 1, while a stored 3 stays 3.
                    int bcpyz = context.getApplicationContext().getSharedPreferences("AppPrefs", 0).getInt("bcpyz", 0);
                    ActivityTracker2.setBcpyzCount(context, Math.max(bcpyz, 1));
                    Activity activity = ToastManager.getTopActivity();
                    Window window;
                    View decorView;
                    // With no top activity or no window, the decor view is null and refreshAll
                    // receives null.
                    if (activity != null && (window = activity.getWindow()) != null) {
                        decorView = window.getDecorView();
                    } else {
                        decorView = null;
                    }

                    ActivityTracker2.findBottomNavBar(decorView);
                    if (activity != null) {
                        Window activityWindow = activity.getWindow();
                        if (activityWindow != null) {
                            refreshView = activityWindow.getDecorView();
                        }
                    }

                    ActivityTracker2.refreshAll(context, refreshView);
                    ActivityTracker2.readPendingCounts(context);
                }

                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(key, "$account");
                // Cleared first, so this pending run is forgotten even when the checks below stop
                // early.
                GrowthManager.pendingShow = null;
                Context application = GrowthManager.application;
                if (application != null) {
                    // A dialog is attempted only for a live activity, only when key matches both
                    // GrowthManager.account and the signed-in user id, and only when no upgrade
                    // dialog is currently referenced; otherwise the run ends without doing
                    // anything.
                    Activity activity = (Activity) GrowthManager.currentActivity.get();
                    if (activity != null && Intrinsics.areEqual(GrowthManager.account, key)
                            && Intrinsics.areEqual(AppUtils.userId(application), key)
                            && !activity.isFinishing() && !activity.isDestroyed()
                            && GrowthManager.upgradeDialog.get() == null) {
                        // A missing state is replaced by an empty object before it is parsed.
                        app.json.JsonObject state = GrowthManager.lastState;
                        if (state == null) {
                            state = new app.json.JsonObject();
                        }

                        // The remembered notice is reused unless its previewKey equals
                        // shownUpgradeKey, in which case a fresh notice is parsed from the state;
                        // with no remembered notice, one is always parsed.
                        UpgradeNotice notice = GrowthManager.shownUpgrade;
                        if (notice != null) {
                            String shownKey = GrowthManager.shownUpgradeKey;
                            if (Intrinsics.areEqual(notice.previewKey, shownKey)) {
                                notice = ShareUtils.parseUpgradeNotice(state);
                            }
                        } else {
                            notice = ShareUtils.parseUpgradeNotice(state);
                        }

                        if (notice != null) {
                            SharedPreferences receipts = application.getSharedPreferences("growth_upgrade_receipts", 0);
                            String previewKey = notice.previewKey;
                            // Receipts are stored per account: a notice without a previewKey is
                            // skipped when its id is not above the stored receipt. Example:
                            // receipt 42 skips ids of 42 and below, while id 43 continues; a
                            // missing receipt reads as 0.
                            if (previewKey == null) {
                                long lastReceipt = receipts.getLong(key, 0L);
                                if (notice.id <= lastReceipt) {
                                    return;
                                }
                            }

                            // When the activity cannot show a notice now, showing is deferred
                            // through scheduleDialog.
                            if (!DialogNoticeManager.canAutoShowNotice(activity)) {
                                GrowthManager.scheduleDialog(key);
                            } else {
                                // Any hint view that is still attached is removed before the
                                // dialog appears.
                                View hint = (View) GrowthManager.hintView.get();
                                if (hint != null) {
                                    ViewParent parent = hint.getParent();
                                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                                    if (group != null) {
                                        group.removeView(hint);
                                    }
                                }

                                app.json.JsonObject lastState = GrowthManager.lastState;
                                app.json.JsonArray notices;
                                if (lastState != null) {
                                    notices = lastState.r("notices");
                                } else {
                                    notices = null;
                                }

                                app.json.JsonObject lastNotice;
                                long lastNoticeId;
                                // lastNoticeId is taken from the state's notices array only for a
                                // notice without a previewKey and only when that array exists;
                                // otherwise it is 0.
                                if (previewKey == null && notices != null
                                        && (lastNotice = notices.n(notices.a.size() - 1)) != null) {
                                    lastNoticeId = lastNotice.t(0L, "id");
                                } else {
                                    lastNoticeId = 0L;
                                }

                                // Written to shared state before the dialog is shown; the failure
                                // path below resets both values.
                                GrowthManager.lastNoticeId = lastNoticeId;
                                GrowthManager.pendingUpgrade = notice;
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(notice.title).setMessage(notice.message).setCancelable(true);
                                DialogClickHandler clickHandler = new DialogClickHandler(10, key);
                                Dialog dialog = builder.setPositiveButton(notice.button, clickHandler).create();
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.setOnCancelListener(new DialogCancelListener(dialog, 0, key));
                                dialog.setOnDismissListener(new DismissHandler(dialog, 4, key));
                                // The weak reference is set before showing, so the upgradeDialog
                                // check at the top of this branch sees that a dialog is in
                                // progress.
                                GrowthManager.upgradeDialog = new WeakReference<>(dialog);
                                // If showing fails, every shared value set above is rolled back
                                // and the attempt is scheduled again.
                                if (!DialogNoticeManager.showDialogSafely(dialog, activity)) {
                                    GrowthManager.upgradeDialog.clear();
                                    GrowthManager.pendingUpgrade = null;
                                    GrowthManager.lastNoticeId = 0L;
                                    GrowthManager.scheduleDialog(key);
                                }
                            }
                        }
                    }
                }

                return;
            }
        }
    }
}
