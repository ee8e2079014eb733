/*
 * Single-argument Kotlin callback whose index decides how the argument is handled for a
 * SettingsViewController. Indices 0 to 3 receive asynchronous results: a campus verification
 * status, a claim status, a boolean, and a kotlin.Result from the edit-info request. Each is
 * forwarded to the UI thread as a ResultDispatcher or ScrollToSelectedRunnable tagged with a
 * numeric code. Any other index treats the argument as a tapped SettingItem and opens the matching
 * screen, choosing by action key first and by exact title second.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordetor.qlb.pages.Agreement.AgreeAndPrivacyViewController;
import com.lordetor.qlb.pages.Message.OpsChatController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusOnsiteActivity;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationViewController;
import com.lordetor.qlb.pages.User.Setting.DeleteAccountViewController;
import com.lordetor.qlb.pages.User.Setting.EditNickNameViewController;
import com.lordetor.qlb.pages.User.Setting.PhoneInfoViewController;
import com.lordetor.qlb.pages.User.Setting.PrivacySettingsViewController;
import com.lordetor.qlb.pages.User.Setting.ProfileCoverEditor;
import com.lordetor.qlb.pages.User.Setting.SettingsViewController;
import com.lordetor.qlb.pages.User.Setting.UserGrowthActivity;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;

import java.util.Collection;

import app.session.LoginState;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.ClaimStatus;
import app.interest.InterestSelectionFragment;
import app.tasks.ScrollToSelectedRunnable;
import app.voucher.VoucherRequests;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SettingsClickHandler implements kotlin.jvm.functions.Function1 {
    public final SettingsViewController controller;
    public final int index;

    public SettingsClickHandler(SettingsViewController settingsViewController, int i) {
        this.index = i;
        this.controller = settingsViewController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each index casts its argument without a check, so passing the wrong type for an index
        // throws ClassCastException; SettingsReceiver builds index 0 and SettingsReloadTask builds
        // index 3.
        switch (this.index) {
            case 0:
                CampusVerificationStatus campusVerificationStatus = (CampusVerificationStatus) obj;
                int i4 = SettingsViewController.NO_FLAG;
                Activity settingsViewController3 = this.controller;
                // Code 7 is the tag under which ResultDispatcher receives a verification status.
                // Case 1 uses 6, case 3 uses 4 and 5, and SettingsReceiver uses 8 and 9, so each
                // payload type arrives under its own code.
                settingsViewController3.runOnUiThread(new ResultDispatcher(settingsViewController3, 7, campusVerificationStatus));
                return kotlin.Unit.INSTANCE;
            case 1:
                ClaimStatus claimStatus = (ClaimStatus) obj;
                int i5 = SettingsViewController.NO_FLAG;
                Activity settingsViewController4 = this.controller;
                settingsViewController4.runOnUiThread(new ResultDispatcher(settingsViewController4, 6, claimStatus));
                return kotlin.Unit.INSTANCE;
            case 2:
                boolean booleanValue = (Boolean) obj;
                int i6 = SettingsViewController.NO_FLAG;
                Activity settingsViewController5 = this.controller;
                // This 6 goes to ScrollToSelectedRunnable, a different class from the
                // ResultDispatcher that takes code 6 in case 1.
                settingsViewController5.runOnUiThread(new ScrollToSelectedRunnable(settingsViewController5, 6, booleanValue));
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.Result result = (kotlin.Result) obj;
                int i7 = SettingsViewController.NO_FLAG;
                Activity settingsViewController6 = this.controller;
                Object value = d4.ResultShim.unbox(result);
                // Success and failure are checked separately: a value that is not a kotlin.Result.Failure goes
                // out with code 4, and a non-null throwable from kotlin.Result.a goes out with code 5.
                if (!(value instanceof kotlin.Result.Failure)) {
                    // The success value is cast to a JsonObject without a check, so the request
                    // behind index 3 must produce one.
                    app.json.JsonObject response = (app.json.JsonObject) value;
                    settingsViewController6.runOnUiThread(new ResultDispatcher(settingsViewController6, 4, response));
                }
                Throwable exceptionOrNull = d4.ResultShim.exceptionOrNull(value);
                if (exceptionOrNull != null) {
                    settingsViewController6.runOnUiThread(new ResultDispatcher(settingsViewController6, 5, exceptionOrNull));
                }
                return kotlin.Unit.INSTANCE;
            default:
                SettingItem settingItem = (SettingItem) obj;
                int i = SettingsViewController.NO_FLAG;
                SettingsViewController settingsViewController = this.controller;
                // Disabled rows are ignored here, besides being made unclickable by
                // SettingsSectionAdapter.
                if (settingItem.enabled) {
                    String action = settingItem.action;
                    // The action key is checked before the title, so a row with action "growth" or
                    // "interests" is routed by that key whatever its title says.
                    if (Intrinsics.areEqual(action, "growth")) {
                        // The cached profile is only used when it belongs to the signed-in user.
                        UserGrowthProgress growthProfile = !Intrinsics.areEqual(settingsViewController.growthOwnerKey, AppUtils.getUserId(settingsViewController)) ? null : settingsViewController.growthProfile;
                        // Without a cached profile for the current user, nothing is opened.
                        if (growthProfile == null) {
                            int i2 = LevelThresholds.BASE_LEVEL;
                            AppUtils.getUserId(settingsViewController);
                        } else {
                            String userId = AppUtils.getUserId(settingsViewController);
                            // The growth screen receives the owner id and the cached progress
                            // object as extras; if there is no signed-in user id, nothing is
                            // started.
                            if (userId != null) {
                                settingsViewController.startActivity(new Intent(settingsViewController, UserGrowthActivity.class).putExtra("owner", userId).putExtra("progress", growthProfile));
                            }
                        }
                    } else {
                        // str stays empty on every path except the interests branch, so the
                        // nickname and phone extras below fall back to an empty string.
                        String str = "";
                        if (Intrinsics.areEqual(action, "interests")) {
                            // The interest picker opens only when there are interest items, the
                            // user id is non-blank, a non-blank token exists and the activity is
                            // neither finishing nor destroyed.
                            if (!((Collection) settingsViewController.buildInterestItems()).isEmpty()) {
                                String userId2 = AppUtils.getUserId(settingsViewController);
                                if (userId2 != null) {
                                    str = userId2;
                                }
                                if (!StringsKt.isBlank(str) && Intrinsics.areEqual(AppUtils.getUserId(settingsViewController), str)) {
                                    String token = AppUtils.getToken(settingsViewController);
                                    // isStateSaved is checked because showNow commits at once, and
                                    // a fragment commit after state is saved throws
                                    // IllegalStateException. The tag lookup keeps a second tap
                                    // from adding another copy of the same fragment.
                                    if (token != null && !StringsKt.isBlank(token) && !settingsViewController.isFinishing() && !settingsViewController.isDestroyed() && !settingsViewController.getSupportFragmentManager().isStateSaved() && settingsViewController.getSupportFragmentManager().findFragmentByTag("interest-selection-preview") == null) {
                                        InterestSelectionFragment interestSelectionFragment = new InterestSelectionFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account_id", str);
                                        bundle.putBoolean("settings_mode", true);
                                        interestSelectionFragment.setArguments(bundle);
                                        interestSelectionFragment.showNow(settingsViewController.getSupportFragmentManager(), "interest-selection-preview");
                                    }
                                }
                            }
                        } else {
                            String title = settingItem.title;
                            // From here on, rows are matched by their exact displayed title, so
                            // changing a title string without changing its comparison here leaves
                            // the row with no effect.
                            if (Intrinsics.areEqual(title, "券")) {
                                String key = CampusActivityStore.cachedUserKey;
                                // The voucher screen opens only once CampusActivityStore reports
                                // the session ready; otherwise the tap is ignored.
                                if (CampusActivityStore.isSessionReady(settingsViewController)) {
                                    settingsViewController.startActivity(new Intent(settingsViewController, VoucherActivity.class));
                                }
                            } else if (Intrinsics.areEqual(title, "线下奖励核销")) {
                                if (settingsViewController.isRewardEligible()) {
                                    settingsViewController.startActivity(new Intent(settingsViewController, CampusOnsiteActivity.class));
                                }
                            } else if (Intrinsics.areEqual(title, "扫码核销")) {
                                LoginState currentSession = VoucherRequests.currentSession(settingsViewController);
                                // A missing session yields a null id, which matches neither
                                // allowed value, so no scanner opens.
                                Object sessionId = currentSession != null ? (String) currentSession.sessionId : null;
                                // Scanning is only offered for these two session ids.
                                if (Intrinsics.areEqual(sessionId, "36241") || Intrinsics.areEqual(sessionId, "36258")) {
                                    settingsViewController.startActivity(new Intent(settingsViewController, VoucherActivity.class).putExtra("mode", "scan"));
                                }
                            } else if (Intrinsics.areEqual(title, "背景")) {
                                Intent intent = new Intent(settingsViewController, ProfileCoverEditor.class);
                                // This row goes through the controller's activity-result launcher
                                // instead of startActivity, so the controller can receive a result
                                // from the cover editor.
                                settingsViewController.loginLauncher.launch(intent);
                            } else if (Intrinsics.areEqual(title, "昵称")) {
                                Intent intent = new Intent(settingsViewController, EditNickNameViewController.class);
                                // userInfo values are untyped; a missing or non-string "user_name"
                                // falls back to the empty str.
                                Object obj3 = settingsViewController.userInfo.get("user_name");
                                String nickname = null;
                                if (obj3 instanceof String) {
                                    nickname = (String) obj3;
                                }
                                intent.putExtra("currentNickname", nickname != null ? nickname : str);
                                settingsViewController.startActivity(intent);
                            } else if (Intrinsics.areEqual(title, settingsViewController.walletLabel)) {
                                settingsViewController.startActivity(new Intent(settingsViewController, WeChatRewardBindViewController.class));
                            } else if (Intrinsics.areEqual(title, "校园身份")) {
                                settingsViewController.startActivity(new Intent(settingsViewController, CampusVerificationViewController.class).putExtra("campus_verification_show_onsite_identity", true));
                            } else if (Intrinsics.areEqual(title, "手机")) {
                                Intent intent2 = new Intent(settingsViewController, PhoneInfoViewController.class);
                                // As with the nickname, a missing or non-string "user_phone"
                                // passes an empty string.
                                Object obj4 = settingsViewController.userInfo.get("user_phone");
                                String phone = null;
                                if (obj4 instanceof String) {
                                    phone = (String) obj4;
                                }
                                intent2.putExtra("phone", phone != null ? phone : str);
                                settingsViewController.startActivity(intent2);
                            } else if (Intrinsics.areEqual(title, "注销账号")) {
                                settingsViewController.startActivity(new Intent(settingsViewController, DeleteAccountViewController.class));
                            } else if (Intrinsics.areEqual(title, "隐私设置")) {
                                settingsViewController.startActivity(new Intent(settingsViewController, PrivacySettingsViewController.class));
                            } else if (Intrinsics.areEqual(title, "隐私政策")) {
                                Intent intent3 = new Intent(settingsViewController, AgreeAndPrivacyViewController.class);
                                // The agreement screen opens at the section named by this extra.
                                intent3.putExtra("initial_section", "PRIVACY_POLICY");
                                settingsViewController.startActivity(intent3);
                            } else if (Intrinsics.areEqual(title, "联系我们")) {
                                settingsViewController.startActivity(new Intent(settingsViewController, OpsChatController.class));
                            }
                        }
                    }
                }
                // A title that matches none of the branches above falls through here, and the tap
                // has no effect.
                return kotlin.Unit.INSTANCE;
        }
    }
}
