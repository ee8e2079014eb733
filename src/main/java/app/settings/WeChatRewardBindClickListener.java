/*
 * Click handlers for a wallet and reward binding screen, one per mode, all acting on the same
 * controller and reading amounts and flags from CampusActivityStore.campusConfig. Mode 0 fills the
 * amount field with the largest withdrawable amount, modes 1 and 2 open the ledger list, and mode
 * 3 starts binding. Mode 4 offers unbinding behind a config check and a confirmation dialog. Mode
 * 5 opens this screen in withdrawal mode or validates and submits a withdrawal, mode 6 opens the
 * contact screen, and the default reloads wallet info. Amounts are integer fen, shown divided by
 * 100.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordetor.qlb.pages.User.Setting.EnterpriseWeChatContactViewController;
import com.lordetor.qlb.pages.User.Setting.WalletLedgerListActivity;
import com.lordetor.qlb.pages.User.Setting.WeChatRewardBindViewController;

import java.util.Arrays;
import java.util.Locale;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.RedPacketDialogs;
import app.scan.DialogClickHandler;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WeChatRewardBindClickListener implements View.OnClickListener {
    // Selects which button's handler this instance runs.
    public final int mode;
    public final WeChatRewardBindViewController controller;

    public WeChatRewardBindClickListener(WeChatRewardBindViewController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        WeChatRewardBindViewController controller = this.controller;
        switch (mode) {
            case 0: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                kotlin.ranges.IntProgression withdrawLimit = WeChatRewardBindViewController.getWithdrawLimit();
                // If the per-withdrawal limit range or the daily remainder is still null, the
                // click does nothing.
                if (withdrawLimit != null) {
                    Integer dailyRemainingFen = WeChatRewardBindViewController.getDailyRemainingFen();
                    if (dailyRemainingFen != null) {
                        int dailyRemaining = dailyRemainingFen.intValue();
                        String userKey = CampusActivityStore.cachedUserKey;
                        // Largest amount allowed by balance, per-withdrawal cap and daily remainder.
                        int min = Math.min(CampusActivityStore.campusConfig.getInt(0, "balance_fen"), Math.min(withdrawLimit.getLast(), dailyRemaining));
                        // The field is filled only when that cap reaches the minimum. Example: a
                        // balance of 5000, a range of 100..20000 and a daily remainder of 3000
                        // give 3000, shown as 30.00. A balance of 50 gives 50, which is below 100,
                        // so the field stays unchanged.
                        if (min >= withdrawLimit.getFirst()) {
                            TextView textView = controller.amountInput;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("amountInput");
                                throw null;
                            }
                            // Locale.CHINA keeps a dot as the decimal separator, and dividing by
                            // 100.0 turns fen into two decimals.
                            textView.setText(String.format(Locale.CHINA, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(min / 100.0)}, 1)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.startActivity(new Intent(controller, WalletLedgerListActivity.class));
                return;
            }
            case 2: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Modes 1 and 2 lead to the same screen.
                controller.startActivity(new Intent(controller, WalletLedgerListActivity.class));
                return;
            }
            case 3: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Mode 5 reuses startWeChatBind for withdrawals from an unbound account.
                controller.startWeChatBind();
                return;
            }
            case 4: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                String userKey = CampusActivityStore.cachedUserKey;
                // A test_mode value of 1 blocks unbinding with a message dialog before the bound
                // state is even checked.
                if (CampusActivityStore.campusConfig.getInt(0, "test_mode") == 1) {
                    controller.showMessageDialog("暂时无法办理", "请稍后重试。");
                    return;
                } else if (controller.isBound && !controller.bindSyncing) {
                    new AlertDialog.Builder(controller).setTitle("解绑微信").setMessage("解绑后重新绑定，可能会影响此前尚未领取的奖励。是否继续？").setPositiveButton("继续", new DialogClickHandler(8, controller)).setNegativeButton("取消", null).show();
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                WeChatRewardBindViewController current = this.controller;
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(current, "this$0");
                if (!current.isWithdrawalMode()) {
                    // Outside withdrawal mode the tap opens a new instance of this screen with
                    // three extras: the withdrawal flag, whether the bind status is known, and the
                    // current bound state.
                    current.startActivity(new Intent(current, WeChatRewardBindViewController.class).putExtra("wallet_withdrawal", true).putExtra("wallet_has_bind_status", current.bindStatusKnown).putExtra("wallet_initial_bound", current.isBound));
                    return;
                }
                // A null parsed amount ends the click without any message.
                Integer parseAmountFen = current.parseAmountFen();
                if (parseAmountFen != null) {
                    int amountFen = parseAmountFen.intValue();
                    kotlin.ranges.IntProgression withdrawLimit = WeChatRewardBindViewController.getWithdrawLimit();
                    if (withdrawLimit != null) {
                        Integer dailyRemainingFen = WeChatRewardBindViewController.getDailyRemainingFen();
                        if (dailyRemainingFen != null) {
                            int dailyRemaining = dailyRemainingFen.intValue();
                            // withdrawing is set before the request below, so further taps stop
                            // here while it stays true.
                            if (!current.withdrawing) {
                                String userKey = CampusActivityStore.cachedUserKey;
                                // Submitting also requires a verified account and
                                // withdraw_amount_supported equal to 1.
                                if (CampusActivityStore.isVerified() && CampusActivityStore.campusConfig.optInt(0, "withdraw_amount_supported") == 1) {
                                    int minFen = withdrawLimit.getFirst();
                                    int maxFen = withdrawLimit.getLast();
                                    // The amount must lie inside the limit range, within the daily
                                    // remainder and within the balance, and each failure returns
                                    // silently. Example: with a range of 100..20000, a remainder
                                    // of 3000 and a balance of 2500, 2000 passes, 2800 fails only
                                    // the balance check, and 50 fails the range.
                                    if (amountFen <= maxFen && minFen <= amountFen && amountFen <= dailyRemaining) {
                                        if (amountFen <= CampusActivityStore.campusConfig.getInt(0, "balance_fen")) {
                                            if (!current.isBound) {
                                                // An unbound account is sent into the bind flow
                                                // instead of withdrawing.
                                                current.startWeChatBind();
                                                return;
                                            }
                                            current.withdrawing = true;
                                            // updateWithdrawState runs after the flag is set, so
                                            // it sees the withdrawal as in flight.
                                            current.updateWithdrawState();
                                            okhttp3.OkHttpClient client = ApiClient.client;
                                            kotlin.Pair[] params = new kotlin.Pair[2];
                                            String amount = String.valueOf(amountFen);
                                            params[0] = new kotlin.Pair("amount_fen", amount);
                                            // The request key is taken from the controller rather
                                            // than made per tap, so repeated submissions send the
                                            // same key while the controller keeps it unchanged.
                                            String requestKey = current.withdrawRequestId;
                                            params[1] = new kotlin.Pair("request_key", requestKey);
                                            // Parameters pass through addTestSession first; the
                                            // reply reaches WeChatRewardResultCallback mode 1,
                                            // which posts BindSubmitRunnable to the UI thread.
                                            ApiClient.requestDefaults("https://app.example/app/requestinvitewalletwithdraw", CampusActivityStore.addTestSession(current, MapsKt.mapOf(params)), null, current, null, new WeChatRewardResultCallback(current, 1), 20);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.startActivity(new Intent(controller, EnterpriseWeChatContactViewController.class));
                return;
            }
            default: {
                int none = WeChatRewardBindViewController.NONE;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // A null loginAccount skips the dialog branch and goes straight to the reload.
                String loginAccount = controller.loginAccount;
                // For the page owner outside withdrawal mode, with an entry point and pending red
                // packets, the packet dialog opens first. Wallet info then reloads through action
                // mode 1, also when no dialog could be shown (another packet request in flight, no
                // window focus yet). In every other case wallet info reloads directly.
                if (!(loginAccount == null || !loginAccount.equals(AppUtils.getUserId(controller)) || controller.isWithdrawalMode())) {
                    String userKey = CampusActivityStore.cachedUserKey;
                    if (CampusActivityStore.getEntryPoint(controller) != null && CampusActivityStore.campusConfig.getInt(0, "pending_red_packet_count") > 0) {
                        RedPacketDialogs.presentRedPacket(RedPacketDialogs.INSTANCE, controller, false, null, new WeChatRewardBindAction(controller, 1), new WeChatRewardBindAction(controller, 1), 6);
                        return;
                    }
                }
                controller.loadWalletInfo();
                return;
            }
        }
    }
}
