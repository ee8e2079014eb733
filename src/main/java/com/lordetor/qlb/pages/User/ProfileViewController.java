/*
 * Runs one user's profile screen, either the signed-in user's own or someone else's, and builds
 * every view in code on a root ConstraintLayout. onCreate works out the target uid, lays out the
 * list, loading view, overlay, publish modal, bottom bar and menu, then sends the profile request
 * and the first page of participated topics. Replies come back through handler objects into
 * parseProfileResponse, onProfileLevelLoaded and showLoadState, and scheduleReveal shows the list
 * only once every loadGate flag allows it. requestSeq and ShareState.nextId stamps let late
 * replies be dropped, and listeners added in onResume are removed in onPause or onDestroy. Wallet,
 * voucher, reward banner and socket refresh are for the own profile; other profiles get a back
 * button and a swipe-back gesture.
 */
package com.lordetor.qlb.pages.User;

import androidx.activity.result.contract.ActivityResultContracts;
import app.text.match.IntParser;
import app.text.match.StringUtils;

import app.util.HashUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;


import app.bcp.MultiScrollListener;
import app.bcp.ApiResultAdapter;
import app.bcp.DefaultValueProvider;
import app.bcp.VideoDiskCache;
import app.bcp.MessageDispatcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordetor.qlb.pages.User.CampusIdentity.CampusVerificationRepository;
import com.lordetor.qlb.utils.BottomNavBar;

import kotlin.Result.Failure;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import app.collections.ListUtils;
import app.collections.MapUtils;

import app.lanvivik.ProfileResultHandler;
import app.lanvivik.DeferredTask;
import app.lanvivik.DispatchLambda;

import app.message.MessageFetchCallback;
import app.data.AppUtils2;
import app.data.RangeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.ui3.ProfileHeaderView;
import app.ui3.LanviVikTabView;
import app.ui3.ProfileResultFunction;
import app.ui3.ProfileHolder;
import app.ui3.ProfileCropListener;
import app.ui3.ProfileActionSupplier;
import app.ui3.ProfileUiRunnable;
import app.ui3.ProfileLaunchFunction;
import app.ui3.ProfileLoadAction;
import app.ui3.ProfileItemsCallback;
import app.ui3.ProfileStateCallback;
import app.ui3.ProfileClickListener;
import app.ui3.FollowerAdapter;
import app.ui3.ProfileUpdateReceiver;
import app.ui3.ProfileLayoutPreDrawListener;
import app.ui3.LoadState;
import app.ui3.ViewClickHandler;

import app.settings.UserGrowthProgress;

import app.voucher.VoucherState;
import app.voucher.VoucherRequests;

import app.session.LoginState;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.util.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.campus.AppWebSocket;
import app.campus.ShareState;
import app.campus.Content;
import app.campus.ContentStyle;
import app.campus.ApiClient;
import app.campus.PublishModeModal;
import app.campus.AppUtils;
import app.campus.ClaimItem;
import app.campus.CampusActivityStore;
import app.campus.ShareUtils;
import app.campus.HintController;
import app.campus.PendingItem;
import app.campus.ScrollCallback;
import app.campus.Navigator;
import app.campus.UrlUtils;
import app.campus.ActivityTracker2;

import app.json.JsonArray;
import app.json.JsonObject;

import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;

import app.ui.ProfileMenuView;

/**
 * 个人主页 Activity
 *
 * 支持两种模式：
 * 1. 自己的主页 - UID 匹配当前用户
 * 2. 他人的主页 - UID 不匹配当前用户
 */
public final class ProfileViewController extends AppCompatActivity implements ScrollCallback {
    /** Constant reads left in callers of this screen; always 0. */
    public static final int INIT_MARKER = 0;
    public static final int STABLE = 0;
    public static final int AVATAR_CODE = 0;
    public static final int FLAGS = 0;
    public static final int DEFAULT_INDEX = 0;

    public static final int initialValue = 0;

    /**
     * Swipe-back state for dispatchTouchEvent: swiping means the current gesture began where a
     * swipe is allowed, and swipeConsumed means it has turned horizontal and children no longer
     * receive it.
     */
    public boolean swiping;
    public boolean swipeConsumed;
    public float downX;
    public float downY;
    /**
     * Obtained on each allowed ACTION_DOWN and recycled by resetSwipeState, which also sets it to
     * null so it is never recycled twice.
     */
    public VelocityTracker velocityTracker;
    public ConstraintLayout rootLayout;
    public LinearLayout profileLoadingView;
    public ProgressBar profileLoadingIndicator;
    public TextView profileLoadingText;
    public HintController loadingSession;
    public ActivityResultLauncher resultLauncher;
    public PublishModeModal publishModal;
    public ProfileMenuView profileBottomActionView;
    public LinearLayout topBarContainer;
    public boolean hasPendingLoad;
    public boolean hasPendingScroll;
    public boolean contentShown;
    public RecyclerView recyclerView;
    public FollowerAdapter profileAdapter;
    public BottomNavBar bottomNavBar;
    /**
     * Uid of the profile shown, resolved in onCreate and again in onNewIntent; a value of 0 or
     * less makes isOwnProfile false and makes onCreate leave the screen.
     */
    public int targetUid;
    /**
     * Unread count for the bottom bar; onSelect clamps it to at least 0, and it is also written
     * from the profile reply and from saved preferences in onResume.
     */
    public int unreadCount;
    /**
     * True when the Intent asked for the content push; it hides the bottom bar and disables the
     * unread badge, and a tab_root onNewIntent clears it.
     */
    public boolean pushedFromContent;
    /**
     * Set once scheduleReveal has added its pre-draw listener, so at most one listener is added.
     */
    public boolean layoutScheduled;
    /**
     * Bumped in onPause and again before each refresh request in onResume, and passed to that
     * request's handler with the new value.
     */
    public int pauseCount;
    /**
     * Pre-incremented for every profile request; handlers carry the value, and
     * onProfileLevelLoaded drops any reply whose value no longer matches.
     */
    public int requestSeq;
    public int profileLevel;
    public Integer profileLevelBadge;
    public UserGrowthProgress profileCard;
    public boolean profileLoaded;
    /**
     * Wall-clock time of the last onPause; onNewIntent subtracts it from the current time to
     * decide whether a reload is due.
     */
    public long lastPauseTime;
    /**
     * Set first thing in onDestroy so that reloadProfile, showLoadState and scheduleReveal do
     * nothing once the page is gone.
     */
    public boolean destroyed;
    /**
     * Offset sent for the next non-reset page of participated topics; a reset request always sends
     * 0 instead.
     */
    public int listOffset;
    public boolean returningFromBackground;
    /**
     * Set while a topics request is in flight, and fetchParticipatedTopics skips any call made
     * while it is set; no method in this class clears it.
     */
    public boolean feedLoading;
    /**
     * ShareState.nextId value seen when topics were last fetched; a mismatch makes a paging call
     * turn into a full reset and makes onResume fetch again.
     */
    public int feedRequestStamp;
    public boolean resumed;
    /**
     * Insertion-ordered profile fields filled by parseProfileResponse and handed to the adapter in
     * showLoadState; onResume reads the previous avatar from it.
     */
    public LinkedHashMap profileData;
    /**
     * Gate for the first reveal: scheduleReveal needs loading, loaded and pending all true and
     * showFooter false, and the failure path sets showFooter.
     */
    public final LoadState loadGate;
    public final ArrayList fetchedItems;
    public boolean hasMore;
    public final ProfileHolder unreadListener;
    /**
     * Banner shown by the adapter; it starts with an empty message, so loadRewardBanner's clear
     * branch does not redraw until a real banner has been shown.
     */
    public Content bannerState;
    public final ProfileUpdateReceiver userInfoReceiver;
    public final ProfileUpdateReceiver campusReceiver;
    public final MessageDispatcher messageDispatcher;
    public final ActivityResultLauncher verifyLauncher;
    public final ProfileActionSupplier settingsListener;

    /**
     * Field setup only; views are built in onCreate, while the verify launcher is registered here,
     * which is allowed before the activity starts.
     */
    public ProfileViewController() {
        SystemClock.elapsedRealtime();
        profileData = new LinkedHashMap<>();
        LoadState state = new LoadState();
        // The reveal gate starts with pending true, and onCreate then overwrites it based on
        // whether the own profile already has cached flags.
        state.pending = true;
        loadGate = state;
        fetchedItems = new ArrayList<>();
        hasMore = true;
        unreadListener = new ProfileHolder(this);
        bannerState = new Content("", ContentStyle.INTRO);
        userInfoReceiver = new ProfileUpdateReceiver(this, 1);
        campusReceiver = new ProfileUpdateReceiver(this, 0);
        messageDispatcher = new MessageDispatcher(this, 5);
        verifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileCropListener(this, 0));
        settingsListener = new ProfileActionSupplier(this, 0);
    }

    /**
     * Sends the same profile request as requestProfileData, but the handler is built without a
     * start time; the sequence is pre-incremented, so this request's number is the newest one.
     */
    public static final void requestAboutTa(ProfileViewController controller, Function0 callback) {
        Pair[] pairs = new Pair[]{new Pair("ta", controller.targetUid), new Pair("num", 1)};
        ApiClient.requestDefaults(
            "https://campus-api.example/app1/newaboutta",
            MapUtils.mapOfPairs(pairs),
            null,
            controller,
            null,
            new ProfileResultHandler(controller, controller.targetUid, ++controller.requestSeq, callback),
            20
        );
    }

    /**
     * Stores the level and badge and redraws only the header row (position 0), and only after the
     * profile has loaded. Nothing happens when both values are unchanged, for example level 3 with
     * badge null followed by another call with 3 and null.
     */
    public static final void updateProfileLevel(ProfileViewController controller, int level, Integer level2) {
        if (controller.profileLevel == level && Intrinsics.areEqual(controller.profileLevelBadge, level2)) {
            return;
        }
        controller.profileLevel = level;
        controller.profileLevelBadge = level2;
        // Before the profile has loaded, the new values are only stored, and showLoadState's full
        // redraw picks them up later.
        if (controller.profileLoaded) {
            RecyclerView.Adapter adapter = controller.profileAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                return;
            } else {
                adapter.notifyItemChanged(0);
                return;
            }
        }
    }

    /**
     * Joins the results of the three reward requests into one banner. The sixth argument is read
     * as the ClaimItem list and the seventh as the PendingItem list. Example: pending items of 3.5
     * (claimable) and 2.0 (neither flag set) add up to 3.5, which gives a PENDING banner with the
     * formatted amount. With no actionable pending items, claim items of 1.2 give a CLAIMABLE
     * banner. With both totals at zero, the banner becomes EMPTY.
     */
    public static final void refreshBanner(
        Ref.BooleanRef settingsLoaded,
        Ref.BooleanRef bindLoaded,
        ProfileViewController controller,
        Ref.BooleanRef voucherLoaded,
        Ref.BooleanRef documentLoaded,
        Ref.ObjectRef pendingPayoutsRef,
        Ref.ObjectRef payoutCandidatesRef
    ) {
        // Each reply callback calls this, and it goes on only when the first, second and fourth
        // flags are all set and the activity is not finishing, so the earlier replies return here
        // without effect.
        if (!settingsLoaded.element || !bindLoaded.element || !voucherLoaded.element || controller.isFinishing()) {
            return;
        }
        List payoutCandidates = (List) pendingPayoutsRef.element;
        List pendingPayouts = (List) payoutCandidatesRef.element;
        Intrinsics.checkNotNullParameter(payoutCandidates, "claimItems");
        Intrinsics.checkNotNullParameter(pendingPayouts, "pendingItems");
        // Only pending items that can be claimed or confirmed count towards the pending total.
        Collection actionable = new ArrayList();
        for (Object element : (Iterable) pendingPayouts) {
            PendingItem it = (PendingItem) element;
            if (it.canClaim || it.canConfirm) {
                actionable.add(element);
            }
        }
        double sum = 0.0;
        for (Object element : actionable) {
            PendingItem item = (PendingItem) element;
            sum += item.amountYuan;
        }
        Content content;
        // The 0.0001 threshold treats a floating-point total that is effectively zero as nothing
        // owed, so a PENDING banner takes priority over a CLAIMABLE one.
        if (sum > 0.0001) {
            String amount = AppUtils.formatDecimal(sum);
            Pair pair = new Pair("amount", amount);
            String noticeText = CampusActivityStore.getText("page.profile.banner_pending", MapsKt.mapOf(pair));
            content = new Content(noticeText, ContentStyle.PENDING);
        } else {
            double sumPayout = 0.0;
            for (Object element : payoutCandidates) {
                ClaimItem item = (ClaimItem) element;
                sumPayout += item.amountYuan;
            }
            if (sumPayout > 0.0001) {
                String amount2 = AppUtils.formatDecimal(sumPayout);
                Pair pair2 = new Pair("amount", amount2);
                String noticeText = CampusActivityStore.getText("page.profile.banner_claimable", MapsKt.mapOf(pair2));
                content = new Content(noticeText, ContentStyle.CLAIMABLE);
            } else {
                content = Content.EMPTY;
            }
        }
        // The header buttons are updated on every call, but the whole list is redrawn only when
        // the banner content has changed.
        boolean unchanged = Intrinsics.areEqual(controller.bannerState, content);
        controller.bannerState = content;
        controller.updateHeaderButtons();
        if (!unchanged) {
            RecyclerView.Adapter adapter = controller.profileAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onScroll(int firstVisibleItem, int visibleItemCount) {
    }

    /**
     * Receives an unread count; negative values are clamped to 0 before they are stored and used
     * for the bottom bar badge.
     */
    @Override
    public final void onSelect(int index, int count) {
        if (count < 0) {
            count = 0;
        }
        unreadCount = count;
        // The badge is not updated for a page opened by the content push, because that page hides
        // its bottom bar in onResume.
        if (bottomNavBar != null && !pushedFromContent) {
            bottomNavBar.scheduleTabUpdate(count > 0);
        }
    }

    /**
     * True only for a page not opened by the content push that has at least one unread item.
     */
    @Override
    public final boolean isEnabled() {
        return !pushedFromContent && unreadCount > 0;
    }

    /**
     * 右滑返回手势：水平滑动超过阈值（或速度足够）时触发返回。
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "event");
        // The touch slop is read on every event, so it follows the current display configuration.
        ViewConfiguration scaledTouchSlop = ViewConfiguration.get(this);
        float touchSlop = (float) scaledTouchSlop.getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            // ACTION_DOWN decides whether the gesture may become a swipe-back. It is refused on
            // the own profile, while finishing, and while the publish modal, bottom menu or
            // dimming overlay (the id given to it in onCreate) is visible.
            case 0:
                resetSwipeState();
                boolean canSwipe = false;
                if (!isFinishing() && !isOwnProfile()) {
                    View modal = publishModal;
                    if (!(modal != null && modal.getVisibility() == View.VISIBLE)) {
                        View bottomAction = profileBottomActionView;
                        if (!(bottomAction != null && bottomAction.getVisibility() == View.VISIBLE)) {
                            View root = rootLayout;
                            View overlay = root != null ? root.findViewById(2131296376) : null;
                            if (!(overlay != null && overlay.getVisibility() == View.VISIBLE)) {
                                canSwipe = true;
                            }
                        }
                    }
                }
                // On allowed swipes the start point and a fresh VelocityTracker are recorded; the
                // event still reaches the children through the final super call.
                swiping = canSwipe;
                if (canSwipe) {
                    downX = ev.getX();
                    downY = ev.getY();
                    VelocityTracker tracker = VelocityTracker.obtain();
                    tracker.addMovement(ev);
                    velocityTracker = tracker;
                }
                break;
            // ACTION_UP: velocity is taken in pixels per second (units 1000). The page goes back
            // only if the gesture was taken over and ends mostly horizontal (dx more than 1.2
            // times dy). On top of that it needs either 72 dp of travel, or 32 dp moving at 800
            // px/s or more. At density 3 that means 216 px, or 96 px together with the velocity.
            case 1:
                if (swiping) {
                    VelocityTracker tracker = velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(ev);
                    }
                    VelocityTracker computed = velocityTracker;
                    if (computed != null) {
                        computed.computeCurrentVelocity(1000);
                    }
                    VelocityTracker velocity = velocityTracker;
                    float xVelocity = velocity != null ? velocity.getXVelocity() : 0.0f;
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    boolean shouldGoBack = swipeConsumed && dx > Math.abs(dy) * 1.2f
                        && (dx >= ((int) (72f * getResources().getDisplayMetrics().density))
                            || dx >= ((int) (32f * getResources().getDisplayMetrics().density)) && xVelocity >= 800f);
                    // The consumed flag is saved before resetSwipeState clears it, so a taken-over
                    // swipe that falls short still returns true instead of reaching the children
                    // as a tap.
                    boolean wasConsumed = swipeConsumed;
                    resetSwipeState();
                    if (shouldGoBack) {
                        getOnBackPressedDispatcher().onBackPressed();
                        return true;
                    }
                    if (wasConsumed) {
                        return true;
                    }
                }
                resetSwipeState();
                break;
            // ACTION_MOVE: once the finger has moved right past the slop and more than 1.2 times
            // as far as it moved vertically, the gesture is taken over for good.
            case 2:
                if (swiping) {
                    VelocityTracker tracker = velocityTracker;
                    if (tracker != null) {
                        tracker.addMovement(ev);
                    }
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (!swipeConsumed && dx > touchSlop && dx > Math.abs(dy) * 1.2f) {
                        swipeConsumed = true;
                        // 通知子 View 取消当前触摸
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        // Action 3 is ACTION_CANCEL; a copy of the event is sent down so that
                        // children cancel presses and scrolls already in progress, and the copy is
                        // recycled afterwards.
                        cancel.setAction(3);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // From the takeover onward every move is swallowed here and never reaches the
                    // list.
                    if (swipeConsumed) {
                        return true;
                    }
                }
                break;
            // ACTION_CANCEL drops the swipe state, and the event still goes to the children.
            case 3:
                resetSwipeState();
                break;
            default:
                return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void finish() {
        // The extra is read from the current Intent, which onNewIntent may have replaced, so the
        // latest launch decides the exit animation.
        Intent intent = getIntent();
        boolean pushed = false;
        if (intent != null && intent.getBooleanExtra("pushed_from_content", false)) {
            pushed = true;
        }
        super.finish();
        // The slide transition is set after super.finish(), as overridePendingTransition requires
        // for the exit to use it.
        if (pushed) {
            overridePendingTransition(com.lordetor.qlb.R.anim.slide_in_left, com.lordetor.qlb.R.anim.slide_out_right);
        }
    }

    /** Loads the profile and the first page of topics again (retry, or the user info changed). */
    public final void reloadProfile() {
        if (destroyed || isFinishing()) {
            return;
        }
        // The profile callback and a reset topics fetch are sent separately, so the two replies
        // can arrive in either order.
        requestProfileData(new ProfileResultFunction(this, 2));
        fetchParticipatedTopics(true);
    }

    /**
     * Sends one profile request for the current uid and records the start time, uid and a new
     * sequence number in the handler, so a reply can be told apart from one that belongs to a
     * later request or another uid.
     */
    public final void requestProfileData(Function1 callback) {
        long startTime = SystemClock.elapsedRealtime();
        int tid = targetUid;
        int seq = ++requestSeq;
        Pair[] pairs = new Pair[]{new Pair("ta", tid), new Pair("num", 1)};
        ApiClient.requestDefaults(
            "https://campus-api.example/app1/newaboutta",
            MapUtils.mapOfPairs(pairs),
            null,
            this,
            null,
            new ProfileResultHandler(this, startTime, tid, seq, callback),
            20
        );
    }

    /**
     * Requests one page of 20 topics. A page after the first is sent only when nothing is loading,
     * more pages exist and the ShareState stamp is unchanged; a changed stamp turns the call into
     * a reset from offset 0. Example: listOffset 40, stamp unchanged and hasMore set sends offset
     * 40, and the same call after the stamp changes sends offset 0 instead.
     */
    public final void fetchParticipatedTopics(boolean reset) {
        Log.e("ProfileParticipated", "fetch enter reset=" + reset + " targetUid=" + targetUid + " loading=" + feedLoading + " hasMore=" + hasMore + " offset=" + listOffset);
        if (feedLoading) {
            Log.e("ProfileParticipated", "fetch skipped: already loading");
        } else if (!reset && feedRequestStamp != ShareState.nextId.get()) {
            // The recursive reset call cannot skip on feedLoading, because that flag was just
            // checked, so it always goes on to send a request.
            fetchParticipatedTopics(true);
        } else if (!reset && !hasMore) {
            Log.e("ProfileParticipated", "fetch skipped: no more pages");
        } else {
            // The stamp is taken before the request is sent, and the handler gets it with the
            // offset and the reset flag.
            int requestStamp = ShareState.nextId.get();
            int offset = reset ? 0 : listOffset;
            // Set before the request is sent, so a second call made while waiting is skipped
            // instead of asking for the same offset twice.
            feedLoading = true;
            long startTime = SystemClock.elapsedRealtime();
            Log.e("ProfileParticipated", HashUtils.buildRequestLog(targetUid, offset, "request target_user_id=", " offset=", " page_size=20"));
            Pair[] pairs = new Pair[]{new Pair("target_user_id", targetUid), new Pair("offset", offset), new Pair("page_size", 20)};
            ApiClient.requestDefaults(
                "https://campus-api.example/lanvivik/profileparticipatedtopics",
                MapUtils.mapOfPairs(pairs),
                null,
                this,
                null,
                new ProfileLoadAction(this, reset, startTime, requestStamp, offset),
                20
            );
        }
    }

    /**
     * With false this is the failure path: it blocks the reveal, hides the spinner, shows the
     * retry text and makes the view retry on click. It does nothing after the page is destroyed.
     * With true it builds the top bar and binds the profile data, unless the activity is destroyed.
     */
    public final void showLoadState(boolean show) {
        if (isDestroyed()) {
            return;
        }
        // The failure branch does not call scheduleReveal, and setting showFooter keeps any later
        // call from revealing the list.
        if (!show) {
            if (!destroyed) {
                loadGate.showFooter = true;
                ProgressBar indicator = profileLoadingIndicator;
                if (indicator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileLoadingIndicator");
                    return;
                }
                indicator.setVisibility(8);
                TextView text = profileLoadingText;
                if (text == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileLoadingText");
                    return;
                }
                text.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
                View view = profileLoadingView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileLoadingView");
                } else {
                    // Clicking the loading view runs the retry listener, and the spinner stays
                    // hidden until something shows it again.
                    view.setOnClickListener(new ProfileClickListener(this, 0));
                }
            }
            return;
        }
        // Builds the top bar: full width, 100 design units tall, horizontal, with children pushed
        // to the end, 20 units of top padding and 40 of end padding.
        LinearLayout topBar = new LinearLayout(this);
        LinearLayout.LayoutParams recParams = new LinearLayout.LayoutParams(-1, (int) ShareUtils.designToPx(this, 100f));
        topBar.setLayoutParams(recParams);
        topBar.setOrientation(0);
        topBar.setGravity(8388629); // END | CENTER_VERTICAL
        topBar.setPadding(0, (int) ShareUtils.designToPx(this, 20f), (int) ShareUtils.designToPx(this, 40f), 0);
        topBarContainer = topBar;
        ViewGroup root = rootLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        root.addView(topBar);
        // The profile data must be given to the adapter before the header listeners below are set,
        // because the header is read from the adapter after the redraw.
        FollowerAdapter adapter = profileAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        LinkedHashMap data = profileData;
        Intrinsics.checkNotNullParameter(data, "data");
        adapter.profileData = data;
        adapter.notifyDataSetChanged();
        FollowerAdapter adapter2 = profileAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        ProfileHeaderView header = adapter2.headerView;
        if (header != null) {
            // The avatar and like-stat listeners are set only on the own profile, and the
            // following and follower stats on every profile.
            if (isOwnProfile()) {
                header.setOnAvatarTappedListener(new ProfileActionSupplier(this, 10));
            }
            header.setOnFollowingStatTapped(new ProfileActionSupplier(this, 11));
            header.setOnFollowersStatTapped(new ProfileActionSupplier(this, 12));
            if (isOwnProfile()) {
                header.setOnLikeStatTapped(new ProfileActionSupplier(this, 13));
            }
            // A back button of 60 by 60 design units with a white tint is added to the top bar
            // only on other people's profiles, which have no bottom bar.
            if (!isOwnProfile()) {
                ImageView backButton = new ImageView(this);
                LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                    (int) ShareUtils.designToPx(this, 60f),
                    (int) ShareUtils.designToPx(this, 60f)
                );
                backParams.gravity = 16;
                backButton.setLayoutParams(backParams);
                backButton.setImageResource(2131165442);
                backButton.setColorFilter(-1);
                backButton.setOnClickListener(new ProfileClickListener(this, 1));
                ViewGroup topBarContainer = this.topBarContainer;
                if (topBarContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("topBarContainer");
                    return;
                } else {
                    topBarContainer.addView(backButton);
                }
            }
        }
        // Socket-based refresh is only set up for the own profile; registerProfileRefresh checks
        // this again itself.
        if (isOwnProfile()) {
            registerProfileRefresh();
        }
        RecyclerView.Adapter adapter3 = profileAdapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        adapter3.notifyDataSetChanged();
        // This marks the data as bound; the list appears only if scheduleReveal finds the other
        // gate flags ready too.
        loadGate.loading = true;
        scheduleReveal();
    }

    /**
     * Compares the decimal form of targetUid with the stored user id. Example: uid 42 with "42"
     * stored gives true, and "042", " 42" or no stored id gives false.
     */
    public final boolean isOwnProfile() {
        if (targetUid > 0) {
            String storedUserId = AppUtils.getUserId(this);
            String targetId = String.valueOf(targetUid);
            return Intrinsics.areEqual(targetId, storedUserId);
        }
        return false;
    }

    /**
     * Drops the reply when there is no param object, when the screen has moved to another uid, or
     * when the uid in the reply differs. Otherwise it rebuilds profileData from the user,
     * usershezhi and top-level objects, passing 0 or an empty string as the fallback for missing
     * values, and sends the rest to the UI thread.
     */
    public final void parseProfileResponse(JsonObject json, int targetUid, int requestSeq, Function0 callback) {
        JsonObject param = json.getObject("param");
        if (param == null) {
            return;
        }
        if (this.targetUid != targetUid) {
            return;
        }
        int paramTa = param.optInt(0, "ta");
        if (paramTa != targetUid) {
            return;
        }
        // The unread count comes from the reply's param object and replaces the current value,
        // without taking the larger of the two as onResume does.
        unreadCount = Navigator.toInt(0, param.get("messageweidu"));
        JsonObject user = json.getObject("user");
        JsonObject userData = user == null ? new JsonObject() : user;
        JsonObject userSettings = json.getObject("usershezhi");
        JsonObject settings = userSettings == null ? new JsonObject() : userSettings;
        // user_id is taken from the reply's own ta value, which was just checked to equal
        // targetUid.
        Pair[] taIdPair = new Pair[]{new Pair("user_id", Navigator.toInt(0, param.get("ta")))};

        Object avatarResult;
        // A throw while normalising the avatar is caught, and any kotlin.Result.Failure value then
        // becomes a null avatar instead of an error.
        try {
            avatarResult = UrlUtils.normalizeUrl(
                Navigator.toStringOrDefault(userData.get("avatar"), "")
            );
        } catch (Throwable t) {
            avatarResult = com.bumptech.glide.c_2.n(t);
        }
        Object avatarUrl = avatarResult instanceof Failure ? null : avatarResult;

        Pair[] nameSchoolPairs = new Pair[]{
            new Pair("avatar", avatarUrl),
            new Pair("name", Navigator.toStringOrDefault(userData.get("name"), "")),
            new Pair("school", Navigator.toStringOrDefault(userData.get("school"), "")),
            new Pair("signature", Navigator.toStringOrDefault(userData.get("signature"), "")),
            new Pair("qyle", Navigator.toInt(0, userData.get("qyle"))),
            new Pair("qyshu", Navigator.toInt(0, userData.get("qyshu"))),
            new Pair("gzinfo", Navigator.toInt(0, param.get("gzinfo"))),
            new Pair("gzinfo1", Navigator.toInt(0, param.get("gzinfo1"))),
            new Pair("avatarlikes", Navigator.toInt(0, json.get("avatarlikes"))),
            new Pair("jointime", Navigator.toStringOrDefault(json.get("jointime"), ""))
        };
        // hiscourse becomes one string: each element's toString() joined with single spaces, so
        // two elements A and B give "A B". A missing array leaves the string empty.
        String courseText = "";
        JsonArray hisCourse = json.getArray("hiscourse");
        if (hisCourse != null) {
            IntRange indices = RangeUtils.until(0, hisCourse.items.size());
            ArrayList courseNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator courses = indices.iterator();
            while (((IntProgressionIterator) courses).hasNext()) {
                courseNames.add(hisCourse.get(((IntIterator) courses).nextInt()).toString());
            }
            courseText = ListUtils.joinToString(courseNames, " ", null, null, null, 62);
        }

        Pair[] courseAndSettingsPairs = new Pair[]{
            new Pair("hiscourse", courseText),
            new Pair("avatardzinfo", Navigator.toInt(0, json.get("avatardzinfo"))),
            new Pair("fsshu", Navigator.toInt(0, userData.get("fsshu"))),
            new Pair("gzshu", Navigator.toInt(0, userData.get("gzshu"))),
            new Pair("jifen", Navigator.toInt(0, userData.get("jifen"))),
            new Pair("likecount", Navigator.toInt(0, userData.get("likecount"))),
            new Pair("collectcount", Navigator.toInt(0, userData.get("collectcount"))),
            new Pair("msgcollectcount", Navigator.toInt(0, userData.get("msgcollectcount"))),
            new Pair("topiccollectcount", Navigator.toInt(0, userData.get("topiccollectcount"))),
            new Pair("sixin", Navigator.toInt(0, settings.get("sixin"))),
            new Pair("anonymity", Navigator.toInt(0, settings.get("anonymity")))
        };

        // The three groups are joined in order (1 + 10 + 11 = 22 pairs), and the insertion-ordered
        // map keeps that order.
        Pair[] combined = new Pair[taIdPair.length + nameSchoolPairs.length + courseAndSettingsPairs.length];
        System.arraycopy(taIdPair, 0, combined, 0, taIdPair.length);
        System.arraycopy(nameSchoolPairs, 0, combined, taIdPair.length, nameSchoolPairs.length);
        System.arraycopy(courseAndSettingsPairs, 0, combined, taIdPair.length + nameSchoolPairs.length, courseAndSettingsPairs.length);

        profileData = MapUtils.linkedMapOfPairs(combined);

        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise, so view work after parsing always happens on the UI thread.
        DeferredTask runnable = new DeferredTask(this, userData, targetUid, requestSeq, callback);
        runOnUiThread(runnable);
    }

    /**
     * Verification status is fetched only for the own profile, and the result goes to a callback
     * on this page.
     */
    public final void checkCampusVerification() {
        if (!isOwnProfile()) {
            return;
        }
        CampusVerificationRepository.fetchStatus(this, new ProfileResultFunction(this, 3));
    }

    /**
     * Hides the identity detail on the header, if the adapter has built one yet.
     */
    public final void refreshHeader() {
        FollowerAdapter adapter = profileAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        ProfileHeaderView header = adapter.headerView;
        if (header != null) {
            header.hideIdentityDetail();
        }
    }

    /**
     * Drops replies made stale by a newer profile request or a uid change. The level is used only
     * when profile_level_visible is 1, and the growth card only on the own profile. If the own
     * profile gets no card from the reply, the card is loaded separately with the same sequence
     * number and uid.
     */
    public final void onProfileLevelLoaded(JsonObject json, int targetUid, int requestSeq) {
        if (requestSeq != this.requestSeq) {
            return;
        }
        if (this.targetUid != targetUid) {
            return;
        }
        Integer level = json.optInt(0, "profile_level_visible") == 1 ? com.bumptech.glide.c_2.T(json) : null;
        profileCard = isOwnProfile() ? AppUtils2.parseGrowthState(json) : null;
        updateProfileLevel(this, targetUid, level);
        if (isOwnProfile() && profileCard == null) {
            String userIdStr = String.valueOf(targetUid);
            MessageFetchCallback callback = new MessageFetchCallback(requestSeq, this, targetUid, 3);
            AppUtils2.loadGrowthState(this, userIdStr, callback);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        // The launch-time extra is read, but its value is not used.
        intent.getLongExtra("profile_perf_tap_at_ms", 0L);
        super.onCreate(savedInstanceState);
        // The unread listener joins the shared ShareState list here, and onDestroy removes it.
        ProfileHolder listener = unreadListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        ShareState.listeners.add(listener);
        ConstraintLayout root = new ConstraintLayout(this);
        root.setBackgroundColor(-1);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        rootLayout = root;
        setContentView(root);
        // The flags are ORed into the existing visibility and the status bar colour is set to 0
        // (transparent), so the content is laid out under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | 1280);
        getWindow().setStatusBarColor(0);
        Window window = getWindow();
        getWindow().getDecorView();
        // Light status-bar icons over the cover (WindowInsetsControllerCompat picks the API 30,
        // 26 or older implementation).
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        ConstraintLayout root2 = rootLayout;
        if (root2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        // The insets listener is on the root, so the root receives the window insets that drawing
        // under the status bar makes necessary.
        ProfileCropListener insetsListener = new ProfileCropListener(this, 1);
        ViewCompat.setOnApplyWindowInsetsListener(root2, insetsListener);
        // The publish modal starts hidden and has an elevation, so when shown it draws over the
        // later views in the same root.
        PublishModeModal modal = new PublishModeModal(this);
        publishModal = modal;
        modal.setVisibility(View.GONE);
        PublishModeModal publishModal = this.publishModal;
        if (publishModal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            return;
        }
        publishModal.setElevation(ShareUtils.designToSp(this, 20f));
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(-1, -1);
        ViewGroup root3 = rootLayout;
        if (root3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        PublishModeModal publishModal2 = this.publishModal;
        if (publishModal2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            return;
        }
        root3.addView(publishModal2, lp);
        PublishModeModal publishModal3 = this.publishModal;
        if (publishModal3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            return;
        }
        publishModal3.setOnImageModeSelected(new ProfileActionSupplier(this, 15));
        PublishModeModal publishModal4 = this.publishModal;
        if (publishModal4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            return;
        }
        publishModal4.setOnTextModeSelected(new ProfileActionSupplier(this, 16));
        PublishModeModal publishModal5 = this.publishModal;
        if (publishModal5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("publishModal");
            return;
        }
        publishModal5.setOnCloseModal(new ProfileActionSupplier(this, 17));
        // The uid comes from the Intent's uid extra when that parses as an integer, otherwise from
        // the trimmed signed-in user id, otherwise it is 0. Example: extra "abc" with user id "17"
        // gives 17.
        String uidExtra = getIntent().getStringExtra("uid");
        String userIdFromPrefs = AppUtils.getUserId(this);
        String userId = userIdFromPrefs != null ? StringUtils.trim(userIdFromPrefs).toString() : null;
        if (userId == null) {
            userId = "";
        }
        String tokenFromPrefs = AppUtils.getToken(this);
        String token = tokenFromPrefs != null ? StringUtils.trim(tokenFromPrefs).toString() : null;
        if (token == null) {
            token = "";
        }
        // uid 优先取 Intent 参数，其次取当前登录用户
        Integer parsedUid;
        int resolvedUid;
        if ((uidExtra == null || (parsedUid = IntParser.parseIntOrNull(uidExtra)) == null)
                && (parsedUid = IntParser.parseIntOrNull(userId)) == null) {
            resolvedUid = 0;
        } else {
            resolvedUid = parsedUid;
        }
        targetUid = resolvedUid;
        // Without a user id, a token or a positive uid, the page returns home and finishes before
        // any view or request below is set up.
        if (userId.length() == 0 || token.length() == 0 || targetUid <= 0) {
            Navigator.returnToHome(this);
            finish();
            return;
        }
        pushedFromContent = getIntent().getBooleanExtra("pushed_from_content", false);
        boolean initialReady;
        // Other profiles are ready at once. The own profile is ready only if a cached profile flag
        // exists and the store's override belongs to the current user, so otherwise the reveal
        // waits.
        if (Intrinsics.areEqual(String.valueOf(targetUid), userId)) {
            if (CampusActivityStore.getCachedProfileFlag(this) != null) {
                String storedUserId = AppUtils.getUserId(this);
                initialReady = (storedUserId == null || !Intrinsics.areEqual(CampusActivityStore.profileUserKey, storedUserId)
                        ? null : CampusActivityStore.profileFlagOverride) != null;
            } else {
                initialReady = false;
            }
        } else {
            initialReady = true;
        }
        loadGate.pending = initialReady;
        // The store is refreshed with forcing on; the outcome reaches this page through a
        // callback.
        CampusActivityStore.refresh(this, true, new ProfileActionSupplier(this, 18));
        // Both receivers are registered here, and onDestroy unregisters them while ignoring the
        // IllegalArgumentException thrown for a receiver that is not registered.
        IntentFilter userInfoFilter = new IntentFilter("UserInfoUpdatedNotification");
        com.mobile.auth.z.x_2.t(this, userInfoReceiver, userInfoFilter);
        IntentFilter campusFilter = new IntentFilter("CampusVerificationStatusDidChange");
        com.mobile.auth.z.x_2.t(this, campusReceiver, campusFilter);
        RecyclerView recyclerView = new RecyclerView(this, null);
        recyclerView.setVisibility(View.VISIBLE);
        // The list is laid out but fully transparent, so it can be measured and bound before the
        // reveal.
        recyclerView.setAlpha(0.0f);
        this.recyclerView = recyclerView;
        recyclerView.setBackgroundColor(-1);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        // With the item animator turned off, the full-list redraws used on this page update
        // without change animations.
        recyclerView2.setItemAnimator(null);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        FollowerAdapter adapter = new FollowerAdapter(this);
        this.profileAdapter = adapter;
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        recyclerView4.setAdapter(adapter);
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        recyclerView5.addOnScrollListener(new MultiScrollListener(13, this));
        ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams(-1, -1);
        lp2.topToTop = 0;
        ViewGroup root4 = rootLayout;
        if (root4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        RecyclerView recyclerView6 = this.recyclerView;
        if (recyclerView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        root4.addView(recyclerView6, lp2);
        // Half-black overlay, hidden at first; dispatchTouchEvent finds it by this id to block
        // swipe-back while it is visible.
        View overlayView = new View(this);
        overlayView.setId(2131296376);
        overlayView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
        overlayView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        overlayView.setVisibility(View.GONE);
        overlayView.setOnClickListener(new ViewClickHandler(6, overlayView));
        ViewGroup root5 = rootLayout;
        if (root5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        RecyclerView recyclerView7 = this.recyclerView;
        if (recyclerView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        // The list is removed and added back with height 0 and top and bottom constraints, so it
        // fills the root between them; the overlay is then added after it, which puts it on top.
        root5.removeView(recyclerView7);
        ConstraintLayout.LayoutParams lp3 = new ConstraintLayout.LayoutParams(-1, 0);
        lp3.topToTop = 0;
        lp3.bottomToBottom = 0;
        ViewGroup root6 = rootLayout;
        if (root6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        RecyclerView recyclerView8 = this.recyclerView;
        if (recyclerView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            return;
        }
        root6.addView(recyclerView8, lp3);
        ViewGroup root7 = rootLayout;
        if (root7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        root7.addView(overlayView);
        profileLoadingIndicator = new ProgressBar(this);
        TextView textView = new TextView(this);
        textView.setText("\u52a0\u8f7d\u4e2d\u2026");
        textView.setTextSize(14f);
        textView.setTextColor(Color.rgb(142, 142, 147));
        textView.setGravity(17);
        profileLoadingText = textView;
        LinearLayout loadingLayout = new LinearLayout(this);
        loadingLayout.setOrientation(1);
        loadingLayout.setGravity(17);
        // Being clickable, the loading view catches taps instead of passing them on; showLoadState
        // adds a retry action on failure.
        loadingLayout.setClickable(true);
        ProgressBar indicator = profileLoadingIndicator;
        if (indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileLoadingIndicator");
            return;
        }
        // Sizes scale with screen width on a 750-unit design: at 1080 px the spinner is 74 px and
        // the text margin 23 px.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
            (int) (getResources().getDisplayMetrics().widthPixels * 52f / 750f),
            (int) (52f * getResources().getDisplayMetrics().widthPixels / 750f)
        );
        loadingLayout.addView(indicator, indicatorParams);
        TextView loadingText = profileLoadingText;
        if (loadingText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileLoadingText");
            return;
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.topMargin = (int) (16f * getResources().getDisplayMetrics().widthPixels / 750f);
        loadingLayout.addView(loadingText, textParams);
        profileLoadingView = loadingLayout;
        ViewGroup root8 = rootLayout;
        if (root8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        // Constraints on all four sides centre the loading view in the root.
        ConstraintLayout.LayoutParams lp4 = new ConstraintLayout.LayoutParams(-2, -2);
        lp4.startToStart = 0;
        lp4.endToEnd = 0;
        lp4.topToTop = 0;
        lp4.bottomToBottom = 0;
        root8.addView(loadingLayout, lp4);
        // The first profile request and a reset topics fetch are sent once the loading view is in
        // place, so its text can be changed on failure.
        requestProfileData(new ProfileResultFunction(this, 0));
        fetchParticipatedTopics(true);
        loadingSession = Navigator.registerPickers(this, new ProfileResultFunction(this, 1));
        // The result launcher must be registered during onCreate, before the activity starts.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileCropListener(this, 2));
        // The bar must be assigned before setupBottomNavListeners, which reads the field.
        bottomNavBar = new BottomNavBar(this, 4);
        ConstraintLayout.LayoutParams lp5 = new ConstraintLayout.LayoutParams(-1, -2);
        lp5.bottomToBottom = 0;
        ViewGroup root9 = rootLayout;
        if (root9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        BottomNavBar bottomNavBar = this.bottomNavBar;
        if (bottomNavBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            return;
        }
        root9.addView(bottomNavBar, lp5);
        setupBottomNavListeners();
        // The bottom menu starts hidden; while visible, it blocks swipe-back.
        ProfileMenuView menuView = new ProfileMenuView(this);
        ConstraintLayout.LayoutParams lpMenu = new ConstraintLayout.LayoutParams(-1, -2);
        lpMenu.bottomToBottom = 0;
        menuView.setLayoutParams(lpMenu);
        menuView.setVisibility(View.GONE);
        menuView.setElevation(ShareUtils.designToPx(this, 20f));
        profileBottomActionView = menuView;
        ViewGroup root10 = rootLayout;
        if (root10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        root10.addView(menuView);
        ProfileMenuView menuView2 = profileBottomActionView;
        if (menuView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileBottomActionView");
            return;
        }
        menuView2.setOnBlocklistTapped(new ProfileActionSupplier(this, 8));
        ProfileMenuView menuView3 = profileBottomActionView;
        if (menuView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileBottomActionView");
        } else {
            menuView3.setOnReportTapped(new ProfileActionSupplier(this, 9));
        }
    }

    @Override
    public final void onDestroy() {
        // Set before anything else, so that callbacks arriving during teardown see the page as
        // destroyed.
        destroyed = true;
        // These calls undo what onResume and onCreate added to the shared store and ShareState
        // lists, so neither list holds on to this activity.
        ProfileActionSupplier listener = settingsListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        CampusActivityStore.pendingCallbacks.remove(listener);
        ProfileHolder holder = unreadListener;
        Intrinsics.checkNotNullParameter(holder, "listener");
        ShareState.listeners.remove(holder);
        ActivityTracker2.unregister(this);
        super.onDestroy();
        AppWebSocket.removeListener(messageDispatcher);
        AppWebSocket.profileActive = false;
        // The receivers are unregistered one by one, each in its own try, so a failure with the
        // first does not stop the second.
        try {
            unregisterReceiver(userInfoReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        try {
            unregisterReceiver(campusReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // tab_root launches switch without an animation and are the only ones that re-resolve the
        // uid; other intents are only stored.
        if (intent.getBooleanExtra("tab_root", false)) {
            overridePendingTransition(0, 0);
        }
        // The stored intent is what finish() reads later for the exit animation.
        setIntent(intent);
        if (!intent.getBooleanExtra("tab_root", false)) {
            return;
        }
        // The elapsed time stays 0 when the page has never paused.
        long pauseDelta = 0L;
        if (lastPauseTime > 0L) {
            pauseDelta = System.currentTimeMillis() - lastPauseTime;
        }
        pushedFromContent = false;
        String currentUserId = AppUtils.getUserId(this);
        String trimmedUserId = currentUserId != null ? StringUtils.trim(currentUserId).toString() : null;
        String userId = trimmedUserId != null ? trimmedUserId : "";
        String uidExtra = intent.getStringExtra("uid");
        Integer parsedUid;
        int resolvedUid;
        // Same resolution as onCreate, except that a uid that cannot be parsed keeps the current
        // targetUid instead of falling to 0.
        if ((uidExtra == null || (parsedUid = IntParser.parseIntOrNull(uidExtra)) == null)
                && (parsedUid = IntParser.parseIntOrNull(userId)) == null) {
            resolvedUid = targetUid;
        } else {
            resolvedUid = parsedUid;
        }
        // A reload happens when the uid changes, after a pause of at least 10 s, or before the
        // first load. Example: a pause 12 000 ms ago reloads, and one 4 000 ms ago with the same
        // uid after loading only runs the UI task.
        boolean reload = resolvedUid != targetUid || pauseDelta >= 10000L || !profileLoaded;
        targetUid = resolvedUid;
        if (reload) {
            requestProfileData(new ProfileResultFunction(this, 2));
        } else {
            runOnUiThread(new ProfileUiRunnable(this, 0));
        }
    }

    @Override
    public final void onPause() {
        resumed = false;
        // Removes the listener added in onResume, so the shared store does not call this page
        // while it is in the background.
        ProfileActionSupplier listener = settingsListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        CampusActivityStore.pendingCallbacks.remove(listener);
        super.onPause();
        // lastPauseTime is stored for onNewIntent's 10-second check.
        pauseCount++;
        lastPauseTime = System.currentTimeMillis();
        // The socket listener is removed and profileActive cleared on every pause, and
        // registerProfileRefresh adds the listener again in onResume.
        AppWebSocket.removeListener(messageDispatcher);
        AppWebSocket.profileActive = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The header and the campus store refresh only for a loaded own profile whose adapter
        // exists.
        if (profileAdapter != null && profileLoaded && Intrinsics.areEqual(String.valueOf(targetUid), AppUtils.getUserId(this))) {
            updateHeaderButtons();
            refreshHeader();
            CampusActivityStore.refresh(this, true, new ProfileActionSupplier(this, 1));
        }

        // Adding the listener here balances the removal in onPause and onDestroy.
        resumed = true;
        ProfileActionSupplier listener = settingsListener;
        Intrinsics.checkNotNullParameter(listener, "listener");
        CampusActivityStore.pendingCallbacks.add(listener);
        // Voucher arrivals are checked only for the own profile.
        if (isOwnProfile()) {
            DefaultValueProvider ready = new DefaultValueProvider(10);
            ProfileActionSupplier error = new ProfileActionSupplier(this, 2);
            VoucherState.checkArrivals(this, ready, new DispatchLambda(16), error);
        }
        ActivityTracker2.register(this);
        FollowerAdapter adapter = profileAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        ProfileHeaderView header = adapter.headerView;
        if (header != null) {
            // The cover is reloaded on each resume, with a flag that tells whether the profile is
            // the signed-in user's.
            header.loadCover(String.valueOf(targetUid), Intrinsics.areEqual(AppUtils.getUserId(this), String.valueOf(targetUid)));
        }

        // After the first load, each resume refetches the profile quietly. The handler gets both
        // counters and the previous avatar URL (null if not a string), so the new reply can be
        // compared with what is shown.
        if (profileLoaded) {
            int pauseSeq = ++this.pauseCount;
            int seq = ++requestSeq;
            int uid = targetUid;
            Object prevAvatarValue = profileData.get("avatar");
            String prevAvatarUrl = prevAvatarValue instanceof String ? (String) prevAvatarValue : null;
            Pair[] taPair = new Pair[]{new Pair("ta", uid), new Pair("num", 1)};
            ApiClient.requestDefaults(
                "https://campus-api.example/app1/newaboutta",
                MapUtils.mapOfPairs(taPair),
                null,
                this,
                null,
                new ProfileLaunchFunction(this, uid, pauseSeq, seq, prevAvatarUrl),
                20
            );
        }

        if (isOwnProfile()) {
            registerProfileRefresh();
        }

        // The flag is read and cleared at once, so it affects only this one resume.
        boolean wasReturning = returningFromBackground;
        returningFromBackground = false;
        // Topics are fetched again on a loaded page unless it is returning from the background
        // with an unchanged ShareState stamp.
        if (profileLoaded && (!wasReturning || feedRequestStamp != ShareState.nextId.get())) {
            fetchParticipatedTopics(true);
        }
        FollowerAdapter adapterWithTopics = profileAdapter;
        if (adapterWithTopics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        LanviVikTabView lanviVikTab = adapterWithTopics.topicsView;
        if (lanviVikTab != null) {
            lanviVikTab.refreshIfStale();
        }
        // The banner and verification are refreshed only when the page is not returning from the
        // background.
        if (!wasReturning) {
            loadRewardBanner();
            checkCampusVerification();
        }
        String cachedProfileUserId = AppUtils.getUserId(this);
        // The bottom bar is shown with tab 4 selected only on the own profile that was not opened
        // by the content push.
        if (Intrinsics.areEqual(cachedProfileUserId, String.valueOf(targetUid)) && !pushedFromContent) {
            BottomNavBar navBar = bottomNavBar;
            if (navBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                return;
            }
            navBar.setVisibility(View.VISIBLE);
            BottomNavBar navBar2 = bottomNavBar;
            if (navBar2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                return;
            }
            navBar2.setCurrentPage(4);
            ActivityTracker2.refreshIfNavBar(this, getWindow().getDecorView());
            // The badge count is the largest of the current count, messageweidu, and systemweidu
            // plus sixinweidu. Example: 0, 2 and 1 + 3 give 4, and all three stored values at zero
            // give 0.
            SharedPreferences prefs = getSharedPreferences("AppPrefs", 0);
            int sixinUnread = prefs.getInt("sixinweidu", 0);
            int systemUnread = prefs.getInt("systemweidu", 0);
            int messageUnread = prefs.getInt("messageweidu", 0);
            if (messageUnread > 0 || systemUnread > 0 || sixinUnread > 0) {
                unreadCount = Math.max(unreadCount, Math.max(messageUnread, systemUnread + sixinUnread));
            } else {
                unreadCount = 0;
            }
            BottomNavBar navBar3 = bottomNavBar;
            if (navBar3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                return;
            }
            navBar3.scheduleTabUpdate(unreadCount > 0);
        } else if (!Intrinsics.areEqual(cachedProfileUserId, String.valueOf(targetUid)) || pushedFromContent) {
            // This branch is exactly the opposite of the one above, so every other case hides the
            // bottom bar.
            BottomNavBar navBar4 = bottomNavBar;
            if (navBar4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                return;
            }
            navBar4.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the wallet and voucher header buttons from the shared caches, and does nothing to the
     * header until the adapter has built it.
     */
    public final void updateHeaderButtons() {
        boolean isOwn = isOwnProfile();
        boolean showWallet;
        // The wallet shows only on the own profile with a cached flag of TRUE and a non-null
        // current flag; its dot shows when the current flag is TRUE.
        if (isOwn) {
            showWallet = Intrinsics.areEqual(CampusActivityStore.getCachedProfileFlag(this), Boolean.TRUE)
                && CampusActivityStore.getProfileFlag(this) != null;
        } else {
            showWallet = false;
        }
        FollowerAdapter adapter = profileAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }
        ProfileHeaderView header = adapter.headerView;
        if (header != null) {
            boolean hasUnreadWallet = Intrinsics.areEqual(CampusActivityStore.getProfileFlag(this), Boolean.TRUE);
            header.updateWallet(showWallet, hasUnreadWallet, new ProfileActionSupplier(this, 6));
        }

        boolean isOwnForVoucher = isOwnProfile();
        FollowerAdapter adapter2 = profileAdapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
            return;
        }

        ProfileHeaderView header2 = adapter2.headerView;
        if (header2 != null) {
            // The voucher button needs the own profile, a stored voucher session that matches the
            // current one, and at least one usable cached voucher.
            boolean showVoucher = false;
            if (isOwnForVoucher) {
                LoginState session = VoucherState.session;
                if (session != null && session.matches(VoucherRequests.currentSession(this))) {
                    for (Object element : (Iterable) VoucherState.cachedItems) {
                        if (VoucherState.isUsable((JsonObject) element)) {
                            showVoucher = true;
                            break;
                        }
                    }
                }
            }

            // The unread dot needs a matching session and a usable voucher whose id is in
            // unreadIds; unlike the button, it does not check for the own profile.
            boolean hasUnreadVoucher = false;
            LoginState currentSession = VoucherState.session;
            if (currentSession != null && currentSession.matches(VoucherRequests.currentSession(this))) {
                for (Object element : (Iterable) VoucherState.cachedItems) {
                    JsonObject item = (JsonObject) element;
                    if (VoucherState.isUsable(item) && VoucherState.unreadIds.contains(item.optString("id", ""))) {
                        hasUnreadVoucher = true;
                        break;
                    }
                }
            }
            header2.updateVoucher(showVoucher, hasUnreadVoucher, new ProfileActionSupplier(this, 7));
        }
    }

    /**
     * Other profiles and unverified users get no banner, and the list is redrawn only if a banner
     * was showing. Otherwise three requests are sent that share the same reference holders, so
     * each reply writes its part and refreshBanner builds the banner once enough of them have
     * arrived.
     */
    public final void loadRewardBanner() {
        if (!isOwnProfile()) {
            if (bannerState.message.length() > 0) {
                bannerState = Content.EMPTY;
                RecyclerView.Adapter adapter = profileAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                    return;
                } else {
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            return;
        }

        if (!CampusActivityStore.isVerified()) {
            if (bannerState.message.length() > 0) {
                bannerState = Content.EMPTY;
                RecyclerView.Adapter adapter = profileAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profileAdapter");
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // 三个请求都返回后再合并计算横幅内容
        Ref.ObjectRef rewardCandidatesRef = new Ref.ObjectRef();
        rewardCandidatesRef.element = EmptyList.INSTANCE;
        Ref.ObjectRef pendingPayoutsRef = new Ref.ObjectRef();
        pendingPayoutsRef.element = EmptyList.INSTANCE;
        Ref.BooleanRef pendingPayoutsLoadedRef = new Ref.BooleanRef();
        Ref.BooleanRef declarationLoadedRef = new Ref.BooleanRef();
        Ref.BooleanRef bindStatusLoadedRef = new Ref.BooleanRef();
        Ref.BooleanRef rewardStatusLoadedRef = new Ref.BooleanRef();

        // Each callback gets the shared lists and flags in its own argument order, so a change to
        // one constructor must keep the right holder in each position.
        ProfileItemsCallback pendingPayoutCallback = new ProfileItemsCallback(
            rewardCandidatesRef, declarationLoadedRef, this,
            bindStatusLoadedRef, rewardStatusLoadedRef,
            pendingPayoutsLoadedRef, pendingPayoutsRef
        );
        String payoutUserId = AppUtils.getUserId(this);
        // The two user-id-tagged requests read the user id separately before each is sent.
        ApiClient.requestDefaults(
            "https://campus-api.example/app/wechatpayoutpending",
            kotlin.collections.MapsKt.emptyMap(),
            null,
            this,
            null,
            new VideoDiskCache(this, payoutUserId, pendingPayoutCallback, 24),
            20
        );

        ProfileStateCallback declarationCallback = new ProfileStateCallback(
            pendingPayoutsRef, bindStatusLoadedRef, this, declarationLoadedRef,
            rewardStatusLoadedRef, pendingPayoutsLoadedRef, rewardCandidatesRef
        );
        String rewardUserId = AppUtils.getUserId(this);
        ApiClient.requestDefaults(
            "https://campus-api.example/app/rewardclaimstatus",
            kotlin.collections.MapsKt.emptyMap(),
            null,
            this,
            null,
            new VideoDiskCache(this, rewardUserId, declarationCallback, 20),
            20
        );

        // The bind-status reply goes through a plain adapter rather than the user-id wrapper used
        // for the other two.
        ProfileStateCallback bindStatusCallback = new ProfileStateCallback(
            pendingPayoutsLoadedRef, rewardStatusLoadedRef, this, declarationLoadedRef,
            bindStatusLoadedRef, pendingPayoutsRef, rewardCandidatesRef
        );
        ApiClient.requestDefaults(
            "https://campus-api.example/app/wechatpaybindstatus",
            kotlin.collections.MapsKt.emptyMap(),
            null,
            this,
            null,
            new ApiResultAdapter(bindStatusCallback, 12),
            20
        );
    }

    /**
     * Ends any swipe: the tracker is recycled and both flags cleared. Every path in
     * dispatchTouchEvent that ends a gesture calls this.
     */
    public final void resetSwipeState() {
        VelocityTracker localVelocityTracker = velocityTracker;
        if (localVelocityTracker != null) {
            localVelocityTracker.recycle();
        }
        velocityTracker = null;
        swiping = false;
        swipeConsumed = false;
    }

    public final void scheduleReveal() {
        // After a reveal has been scheduled once, later calls change nothing.
        if (destroyed || layoutScheduled) {
            return;
        }
        LoadState loadState = loadGate;
        // Any flag still missing stops the reveal, and the next call that finds every flag ready
        // schedules it.
        if (!loadState.loading || !loadState.loaded || !loadState.pending) {
            return;
        }
        // showFooter is set only by the failure path of showLoadState, so a failed load never
        // shows the list.
        if (loadState.showFooter) {
            return;
        }
        // Marked before the listener is added, so a nested call during layout cannot add a second
        // one.
        layoutScheduled = true;
        View root = rootLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        root.getViewTreeObserver().addOnPreDrawListener(new ProfileLayoutPreDrawListener(this, 0));
        View rootView = rootLayout;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
            return;
        }
        // The invalidate forces a draw pass, so the pre-draw listener runs even when nothing else
        // changes.
        rootView.invalidate();
    }

    /**
     * Sets the four bottom bar actions; the profile-tab action is built without this activity.
     */
    public final void setupBottomNavListeners() {
        BottomNavBar navBar = bottomNavBar;
        if (navBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            return;
        }
        navBar.setOnLanvivikTapped(new ProfileActionSupplier(this, 3));
        BottomNavBar navBar2 = bottomNavBar;
        if (navBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            return;
        }
        navBar2.setOnVerifyButtonTapped(new ProfileActionSupplier(this, 4));
        BottomNavBar navBar3 = bottomNavBar;
        if (navBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            return;
        }
        navBar3.setOnMessageButtonTapped(new ProfileActionSupplier(this, 5));
        BottomNavBar navBar4 = bottomNavBar;
        if (navBar4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
            return;
        }
        navBar4.setOnProfileButtonTapped(new DefaultValueProvider(11));
    }

    /**
     * Attaches this page to the shared socket for the own profile only. The listener is removed
     * before it is added, so repeated calls from onResume and showLoadState never register it
     * twice.
     */
    public final void registerProfileRefresh() {
        if (!isOwnProfile()) {
            return;
        }
        MessageDispatcher dispatcher = messageDispatcher;
        AppWebSocket.removeListener(dispatcher);
        AppWebSocket.profileActive = false;
        AppWebSocket.addListener(dispatcher);
        // The profile is bound only when no task id is set yet, and ensureConnected runs in either
        // case.
        if (AppWebSocket.bcpTaskId == null) {
            AppWebSocket.profileActive = true;
            AppWebSocket.bindProfile();
        }
        AppWebSocket.ensureConnected();
    }
}
