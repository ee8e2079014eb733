/*
 * Runs one of several UI and connection tasks from a single Runnable, picked by kind and applied
 * to target with value as its argument. Each branch casts target to the type its kind expects, so
 * a mismatched pair fails with ClassCastException when run. Kinds 2, 5, 8 and the default compare
 * value against a token or counter held by the target or a static holder and do nothing when they
 * differ, so a task posted for an older request, state or connection is dropped. Apart from what
 * the branches write into their targets and static holders, no state is kept between runs.
 */
package app.pages;

import androidx.recyclerview.widget.RecyclerView;
import app.bcp.ConnectionWatchdog;
import app.bcp.DismissDialogListener;
import app.campus.ActivityTracker2;
import app.campus.AppWebSocket;
import app.campus.DialogNoticeManager;
import app.campus.TouchTrackingWindowCallback;
import app.lanvivik.DispatchLambda;
import app.ui3.ProfileHeaderView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;
import com.lordetor.qlb.pages.User.FollowersViewController;
import com.lordetor.qlb.pages.User.Setting.MessageSettingsViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class DispatchRunnable2 implements Runnable {
    // Selects which of the merged tasks run() performs
    public final int kind;
    /**
     * Int argument whose meaning depends on kind: a token checked against the target's current one
     * in kinds 2, 5, 8 and the default, a count in kind 3, a setting in kind 6 and a sheet state
     * in kind 7.
     */
    public final int value;
    /**
     * Receiver of the task, cast by run() to the type its kind expects.
     */
    public final Object target;

    /**
     * Takes (target, value, kind); the second constructor takes (value, target, kind) and sets the
     * same fields.
     */
    public DispatchRunnable2(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Any kind other than 1 to 8 falls through to the default branch (kind 0 was a library
        // font callback no caller here posts).
        switch (this.kind) {
            case 1:
                Bcp0Controller bcp0Controller = (Bcp0Controller) this.target;
                // Kotlin runtime check: a null target throws NullPointerException before any work
                // is done.
                Intrinsics.checkNotNullParameter(bcp0Controller, "this$0");
                // Joined with entry allowed: ask to enter the task's talk as a manual entry.
                bcp0Controller.requestEnterTalk(this.value, null, null, null);
                return;
            case 2:
                CampusIdentityController campusIdentityController = (CampusIdentityController) this.target;
                Intrinsics.checkNotNullParameter(campusIdentityController, "this$0");
                int requestId = this.value;
                // A newer request replaces requestId, so a runnable that carries an older token
                // returns without effect.
                if (requestId == campusIdentityController.requestId) {
                    View view = campusIdentityController.root;
                    if (view == null) {
                        // root is a late-initialised property, so reaching this point before it is
                        // set throws rather than returning.
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    // The callback fires only while the view is on screen and its activity is
                    // neither finishing nor destroyed; otherwise the result is dropped silently.
                    if (view.isShown()) {
                        Activity activity = campusIdentityController.activity;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            campusIdentityController.callback.invoke();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MessageController messageController = (MessageController) this.target;
                Intrinsics.checkNotNullParameter(messageController, "this$0");
                // The count is stored before the nav bar check, so it is kept even when the throw
                // below follows.
                ActivityTracker2.setBcpyzCount(messageController, this.value);
                BottomNavBar bottomNavBar = messageController.bottomNavBar;
                if (bottomNavBar != null) {
                    ActivityTracker2.refreshPendingState(messageController, bottomNavBar);
                    messageController.refreshBadges();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
            case 4:
                FollowersViewController followersViewController = (FollowersViewController) this.target;
                Intrinsics.checkNotNullParameter(followersViewController, "this$0");
                RecyclerView.Adapter baseAdapter2 = followersViewController.adapter;
                if (baseAdapter2 != null) {
                    // Redraws the whole list rather than specific items.
                    baseAdapter2.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("followersAdapter");
                    throw null;
                }
            case 5:
                ProfileHeaderView profileHeaderView = (ProfileHeaderView) this.target;
                Intrinsics.checkNotNullParameter(profileHeaderView, "this$0");
                int state = this.value;
                // A matching pendingState marks the avatar ready. With a null listener the flag
                // stays set and no call is made.
                if (state == profileHeaderView.pendingState) {
                    profileHeaderView.avatarReady = true;
                    Function0 listener = profileHeaderView.initialImagesListener;
                    if (listener != null) {
                        listener.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                int setting = this.value;
                MessageSettingsViewController messageSettingsViewController = (MessageSettingsViewController) this.target;
                int defaultIndex = MessageSettingsViewController.defaultIndex;
                Intrinsics.checkNotNullParameter(messageSettingsViewController, "this$0");
                try {
                    Intent intent = new Intent("UserInfoUpdatedNotification");
                    intent.putExtra("sixin", setting);
                    // setPackage limits delivery to receivers in this app's own package.
                    intent.setPackage(messageSettingsViewController.getPackageName());
                    messageSettingsViewController.sendBroadcast(intent);
                    // The screen closes only after the broadcast is sent; if either step throws,
                    // it stays open and shows the error dialog.
                    messageSettingsViewController.finish();
                    return;
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    if (localizedMessage == null) {
                        // Fallback text used when the exception carries no message.
                        localizedMessage = "未知错误";
                    }
                    new AlertDialog.Builder(messageSettingsViewController).setTitle("修改失败").setMessage(localizedMessage).setPositiveButton("确定", new DismissDialogListener(7)).show();
                    return;
                }
            case 7:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Applied through the behaviour's own state setter, which settles the sheet view once
                // it is laid out.
                sideSheetBehavior.setState(this.value);
                return;
            case 8:
                okhttp3.WebSocket socketConnection = (okhttp3.WebSocket) this.target;
                int connectionGeneration = this.value;
                int currentGeneration = AppWebSocket.generation;
                // Each connect attempt carries its generation. If a reconnect has moved
                // AppWebSocket.generation on, for example from 2 to 3, a runnable holding 2 leaves
                // the socket and the timers untouched.
                if (connectionGeneration == currentGeneration) {
                    AppWebSocket.webSocket = socketConnection;
                    // Starts the heartbeat clock at connect time and removes the pending connect
                    // timeout, so that timeout does not run against this connection.
                    AppWebSocket.lastHeartbeatMs = SystemClock.elapsedRealtime();
                    AppWebSocket.handler.removeCallbacks(AppWebSocket.connectTimeoutTask);
                    AppWebSocket.onConnected();
                    Iterator it = AppWebSocket.statusListeners.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        ConnectionWatchdog connectionWatchdog = (ConnectionWatchdog) it.next();
                        // Each listener is wrapped separately, so one that throws is logged and
                        // the rest still run.
                        try {
                            connectionWatchdog.runHeartbeat();
                        } catch (Exception e) {
                            Log.e("AppWebSocket", "OnWebSocketConnectedListener error", e);
                        }
                    }
                    // Presence and heartbeats are sent only while AppWebSocket.running is true;
                    // the socket is stored and the listeners are told either way.
                    if (AppWebSocket.running) {
                        AppWebSocket.sendPresence(false);
                        AppWebSocket.scheduleHeartbeat();
                        AppWebSocket.sendUsageHeartbeat();
                        return;
                    }
                    return;
                }
                return;
            default:
                TouchTrackingWindowCallback touchTrackingWindowCallback = (TouchTrackingWindowCallback) this.target;
                Intrinsics.checkNotNullParameter(touchTrackingWindowCallback, "this$0");
                int count = this.value;
                if (count == DialogNoticeManager.skipCount) {
                    Activity visibleActivity = touchTrackingWindowCallback.activity;
                    DialogNoticeManager.onActivityReady(visibleActivity);
                }
                // skipCount is read again after onActivityReady, so the notice goes ahead only if
                // the count still matches.
                if (count == DialogNoticeManager.skipCount) {
                    Activity noticeActivity = touchTrackingWindowCallback.activity;
                    // Needs the notice to be showable and more than 15 seconds since
                    // lastDismissedAt. With lastDismissedAt at 100000 and uptime at 110000, the
                    // gap is 10000 ms, so nothing runs.
                    if (DialogNoticeManager.canShowNoticeNow(noticeActivity, true) && SystemClock.uptimeMillis() - DialogNoticeManager.lastDismissedAt > 15000) {
                        // Stamped before the registration check, so a repeat post within the next
                        // 15 seconds is turned away.
                        DialogNoticeManager.lastDismissedAt = SystemClock.uptimeMillis();
                        String str = CampusRegistrationHelper.registeredUserId;
                        CampusRegistrationHelper.checkRegistration(noticeActivity, false, new DispatchLambda(28), 6);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor; only the parameter order differs.
     */
    public DispatchRunnable2(int value, Object target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }
}
