package com.lordetor.qlb.pages.Lanvivik;

import android.os.Bundle;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.lanvivik.GuestFeedController;
import app.lanvivik.LoginMode;
import app.lanvivik.TopicLoadMode;
import app.lanvivik.TopicShareGuestAction;
import app.lanvivik.TopicShareGuestCallback;
import app.lanvivik.TopicShareGuestCallbacks;
import app.lanvivik.TopicShareGuestTask;
import android.os.SystemClock;
import android.widget.ImageView;
import app.bcp.MultiScrollListener;
import app.campus.AppUtils;
import app.campus.EventLogger;
import app.comment.actions.ReplyDialogHandler;
import app.lanvivik.FeedType;
import app.lanvivik.MessageHelpersKt;

import androidx.appcompat.app.AppCompatActivity;

// imports
import android.app.Dialog;
import android.view.ViewGroup;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicItem;
import java.util.HashSet;
import java.util.LinkedHashSet;
// end imports

/**
 * The guest screen: a read-only preview of the shared topic (or of a guest feed) with the phone /
 * SMS login sheet. MainActivity opens it for a user without a session; Navigator opens it with
 * auto_present_login_sheet to ask for a login. The work is done by the helpers in app/lanvivik
 * (GuestFeedController, TopicShareGuest*, BottomSheetUtils...), which read and call the members
 * below.
 */
public final class TopicShareGuestViewController extends AppCompatActivity {
    private boolean autoPresentLoginSheet;
    private LoginMode initialLoginPanel = LoginMode.LOGIN;
    private boolean previewInterestAfterLaunch;
    /** True from the first login sheet on, so scrolling the grid to its end asks only once. */
    public boolean loginSheetPending;

    private final TopicShareGuestCallbacks callbacks = new TopicShareGuestCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the splash stays up (splashActive) until the first topic page can be shown
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(callbacks);
        splashScreen.setOnExitAnimationListener(callbacks);
        Intent intent = getIntent();
        topicCuid = intent.getIntExtra("share_topic_cuid", 0);
        String messageId = intent.getStringExtra("share_message_id");
        scrollMessageId = messageId != null ? messageId.trim() : "";
        enteredViaShare = intent.getBooleanExtra("entered_via_share_deep_link", false);
        fromWeChat = intent.hasExtra("wechat_ext_info") || intent.getBooleanExtra("from_wechat", false);
        previewInterestAfterLaunch = intent.getBooleanExtra("preview_interest_after_launch", false);
        autoPresentLoginSheet = intent.getBooleanExtra("auto_present_login_sheet", false);
        String panel = intent.getStringExtra("login_sheet_initial_panel");
        if (panel != null) {
            for (LoginMode mode : LoginMode.values()) {
                if (mode.name().equals(panel)) {
                    initialLoginPanel = mode;
                }
            }
        }
        splashActive = true;
        // the interest preview's dismissal replays the kept action and offers the login sheet
        getSupportFragmentManager().setFragmentResultListener("interest-selection-dismissed", this, callbacks);
        // growth polling follows the signed-in account (none for a guest)
        new app.settings.TaskRunnable(getApplication(), (kotlin.jvm.functions.Function0) () -> kotlin.Unit.INSTANCE, AppUtils.getUserId(this), 10).run();
        // the default action builds the views, posts the auth-config check and loads the topic
        new TopicShareGuestAction(this, 9).invoke();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (inDetailMode) {
                    closeGuestGrid();
                } else {
                    new TopicShareGuestAction(TopicShareGuestViewController.this, 6).invoke();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (guestDialog != null) {
            guestDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Builds the page: top bar, the pager of topic pages, the guest grid, the error page and the login bar. */
    public void setupViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        rootLayout = root;
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout topBar = new LinearLayout(this);
        topBar.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("话题");
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSp(34.0f) * getResources().getDisplayMetrics().scaledDensity);
        topBar.addView(title);
        guestTopBar = topBar;
        column.addView(topBar, new LinearLayout.LayoutParams(-1, getTopBarHeight()));

        LinearLayout detailBar = new LinearLayout(this);
        detailBar.setGravity(Gravity.CENTER_VERTICAL);
        detailBar.setVisibility(View.GONE);
        TextView back = new TextView(this);
        back.setText("‹ 返回");
        back.setPadding(dpToPx(12.0f), 0, dpToPx(12.0f), 0);
        back.setOnClickListener(v -> closeGuestGrid());
        detailBar.addView(back);
        TextView detailTitle = new TextView(this);
        detailTitle.setVisibility(View.INVISIBLE);
        detailBar.addView(detailTitle, new LinearLayout.LayoutParams(0, -2, 1.0f));
        guestDetailBar = detailBar;
        guestDetailTitle = detailTitle;
        column.addView(detailBar, new LinearLayout.LayoutParams(-1, getTopBarHeight()));

        FrameLayout host = new FrameLayout(this);
        contentHost = host;
        column.addView(host, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        ViewPager2 pager = new ViewPager2(this);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pagerView = pager;
        host.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setVisibility(View.GONE);
        grid.setBackgroundColor(Color.WHITE);
        // A tapped card opens its topic (TopicShareGuestCallback 0; the card's cover is not copied,
        // its stored ratio is used); scrolling to the grid's end offers the login sheet.
        guestGridAdapter = new TopicAdapter(topic -> new TopicShareGuestCallback(this, 0).invoke(topic, new ImageView(this)),
                null, null, null, null, null, null, 12);
        grid.setAdapter(guestGridAdapter);
        grid.addOnScrollListener(new MultiScrollListener(10, this));
        guestGridView = grid;
        recyclerView = grid;
        host.addView(grid, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout error = new FrameLayout(this);
        error.setVisibility(View.GONE);
        errorContainer = error;
        host.addView(error, new FrameLayout.LayoutParams(-1, -1));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(dpToPx(16.0f), dpToPx(8.0f), dpToPx(16.0f), dpToPx(8.0f));
        Button login = new Button(this);
        login.setText("登录 / 注册，参与讨论");
        login.setOnClickListener(v -> handleBottomAction());
        bar.addView(login, new LinearLayout.LayoutParams(-1, -2));
        actionBar = bar;
        column.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        setContentView(root);
        ViewCompat.setOnApplyWindowInsetsListener(root, callbacks);
    }

    /** Starts the guest feed on the pager: the shared topic first, or the guest topics. */
    public void loadTopic() {
        topicCoordinator = new GuestFeedController(this, (ViewPager2) pagerView, null,
                new TopicShareGuestCallback(this, 3), false, new TopicShareGuestAction(this, 8));
        if (topicCuid > 0) {
            // a guest who came by a share link is in the shared topic's detail
            inDetailMode = enteredViaShare;
            topicCoordinator.openCover(topicCuid);
        } else {
            showPageOrDismissSplash(this, false);
        }
        loadGuestTopics();
        // the splash never outlasts a load that does not answer
        rootLayout.postDelayed(() -> {
            if (splashActive) {
                showPageOrDismissSplash(this, pageReady);
            }
        }, 5000L);
    }

    /** Shows the page once the first topic is laid out, or drops the splash when nothing can be shown. */
    public static void showPageOrDismissSplash(TopicShareGuestViewController controller, boolean show) {
        controller.splashActive = false;
        controller.pageReady = show;
        if (controller.pagerView != null) {
            controller.pagerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show) {
            controller.showGuestGrid();
        }
        if (controller.rootLayout != null) {
            controller.rootLayout.post(new TopicShareGuestTask(controller, 2));
            controller.rootLayout.post(new TopicShareGuestTask(controller, 1));
        }
    }

    public void showGuestGrid() {
        inDetailMode = false;
        if (guestGridView != null) {
            guestGridView.setVisibility(View.VISIBLE);
        }
        if (guestDetailBar != null) {
            guestDetailBar.setVisibility(View.GONE);
            guestTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a grid topic the pager does not hold yet: the guest feed is asked for again around it,
     * as if the guest had arrived by a share of that topic.
     */
    public void shareTo(TopicItem item) {
        topicCuid = item.cuid;
        pendingTopic = item;
        inDetailMode = true;
        if (pagerView != null) {
            pagerView.setVisibility(View.VISIBLE);
        }
        loadGuestTopics();
    }

    /** Leaves a topic opened from the grid and returns to the grid. */
    public void closeGuestGrid() {
        inDetailMode = false;
        if (guestDetailBar != null) {
            guestDetailBar.setVisibility(View.GONE);
            guestTopBar.setVisibility(View.VISIBLE);
        }
        if (guestGridView != null) {
            guestGridView.setVisibility(View.VISIBLE);
            guestGridView.setEnabled(true);
        }
    }

    /** Opens the phone / SMS sheet; a second call while one is open does nothing. */
    public void showLoginBottomSheet(TopicLoadMode source, LoginMode mode) {
        if (loginDialog != null || isFinishing()) {
            return;
        }
        loginSheetPending = true;
        loginDialog = TopicShareLoginBottomSheet.show(this, source, mode);
        refreshState();
    }

    public void handleBottomAction() {
        showLoginBottomSheet(TopicLoadMode.MANUAL, LoginMode.LOGIN);
    }

    /** Opens the login sheet once after launch when asked to (auto_present_login_sheet). */
    public void maybeShowLoginSheet() {
        if (autoPresentLoginSheet && loginDialog == null && !isFinishing()) {
            autoPresentLoginSheet = false;
            showLoginBottomSheet(TopicLoadMode.MANUAL, initialLoginPanel);
        }
    }

    /** Runs the action now, or shows the interest preview and keeps the action for after it. */
    public void showInterestPreviewThen(TopicShareGuestAction action) {
        if (previewInterestAfterLaunch) {
            previewInterestAfterLaunch = false;
            pendingCallback = action;
            // a guest's preview (no account_id) asks /app/interestcatalog
            new app.interest.InterestSelectionFragment().showNow(getSupportFragmentManager(), "interest-selection-preview");
            return;
        }
        runAction(action);
    }

    public void runAction(TopicShareGuestAction action) {
        if (action != null) {
            pendingAction = null;
            action.invoke();
        }
    }

    public void refreshState() {
        if (actionBar != null) {
            actionBar.setVisibility(inDetailMode || loginDialog == null ? View.VISIBLE : View.GONE);
        }
    }

    public void onGranted() {
        granted = true;
        refreshState();
    }

    /** A guest-only notice with one button; the action runs when it is closed. */
    public void showGuestDialog(String message, TopicShareGuestAction onClose) {
        if (guestDialog != null) {
            guestDialog.dismiss();
        }
        pendingAction = onClose;
        guestDialog = new AlertDialog.Builder(this)
                .setMessage(message == null || message.isEmpty() ? "登录后即可参与讨论" : message)
                .setPositiveButton("去登录", (d, w) -> showLoginBottomSheet(TopicLoadMode.MANUAL, LoginMode.LOGIN))
                .setNegativeButton("取消", null)
                .setOnDismissListener(d -> {
                    // After "去登录" the login sheet's close runs the kept action (TopicShareGuestAction 7).
                    if (pendingAction == onClose && loginDialog == null) {
                        runAction(onClose);
                    }
                })
                .show();
    }

    public ViewGroup getContentRoot() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public int getTopBarHeight() {
        return scaledPx(88.0f);
    }

    public int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Design pixels (a 750 wide design) to screen pixels. */
    public int scaledPx(float designPx) {
        return (int) (designPx * getResources().getDisplayMetrics().widthPixels / 750.0f);
    }

    /** Design pixels to a text size in sp (the caller passes unit 2 = sp). */
    public float scaledSp(float designPx) {
        return designPx * getResources().getDisplayMetrics().widthPixels / 750.0f
                / getResources().getDisplayMetrics().scaledDensity;
    }

    // ---- generated members ----
    public static int STABLE = 0;
    public boolean granted;
    public Dialog guestDialog;
    public RecyclerView recyclerView;
    public ViewGroup errorContainer;
    public ViewPager2 pagerView;
    public View actionBar;
    public Dialog loginDialog;
    public boolean fromWeChat;
    public TopicShareGuestAction pendingAction;
    public View rootLayout;
    public static int NONE = 0;
    public boolean pageReady;
    public View guestDetailTitle;
    public RecyclerView guestGridView;
    public GuestFeedController topicCoordinator;
    public int topicCuid;
    public String scrollMessageId;
    public boolean enteredViaShare;
    public boolean inDetailMode;
    public String smsLoginPhone;
    public TopicAdapter guestGridAdapter;
    public static int stableMarker = 0;
    public boolean loginInFlight;
    /**
     * Asks for the guest feed around the shared topic (feedbrowse, feed_type guest); the answer
     * lays out the pager and the grid (ReplyDialogHandler 4 → DispatchTask 4).
     */
    public void loadGuestTopics() {
        EventLogger logger = new EventLogger("feedbrowse", "guest anchor=" + topicCuid);
        MessageHelpersKt.loadFeedBrowse(FeedType.GUEST, topicCuid, this, new java.util.LinkedHashMap(),
                new ReplyDialogHandler(logger, SystemClock.elapsedRealtime(), this, topicCuid));
    }
    public boolean splashActive;
    public View guestTopBar;
    public View guestDetailBar;
    public View contentHost;
    public TopicShareGuestAction pendingCallback;
    public LinkedHashSet hiddenGuestTopics = new LinkedHashSet<>();
    public boolean pendingCuidFlag;
    public TopicItem pendingTopic;
    public static int INIT_MARKER = 0;
    // ---- end generated ----
}
