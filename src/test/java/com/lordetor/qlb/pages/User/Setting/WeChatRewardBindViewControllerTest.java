/*
 * Robolectric tests of the WeChat reward wallet screen. The shared open helper goes through
 * Settings as user u1, builds the wallet from the intent its 钱包 row started, and answers its held
 * loads. Those answers are fixed bind, claim and payout data plus a config each test supplies. The
 * tests then drive claiming, unbinding with an SMS code, binding, withdrawing through a second
 * instance opened as a form, and syncing a payout confirmed through WXEntryActivity. tearDown
 * releases ApiCalls and makes FreshCalls forget its session.
 */
package com.lordetor.qlb.pages.User.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.User.FreshCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job J3: the WeChat reward wallet loads balance, bind state, claims and payouts; a reward is claimed; WeChat is unbound. */
@RunWith(RobolectricTestRunner.class)
public class WeChatRewardBindViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        FreshCalls.forgetSession();
    }

    /**
     * Depth-first, parent before children. It matches only when the whole text equals the given
     * String, so 12.34 would not match ¥12.34, and it returns null when nothing matches. Other
     * test classes in this package use it too.
     */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the wallet from its Settings row and answers its four loads. */
    static WeChatRewardBindViewController open(String config) throws Exception {
        // With canScan false, openRow answers no /campusonsite/mobileapi call; the campus status
        // passed in is verified.
        Intent row = SettingsViewControllerTest.openRow("u1", "{\"code\":1,\"data\":{\"status\":\"verified\"}}", false, "钱包");
        WeChatRewardBindViewController activity = Robolectric.buildActivity(WeChatRewardBindViewController.class, row).setup().get();
        // The loads are awaited in this order. Only the config varies, so each test can set the
        // balance and withdrawal limits.
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), config);
        ApiCalls.answer(FreshCalls.await("/app/wechatpaybindstatus"), "{\"code\":0,\"bound\":1}");
        // There are two claim items: statement 7 with display and period texts, and a bare item
        // with statement_id 0.
        ApiCalls.answer(FreshCalls.await("/app/rewardclaimstatus"), "{\"code\":0,\"has_claimable\":1,\"items\":[{\"statement_id\":7,"
                + "\"amount_yuan\":5.0,\"amount_display_text\":\"¥5.00\",\"period_text\":\"12月\"},{\"statement_id\":0,\"amount_yuan\":1}]}");
        // Payout 3 has can_confirm 1 and confirmation details, and payout 4 has neither. The tests
        // expect only payout 3 to be offered and synced.
        ApiCalls.answer(FreshCalls.await("/app/wechatpayoutpending"), "{\"code\":0,\"items\":[{\"id\":3,\"out_bill_no\":\"B3\",\"amount_display_text\":\"¥2.00\","
                + "\"can_confirm\":1,\"confirm\":{\"mch_id\":\"m1\",\"package_info\":\"p\"}},{\"id\":4,\"amount_display_text\":\"¥9.00\"}]}");
        return activity;
    }

    @Test
    public void theWalletShowsItsStateAndClaimsAReward() throws Exception {
        // balance_fen 1234 must show as 12.34, that is fen divided by 100 with two decimals.
        WeChatRewardBindViewController activity = open("{\"code\":0,\"wallet\":{\"campus_verified\":1,\"balance_fen\":1234}}");
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "12.34"));
        assertNotNull(find(root, "已绑定微信，奖励将发放到微信零钱"));
        assertNotNull(find(root, "¥5.00 · 12月"));
        // Only the payout that can be confirmed is offered.
        assertNotNull(find(root, "¥2.00"));
        assertEquals(null, find(root, "¥9.00"));

        // find returns the first 领取 in the tree, and the claim must carry statement 7.
        find(root, "领取").performClick();
        Call claim = FreshCalls.await("/app/rewardclaim");
        assertEquals(7, ApiCalls.body(claim).getInt("statement_id"));
        ApiCalls.answer(claim, "{\"code\":0,\"msg\":\"领取成功\"}");
        // The claim list and payouts are asked for again.
        FreshCalls.await("/app/rewardclaimstatus");
        FreshCalls.await("/app/wechatpayoutpending");

    }

    /**
     * The flow runs from a confirm dialog to an SMS request whose masked phone appears in
     * verifyDialog. The code is typed into that dialog's first EditText, and the unbind request
     * carries it as yzm. A code 0 answer then shows the unbound text and hides the unbind button.
     */
    @Test
    public void unbindingNeedsTheSmsCode() throws Exception {
        WeChatRewardBindViewController activity = open("{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        View root = activity.getWindow().getDecorView();
        find(root, "解绑微信").performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ApiCalls.answer(FreshCalls.await("/app/sendsmsaccount"), "{\"code\":0,\"phone_masked\":\"138****0000\"}");
        AlertDialog codeDialog = activity.verifyDialog;
        assertNotNull(find(codeDialog.getWindow().getDecorView(), "验证码已发送至 138****0000"));
        findEdit(codeDialog.getWindow().getDecorView()).setText("123456");
        codeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Call unbind = FreshCalls.await("/app/unbindwechatpay");
        assertEquals("123456", ApiCalls.body(unbind).getString("yzm"));
        ApiCalls.answer(unbind, "{\"code\":0}");
        assertNotNull(find(root, "未绑定微信，绑定后才能领取奖励"));
        assertEquals(View.GONE, activity.unbindButton.getVisibility());
    }

    /**
     * The activity is built directly rather than through Settings, so only the config and
     * bind-status loads are answered. bound 0 must show the unbound text.
     */
    @Test
    public void bindingSendsTheCodeWeChatGaveBack() throws Exception {
        FreshCalls.freshStore();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // WeChat is on the device.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage("com.tencent.mm");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // The WeChat package is registered for ACTION_MAIN with both CATEGORY_INFO and
        // CATEGORY_LAUNCHER, which covers both queries a launch-intent lookup makes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), info);
        WeChatRewardBindViewController activity = Robolectric.buildActivity(WeChatRewardBindViewController.class,
                new Intent(RuntimeEnvironment.getApplication(), WeChatRewardBindViewController.class)).setup().get();
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        ApiCalls.answer(FreshCalls.await("/app/wechatpaybindstatus"), "{\"code\":0,\"bound\":0}");
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "未绑定微信，绑定后才能领取奖励"));
        find(root, "绑定微信").performClick();
        // WeChat answers the authorisation through WXEntryActivity, which hands the code on.
        app.campus.WeChatShare.rewardResultCallback.invoke("wxcode1");
        // The bind request must carry the code handed to the callback as wechat_code. Code 0 then
        // shows the bound text and the unbind button.
        Call bind = FreshCalls.await("/app/bindwechatpay");
        assertEquals("wxcode1", ApiCalls.body(bind).getString("wechat_code"));
        ApiCalls.answer(bind, "{\"code\":0}");
        assertNotNull(find(root, "已绑定微信，奖励将发放到微信零钱"));
        assertEquals(View.VISIBLE, activity.unbindButton.getVisibility());
    }

    /**
     * The config gives a 2000 fen balance, a 100 to 5000 fen range per withdrawal, and 3000 fen
     * left today. 20.5 yuan is 2050 fen, over the balance, so nothing is sent. 5.5 becomes 550 fen
     * and 6 becomes 600 fen, each sent with its own request_key.
     */
    @Test
    public void eachWithdrawalWithinTheLimitsGetsItsOwnRequestKey() throws Exception {
        String config = "{\"code\":0,\"wallet\":{\"campus_verified\":1,\"balance_fen\":2000,\"withdraw_amount_supported\":1,"
                + "\"withdraw_min_fen\":100,\"withdraw_max_fen\":5000,\"daily_remaining_fen\":3000}}";
        WeChatRewardBindViewController wallet = open(config);
        find(wallet.getWindow().getDecorView(), "提现").performClick();
        Intent form = shadowOf(wallet).getNextStartedActivity();
        assertEquals(true, form.getBooleanExtra("wallet_withdrawal", false));
        // This is a second instance of the same activity, made to act as the form by the
        // wallet_withdrawal extra.
        WeChatRewardBindViewController activity = Robolectric.buildActivity(WeChatRewardBindViewController.class, form).setup().get();
        // The wallet's numbers were being reloaded; the form waits for the same load.
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), config);
        View root = activity.getWindow().getDecorView();

        // More than the balance is not sent.
        activity.amountInput.setText("20.5");
        find(root, "提现到微信").performClick();
        // pending is false when no call to that path is waiting on the app's client, which shows
        // nothing was sent.
        assertEquals(false, FreshCalls.pending(app.campus.ApiClient.client, "/app/requestinvitewalletwithdraw"));

        activity.amountInput.setText("5.5");
        find(root, "提现到微信").performClick();
        Call first = FreshCalls.await("/app/requestinvitewalletwithdraw");
        assertEquals("550", ApiCalls.body(first).getString("amount_fen"));
        ApiCalls.answer(first, "{\"code\":0,\"msg\":\"提现已提交\"}");
        assertNotNull(find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), "提现已提交"));
        // The balance is reloaded after it.
        ApiCalls.answer(FreshCalls.await("/app/rewarduiconfig"), config.replace("2000", "1450"));
        // 2000 appears once in the config, so the replace changes only the balance: 2000 - 550 =
        // 1450 fen, shown as 14.50.
        assertNotNull(find(root, "14.50"));

        activity.amountInput.setText("6");
        find(root, "提现到微信").performClick();
        Call second = FreshCalls.await("/app/requestinvitewalletwithdraw");
        assertEquals("600", ApiCalls.body(second).getString("amount_fen"));
        assertNotEquals(ApiCalls.body(first).getString("request_key"), ApiCalls.body(second).getString("request_key"));
    }

    /**
     * 去微信确认收款 is tapped for the confirmable payout 3. WXEntryActivity is only created, and its
     * onResp gets a success response of type requestMerchantTransfer. That must sync pending_id 3
     * with bill B3 and finish the entry activity.
     */
    @Test
    public void aPayoutConfirmedInWeChatIsSynced() throws Exception {
        WeChatRewardBindViewController activity = open("{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        find(activity.getWindow().getDecorView(), "去微信确认收款").performClick();
        // WeChat comes back to its callback screen with the business view's answer.
        com.lordetor.qlb.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.lordetor.qlb.wxapi.WXEntryActivity.class).create().get();
        com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView.Resp resp = new com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView.Resp();
        resp.errCode = 0;
        resp.businessType = "requestMerchantTransfer";
        entry.onResp(resp);
        org.json.JSONObject sync = ApiCalls.body(FreshCalls.await("/app/wechatpayoutsync"));
        assertEquals(3, sync.getInt("pending_id"));
        assertEquals("B3", sync.getString("out_bill_no"));
        assertEquals(true, entry.isFinishing());
    }

    /**
     * Returns the first EditText in a depth-first walk, or null. It reaches the code field inside
     * the unbind dialog.
     */
    static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
