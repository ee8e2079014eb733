/*
 * Shows the wallet balance, the WeChat bind state, pending payouts and claimable rewards in cards.
 * The views are built once in onCreate and redrawn by refreshContent, renderPending and
 * renderClaims. Data comes in through callbacks: CampusActivityStore.refresh for the wallet
 * config, and ApiClient requests for bind status, claim status and pending payouts. Each answer
 * goes to a handler object picked by a kind number. The flags bindSyncing, withdrawing and
 * submitting, and pendingClaimId, block repeated actions. Answers from WeChat come back through
 * static callbacks on WeChatShare, which are set just before each launch.
 */
package com.lordetor.qlb.pages.User.Setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.bcp.ActionClickListener;
import app.bcp.ActionHandler;
import app.bcp.VideoDiskCache;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.CampusActivityStore;
import app.campus.ClaimItem;
import app.campus.LaunchOutcome;
import app.campus.MessageType;
import app.campus.PendingItem;
import app.campus.RewardClaimCallback;
import app.campus.WeChatShare;
import app.lanvivik.DialogShowListener;
import app.lanvivik.DismissHandler;
import app.school.CallbackHandler;
import app.settings.CallbackDispatcher;
import app.settings.WeChatRewardBindAction;
import app.settings.WeChatRewardBindClickListener;
import app.settings.WeChatRewardResultCallback;
import app.ui3.ClickListener;

/**
 * The WeChat reward wallet: bind or unbind WeChat for payouts, claim rewards, confirm pending
 * payouts in WeChat, and withdraw the balance (opened again with wallet_withdrawal=true for the
 * amount form). The wallet numbers come from CampusActivityStore.campusConfig.
 */
public final class WeChatRewardBindViewController extends AppCompatActivity {
    public static final int NONE = 0;
    public static final int DEFAULT_FLAG = 0;
    /**
     * The bind status, claim status and pending payout requests send an empty map. Only the claim
     * request carries a parameter.
     */
    private static final String BIND_STATUS_URL = "https://app.example/app/wechatpaybindstatus";
    private static final String CLAIM_STATUS_URL = "https://app.example/app/rewardclaimstatus";
    private static final String PENDING_URL = "https://app.example/app/wechatpayoutpending";
    private static final String CLAIM_URL = "https://app.example/app/rewardclaim";
    private static final String BIND_URL = "https://app.example/app/bindwechatpay";

    /** The account the page was opened for; a wallet refresh for another account is ignored. */
    public String loginAccount;
    /**
     * Only meaningful once bindStatusKnown is true. Its first value comes from the
     * wallet_initial_bound extra.
     */
    public boolean isBound;
    public boolean bindStatusKnown;
    /**
     * While true, startWeChatBind returns without doing anything.
     */
    public boolean bindSyncing;
    /**
     * Either this flag or submitting disables the submit button and shows "提交中…".
     */
    public boolean withdrawing;
    public boolean submitting;
    /** Sent with a withdrawal so a repeated request pays once; a new one after each success. */
    public String withdrawRequestId = UUID.randomUUID().toString();
    /**
     * Non-null while a claim is in flight, holding its statementId as text. New claims are refused
     * and claim buttons are drawn disabled.
     */
    public String pendingClaimId;
    /**
     * Lists of ClaimItem and PendingItem. They start empty, so rendering before data arrives draws
     * no card.
     */
    public List claimItems = Collections.emptyList();
    public List pendingRewards = Collections.emptyList();
    /**
     * Null outside withdrawal mode, where parseAmountFen then returns null.
     */
    public TextView amountInput;
    public View unbindButton;
    /**
     * Kept so a second showVerifyCodeDialog call updates the open dialog instead of stacking
     * another.
     */
    public AlertDialog verifyDialog;
    private TextView bindStatusView;
    private TextView bindButton;
    private TextView balanceView;
    private TextView submitButton;
    private LinearLayout pendingSection;
    private LinearLayout claimSection;

    /** The allowed amount per withdrawal in fen, or null when the server sent none. */
    public static kotlin.ranges.IntProgression getWithdrawLimit() {
        // Both keys must be present, otherwise null. The IntRange includes both ends, so min 100
        // and max 20000 allows 1.00 to 200.00 yuan.
        app.json.JsonObject config = CampusActivityStore.campusConfig;
        if (config == null || !config.has("withdraw_min_fen") || !config.has("withdraw_max_fen")) return null;
        return new kotlin.ranges.IntRange(config.optInt("withdraw_min_fen", 0), config.optInt("withdraw_max_fen", 0));
    }

    /** What may still be withdrawn today in fen, or null when the server sent nothing. */
    public static Integer getDailyRemainingFen() {
        app.json.JsonObject config = CampusActivityStore.campusConfig;
        // The has check tells a missing key (null) apart from a real 0.
        if (config == null || !config.has("daily_remaining_fen")) return null;
        return config.optInt("daily_remaining_fen", 0);
    }

    public boolean isWithdrawalMode() {
        // Read from the intent on each call. It decides the title, whether the amount form
        // appears, and the submit label.
        return getIntent().getBooleanExtra("wallet_withdrawal", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once, at creation.
        loginAccount = AppUtils.getUserId(this);
        // Without this extra the bind line shows the loading text and the bind button stays hidden
        // until setBindState runs.
        bindStatusKnown = getIntent().getBooleanExtra("wallet_has_bind_status", false);
        isBound = getIntent().getBooleanExtra("wallet_initial_bound", false);
        ScrollView scroll = new ScrollView(this);
        scroll.setFitsSystemWindows(true);
        scroll.setBackgroundColor(Color.rgb(246, 247, 247));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(dp(16), dp(12), dp(16), dp(24));
        scroll.addView(page);
        setContentView(scroll);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = text("‹ 返回", 16, Color.rgb(0, 122, 255), false);
        back.setOnClickListener(v -> new WeChatRewardBindAction(this, 3).invoke());
        bar.addView(back);
        TextView title = text(isWithdrawalMode() ? "提现" : "我的钱包", 18, Color.rgb(26, 26, 26), true);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView ledger = text("明细", 15, Color.rgb(0, 122, 255), false);
        ledger.setOnClickListener(new WeChatRewardBindClickListener(this, 1));
        bar.addView(ledger);
        page.addView(bar);

        LinearLayout wallet = card(page);
        balanceView = text("", 28, Color.rgb(26, 26, 26), true);
        wallet.addView(text("余额（元）", 14, Color.GRAY, false));
        wallet.addView(balanceView);
        if (isWithdrawalMode()) {
            EditText amount = new EditText(this);
            amount.setHint("提现金额（元）");
            // Decimals are allowed so yuan can be typed with fen, such as 12.30.
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.addTextChangedListener(new android.text.TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                public void onTextChanged(CharSequence s, int a, int b, int c) { }
                // Every edit redraws the submit button.
                public void afterTextChanged(android.text.Editable s) { updateWithdrawState(); }
            });
            amountInput = amount;
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(amount, new LinearLayout.LayoutParams(0, -2, 1.0f));
            TextView all = text("全部", 15, Color.rgb(0, 122, 255), false);
            all.setOnClickListener(new WeChatRewardBindClickListener(this, 0));
            row.addView(all);
            wallet.addView(row);
        }
        // The label depends on the mode. The click goes to listener kind 5.
        submitButton = button(wallet, isWithdrawalMode() ? "提现到微信" : "提现", true);
        submitButton.setOnClickListener(new WeChatRewardBindClickListener(this, 5));

        LinearLayout bind = card(page);
        bindStatusView = text("正在查询微信绑定状态…", 15, Color.rgb(26, 26, 26), false);
        bind.addView(bindStatusView);
        bindButton = button(bind, "绑定微信", true);
        // Bind, unbind and the contact link use listener kinds 3, 4 and 6.
        bindButton.setOnClickListener(new WeChatRewardBindClickListener(this, 3));
        TextView unbind = button(bind, "解绑微信", false);
        unbind.setOnClickListener(new WeChatRewardBindClickListener(this, 4));
        unbindButton = unbind;
        TextView contact = text("遇到问题？联系企业微信客服", 14, Color.rgb(0, 122, 255), false);
        contact.setOnClickListener(new WeChatRewardBindClickListener(this, 6));
        bind.addView(contact);

        // Empty holders that renderPending and renderClaims clear and refill.
        pendingSection = new LinearLayout(this);
        pendingSection.setOrientation(LinearLayout.VERTICAL);
        page.addView(pendingSection);
        claimSection = new LinearLayout(this);
        claimSection.setOrientation(LinearLayout.VERTICAL);
        page.addView(claimSection);
        TextView reload = text("刷新", 14, Color.GRAY, false);
        reload.setGravity(Gravity.CENTER);
        reload.setOnClickListener(new WeChatRewardBindClickListener(this, 7));
        page.addView(reload);

        // Must run after every view above exists, since refreshContent and updateWithdrawState
        // write to them. The first draw uses the intent extras and any cached config.
        refreshContent();
        // The first load takes the same path as tapping 刷新, by calling listener kind 7 directly.
        new WeChatRewardBindClickListener(this, 7).onClick(reload);
    }

    /** Reloads the wallet numbers, then the bind status; the claims and pending payouts follow. */
    public void loadWalletInfo() {
        // The claim and pending requests go out at once; they do not wait for the config refresh
        // to answer.
        CampusActivityStore.refresh(this, true, new WeChatRewardBindAction(this, 0));
        fetchClaimStatus();
        fetchPendingPayouts();
    }

    public void refreshBalance() {
        // Refreshes only the config, and its answer goes to action kind 2.
        CampusActivityStore.refresh(this, true, new WeChatRewardBindAction(this, 2));
    }

    public void refreshBindStatus() {
        // The answer reaches WeChatRewardResultCallback kind 3 through an ApiResultAdapter.
        ApiClient.requestDefaults(BIND_STATUS_URL, Collections.emptyMap(), null, this, null,
                new app.bcp.ApiResultAdapter(new WeChatRewardResultCallback(this, 3), 12), 20);
    }

    public void fetchClaimStatus() {
        // The user id at send time is passed along with callback kind 2.
        ApiClient.requestDefaults(CLAIM_STATUS_URL, Collections.emptyMap(), null, this, null,
                new VideoDiskCache(this, AppUtils.getUserId(this), new WeChatRewardResultCallback(this, 2), 20), 20);
    }

    public void fetchPendingPayouts() {
        // Same pattern as fetchClaimStatus, with ActionHandler kind 18 as the receiver.
        ApiClient.requestDefaults(PENDING_URL, Collections.emptyMap(), null, this, null,
                new VideoDiskCache(this, AppUtils.getUserId(this), new ActionHandler(18, this), 24), 20);
    }

    /** The wallet was seen with fresh numbers: the profile's wallet badge is told to refresh. */
    public void markRewardsSeen() {
        // setPackage limits the broadcast to this app's receivers. onBindSucceeded sends the same
        // action.
        sendBroadcast(new Intent("com.lordetor.qlb.RewardClaimStatusDidChange").setPackage(getPackageName()));
    }

    public void setBindState(boolean bound) {
        // Also marks the status as known, so the loading text is replaced on the redraw.
        isBound = bound;
        bindStatusKnown = true;
        refreshContent();
    }

    public void onBindSucceeded() {
        // After binding, claims and pending payouts are fetched again and the status-change
        // broadcast is sent.
        setBindState(true);
        fetchClaimStatus();
        fetchPendingPayouts();
        sendBroadcast(new Intent("com.lordetor.qlb.RewardClaimStatusDidChange").setPackage(getPackageName()));
    }

    /** Redraws the balance and the bind state from what is known. */
    public void refreshContent() {
        app.json.JsonObject config = CampusActivityStore.campusConfig;
        // With no config the balance reads 0. 12345 fen is shown as "123.45".
        int balance = config == null ? 0 : config.optInt("balance_fen", 0);
        balanceView.setText(String.format(Locale.CHINA, "%.2f", balance / 100.0));
        if (!bindStatusKnown) {
            bindStatusView.setText("正在查询微信绑定状态…");
        } else {
            bindStatusView.setText(isBound ? "已绑定微信，奖励将发放到微信零钱" : "未绑定微信，绑定后才能领取奖励");
        }
        // The bind button needs a known status. The unbind button follows isBound alone, so the
        // wallet_initial_bound extra can show it before the status is known.
        bindButton.setVisibility(bindStatusKnown && !isBound ? View.VISIBLE : View.GONE);
        unbindButton.setVisibility(isBound ? View.VISIBLE : View.GONE);
        // Keeps the submit button in step with every redraw.
        updateWithdrawState();
    }

    public Integer parseAmountFen() {
        if (amountInput == null) return null;
        // Whitespace is trimmed, and blank input gives null.
        String text = amountInput.getText().toString().trim();
        if (text.isEmpty()) return null;
        try {
            // Yuan becomes fen, rounded: "12.3" gives 1230. Text that does not parse gives null.
            return (int) Math.round(Double.parseDouble(text) * 100);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void updateWithdrawState() {
        if (submitButton == null) return;
        // Enabled only while neither withdrawing nor submitting is set.
        submitButton.setEnabled(!withdrawing && !submitting);
        submitButton.setText(withdrawing || submitting ? "提交中…" : isWithdrawalMode() ? "提现到微信" : "提现");
    }

    public void updateSubmitButton() {
        // Copies submitting into withdrawing, so the button state follows submitting.
        withdrawing = submitting;
        updateWithdrawState();
    }

    /** Asks WeChat for an authorisation code; the code comes back to the bind request. */
    public void startWeChatBind() {
        // A bind already under way is not started again.
        if (bindSyncing) return;
        if (!WeChatShare.isWeChatInstalled(this)) {
            AppUtils.showToast(this, "未安装微信", 1500L, MessageType.ERROR);
            return;
        }
        // Set before sendReq so the authorisation answer reaches callback kind 0. The field is
        // static, so the last page to set it gets the answer.
        WeChatShare.rewardResultCallback = new WeChatRewardResultCallback(this, 0);
        com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes this state back in its auth response.
        req.state = "wechat_pay_bind";
        com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).sendReq(req);
    }

    /** A payout that must be confirmed in WeChat ("requestMerchantTransfer"). */
    public void handlePendingItem(PendingItem item) {
        // Passes straight through to handleLaunchResult.
        handleLaunchResult(item);
    }

    public void handleLaunchResult(PendingItem item) {
        // Items that cannot be confirmed refetch the pending list instead of launching WeChat.
        if (!item.canConfirm) {
            fetchPendingPayouts();
            return;
        }
        // Set before the launch so WeChat's answer reaches dispatcher kind 11 together with this
        // item.
        WeChatShare.resultCallback = new CallbackDispatcher(this, 11, item);
        LaunchOutcome outcome = WeChatShare.launchMerchantTransfer(this, item.mchId, item.appId, item.packageInfo);
        // Only these three outcomes show a toast. Any other outcome is not reported here.
        if (outcome == LaunchOutcome.APP_NOT_INSTALLED) {
            AppUtils.showToast(this, "未安装微信", 1500L, MessageType.ERROR);
        } else if (outcome == LaunchOutcome.CONFIGURATION_MISSING) {
            AppUtils.showToast(this, "微信配置未完成", 1500L, MessageType.ERROR);
        } else if (outcome == LaunchOutcome.FAILED) {
            AppUtils.showToast(this, "调起微信失败，请升级微信至 8.0.45+", 1500L, MessageType.ERROR);
        }
    }

    public void renderPending() {
        // Cleared first so a redraw replaces the old rows. With an empty list no card is added.
        pendingSection.removeAllViews();
        if (pendingRewards.isEmpty()) return;
        LinearLayout section = card(pendingSection);
        section.addView(text("待确认收款", 16, Color.rgb(26, 26, 26), true));
        for (Object entry : pendingRewards) {
            PendingItem item = (PendingItem) entry;
            // The remark is appended after " · " only when it is not empty.
            section.addView(text(item.amountDisplayText + (item.remarkDisplayText.isEmpty() ? "" : " · " + item.remarkDisplayText), 15, Color.rgb(26, 26, 26), false));
            if (!item.confirmDeadlineText.isEmpty()) {
                section.addView(text(item.confirmDeadlineText, 13, Color.GRAY, false));
            }
            // Claimable items use the claim label, others the confirm label. An empty label falls
            // back to the built-in text.
            String label = item.canClaim ? item.claimActionLabel : item.confirmActionLabel;
            TextView action = button(section, label.isEmpty() ? (item.canClaim ? "领取" : "去微信确认收款") : label, true);
            action.setOnClickListener(new ClickListener(item, 5, this));
        }
    }

    public void renderClaims() {
        claimSection.removeAllViews();
        if (claimItems.isEmpty()) return;
        LinearLayout section = card(claimSection);
        section.addView(text("可领取的奖励", 16, Color.rgb(26, 26, 26), true));
        for (Object entry : claimItems) {
            ClaimItem item = (ClaimItem) entry;
            section.addView(text(item.amountDisplayText + (item.periodText.isEmpty() ? "" : " · " + item.periodText), 15, Color.rgb(26, 26, 26), false));
            if (!item.hintText.isEmpty()) section.addView(text(item.hintText, 13, Color.GRAY, false));
            Button claim = button(section, item.claimActionLabel.isEmpty() ? "领取" : item.claimActionLabel, true);
            // Drawn disabled if a claim was in flight at render time.
            claim.setEnabled(pendingClaimId == null);
            claim.setOnClickListener(v -> claim(item, claim));
        }
    }

    private void claim(ClaimItem item, Button button) {
        // Only one claim may run at a time.
        if (pendingClaimId != null) return;
        // An unbound account starts the bind flow instead, and pendingClaimId stays null.
        if (!isBound) {
            startWeChatBind();
            return;
        }
        // Set before the request goes out so taps made meanwhile are refused. A statementId of 0
        // or less sends no parameter but is still stored, for example as "0".
        pendingClaimId = String.valueOf(item.statementId);
        button.setEnabled(false);
        LinkedHashMap params = new LinkedHashMap();
        if (item.statementId > 0) params.put("statement_id", item.statementId);
        // The answer goes to RewardClaimCallback, wrapped by CallbackHandler kind 7. It gets
        // dispatcher kind 12, which holds the tapped button.
        ApiClient.requestDefaults(CLAIM_URL, params, null, this, null,
                new CallbackHandler(7, new RewardClaimCallback(this, new CallbackDispatcher(this, 12, button), 0)), 20);
    }

    public void showAlert(String title, String message) {
        // A dialog cannot be attached to a finishing or destroyed activity, so nothing is shown.
        if (isFinishing() || isDestroyed()) return;
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("知道了", null).show();
    }

    public void showMessageDialog(String title, String message) {
        showAlert(title, message);
    }

    /** Unbinding needs the SMS code of the account's phone; masked is the phone shown in the hint. */
    public void showVerifyCodeDialog(String masked) {
        if (isFinishing() || isDestroyed()) return;
        // If the dialog is already open, only its message is updated, and only when a masked phone
        // is given.
        if (verifyDialog != null && verifyDialog.isShowing()) {
            if (masked != null) verifyDialog.setMessage("验证码已发送至 " + masked);
            return;
        }
        EditText input = new EditText(this);
        input.setHint("6位验证码");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        FrameLayout frame = new FrameLayout(this);
        frame.setPadding(dp(24), dp(8), dp(24), 0);
        frame.addView(input);
        // The neutral button gets no listener here. The positive button passes the input field to
        // ActionClickListener kind 6.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("解绑微信")
                .setMessage(masked == null || masked.isEmpty() ? "请获取并输入注册手机收到的验证码" : "验证码已发送至 " + masked)
                .setView(frame)
                .setNeutralButton("获取验证码", null)
                .setNegativeButton("取消", null)
                .setPositiveButton("解绑", new ActionClickListener(this, 6, input))
                .create();
        // DialogShowListener kind 2 receives the dialog once it is shown, and DismissHandler kind
        // 3 receives it on dismiss.
        dialog.setOnShowListener(new DialogShowListener(dialog, this, 2));
        dialog.setOnDismissListener(new DismissHandler(this, 3, dialog));
        // Stored before show so a call that comes in meanwhile finds it.
        verifyDialog = dialog;
        dialog.show();
    }

    private LinearLayout card(LinearLayout parent) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(16), dp(14), dp(16), dp(14));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        card.setBackground(background);
        // Cards are full width with a 12dp gap above, and are added to the parent before being
        // returned.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(12);
        parent.addView(card, params);
        return card;
    }

    private Button button(LinearLayout parent, String label, boolean primary) {
        Button button = new Button(this);
        button.setText(label);
        button.setTextSize(16);
        // Primary buttons are white on green, the others blue on light blue.
        button.setTextColor(primary ? Color.WHITE : Color.rgb(0, 122, 255));
        button.setTypeface(Typeface.DEFAULT_BOLD);
        // Keeps the label as written instead of upper-casing it.
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(11), 0, dp(11));
        GradientDrawable background = new GradientDrawable();
        background.setColor(primary ? Color.rgb(7, 193, 96) : Color.rgb(235, 243, 255));
        background.setCornerRadius(dp(10));
        button.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(10);
        parent.addView(button, params);
        return button;
    }

    private TextView text(String value, int size, int color, boolean bold) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setPadding(0, dp(4), 0, dp(4));
        return view;
    }

    private int dp(int value) {
        // Truncates like SettingsPage.dp: at density 2.75, 10 gives 27.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
