/*
 * Builds the settings screen in code: a title row, a sectioned RecyclerView of SettingItem rows
 * and a red logout button. refreshSettings rebuilds the whole section list from fields such as
 * userInfo, the growth profile, the interests label, campus verification status and the session,
 * and hands the list to the adapter, so it can run again whenever those fields change. onResume
 * re-reads the session and starts checks tagged with per-resume counters. On every resume after
 * the first, it also refetches profile, reward, WeChat Pay bind and campus status. The list stays
 * invisible until refreshIfReady sees both profileLoaded and viewReady set, and onDestroy releases
 * the broadcast receivers registered in onCreate.
 */
package com.lordetor.qlb.pages.User.Setting;

import androidx.activity.result.contract.ActivityResultContracts;
import app.session.LoginState;

import app.bcp.ApiResultAdapter;
import app.bcp.VideoDiskCache;

import app.callbacks.ResultDispatcher;

import app.callbacks2.UiCallback;

import app.data.AppUtils2;


import app.session.SessionStore;

import app.ui3.ViewClickHandler;

import app.settings.SettingItem;
import app.settings.SettingsBackAction;
import app.settings.SettingsClickHandler;
import app.settings.SettingsReceiver;
import app.settings.SettingsSectionAdapter;
import app.settings.LevelThresholds;
import app.settings.UserGrowthProgress;

import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.CampusActivityStore;
import app.campus.Navigator;
import app.campus.ShareUtils;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.z.x_2;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusIdentityCallback;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationRepository;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationStatus;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SettingsViewController — 设置页
 */
public final class SettingsViewController extends AppCompatActivity {
    /** Constant reads left in callers of this screen; always 0. */
    public static final int STABILITY = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_VALUE = 0;

    public static final int NO_FLAG = 0;
    public static final int $stable = 0;

    // ── 模块状态 ──────────────────────────────────────────────────────────────
    public final String walletLabel = "钱包";

    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the activity reaches STARTED. Results go to ResultDispatcher together with this activity.
     */
    public final ActivityResultLauncher loginLauncher;
    public boolean hasResumed;
    /**
     * Bumped on each onResume and handed to the access-check callback along with the session it
     * was started for.
     */
    public int resumeCount;
    /**
     * Bumped on each onResume and handed to the interests-loading callback with the user id and
     * token used for that load.
     */
    public int updateCount;

    public String interestsLabel;
    /**
     * The user id recorded at the latest onResume; buildInterestItems shows interestsLabel only
     * while this and cachedCampusId still match the current login.
     */
    public String cachedUserId;
    /**
     * Holds the value of AppUtils.getToken at the latest onResume, which may be null.
     */
    public String cachedCampusId;

    // ── UI ───────────────────────────────────────────────────────────────────
    public RecyclerView tableView;
    public SettingsSectionAdapter settingsAdapter;
    public LinearLayout rootLayout;

    // ── 现有字段 ─────────────────────────────────────────────────────────────
    public ArrayList<Pair<String, List<SettingItem>>> sectionItems = new ArrayList<>();
    public LoginState currentAccount;
    public LinkedHashMap<String, Object> userInfo = new LinkedHashMap<String, Object>();

    // 成长档案
    public UserGrowthProgress growthProfile;
    /**
     * The user id that growthProfile belongs to; buildGrowthItems ignores the profile once this
     * differs from the current user id.
     */
    public String growthOwnerKey;

    // 校园验证
    public CampusVerificationStatus campusIdentity;

    // ── Receivers ────────────────────────────────────────────────────────────
    public SettingsReceiver rewardReceiver;
    public SettingsReceiver campusReceiver;
    /**
     * Unlike the other two receivers, this one is created with the field, so onDestroy can
     * unregister it without a null check.
     */
    public final SettingsReceiver userInfoReceiver = new SettingsReceiver(this, 2);

    public SettingsViewController() {
        this.loginLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultDispatcher(16, this));
        new ArrayList<>();
        new ArrayList<>();
    }

    // ── 校园验证辅助 ──────────────────────────────────────────────────────────
    public final String getCampusIdentityLabel() {
        // The lookup order is the in-memory campusIdentity when set, else the state saved under
        // "CampusVerificationMockStatus", else NONE when the key is absent or parseState gives
        // null. isCampusVerified and getWalletBalanceText repeat this same lookup, so a change
        // here must be mirrored in both.
        CampusVerificationStatus displayStatus = campusIdentity;
        if (displayStatus == null) {
            SharedPreferences prefs = getSharedPreferences("campus_verification_demo", Context.MODE_PRIVATE);
            CampusVerificationState storedState = null;
            if (prefs.contains("CampusVerificationMockStatus")) {
                String stateStr = prefs.getString("CampusVerificationMockStatus", null);
                storedState = CampusVerificationRepository.parseState(stateStr);
            }
            displayStatus = com.bumptech.glide.d_2.Z(storedState == null ? CampusVerificationState.NONE : storedState);
        }
        return displayStatus.entryStatusText;
    }

    /**
     * Uses the same lookup as getCampusIdentityLabel; only the VERIFIED state returns true, and
     * any other state returns false.
     */
    public final boolean isCampusVerified() {
        CampusVerificationStatus displayStatus = campusIdentity;
        if (displayStatus == null) {
            SharedPreferences prefs = getSharedPreferences("campus_verification_demo", Context.MODE_PRIVATE);
            CampusVerificationState storedState = null;
            if (prefs.contains("CampusVerificationMockStatus")) {
                String stateStr = prefs.getString("CampusVerificationMockStatus", null);
                storedState = CampusVerificationRepository.parseState(stateStr);
            }
            displayStatus = com.bumptech.glide.d_2.Z(storedState == null ? CampusVerificationState.NONE : storedState);
        }
        return displayStatus.state == CampusVerificationState.VERIFIED;
    }

    /**
     * Gates the offline reward row; onResume resets it to false before starting its checks.
     */
    public boolean pendingRewardCheck;
    /** The last WeChat Pay bind status answered for this page. */
    public boolean weChatBound;
    /**
     * refreshIfReady shows the table only when both this flag and profileLoaded are true.
     */
    public boolean viewReady;
    public boolean profileLoaded;

    /**
     * Returns true only when four things hold: the flag is set; the session user id is a positive
     * decimal of at most 10 digits with no leading zero; that id fits in an int; and the session
     * saved at the last onResume is the same session as now.
     */
    public final boolean isRewardEligible() {
        LoginState currentSession = SessionStore.currentSession(this);
        String userId = null;
        if (currentSession != null) {
            userId = (String) currentSession.userId;
        }
        if (!pendingRewardCheck || userId == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[1-9][0-9]{0,9}$");
        if (!pattern.matcher(userId).matches()) {
            return false;
        }
        Long numeric = StringsKt.toLongOrNull(userId);
        long numericValue = numeric != null ? numeric.longValue() : Long.MAX_VALUE;
        // Ten digits can exceed the int range: "3000000000" parses as a long but is rejected,
        // while "2147483647" passes. The MAX_VALUE fallback applies only if parsing fails, and it
        // also rejects.
        if (numericValue > 2147483647L || currentAccount == null) {
            return false;
        }
        return currentAccount.isSameSession(currentSession);
    }

    public final List<SettingItem> buildGrowthItems() {
        UserGrowthProgress profile = growthProfile;
        String ownerKey = growthOwnerKey;
        String currentUserId = AppUtils.getUserId(this);
        // areEqual is null-safe, so a profile recorded for a different user id is dropped rather
        // than shown under the current login.
        if (!Intrinsics.areEqual(ownerKey, currentUserId)) {
            profile = null;
        }
        if (profile != null) {
            return AppUtils2.singletonList2(new SettingItem(12, "等级与经验", profile.settingsDetail, "growth", false));
        }
        int threshold = LevelThresholds.BASE_LEVEL;
        AppUtils.getUserId(this);
        return CollectionsKt.emptyList();
    }

    public final List<SettingItem> buildInterestItems() {
        String labelStr = interestsLabel;
        // No interests row appears until the label is filled; onResume clears it on every resume.
        if (labelStr == null) return CollectionsKt.emptyList();
        // The label is also dropped if the user id or token has changed since onResume recorded
        // them, e.g. after logging in as a different account.
        return (Intrinsics.areEqual(cachedUserId, AppUtils.getUserId(this))
                && Intrinsics.areEqual(cachedCampusId, AppUtils.getToken(this)))
                ? AppUtils2.singletonList2(new SettingItem(12, labelStr, "", "interests", false))
                : CollectionsKt.emptyList();
    }

    /**
     * Rebuilds the full section list from the current fields on each call. It writes to
     * settingsAdapter directly, so onCreate must have run first.
     */
    public final void refreshSettings() {
        boolean isReady = CampusActivityStore.isSessionReady(this);
        // The coupon row appears only when CampusActivityStore reports the session as ready.
        List<SettingItem> rewardItems = isReady
                ? AppUtils2.singletonList2(new SettingItem(28, "券", "查看兑换券", null, false))
                : CollectionsKt.<SettingItem>emptyList();

        SettingItem walletItem = new SettingItem(28, "背景", "查看或更换", null, false);
        Object nickVal = userInfo.get("user_name");
        String nickStr = nickVal instanceof String ? (String) nickVal : null;
        if (nickStr == null) nickStr = "";
        SettingItem nickItem = new SettingItem(28, "昵称", nickStr, null, false);

        // The personal section's order is: optional coupon, background, nickname, optional growth
        // row, optional interests row. A missing or non-string name shows as empty text.
        List<SettingItem> combined1 = CollectionsKt.plus(
                CollectionsKt.plus(rewardItems, CollectionsKt.listOf(walletItem, nickItem)),
                buildGrowthItems());
        List<SettingItem> allPersonal = CollectionsKt.plus(combined1, buildInterestItems());
        Pair<String, List<SettingItem>> personalPair = new Pair<>("个人信息", allPersonal);

        // The section title comes from the text store by key. The single wallet row shows the
        // balance text and carries the verified flag.
        String entryTitle = CampusActivityStore.getText("page.settings.section_reward", MapsKt.emptyMap());
        String entryStatus = getWalletBalanceText();
        boolean isVerified = isCampusVerified();
        List<SettingItem> walletItems = AppUtils2.singletonList2(new SettingItem(24, walletLabel, entryStatus, null, isVerified));
        Pair<String, List<SettingItem>> entryPair = new Pair<>(entryTitle, walletItems);

        String verifLabel = getCampusIdentityLabel();
        SettingItem verifItem = new SettingItem(28, "校园身份", verifLabel, null, false);
        SettingItem phoneItem;
        Object phoneVal = userInfo.get("user_phone");
        String phoneStr = phoneVal instanceof String ? (String) phoneVal : null;
        if (phoneStr == null) phoneStr = "";
        phoneItem = new SettingItem(28, "手机", phoneStr, null, false);
        SettingItem logoutItem = new SettingItem(28, "注销账号", "", null, false);
        List<SettingItem> accountItems = CollectionsKt.listOf(verifItem, phoneItem, logoutItem);
        Pair<String, List<SettingItem>> accountPair = new Pair<>("账号安全", accountItems);

        List<SettingItem> privacyItems = AppUtils2.singletonList2(new SettingItem(28, "隐私设置", "", null, false));
        Pair<String, List<SettingItem>> privacyPair = new Pair<>("隐私", privacyItems);

        List<SettingItem> otherItems = AppUtils2.singletonList2(new SettingItem(28, "联系我们", "", null, false));
        Pair<String, List<SettingItem>> otherPair = new Pair<>("其他", otherItems);

        List<SettingItem> aboutItems = AppUtils2.singletonList2(new SettingItem(28, "隐私政策", "", null, false));
        Pair<String, List<SettingItem>> aboutPair = new Pair<>("关于", aboutItems);

        // These six sections always come in this order; the tool sections below are appended after
        // them, so indices 0–5 never shift.
        sectionItems = CollectionsKt.arrayListOf(
                personalPair,
                entryPair,
                accountPair,
                privacyPair,
                otherPair,
                aboutPair
        );

        // 线下奖励核销入口
        if (isRewardEligible()) {
            // This row is appended only when isRewardEligible passes.
            List<SettingItem> actionItems = AppUtils2.singletonList2(new SettingItem(28, "线下奖励核销", "现场确认 · 发放红包", null, false));
            sectionItems.add(new Pair<>("活动工具", actionItems));
        }
        // 扫码核销入口（白名单账号）
        LoginState webSession = SessionStore.currentSession(this);
        String wsUserId = null;
        if (webSession != null) {
            wsUserId = (String) webSession.userId;
        }
        // The staff scan row appears only for two fixed user ids. If the reward row was also
        // added, two sections share the "活动工具" title.
        if (Intrinsics.areEqual(wsUserId, "36241") || Intrinsics.areEqual(wsUserId, "36258")) {
            List<SettingItem> scanItems = AppUtils2.singletonList2(new SettingItem(28, "扫码核销", "工作人员", null, false));
            sectionItems.add(new Pair<>("活动工具", scanItems));
        }

        // 通知 Adapter 刷新
        SettingsSectionAdapter adapter = settingsAdapter;
        ArrayList<Pair<String, List<SettingItem>>> newItems = sectionItems;
        // The adapter's items field is replaced with the new list rather than changed in place,
        // and then every row is redrawn.
        adapter.items = newItems;
        adapter.notifyDataSetChanged();
    }

    // ── 奖励领取状态 ─────────────────────────────────────────────────────────
    public final void fetchRewardStatus() {
        // Sets up the handler for the reward-claim status; the request callback also receives the
        // user id read here at request time.
        SettingsClickHandler onStatus = new SettingsClickHandler(this, 1);
        String userId = AppUtils.getUserId(this);
        ApiClient.requestDefaults(
                "https://service.example/app/rewardclaimstatus",
                MapsKt.emptyMap(),
                null,
                this,
                null,
                new VideoDiskCache(this, userId, onStatus, 20),
                20);
    }

    public final void refreshIfReady() {
        // Both flags must be true. The table was made INVISIBLE in onCreate, and this is where it
        // becomes visible.
        boolean ready = profileLoaded && viewReady;
        if (!ready) return;
        refreshSettings();
        View table = tableView;
        table.setVisibility(View.VISIBLE);
    }

    // ── 钱包摘要 ─────────────────────────────────────────────────────────────
    public final String getWalletBalanceText() {
        CampusVerificationStatus displayStatus = campusIdentity;
        if (displayStatus == null) {
            SharedPreferences prefs = getSharedPreferences("campus_verification_demo", Context.MODE_PRIVATE);
            CampusVerificationState storedState = null;
            if (prefs.contains("CampusVerificationMockStatus")) {
                String stateStr = prefs.getString("CampusVerificationMockStatus", null);
                storedState = CampusVerificationRepository.parseState(stateStr);
            }
            displayStatus = com.bumptech.glide.d_2.Z(storedState == null ? CampusVerificationState.NONE : storedState);
        }
        // Unverified users see a prompt text from the text store instead of a balance.
        if (displayStatus.state != CampusVerificationState.VERIFIED) {
            return CampusActivityStore.getText("page.settings.wechat_detail_requires_campus", MapsKt.emptyMap());
        }
        String balance = CampusActivityStore.configString("balance_yuan");
        boolean isBlank = StringsKt.isBlank(balance);
        // A blank balance shows as zero: "" gives "¥0.00", and "12.50" gives "¥12.50".
        String amount = isBlank ? "0.00" : balance;
        return "¥".concat(amount);
    }

    // ── 构造 UI ──────────────────────────────────────────────────────────────
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Root Layout
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        // Top Bar
        FrameLayout topBar = Navigator.createTitleRow(this, "编辑",
                new SettingsBackAction(this, 0), 216);
        rootLayout.addView(topBar);

        // Recycler View
        RecyclerView view = new RecyclerView(this, null);
        // Height 0 with weight 1 makes the list fill the space between the title row and the
        // logout button added at the end of onCreate.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0,
                                1.0f));
        view.setBackgroundColor(Color.WHITE);
        tableView = view;
        rootLayout.addView(view);

        setContentView(rootLayout);

        // Adapter
        settingsAdapter = new SettingsSectionAdapter(sectionItems, new SettingsClickHandler(this, 4));
        // The adapter starts with the still-empty sectionItems; refreshSettings later swaps in a
        // filled list.
        tableView.setLayoutManager(new LinearLayoutManager(this));
        tableView.setAdapter(settingsAdapter);
        // The list stays hidden until refreshIfReady makes it visible.
        tableView.setVisibility(View.INVISIBLE);

        CampusActivityStore.refresh(this, true, new SettingsBackAction(this, 1));

        // 注册广播
        IntentFilter userFilter = new IntentFilter("UserInfoUpdatedNotification");
        // The user-info, reward-status and campus-status receivers are registered here; each must
        // be matched by an unregister call in onDestroy.
        x_2.v(this, userInfoReceiver, userFilter);

        rewardReceiver = new SettingsReceiver(this, 0);
        IntentFilter rewardFilter = new IntentFilter("com.lordetor.qlb.RewardClaimStatusDidChange");
        x_2.w(this, rewardReceiver, rewardFilter);

        campusReceiver = new SettingsReceiver(this, 1);
        IntentFilter campusFilter = new IntentFilter("CampusVerificationStatusDidChange");
        x_2.C(this, campusReceiver, campusFilter);

        // 底部退出登录按钮
        Button logoutBtn = new Button(this);
        logoutBtn.setText("退出登录");
        logoutBtn.setTextColor(Color.WHITE);
        int cornerRadius = (int)ShareUtils.designToPx(this, 20);
        GradientDrawable logoutBg = new GradientDrawable();
        logoutBg.setColor(Color.RED);
        logoutBg.setShape(GradientDrawable.RECTANGLE);
        logoutBg.setCornerRadius(cornerRadius);
        logoutBtn.setBackground(logoutBg);
        logoutBtn.setTypeface(Typeface.DEFAULT_BOLD);
        logoutBtn.setTextSize(ShareUtils.designToSp(logoutBtn.getContext(), 32));
        LinearLayout.LayoutParams logoutLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int)ShareUtils.designToPx(this, 80));
        logoutLp.setMargins(
                (int)ShareUtils.designToPx(this, 40),
                (int)ShareUtils.designToPx(this, 20),
                (int)ShareUtils.designToPx(this, 40),
                (int)ShareUtils.designToPx(this, 40));
        logoutBtn.setLayoutParams(logoutLp);
        logoutBtn.setPadding(
                (int)ShareUtils.designToPx(this, 40),
                (int)ShareUtils.designToPx(this, 20),
                (int)ShareUtils.designToPx(this, 40),
                (int)ShareUtils.designToPx(this, 20));
        logoutBtn.setVisibility(View.VISIBLE);
        logoutBtn.setOnClickListener(new ViewClickHandler(15, this));
        rootLayout.addView(logoutBtn);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // userInfoReceiver is always registered in onCreate, so it is unregistered without a
        // check. The other two are set to null once released.
        unregisterReceiver(userInfoReceiver);
        if (rewardReceiver != null) {
            unregisterReceiver(rewardReceiver);
            rewardReceiver = null;
        }
        if (campusReceiver != null) {
            // Android throws IllegalArgumentException for a receiver that is not registered;
            // catching it lets teardown continue.
            try {
                unregisterReceiver(campusReceiver);
            } catch (IllegalArgumentException e) {
                // silently ignore
            }
            campusReceiver = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Object event) {
        event.toString();
    }

    // ── onResume ───────────────────────────────────────────────────────────────
    @Override
    public final void onResume() {
        super.onResume();

        // Phase 1: 立即显示已缓存数据
        if (settingsAdapter != null) {
            // The first pass shows the cached data at once, before the session is re-read.
            refreshSettings();
        }

        // Phase 2: 网络校验
        ++resumeCount;
        // The id of this resume, captured before any request starts so that its callback carries
        // it.
        int currentResumeId = resumeCount;

        LoginState session = SessionStore.currentSession(this);
        currentAccount = session;
        boolean shouldRefresh = false;
        // Cleared before the next refresh so the offline reward row stays hidden until something
        // sets the flag again.
        pendingRewardCheck = shouldRefresh;

        if (settingsAdapter != null) {
            refreshSettings();
        }

        if (session != null) {
            String uid = (String) session.userId;
            Pattern pattern = Pattern.compile("^[1-9][0-9]{0,9}$");
            // Applies the same user id rule as isRewardEligible, plus a non-empty token; only then
            // is the access check requested.
            if (pattern.matcher(uid).matches()) {
                Long numeric = StringsKt.toLongOrNull(uid);
                long numericValue = numeric != null ? numeric.longValue() : Long.MAX_VALUE;
                if (numericValue <= 2147483647L && ((String) session.token).length() != 0) {
                    ApiClient.requestDefaults(
                            "https://service.example/campusonsite/mobileapi",
                            MapsKt.mapOf(new Pair<>("action", "access")),
                            null,
                            this,
                            null,
                            new UiCallback(this, currentResumeId, session, 4),
                            20);
                }
            }
        }

        ++updateCount;
        int currentUpdateId = updateCount;

        String uidNonNull = AppUtils.getUserId(this);
        if (uidNonNull == null) {
            uidNonNull = "";
        }
        String tokenNullable = AppUtils.getToken(this);
        String token = tokenNullable != null ? tokenNullable : "";

        // Clears the interests label and records the user id and token now in force. The refresh
        // below then shows no interests row, and a later label appears only while this login still
        // matches.
        interestsLabel = null;
        cachedUserId = uidNonNull;
        cachedCampusId = tokenNullable;

        if (settingsAdapter != null) {
            refreshSettings();
        }

        // Interests load only when the user id and token are both non-blank; the callback gets
        // this update's id and the credentials it used.
        if (!StringsKt.isBlank(uidNonNull) && tokenNullable != null && !StringsKt.isBlank(token)) {
            String uid = uidNonNull;
            String tk = token;
            AppUtils2.loadUserInterests(this, uid,
                    new CampusIdentityCallback(
                            this, currentUpdateId, uid, tk,
                            2));
        }

        // Marks the profile page inactive and reports this page to AppWebSocket.
        AppWebSocket.profileActive = false;
        AppWebSocket.onPageChanged("settings");

        // Phase 3: 从其他页面返回
        if (hasResumed) {
            // Later resumes refetch edit info, reward status, WeChat Pay bind status, campus
            // status and the activity store.
            ApiClient.requestDefaults(
                    "https://service.example/app1/geteditinfo",
                    MapsKt.emptyMap(),
                    null,
                    this,
                    null,
                    new SettingsClickHandler(this, 3),
                    20);

            fetchRewardStatus();
            // 微信绑定状态查询
            SettingsClickHandler handler = new SettingsClickHandler(this, 2);
            ApiClient.requestDefaults(
                    "https://service.example/app/wechatpaybindstatus",
                    MapsKt.emptyMap(),
                    null,
                    this,
                    null,
                    new ApiResultAdapter(handler, 12),
                    20);

            CampusVerificationRepository.fetchStatus(this, new SettingsClickHandler(this, 0));
            CampusActivityStore.refresh(this, true, new SettingsBackAction(this, 2));
        } else {
            // The first resume fetches only campus status, since onCreate has just refreshed the
            // activity store.
            hasResumed = true;
            // 首次进入
            CampusVerificationRepository.fetchStatus(this, new SettingsClickHandler(this, 0));
        }
    }
}
