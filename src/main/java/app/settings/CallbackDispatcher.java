/*
 * Routes asynchronous results back into screen controllers, the voucher state, analytics and the
 * version updater. Whoever builds an instance packs an owning object into target and a per-request
 * value into arg. invoke then reads the incoming value differently for each tag. Most branches
 * take a Result, split it into a value and a throwable through d4.ResultShim, and either act on
 * the screen at once or post a Runnable with runOnUiThread. Shared state written here includes the
 * VoucherState sets, AnalyticsTracker.pendingEvents (under its own lock) and Ref holders shared
 * with the creator.
 */
package app.settings;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lordetor.qlb.pages.User.Setting.AddPersonalTagsViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.EditBioViewController;
import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController;
import com.lordetor.qlb.pages.User.Setting.EditQianmingViewController;
import com.lordetor.qlb.pages.User.Setting.SelectCollegeViewController;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.ThirdPartyPlatformViewController;
import com.lordetor.qlb.pages.User.Setting.WalletLedgerListActivity;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController;
import com.lordetor.qlb.utils.BottomNavBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import app.callbacks2.ActionRunnable;
import app.campus.ActivityTracker2;
import app.campus.AnalyticsTracker;
import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.MessageType;
import app.campus.Navigator;
import app.campus.PendingItem;
import app.campus.PlatformChannelInfo;
import app.campus.PlatformVersionInfo;
import app.campus.ShareUtils;
import app.campus.UploadSignature;
import app.campus.VersionUpdateManager;
import app.campus.WebDownload;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import app.collections.ListUtils;
import app.comment.actions.CommentResultTask;
import kotlin.Result.Failure;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.json.JsonArray;
import app.json.JsonObject;
import app.session.LoginState;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import app.text.match.StringUtils;
import kotlin.jvm.internal.Ref;
import app.util.Intrinsics;
import app.voucher.VoucherActionHandler;
import app.voucher.VoucherRequests;
import app.voucher.VoucherState;

/**
 * Dispatches one Function1 across many screens by tag. The meaning and type of target, arg
 * and the incoming value all depend on the tag. Any tag above 20 falls to the default branch.
 * Every branch returns Unit.INSTANCE.
 */
public final class CallbackDispatcher implements Function1 {

    /**
     * Per-request companion value, such as a list, a string, a callback, a dialog or a Ref. Its
     * type is fixed by tag.
     */
    public final Object arg;

    /**
     * Selects the branch in invoke. 0 through 20 have their own cases, and every other value,
     * negatives included, runs the version-update default.
     */
    public final int tag;

    /**
     * Usually the owning Activity or controller. Tags 17, 19 and 20 use a Ref or a String here,
     * and the default uses a VersionUpdateManager.
     */
    public final Object target;

    /**
     * Parameter order is (target, tag, arg), which differs from the field order, so callers must
     * pass the owner first.
     */
    public CallbackDispatcher(Object obj, int i, Object obj2) {
        this.tag   = i;
        this.target = obj;
        this.arg    = obj2;
    }

    /**
     * Each branch casts obj, target and arg to the types its tag expects, so a mismatched
     * construction fails with a ClassCastException here rather than at build time.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.tag) {
            // The Result is never inspected here, so the tag list is handed to ActionRunnable kind
            // 23 on the UI thread whether the request succeeded or failed.
            case 0: {
                Result res = (Result) obj;
                int defaultFlag = AddPersonalTagsViewController.defaultFlag;
                AddPersonalTagsViewController act = (AddPersonalTagsViewController) this.target;
                Intrinsics.checkNotNullParameter(act, "this$0");
                List list2 = (List) this.arg;
                Intrinsics.checkNotNullParameter(list2, "$tags");
                act.runOnUiThread(new ActionRunnable(act, 23, list2));
                return Unit.INSTANCE;
            }
            // Verification-code send result for account deletion. The callback always receives a
            // string: the masked phone from the response, or "" after a thrown error.
            case 1: {
                Result res2 = (Result) obj;
                int defaultCode = DeleteAccountViewController.DEFAULT_CODE;
                DeleteAccountViewController ctrl2 = (DeleteAccountViewController) this.target;
                Intrinsics.checkNotNullParameter(ctrl2, "this$0");
                Function1 cbOnData = (Function1) this.arg;
                Object objA = d4.ResultShim.unbox(res2);
                MessageType msgType = MessageType.ERROR;
                if (!(objA instanceof Failure)) {
                    JsonObject obj2 = (JsonObject) objA;
                    // A missing code defaults to 1, so a response without one is treated as a
                    // failure and shows the server msg or the fallback toast.
                    int codeVal = obj2.optInt(1, "code");
                    String message = obj2.optString("msg", "");
                    String phoneMask = obj2.optString("phone_masked", "");
                    if (codeVal == 0) {
                        AppUtils.showToast(ctrl2, "验证码已发送", 800L, MessageType.SUCCESS);
                    } else {
                        String toastMsg = message;
                        if (StringUtils.isBlank(message)) {
                            toastMsg = "发送失败";
                        }
                        AppUtils.showToast(ctrl2, toastMsg, 900L, msgType);
                    }
                    Intrinsics.checkNotNull(phoneMask);
                    // The masked phone is delivered even when code is non-zero; it is "" when the
                    // key is absent.
                    cbOnData.invoke(phoneMask);
                }
                // The error check is separate from the success check; with a Failure, only this
                // block runs and the callback gets "".
                Throwable th = d4.ResultShim.exceptionOrNull(objA);
                if (th != null) {
                    AppUtils.showToast(ctrl2, "发送失败，请重试", 900L, msgType);
                    cbOnData.invoke("");
                }
                return Unit.INSTANCE;
            }
            // Account deletion result. Here a missing code defaults to 0, and only code 1 counts
            // as success, the opposite convention from tags 1, 13 and 14.
            case 2: {
                Result res3 = (Result) obj;
                int defaultCode2 = DeleteAccountViewController.DEFAULT_CODE;
                Dialog dlg = (ProgressDialog) this.target;
                DeleteAccountViewController ctrl3 = (DeleteAccountViewController) this.arg;
                Intrinsics.checkNotNullParameter(ctrl3, "this$0");
                // The progress dialog is dismissed before the outcome is read, so it closes on
                // success, server rejection and thrown error alike.
                dlg.dismiss();
                Object objA2 = d4.ResultShim.unbox(res3);
                MessageType msgType2 = MessageType.INFO;
                if (!(objA2 instanceof Failure)) {
                    JsonObject json = (JsonObject) objA2;
                    int codeVal2 = json.optInt(0, "code");
                    String message2 = json.optString("msg", "");
                    if (codeVal2 == 1) {
                        // On success, login data is cleared and the socket is closed before
                        // requestLogin, so the login screen starts without the old session.
                        AppUtils.clearLoginData(ctrl3);
                        AppWebSocket ws = AppWebSocket.instance;
                        AppWebSocket.close();
                        AppUtils.showToast(ctrl3, "账号已成功注销", 1000L, msgType2);
                        AppUtils.requestLogin(ctrl3);
                    } else {
                        String toastMsg2 = message2;
                        if (StringUtils.isBlank(message2)) {
                            toastMsg2 = "注销失败";
                        }
                        AppUtils.showToast(ctrl3, toastMsg2, 900L, MessageType.ERROR);
                        // After a rejection the verify dialog is reopened with null so the user
                        // can try again.
                        ctrl3.showVerifyDialog(null);
                    }
                }
                Throwable th2 = d4.ResultShim.exceptionOrNull(objA2);
                if (th2 != null) {
                    AppUtils.showToast(ctrl3, "注销账号失败，请重试", 700L, msgType2);
                }
                return Unit.INSTANCE;
            }
            // Bio save. On success, ActionRunnable kind 25 receives the trimmed bio; on error,
            // kind 26 receives the throwable. Both run on the UI thread.
            case 3: {
                Result res4 = (Result) obj;
                int defaultIndex = EditBioViewController.defaultIndex;
                Activity act2 = (EditBioViewController) this.target;
                Intrinsics.checkNotNullParameter(act2, "this$0");
                String bio = (String) this.arg;
                Intrinsics.checkNotNullParameter(bio, "$trimmedBio");
                Object objA3 = d4.ResultShim.unbox(res4);
                if (!(objA3 instanceof Failure)) {
                    act2.runOnUiThread(new ActionRunnable(act2, 25, bio));
                }
                Throwable th3 = d4.ResultShim.exceptionOrNull(objA3);
                if (th3 != null) {
                    act2.runOnUiThread(new ActionRunnable(act2, 26, th3));
                }
                return Unit.INSTANCE;
            }
            // Nickname change. The alert field decides the outcome, and a missing alert reads as
            // -1.
            case 4: {
                Result res5 = (Result) obj;
                int defaultCode3 = EditNickNameViewController.DEFAULT_CODE;
                EditNickNameViewController self = (EditNickNameViewController) this.target;
                Intrinsics.checkNotNullParameter(self, "this$0");
                String newNick = (String) this.arg;
                Object objA4 = d4.ResultShim.unbox(res5);
                if (!(objA4 instanceof Failure)) {
                    JsonObject json2 = (JsonObject) objA4;
                    try {
                        Objects.toString(json2);
                        // Example: alert 0 posts kind 27 with the new nickname, alert 68 posts
                        // NicknameRunnable 0, and any other value, including the -1 default, posts
                        // NicknameRunnable 1.
                        int alert = json2.optInt(-1, "alert");
                        if (alert != 0) {
                            if (alert == 68) {
                                self.runOnUiThread(new NicknameRunnable(self, 0));
                            } else {
                                self.runOnUiThread(new NicknameRunnable(self, 1));
                            }
                        } else {
                            self.runOnUiThread(new ActionRunnable(self, 27, newNick));
                        }
                    } catch (Exception e) {
                        // Parsing errors are logged with the response body passed through
                        // Navigator.redactSensitive, then reported on the UI thread through kind
                        // 28.
                        Log.e("EditNickName", "changeuserinfo 解析异常, preview=" + Navigator.redactSensitive(json2.toString()), e);
                        self.runOnUiThread(new ActionRunnable(self, 28, e));
                    }
                }
                // A failed request is logged and reported through kind 29, which is kept apart
                // from parse failures.
                Throwable th4 = d4.ResultShim.exceptionOrNull(objA4);
                if (th4 != null) {
                    Log.e("EditNickName", "changeuserinfo 请求失败", th4);
                    self.runOnUiThread(new ActionRunnable(self, 29, th4));
                }
                return Unit.INSTANCE;
            }
            // The raw Result and the chosen cover id go unopened to TaskRunnable kind 0, which
            // runs on the UI thread.
            case 5: {
                Result res6 = (Result) obj;
                int defaultCode4 = EditNtCoverBgViewController.DEFAULT_FLAG;
                Activity act3 = (EditNtCoverBgViewController) this.target;
                Intrinsics.checkNotNullParameter(act3, "this$0");
                String pickedId = (String) this.arg;
                Intrinsics.checkNotNullParameter(pickedId, "$selectedIdForPick");
                act3.runOnUiThread(new TaskRunnable(res6, act3, pickedId, 0));
                return Unit.INSTANCE;
            }
            // The Result is ignored; only the new text reaches ResultDispatcher kind 1.
            case 6: {
                Result res7 = (Result) obj;
                int defaultIndex2 = EditQianmingViewController.defaultIndex;
                Activity act4 = (EditQianmingViewController) this.target;
                Intrinsics.checkNotNullParameter(act4, "this$0");
                String newText = (String) this.arg;
                act4.runOnUiThread(new ResultDispatcher(act4, 1, newText));
                return Unit.INSTANCE;
            }
            // The Result is ignored; the chosen School reaches ResultDispatcher kind 3 on the UI
            // thread.
            case 7: {
                Result res8 = (Result) obj;
                int defaultValue = SelectCollegeViewController.DEFAULT_VALUE;
                Activity act5 = (SelectCollegeViewController) this.target;
                Intrinsics.checkNotNullParameter(act5, "this$0");
                School school = (School) this.arg;
                act5.runOnUiThread(new ResultDispatcher(act5, 3, school));
                return Unit.INSTANCE;
            }
            // Logout result. The dialog is dismissed first, whatever the outcome.
            case 8: {
                Result res9 = (Result) obj;
                int noFlag = SettingsViewController.NO_FLAG;
                Dialog dlg2 = (ProgressDialog) this.target;
                SettingsViewController ctrl4 = (SettingsViewController) this.arg;
                Intrinsics.checkNotNullParameter(ctrl4, "this$0");
                dlg2.dismiss();
                Object objA5 = d4.ResultShim.unbox(res9);
                // Any non-Failure value counts as success: the JSON body is not examined before
                // login data is cleared and the login screen is requested.
                if (!(objA5 instanceof Failure)) {
                    JsonObject json3 = (JsonObject) objA5;
                    AppUtils.clearLoginData(ctrl4);
                    AppWebSocket ws2 = AppWebSocket.instance;
                    AppWebSocket.close();
                    AppUtils.requestLogin(ctrl4);
                }
                Throwable th5 = d4.ResultShim.exceptionOrNull(objA5);
                if (th5 != null) {
                    AppUtils.showToast(ctrl4, "退出登录失败，请重试", 700L, MessageType.INFO);
                }
                return Unit.INSTANCE;
            }
            // The dialog and the unopened Result go to TaskRunnable kind 1, which handles them on
            // the UI thread.
            case 9: {
                Result res10 = (Result) obj;
                int defaultValue2 = ThirdPartyPlatformViewController.DEFAULT_VALUE;
                ThirdPartyPlatformViewController ctrl5 = (ThirdPartyPlatformViewController) this.target;
                Intrinsics.checkNotNullParameter(ctrl5, "this$0");
                ProgressDialog progressDialog = (ProgressDialog) this.arg;
                ctrl5.runOnUiThread(new TaskRunnable(progressDialog, res10, ctrl5, 1));
                return Unit.INSTANCE;
            }
            // Uses the three-argument TaskRunnable form with the activity, the JSON string and the
            // Result.
            case 10: {
                Result result = (Result) obj;
                WalletLedgerListActivity act = (WalletLedgerListActivity) this.target;
                Intrinsics.checkNotNullParameter(act, "this$0");
                String jsonStr = (String) this.arg;
                act.runOnUiThread(new TaskRunnable(act, jsonStr, result));
                return Unit.INSTANCE;
            }
            // Unlike most tags, obj is a String here, passed on with the pending item to
            // TaskRunnable on the UI thread.
            case 11: {
                String phoneMask = (String) obj;
                int noneItem = WeChatRewardBindViewController.NONE;
                WeChatRewardBindViewController act2 = (WeChatRewardBindViewController) this.target;
                Intrinsics.checkNotNullParameter(act2, "this$0");
                PendingItem item = (PendingItem) this.arg;
                Intrinsics.checkNotNullParameter(item, "$item");
                act2.runOnUiThread(new TaskRunnable(phoneMask, act2, item));
                return Unit.INSTANCE;
            }
            // The incoming string must be non-null but is otherwise unused. It only signals
            // completion, and its value has no effect.
            case 12: {
                final String resultStr = (String) obj;
                int defaultValue3 = WeChatRewardBindViewController.NONE;
                final WeChatRewardBindViewController act3 = (WeChatRewardBindViewController) target;
                Intrinsics.checkNotNullParameter(act3, "this$0");
                final Button button = (Button) arg;
                Intrinsics.checkNotNullParameter(button, "$button");
                Intrinsics.checkNotNullParameter(resultStr, "it");
                // Clears the pending claim and re-enables the button, then refetches claim status
                // and payouts. Because it touches a View directly, this branch expects to be
                // invoked on the main thread.
                act3.pendingClaimId = null;
                button.setEnabled(true);
                act3.fetchClaimStatus();
                act3.fetchPendingPayouts();
                return Unit.INSTANCE;
            }
            // Same flow as tag 1, for the reward-binding verify code: the callback receives the
            // masked phone, or "" on error.
            case 13: {
                Result res11 = (Result) obj;
                int noneItem2 = WeChatRewardBindViewController.NONE;
                WeChatRewardBindViewController act4 = (WeChatRewardBindViewController) target;
                Intrinsics.checkNotNullParameter(act4, "this$0");
                final Function1 cbVerify = (Function1) arg;
                Object objA6 = d4.ResultShim.unbox(res11);
                MessageType msgType3 = MessageType.ERROR;
                if (!(objA6 instanceof Failure)) {
                    JsonObject json4 = (JsonObject) objA6;
                    int codeVal3 = json4.optInt(1, "code");
                    String message3 = json4.optString("msg", "");
                    String phoneMask2 = json4.optString("phone_masked", "");
                    if (codeVal3 == 0) {
                        AppUtils.showToast(act4, "验证码已发送", 800L, MessageType.SUCCESS);
                    } else {
                        String toastMsg3 = message3;
                        if (StringUtils.isBlank(message3)) {
                            toastMsg3 = "发送失败";
                        }
                        AppUtils.showToast(act4, toastMsg3, 900L, msgType3);
                    }
                    Intrinsics.checkNotNull(phoneMask2);
                    cbVerify.invoke(phoneMask2);
                }
                Throwable th6 = d4.ResultShim.exceptionOrNull(objA6);
                if (th6 != null) {
                    AppUtils.showToast(act4, "发送失败，请重试", 900L, msgType3);
                    cbVerify.invoke("");
                }
                return Unit.INSTANCE;
            }
            // Unbind result. The syncing flag and the unbind button are reset before the outcome
            // is read, so the screen unlocks whatever the result.
            case 14: {
                Result res12 = (Result) obj;
                int none = WeChatRewardBindViewController.NONE;
                WeChatRewardBindViewController act5 = (WeChatRewardBindViewController) target;
                Intrinsics.checkNotNullParameter(act5, "this$0");
                Dialog unbindDialog = (ProgressDialog) arg;
                act5.bindSyncing = false;
                View button2 = act5.unbindButton;
                // A null unbindButton means it was never assigned, so an uninitialized-property
                // exception is thrown before any further state changes.
                if (button2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unbindButton");
                    throw null;
                }
                button2.setEnabled(true);
                unbindDialog.dismiss();
                Object objA7 = d4.ResultShim.unbox(res12);
                MessageType msgType4 = MessageType.ERROR;
                if (!(objA7 instanceof Failure)) {
                    JsonObject json5 = (JsonObject) objA7;
                    int codeVal4 = json5.optInt(1, "code");
                    String message4 = json5.optString("msg", "");
                    // Only code 0 succeeds, and a missing code defaults to 1. Success clears the
                    // bind state and refetches status and payouts before the toast.
                    if (codeVal4 == 0) {
                        act5.setBindState(false);
                        act5.fetchClaimStatus();
                        act5.fetchPendingPayouts();
                        String toastMsg4 = message4;
                        if (StringUtils.isBlank(message4)) {
                            toastMsg4 = "已解绑";
                        }
                        AppUtils.showToast(act5, toastMsg4, 900L, MessageType.SUCCESS);
                    } else {
                        String toastMsg5 = message4;
                        if (StringUtils.isBlank(message4)) {
                            toastMsg5 = "解绑失败";
                        }
                        AppUtils.showToast(act5, toastMsg5, 900L, msgType4);
                        // On rejection the verify-code dialog is reopened with null so the user
                        // can retry.
                        act5.showVerifyCodeDialog(null);
                    }
                }
                Throwable th7 = d4.ResultShim.exceptionOrNull(objA7);
                if (th7 != null) {
                    AppUtils.showToast(act5, "解绑失败，请重试", 900L, msgType4);
                }
                return Unit.INSTANCE;
            }
            // Voucher request completion. busy is cleared first, so a later request can start even
            // when this result is dropped.
            case 15: {
                Result deliver = (Result) obj;
                int x = VoucherActivity.DEFAULT_FLAG;
                VoucherActivity st = (VoucherActivity) this.target;
                Intrinsics.checkNotNullParameter(st, "this$0");
                Function1 ui = (Function1) this.arg;
                st.busy = false;
                // The result is discarded if the activity is finishing or destroyed, or if
                // checkAccess returns false.
                if (!st.isFinishing() && !st.isDestroyed() && st.checkAccess()) {
                    Object objA8 = d4.ResultShim.unbox(deliver);
                    Throwable errThrow = d4.ResultShim.exceptionOrNull(objA8);
                    if (errThrow == null) {
                        ui.invoke(objA8);
                    } else {
                        String toastMsg6 = errThrow.getMessage();
                        String errMsg = toastMsg6 == null ? "操作失败" : toastMsg6;
                        // In scan mode the error is stored in statusMessage even when not resumed.
                        // It is redrawn now only if resumed: the redeem confirmation when a
                        // voucher is loaded, otherwise the scan prompt.
                        if (Intrinsics.areEqual(st.mode, "scan")) {
                            st.statusMessage = errMsg;
                            if (st.resumed) {
                                if (st.voucher != null) {
                                    st.showRedeemConfirm();
                                } else {
                                    st.showScanPrompt();
                                }
                            }
                        } else if (st.resumed) {
                            // In other modes the body is rebuilt only while resumed: it is
                            // cleared, then the error text and a retry button are added. When not
                            // resumed the error is dropped.
                            ViewGroup viewGroup = st.body;
                            if (viewGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            viewGroup.removeAllViews();
                            ViewGroup viewGroup2 = st.body;
                            if (viewGroup2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            viewGroup2.addView(VoucherActivity.newText(st, errMsg, 0.0F, 0, false, 14));
                            VoucherActivity.addButtonOn(st, "重试", null, false, new VoucherActionHandler(st, 0), 6);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            // Marks notifications as read in the shared VoucherState. A Failure result changes
            // nothing.
            case 16: {
                Result res13 = (Result) obj;
                int x2 = VoucherActivity.DEFAULT_FLAG;
                VoucherActivity act6 = (VoucherActivity) this.target;
                Intrinsics.checkNotNullParameter(act6, "this$0");
                ArrayList<String> notifIds = (ArrayList) this.arg;
                if (!(d4.ResultShim.unbox(res13) instanceof Failure)) {
                    LoginState session = VoucherState.session;
                    LoginState session2 = act6.session;
                    // The update applies only when the activity's session still matches the
                    // current one, so a result from an earlier login cannot alter the new
                    // session's sets.
                    if (session2 != null && session2.matches(VoucherRequests.currentSession(act6))) {
                        VoucherState.resetIfSessionChanged(session2);
                        VoucherState.dismissedIds.addAll(notifIds);
                        // unreadIds is replaced by a new insertion-ordered copy rather than edited
                        // in place. Example: unread {a, b, c} with ids [b] gives {a, c}, and ids
                        // not present are ignored.
                        LinkedHashSet remaining = new LinkedHashSet(VoucherState.unreadIds);
                        remaining.removeAll(notifIds);
                        VoucherState.unreadIds = remaining;
                    }
                }
                return Unit.INSTANCE;
            }
            // Upload-signature fetch. On success the signature is written into the Ref shared with
            // the creator; on error the Ref keeps its prior value.
            case 17: {
                Result res14 = (Result) obj;
                Ref.ObjectRef ref = (Ref.ObjectRef) this.target;
                DongtaippublishViewController act7 = (DongtaippublishViewController) this.arg;
                Intrinsics.checkNotNullParameter(act7, "this$0");
                Object objA9 = d4.ResultShim.unbox(res14);
                if (!(objA9 instanceof Failure)) {
                    ref.element = (UploadSignature) objA9;
                }
                Throwable th8 = d4.ResultShim.exceptionOrNull(objA9);
                if (th8 != null) {
                    Log.e("DongtaippublishViewController", "获取签名失败：" + th8.getMessage());
                    // The error is logged, and ResultDispatcher kind 12 reports it on the UI
                    // thread.
                    act7.runOnUiThread(new ResultDispatcher(act7, 12, th8));
                }
                return Unit.INSTANCE;
            }
            // target and arg swap roles compared with tag 9: arg is the dialog and target is the
            // controller. Both go unchecked to TaskRunnable kind 5.
            case 18: {
                Result result2 = (Result) obj;
                ProgressDialog dlg3 = (ProgressDialog) this.arg;
                DongtaippublishViewController ctrl6 = (DongtaippublishViewController) this.target;
                ctrl6.runOnUiThread(new TaskRunnable(dlg3, result2, ctrl6, 5));
                return Unit.INSTANCE;
            }
            // Called once per Activity with the activity in obj. A window is searched only when
            // getWindow returns one; otherwise null is passed to the lookup.
            case 19: {
                Activity act8 = (Activity) obj;
                Ref.BooleanRef targetMatch = (Ref.BooleanRef) this.target;
                Ref.BooleanRef hit = (Ref.BooleanRef) this.arg;
                Intrinsics.checkNotNullParameter(act8, "act");
                ArrayList arrayList = ActivityTracker2.trackedActivities;
                Window window = act8.getWindow();
                BottomNavBar navBar = ActivityTracker2.findBottomNavBar(window != null ? window.getDecorView() : null);
                if (navBar != null) {
                    navBar.scheduleTabUpdate(targetMatch.element);
                    // hit is only ever set to true, so after all activities are visited it tells
                    // whether any bottom bar was found.
                    hit.element = true;
                }
                return Unit.INSTANCE;
            }
            // Analytics batch send result. target holds the API base in use when the batch was
            // sent, and arg holds the batch itself.
            case 20: {
                String expectedMainApiBase = (String) this.target;
                Ref.ObjectRef ptr = (Ref.ObjectRef) this.arg;
                Result result3 = (Result) obj;
                Context ctx = AnalyticsTracker.appContext;
                // A null appContext throws an uninitialized-property exception before anything is
                // requeued.
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                String currentMainApiBase = AppUtils.getMainApiBase(ctx);
                // The batch is requeued only on Failure and only if the API base is unchanged.
                // After a success, or after the base has switched, the batch is dropped.
                if (Intrinsics.areEqual(currentMainApiBase, expectedMainApiBase) && (d4.ResultShim.unbox(result3) instanceof Failure)) {
                    ArrayList list2 = AnalyticsTracker.pendingEvents;
                    synchronized (list2) {
                        // Put the failed batch back in front of the pending events
                        JsonArray batch = (JsonArray) ptr.element;
                        // Copies indices 0 until size. Example: a batch of 3 and pending [x, y]
                        // become [b0, b1, b2, x, y]. An empty batch adds nothing but still
                        // schedules a flush.
                        IntRange indices = app.data.AppUtils.toExclusiveRange(0, batch.items.size());
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                        Iterator it = indices.iterator();
                        while (((IntProgressionIterator) it).hasNext()) {
                            int idx = ((IntIterator) it).nextInt();
                            arrayList2.add(batch.get(idx));
                        }
                        list2.addAll(0, arrayList2);
                        Context ctx2 = AnalyticsTracker.appContext;
                        // The flush is scheduled while the pendingEvents lock is held, right after
                        // the reinsert.
                        AnalyticsTracker.scheduleFlush();
                    }
                }
                return Unit.INSTANCE;
            }
            // Version check result for every other tag. obj is the parsed platform info, target is
            // the manager and arg is the platform key.
            default: {
                PlatformVersionInfo parsed = (PlatformVersionInfo) obj;
                VersionUpdateManager updateManager = (VersionUpdateManager) this.target;
                String platform = (String) this.arg;
                Intrinsics.checkNotNullParameter(parsed, "parsed");
                try {
                    ShareUtils update = updateManager.findUpdateForChannel(platform, parsed);
                    // With no update for a usable channel, only a warning is logged, and no dialog
                    // is posted.
                    if (update == null) {
                        Log.w("VersionUpdate", "后台有更高版本渠道，但本机无对应商店且无可用 web.extra");
                    } else {
                        WebDownload webDownload = null;
                        PlatformChannelInfo webChannel = (PlatformChannelInfo) parsed.byKey.get("web");
                        if (webChannel != null) {
                            String webVersion = webChannel.version;
                            // A web download is offered only when the web channel is newer by
                            // VersionUpdateManager.isNewerVersion and has a non-blank extra URL.
                            // Otherwise webDownload stays null.
                            if (VersionUpdateManager.isNewerVersion(platform, webVersion)) {
                                String webExtraUrl = webChannel.extra;
                                if (webExtraUrl != null && !StringUtils.isBlank(webExtraUrl)) {
                                    String info = webChannel.info;
                                    // A blank info falls back to a title built from the version.
                                    // Example: version "2.3.0" gives the prefix followed by
                                    // "2.3.0".
                                    String dialogTitle = StringUtils.isBlank(info) ? "发现新版本 v".concat(webVersion) : info;
                                    webDownload = new WebDownload(webExtraUrl, webVersion, dialogTitle);
                                }
                            }
                        }
                        update.toString();
                        boolean z = parsed.forceUpdate;
                        // The update, the force flag and the optional web download go to
                        // CommentResultTask kind 8 through the manager's handler.
                        updateManager.handler.post(new CommentResultTask(updateManager, update, z, webDownload, 8));
                    }
                } finally {
                    // The in-progress mark is cleared in finally, so a thrown lookup cannot leave
                    // the manager stuck and block later checks.
                    VersionUpdateManager.clearInProgress(updateManager);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
