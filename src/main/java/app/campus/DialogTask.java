/*
 * Deferred action run as a Function0, where kind picks one of two jobs over loosely typed fields.
 * Kind 0 dismisses a dialog if it is still showing on a live activity, then runs an optional
 * follow-up or resets a LanvivikViewController session. Any other kind builds a version-update
 * alert on the current activity. When the alert is shown it is recorded on the
 * VersionUpdateManager; otherwise a retry is posted 650 ms later. Each field is cast according to
 * kind, so the constructor arguments must match the kind they are paired with.
 */
package app.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import app.bcp.DismissDialogListener;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.lang.ref.WeakReference;
import app.state.AppState;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DialogTask implements Function0 {
    public final int kind;

    public final Object subject;

    public final Object source;

    public final boolean flag;

    public final Object payload;

    public DialogTask(Object subject, Object source, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.source = source;
        this.flag = flag;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) this.subject;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Activity activity = (Activity) this.source;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Does nothing when the dialog is already gone or the activity is finishing or
                // destroyed, so dismiss is never called on a window that is being torn down.
                if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                    // flag picks the follow-up: either run the optional payload supplier, or reset
                    // the session when the activity is a LanvivikViewController.
                    if (this.flag) {
                        Function0 supplier = (Function0) this.payload;
                        if (supplier != null) {
                            supplier.invoke();
                        }
                    } else {
                        LanvivikViewController controller = activity instanceof LanvivikViewController ? (LanvivikViewController) activity : null;
                        if (controller != null) {
                            controller.resetSession(true);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                VersionUpdateManager versionUpdateManager = (VersionUpdateManager) this.subject;
                ShareUtils shareUtils = (ShareUtils) this.source;
                boolean forceUpdate = this.flag;
                WebDownload webDownload = (WebDownload) this.payload;
                try {
                    // With no current activity nothing is shown and no retry is posted.
                    Activity currentActivity = VersionUpdateManager.getCurrentActivity();
                    if (currentActivity != null) {
                        AppState noticeState = DialogNoticeManager.noticeState;
                        // When auto-showing is refused, control drops to the retry branch at the
                        // bottom instead of building the dialog.
                        if (DialogNoticeManager.canAutoShowNotice(currentActivity)) {
                            // The title is a fixed prefix followed by the version text from
                            // shareUtils.getTitle().
                            String title = "发现新版本 v" + shareUtils.getTitle();
                            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                            AlertDialog.Builder titledBuilder = builder.setTitle(title);
                            String message = shareUtils.getMessage();
                            // A blank update message is replaced by a fixed default text.
                            if (StringUtils.isBlank(message)) {
                                message = "检测到新版本，请更新。";
                            }
                            AlertDialog updateDialog = titledBuilder.setMessage(message).setPositiveButton("立即更新", new VersionUpdateClickListener(shareUtils, currentActivity, webDownload, versionUpdateManager, forceUpdate)).create();
                            // A forced update cannot be cancelled by the back key or an outside
                            // touch, and key events go to BackKeyListener. An optional update is
                            // cancellable and gets a dismiss button.
                            if (forceUpdate) {
                                updateDialog.setCancelable(false);
                                updateDialog.setCanceledOnTouchOutside(false);
                                updateDialog.setOnKeyListener(new BackKeyListener());
                            } else {
                                updateDialog.setCancelable(true);
                                updateDialog.setCanceledOnTouchOutside(true);
                                // -2 is DialogInterface.BUTTON_NEGATIVE.
                                updateDialog.setButton(-2, "暂不更新", new DismissDialogListener(10));
                            }
                            Intrinsics.checkNotNull(updateDialog);
                            // On success the manager keeps a weak reference to the dialog and
                            // clears dialogTask, which makes the retry condition false from then
                            // on.
                            if (DialogNoticeManager.showDialogSafely(updateDialog, currentActivity)) {
                                versionUpdateManager.activityRef = new WeakReference(updateDialog);
                                versionUpdateManager.dialogTask = null;
                            } else if (versionUpdateManager.callbackRunnable == null && versionUpdateManager.dialogTask != null) {
                                CallbackRunnable retryRunnable = new CallbackRunnable(versionUpdateManager, 0);
                                versionUpdateManager.callbackRunnable = retryRunnable;
                                versionUpdateManager.handler.postDelayed(retryRunnable, 650L);
                            }
                        } else if (versionUpdateManager.callbackRunnable == null && versionUpdateManager.dialogTask != null) {
                            CallbackRunnable retryRunnable = new CallbackRunnable(versionUpdateManager, 0);
                            versionUpdateManager.callbackRunnable = retryRunnable;
                            versionUpdateManager.handler.postDelayed(retryRunnable, 650L);
                        }
                    }
                } catch (Exception e) {
                    Log.e("VersionUpdate", "显示分渠道更新对话框失败", e);
                    // Clearing dialogTask after an exception also stops later attempts from
                    // scheduling retries.
                    versionUpdateManager.dialogTask = null;
                }
                return Unit.INSTANCE;
        }
    }
}
