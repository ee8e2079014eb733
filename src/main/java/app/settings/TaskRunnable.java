/*
 * Packs many follow-up jobs into one Runnable: kind picks the branch, and the three Object slots
 * carry that branch's inputs. Each constructor fixes which slot holds what, so a branch's casts
 * succeed only if it was built with the matching slot layout. The branches apply network results
 * to settings screens (cover alerts, platform switches, wallet ledger rows), send payout sync
 * requests, report post publishing outcomes, show a notice dialog for the current user, handle
 * reward claim results, reset growth tracking on account change and wrap a parsing error for a
 * callback. Many of them touch views or show toasts, so they need to run on the main thread.
 */
package app.settings;

import app.bcp.ApiResultAdapter;
import app.bcp.CompletionCallback;
import app.bcp.DismissHandler;
import app.bcp.VideoDiskCache;
import app.campus.AppUtils;
import app.campus.ApiClient;
import app.campus.CampusActivityStore;
import app.campus.ClaimResult;
import app.campus.DialogNoticeManager;
import app.campus.GrowthManager;
import app.campus.MessageType;
import app.campus.Notice;
import app.campus.PendingItem;
import app.campus.RedPacketDialogs;
import app.campus.RewardClaimCallback;
import app.campus.WeChatShare;
import app.lanvivik.LanvivikActionCallback2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Setting.ThirdPartyPlatformViewController;
import com.lordetor.qlb.pages.User.Setting.WalletLedgerListActivity;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TaskRunnable implements Runnable {
    public final int kind;
    /**
     * payload, extra and target hold different types for each kind, and only the branch for that
     * kind knows what to cast them to.
     */
    public final Object payload;
    public final Object extra;
    public final Object target;

    /**
     * The generic slot layout is used for kinds such as 0, 4 and the default. For example, kind 0
     * needs a Result in payload, the selected id in extra and the cover controller in target.
     */
    public TaskRunnable(Object payload, Object target, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
    }

    /**
     * This constructor is always kind 6: the activity showing the notice, the user id the notice
     * is for, and the callback that learns whether a dialog is visible.
     */
    public TaskRunnable(Activity activity, String userId, LanvivikActionCallback2 callback) {
        kind = 6;
        payload = activity;
        extra = userId;
        target = callback;
    }

    /**
     * This layout fits kinds 9 and 10. Kind 9 uses an activity, a message and an optional
     * Function1. Kind 10 uses an Application, an account id and a Function0.
     */
    public TaskRunnable(ContextWrapper wrapper, String text, Object target, int kind) {
        this.kind = kind;
        payload = wrapper;
        extra = text;
        this.target = target;
    }

    /**
     * This constructor is always kind 2. extra keeps the request id this result belongs to, and it
     * is checked later against the activity's current requestId.
     */
    public TaskRunnable(WalletLedgerListActivity controller, String requestId, kotlin.Result result) {
        kind = 2;
        target = controller;
        extra = requestId;
        payload = result;
    }

    /**
     * This constructor is always kind 3. The reason string goes into extra, and a null reason
     * triggers an error toast before the sync request is sent.
     */
    public TaskRunnable(String reason, WeChatRewardBindViewController controller, PendingItem item) {
        kind = 3;
        extra = reason;
        payload = controller;
        target = item;
    }

    /**
     * This layout serves kinds 1 and 5: a progress dialog in target, the Result in payload and the
     * screen in extra.
     */
    public TaskRunnable(ProgressDialog dialog, kotlin.Result result, AppCompatActivity activity, int kind) {
        this.kind = kind;
        target = dialog;
        payload = result;
        extra = activity;
    }

    @Override
    public final void run() {
        String cachedKey;
        switch (this.kind) {
            case 0: {
                int defaultCode = EditNtCoverBgViewController.DEFAULT_CODE;
                EditNtCoverBgViewController controller = (EditNtCoverBgViewController) target;
                String selectedId = (String) extra;
                Object value = d4.ResultShim.unbox(payload);
                if (!(value instanceof kotlin.Result.Failure)) {
                    // Any result that is not a kotlin.Result.Failure is treated as a app.json.JsonObject and handed to the
                    // alert flow. The error check below runs independently of this.
                    controller.handleAlertResponse((app.json.JsonObject) value, new CompletionCallback(controller, 22, selectedId));
                }
                // Failure is reported only by a 2000 ms error toast, and controller state is left
                // untouched.
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                if (error != null) {
                    AppUtils.showToast(controller, "操作失败，请检查网络连接", 2000L, MessageType.ERROR);
                }
                return;
            }
            case 1: {
                int defaultValue = ThirdPartyPlatformViewController.DEFAULT_VALUE;
                Dialog dialog = (ProgressDialog) target;
                ThirdPartyPlatformViewController platformController = (ThirdPartyPlatformViewController) extra;
                // The dialog is dismissed before the result is looked at, so it closes on both
                // success and failure.
                dialog.dismiss();
                Object value = d4.ResultShim.unbox(payload);
                if (!(value instanceof kotlin.Result.Failure)) {
                    app.json.JsonObject listObject = ((app.json.JsonObject) value).s("list");
                    for (PlatformItem platform : platformController.platforms) {
                        Object bilibili = listObject != null ? listObject.a("bilibili") : null;
                        int connected;
                        // The value is normalised the same way as elsewhere: numbers are
                        // truncated, numeric strings are parsed, true gives 1, and anything else
                        // or a missing list gives 0. Only exactly 1 counts as connected, so 2
                        // gives false.
                        if (bilibili == null) {
                            connected = 0;
                        } else if (bilibili instanceof Number) {
                            connected = ((Number) bilibili).intValue();
                        } else if (bilibili instanceof String) {
                            Integer integer = StringsKt.toIntOrNull((String) bilibili);
                            if (integer != null) {
                                connected = integer;
                            } else {
                                connected = 0;
                            }
                        } else if ((bilibili instanceof Boolean) && ((Boolean) bilibili).booleanValue()) {
                            connected = 1;
                        } else {
                            connected = 0;
                        }
                        platform.isConnected = connected == 1;
                        platformController.syncSwitchState(platform);
                    }
                }
                // On failure, the loop is skipped and no message is shown, so the switches keep
                // their current state.
                d4.ResultShim.exceptionOrNull(value);
                return;
            }
            case 2: {
                WalletLedgerListActivity activity = (WalletLedgerListActivity) target;
                String requestId = (String) extra;
                // Results are dropped when the activity is destroyed or a newer request has
                // replaced requestId, so a late response never overwrites a newer list.
                if (!activity.isDestroyed() && Intrinsics.areEqual(activity.requestId, requestId)) {
                    Object value = d4.ResultShim.unbox(payload);
                    app.json.JsonObject root = (app.json.JsonObject) (value instanceof kotlin.Result.Failure ? null : value);
                    app.json.JsonArray items = root != null ? root.r("items") : null;
                    // A Failure, a code other than 0 or missing items all lead to the same retry
                    // message, and no rows are built.
                    if (root == null || root.q(1, "code") != 0 || items == null) {
                        activity.showMessage("明细加载失败，请稍后重试");
                        return;
                    }
                    ArrayList itemList = items.a;
                    // A valid but empty list shows its own message instead of rows.
                    if (itemList.size() == 0) {
                        activity.showMessage("本月暂无余额明细");
                        return;
                    }
                    ViewGroup container = activity.list;
                    // Old rows are removed only after the data has passed both checks above.
                    container.removeAllViews();
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    // layout is designed against a 750px-wide screen
                    float scale = displayMetrics.widthPixels / 750.0f;
                    DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                    int size = itemList.size();
                    for (int i = 0; i < size; i++) {
                        app.json.JsonObject item = items.n(i);
                        if (item != null) {
                            // A direction above 0 shows a plus sign, while zero or negative values
                            // show a minus sign.
                            String sign = item.q(0, "direction") > 0 ? "+" : "−";
                            // The amount in fen is divided by 100 and shown with two decimals. For
                            // example, 1234 becomes "12.34" and -50 becomes "-0.50" after the
                            // chosen sign.
                            String amountText = String.format(Locale.CHINA, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((double) item.q(0, "amount_fen")) / 100.0d)}, 1));
                            // created_at is multiplied by 1000 before being passed to Date, which
                            // takes milliseconds. It is formatted as MM-dd HH:mm in the device's
                            // default time zone.
                            String timeText = timeFormat.format(new Date(((long) 1000) * item.t(0L, "created_at")));
                            ViewGroup rowContainer = activity.list;
                            TextView view = new TextView(activity);
                            view.setText(item.w("remark", "余额变动") + "    " + sign + "¥" + amountText + "\n" + timeText + "  " + item.w("status_text", ""));
                            view.setTextSize(14.0f);
                            view.setTextColor(Color.parseColor("#333333"));
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(-1);
                            drawable.setCornerRadius(scale * ((float) 12));
                            view.setBackground(drawable);
                            int padding = (int) (scale * ((float) 28));
                            view.setPadding(padding, padding, padding, padding);
                            rowContainer.addView(view);
                            ViewGroup dividerContainer = activity.list;
                            View divider = new View(activity);
                            // Each row is followed by a divider that is full width (-1 is
                            // MATCH_PARENT) and 2 design px tall.
                            divider.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (scale * ((float) 2))));
                            dividerContainer.addView(divider);
                        }
                    }
                    // The footer is added only when exactly 50 items arrived, so 49 or 51 items
                    // show no footer. Gravity 17 is CENTER and -7829368 is Color.GRAY.
                    if (itemList.size() == 50) {
                        ViewGroup footerContainer = activity.list;
                        TextView view = new TextView(activity);
                        view.setText("仅显示当月最近 50 条明细");
                        view.setTextSize(12.0f);
                        view.setGravity(17);
                        view.setTextColor(-7829368);
                        view.setPadding(0, (int) (scale * ((float) 20)), 0, 0);
                        footerContainer.addView(view);
                    }
                }
                return;
            }
            case 3: {
                int none = WeChatRewardBindViewController.NONE;
                WeChatRewardBindViewController controller2 = (WeChatRewardBindViewController) payload;
                PendingItem item2 = (PendingItem) target;
                if (((String) extra) == null) {
                    cachedKey = CampusActivityStore.cachedUserKey;
                    AppUtils.showToast(controller2, CampusActivityStore.getText("page.bind.error.confirm_cancel", kotlin.collections.MapsKt.emptyMap()), 1500L, MessageType.ERROR);
                }
                WeChatRewardResultCallback callback = new WeChatRewardResultCallback(controller2, 6);
                String outBillNo = item2.outBillNo;
                // The sync body carries only the identifiers that are present: pending_id when
                // above 0 and out_bill_no when not blank. An item with neither sends an empty map.
                Map map = new LinkedHashMap();
                if (item2.itemId > 0) {
                    map.put("pending_id", item2.itemId);
                }
                if (!StringsKt.isBlank(outBillNo)) {
                    map.put("out_bill_no", outBillNo);
                }
                // The response is routed through ApiResultAdapter to WeChatRewardResultCallback
                // kind 6 on the same controller.
                ApiClient.requestDefaults("https://campus.example/app/wechatpayoutsync", map, null, controller2, null, new ApiResultAdapter(callback, 11), 20);
                return;
            }
            case 4: {
                ((ProgressDialog) payload).dismiss();
                // The exception message is appended after the prefix and shown for 700 ms once the
                // dialog is closed.
                AppUtils.showToast((DongtaippublishViewController) target, app.text.DataSourceHelper.concat("发布失败：", ((Exception) extra).getMessage()), 700L, MessageType.INFO);
                return;
            }
            case 5: {
                ((ProgressDialog) target).dismiss();
                Object value = d4.ResultShim.unbox(payload);
                Throwable error = d4.ResultShim.exceptionOrNull(value);
                MessageType info = MessageType.INFO;
                DongtaippublishViewController controller3 = (DongtaippublishViewController) extra;
                // Success is decided only by the absence of a throwable, and the returned value is
                // not inspected further.
                if (error == null) {
                    app.json.JsonObject json = (app.json.JsonObject) value;
                    AppUtils.showToast(controller3, "发布成功", 700L, info);
                    Intent intent = new Intent(controller3, DongtaiListViewController.class);
                    // 268468224 equals FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the
                    // list screen starts on a fresh back stack.
                    intent.setFlags(268468224);
                    controller3.startActivity(intent);
                    return;
                }
                AppUtils.showToast(controller3, app.text.DataSourceHelper.concat("发布失败：", error.getMessage()), 700L, info);
                return;
            }
            case 6: {
                Activity activity2 = (Activity) payload;
                String userId = (String) extra;
                LanvivikActionCallback2 callback2 = (LanvivikActionCallback2) target;
                // The dismissing flag is cleared before any early return in this branch.
                RedPacketDialogs.dismissing = false;
                cachedKey = CampusActivityStore.cachedUserKey;
                Notice notice = CampusActivityStore.getEntryState(activity2).notice;
                // A dialog is shown only if a notice exists, the activity is alive and the
                // signed-in user still matches userId. If any of these fail, a dialog is already
                // showing or the notice was read, the callback receives false.
                if (notice != null && !activity2.isFinishing() && !activity2.isDestroyed() && userId.equals(AppUtils.getUserId(activity2))) {
                    Dialog activeDialog = RedPacketDialogs.activeDialog;
                    if (activeDialog == null || !activeDialog.isShowing()) {
                        if (!CampusActivityStore.isNoticeRead(activity2, notice, userId)) {
                            app.state.AppState appState = DialogNoticeManager.noticeState;
                            // If the notice manager refuses, false is reported and no dialog is
                            // created.
                            if (!DialogNoticeManager.tryShowNotice(activity2)) {
                                callback2.invoke(Boolean.FALSE);
                                return;
                            }
                            RedPacketDialogs redPacketDialogs = RedPacketDialogs.INSTANCE;
                            Dialog dialog2 = RedPacketDialogs.createAlertDialog(activity2, notice.title, notice.body, notice.buttonTitle, notice.secondaryButtonTitle, new CompletionCallback(userId, 26, activity2));
                            // The dialog is stored as the active one, so a later run sees it
                            // showing and skips.
                            RedPacketDialogs.activeDialog = dialog2;
                            dialog2.setOnDismissListener(new DismissHandler(5, dialog2));
                            DialogNoticeManager.showDialogSafely(dialog2, activity2);
                            // remember the notice as shown, in memory or persisted per user
                            if (dialog2.isShowing() && userId.equals(AppUtils.getUserId(activity2))) {
                                if (notice.isAllowedUser(userId)) {
                                    Set lockSet = CampusActivityStore.noticeSet;
                                    synchronized (lockSet) {
                                        lockSet.add(notice.noticeKey(userId));
                                    }
                                } else {
                                    activity2.getSharedPreferences("campus_activity_notices", 0).edit().putBoolean(notice.noticeKey(userId), true).apply();
                                }
                            }
                            // The callback receives the dialog's real visibility, so a dialog that
                            // failed to show still yields false.
                            callback2.invoke(dialog2.isShowing());
                            return;
                        }
                    }
                }
                callback2.invoke(Boolean.FALSE);
                return;
            }
            case 7: {
                ClaimResult result = (ClaimResult) payload;
                AppCompatActivity activity3 = (AppCompatActivity) target;
                String message2 = result.message;
                kotlin.jvm.functions.Function1 callback3 = (kotlin.jvm.functions.Function1) extra;
                // The binding check comes before the success flag, so a result needing binding
                // opens the bind screen even when success is set.
                if (result.needBindWeChat) {
                    AppUtils.showToast(activity3, message2, 1000L, MessageType.INFO);
                    activity3.startActivity(new Intent(activity3, WeChatRewardBindViewController.class));
                    if (callback3 != null) {
                        callback3.invoke(message2);
                    }
                    return;
                }
                boolean success = result.success;
                MessageType errorType = MessageType.ERROR;
                if (!success) {
                    AppUtils.showToast(activity3, message2, 1000L, errorType);
                    if (callback3 != null) {
                        callback3.invoke(message2);
                    }
                    return;
                }
                // A successful claim launches the merchant transfer only when a pending item
                // exists and can be confirmed. Otherwise it falls through to the plain success
                // toast.
                if (result.needWeChatConfirm) {
                    PendingItem pending = result.pending;
                    if (pending != null && pending.canConfirm) {
                        // The result callback is installed before the launch, so it is already in
                        // place when the transfer reports back.
                        WeChatShare.resultCallback = new VideoDiskCache(activity3, pending, callback3, 19);
                        String appId = pending.appId;
                        String packageInfo = pending.packageInfo;
                        int ordinal = WeChatShare.launchMerchantTransfer(activity3, pending.mchId, appId, packageInfo).ordinal();
                        // Ordinals 2, 3 and 4 each show their own 1500 ms error toast and pass the
                        // same text to the callback. Any other ordinal returns without a toast or
                        // callback here.
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    return;
                                }
                                AppUtils.showToast(activity3, "调起微信失败，请升级微信至 8.0.45+", 1500L, errorType);
                                if (callback3 != null) {
                                    callback3.invoke("调起微信失败，请升级微信至 8.0.45+");
                                }
                                return;
                            }
                            AppUtils.showToast(activity3, "未安装微信", 1500L, errorType);
                            if (callback3 != null) {
                                callback3.invoke("未安装微信");
                            }
                            return;
                        }
                        AppUtils.showToast(activity3, "微信配置未完成", 1500L, errorType);
                        if (callback3 != null) {
                            callback3.invoke("微信配置未完成");
                        }
                        return;
                    }
                }
                // This is reached for successes with no confirmation step, or whose pending item
                // is missing or not confirmable.
                AppUtils.showToast(activity3, message2, 1000L, MessageType.SUCCESS);
                if (callback3 != null) {
                    callback3.invoke(message2);
                }
                return;
            }
            case 8: {
                AppCompatActivity activity4 = (AppCompatActivity) payload;
                PendingItem pending2 = (PendingItem) target;
                // The request body matches kind 3, but the response goes to a RewardClaimCallback
                // that carries the caller's Function1.
                RewardClaimCallback claimCallback = new RewardClaimCallback(activity4, (kotlin.jvm.functions.Function1) extra, 1);
                String outBillNo2 = pending2.outBillNo;
                Map map2 = new LinkedHashMap();
                if (pending2.itemId > 0) {
                    map2.put("pending_id", pending2.itemId);
                }
                if (!StringsKt.isBlank(outBillNo2)) {
                    map2.put("out_bill_no", outBillNo2);
                }
                ApiClient.requestDefaults("https://campus.example/app/wechatpayoutsync", map2, null, activity4, null, new ApiResultAdapter(claimCallback, 11), 20);
                return;
            }
            case 9: {
                AppCompatActivity activity5 = (AppCompatActivity) payload;
                String msg = (String) extra;
                AppUtils.showToast(activity5, msg, 1000L, MessageType.SUCCESS);
                // setPackage limits the broadcast to this app's own receivers. It is sent before
                // the optional callback runs.
                activity5.sendBroadcast(new Intent("com.lordetor.qlb.RewardClaimStatusDidChange").setPackage(activity5.getPackageName()));
                kotlin.jvm.functions.Function1 callback4 = (kotlin.jvm.functions.Function1) target;
                if (callback4 != null) {
                    callback4.invoke(msg);
                }
                return;
            }
            case 10: {
                Application application = (Application) payload;
                kotlin.jvm.functions.Function0 callback5 = (kotlin.jvm.functions.Function0) target;
                GrowthManager growthManager = GrowthManager.instance;
                // Lifecycle callbacks are registered only on the first run, while no application
                // is stored yet.
                if (GrowthManager.application == null) {
                    GrowthManager.application = application;
                    application.registerActivityLifecycleCallbacks(growthManager);
                }
                String previousAccount = GrowthManager.account;
                String currentAccount = (String) extra;
                // account switched: drop all state kept for the previous account
                if (!Intrinsics.areEqual(previousAccount, currentAccount)) {
                    GrowthManager.account = currentAccount;
                    GrowthManager.resetUpgradeState();
                    GrowthManager.pendingActions.clear();
                    GrowthManager.lastState = null;
                    GrowthManager.lastStateSignature = "";
                    GrowthManager.forceRefresh = false;
                    GrowthManager.nextRequestTime = 0L;
                    GrowthManager.removeHintView();
                    GrowthManager.resetUpgradeDialog();
                }
                // The callback runs only for a non-empty account. A null or empty account still
                // triggers the reset above when it differs, then stops.
                if (currentAccount != null && currentAccount.length() != 0) {
                    callback5.invoke();
                }
                return;
            }
            default: {
                okhttp3.Response response = (okhttp3.Response) payload;
                kotlin.jvm.functions.Function1 callback6 = (kotlin.jvm.functions.Function1) target;
                Throwable error3 = (Exception) extra;
                // Only unsuccessful responses contribute the " (HTTP ", status code and ")" parts.
                // Successful ones use an empty string.
                String statusText = !response.isSuccessful() ? androidx.activity.result.d_2.o(new StringBuilder(" (HTTP "), response.code(), ")") : "";
                // When getMessage is null, the exception's simple class name is used instead.
                String errorMessage = error3.getMessage();
                // The original exception is kept as the cause of the new one built around the
                // combined message.
                app.util.HashUtils.v(com.bumptech.glide.c_2.n(new Exception(app.text.DataSourceHelper.concat3("Data Parsing Error: ", errorMessage != null ? errorMessage : error3.getClass().getSimpleName(), statusText), error3)), callback6);
                return;
            }
        }
    }
}
