package com.lordetor.qlb.pages.Lanvivik;

import android.os.Bundle;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.bcp.PageSwipeListener;
import app.campus.AppUtils;
import app.lanvivik.AnchorScroller;
import app.lanvivik.LanvivikActionCallback2;
import app.lanvivik.TopicSort;
import app.lanvivik.VisibleCuidTracker;
import app.lanvivik.TopicTab2;
import com.lordetor.qlb.databinding.ActivityLanvivikBinding;

import androidx.appcompat.app.AppCompatActivity;

// imports
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.bcp.TimestampHolder;
import app.campus.TimingTrace;
import app.campus.TopicShareContent;
import app.json.JsonObject;
import app.lanvivik.ChannelTopicPresentation;
import app.lanvivik.CommentAdapter;
import app.lanvivik.LanvivikActionCallable;
import app.lanvivik.LanvivikCallbacks;
import app.lanvivik.LanvivikDispatchTask;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.LanvivikTask4;
import app.lanvivik.LanvivikTopicListItem;
import app.lanvivik.PaginationState;
import app.lanvivik.PreparedRecommendGrid;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.ScrollAnchor;
import app.lanvivik.SkeletonHideTask;
import app.lanvivik.SwitchTask;
import app.lanvivik.TopicAdapter;
import app.lanvivik.TopicData;
import app.lanvivik.TopicFilter;
import app.lanvivik.TopicItem;
import app.lanvivik.TopicNavigationState;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.pages.CommentBottomAction.ForNavigateView;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import com.lordetor.qlb.utils.BottomNavBar;
import com.lordetor.qlb.utils.TopNavBar;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
// end imports

/**
 * The main topic screen (tab 话题): paged topic threads in a ViewPager2, the recommend grid and
 * the feed, the comment input and the top/bottom bars. The work is done by the helpers in
 * app/lanvivik, which read and call the members below.
 */
public final class LanvivikViewController extends AppCompatActivity implements app.lanvivik.MarkerInterface {
    private ActivityLanvivikBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanvivikBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        rootLayout = binding.rootLayout;
        topNavBar = binding.topNavBar;
        bottomNavBar = binding.bottomNavBar;
        // a tab screen: its bar gets the badge refreshes (BadgeStore.refreshBottomBar), as the other tabs' do
        app.campus.ActivityTracker2.register(this);
        // growth polling follows the signed-in account (app/settings/TaskRunnable 10)
        new app.settings.TaskRunnable(getApplication(), (kotlin.jvm.functions.Function0) () -> kotlin.Unit.INSTANCE, app.campus.AppUtils.getUserId(this), 10).run();
        bottomLanvivikActionView = binding.bottomLanvivikActionView;
        forNavigateView = binding.forNavigateView;
        virtualInputContainer = binding.virtualInputContainer;
        viewPager2 = binding.viewPager2;
        viewPager = viewPager2;
        pager2 = viewPager2;
        bottomNavBar.setCurrentPage(1);
        // the other tabs (实时讨论 / 消息 / 我) open their screens as task roots
        bottomNavBar.setOnVerifyButtonTapped(() -> {
            app.campus.Navigator.openBcpTab(this, "lanvivik");
            return kotlin.Unit.INSTANCE;
        });
        bottomNavBar.setOnMessageButtonTapped(() -> {
            app.campus.Navigator.openMessageTab(this, "lanvivik");
            return kotlin.Unit.INSTANCE;
        });
        bottomNavBar.setOnProfileButtonTapped(() -> {
            app.campus.Navigator.openProfileTab(this, "lanvivik");
            return kotlin.Unit.INSTANCE;
        });
        // page changes of the topic pager (swipe traces, covers, read positions)
        viewPager2.registerOnPageChangeCallback(new PageSwipeListener(4, this));
        channel = TopicTab2.RECOMMEND;
        sortMode = TopicSort.LATEST;
        currentTopicSort = TopicSort.LATEST;
        readLaunchExtras(getIntent());
        // analytics report a topic's place in this pager
        app.lanvivik.NighttalkState.topicPositionLookup = cuid -> {
            Object position = positionById.get(cuid);
            return position instanceof Integer ? position : -1;
        };

        // the recommend grid sits over the pager until a topic is opened; a card opens its topic,
        // a long press offers "不感兴趣", which hides the topic (RecommendCardAction 1)
        recommendGridRecyclerView = new RecyclerView(this);
        recommendGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recommendGridRecyclerView.setVisibility(View.GONE);
        recommendGridAdapter = new TopicAdapter(topic -> {
            if (topic instanceof TopicItem) {
                openTopic(((TopicItem) topic).cuid, true);
            }
            return kotlin.Unit.INSTANCE;
        }, null, null, null, null, new app.lanvivik.RecommendCardAction(2, this, LanvivikViewController.class,
                "onRecommendCardLongPress", "onRecommendCardLongPress(ILandroid/view/View;)Z", 1), null, 12);
        recommendGridRecyclerView.setAdapter(recommendGridAdapter);
        // scrolling down the grid asks for its next page near the end
        recommendGridRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0) {
                    maybeLoadMoreRecommend();
                }
            }
        });
        recommendGridSwipeRefresh = new androidx.swiperefreshlayout.widget.SwipeRefreshLayout(this);
        recommendGridSwipeRefresh.addView(recommendGridRecyclerView);
        // the grid hides the topic page behind it (white, as the search overlay's grid)
        recommendGridSwipeRefresh.setBackgroundColor(-1);
        recommendGridSwipeRefresh.setOnRefreshListener(() -> loadRecommendGrid(true, false));
        // between the top bar and the bottom bar, as the pager is
        ConstraintLayout.LayoutParams gridParams = overlayParams();
        gridParams.topToTop = gridParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        gridParams.topToBottom = com.lordetor.qlb.R.id.forNavigateView;
        gridParams.bottomToTop = com.lordetor.qlb.R.id.bottomNavBar;
        rootLayout.addView(recommendGridSwipeRefresh, gridParams);

        // the overlays are added last so they draw over pager and grid
        latestTopicsOverlay = new LanvivikLatestTopicsOverlayView(this, null);
        latestTopicsOverlay.onTopicSelected = cuid -> {
            latestTopicsOverlay.hide(null);
            openTopic(((Number) cuid).intValue(), true);
            return kotlin.Unit.INSTANCE;
        };
        rootLayout.addView(latestTopicsOverlay, overlayParams());
        searchTopicsOverlay = new LanvivikSearchOverlayView(this, null);
        searchTopicsOverlay.setVisibility(View.GONE);
        searchTopicsOverlay.setId(com.lordetor.qlb.R.id.search_overlay);
        searchTopicsOverlay.setOnSearchTapped(new app.lanvivik.LanvivikDispatcher(24, this));
        searchTopicsOverlay.setOnTopicSelected(cuid -> {
            hideSearchOverlay();
            // a found topic opens over the grid, as a card does
            openTopic(((Number) cuid).intValue(), true);
            return kotlin.Unit.INSTANCE;
        });
        // its clear button and an empty search (LanvivikActionCallback 28 / 27)
        searchTopicsOverlay.setOnClearTapped(new app.lanvivik.LanvivikActionCallback(28, this));
        searchTopicsOverlay.setOnEmptySearch(new app.lanvivik.LanvivikActionCallback(27, this));
        // below the top bar (its tabs stay in reach), which draws over the overlay's search bar otherwise
        ConstraintLayout.LayoutParams searchParams = overlayParams();
        searchParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        searchParams.topToBottom = com.lordetor.qlb.R.id.forNavigateView;
        rootLayout.addView(searchTopicsOverlay, searchParams);
        // the top tab bar: a tab goes through selectFilter (推荐 the grid, 搜索 the search overlay); the back of an
        // open list goes back to the grid; the title of an open topic lists the latest topics (LanvivikActionCallback 24)
        topNavBar.getFilterBar().filterListener = (index, title) -> {
            selectFilter((Integer) index);
            return kotlin.Unit.INSTANCE;
        };
        topNavBar.getFilterBar().backIndicatorListener = () -> {
            restoreDefaultView();
            return kotlin.Unit.INSTANCE;
        };
        topNavBar.getFilterBar().detailTitleListener = title -> new app.lanvivik.LanvivikActionCallback(24, this).invoke();
        // back closes the search (ControllerFunction 3), then the topic list overlay, before the screen
        app.bcp.ControllerFunction back = new app.bcp.ControllerFunction(1, this, LanvivikViewController.class, "handleBack",
                "handleBack(Lkotlin/jvm/functions/Function0;)V", 3);
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back.invoke((Function0) () -> {
                    if (latestTopicsOverlay.getVisibility() == View.VISIBLE) {
                        detached = false;
                        latestTopicsOverlay.hide(null);
                    } else {
                        finish();
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
        });
        // the dim layer under the long-press sheet and the admin overlays; a tap closes the sheet
        actionDimView = new View(this);
        actionDimView.setBackgroundColor(0x66000000);
        actionDimView.setVisibility(View.GONE);
        actionDimView.setOnClickListener(new app.lanvivik.LanvivikClickListener(0, this));
        rootLayout.addView(actionDimView, overlayParams());

        // the reply bar: hidden until a message is answered (openCommentInput)
        commentInputView = new CommentInputView(this, true, true);
        commentInputView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams inputParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        rootLayout.addView(commentInputView, inputParams);
        // the bar's send goes through the topic's send rules (LanvivikCallbacks 1); the write field opens it
        commentInputView.sendButtonClickListener = new LanvivikCallbacks(1, this);
        // a message carries up to 9 images (sendimgs); the bar's image button opens the picker (LanvivikClickListener 4)
        commentInputView.maxImages = 9;
        commentInputView.imagePickListener = () -> new app.lanvivik.LanvivikClickListener(4, this).onClick(commentInputView.imageButton);
        binding.virtualInputField.setOnClickListener(v -> openVirtualInput());

        // the first page: a shared topic, else the recommend feed from the last topic read
        if (pendingCuid != null && pendingCuid > 0) {
            requestPendingTopic(this);
        } else {
            // once the first page is in, the feed window around its topic is asked for (feedbrowse; swipes grow it)
            requestPullBottom(this, getRecommendStartCuid(), "coldStart", false, false, anchorId, (Function1) applied -> {
                loading = false;
                startParallelFeedbrowse(activeCuid);
                return kotlin.Unit.INSTANCE;
            }, 0);
        }
        loadRecommendGrid(true, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readLaunchExtras(intent);
        if (pendingCuid != null && pendingCuid > 0) {
            requestPendingTopic(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        isActive = true;
        refreshOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        isActive = false;
        mainHandler.removeCallbacks(autoRefreshTick);
        saveReadingPosition(false);
    }

    @Override
    protected void onDestroy() {
        isDestroyedFlag = true;
        app.lanvivik.NighttalkState.topicPositionLookup = null;
        mainHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        dismissLoading();
        core.ActivityTracker.remove(this);
        super.onDestroy();
    }

    /**
     * share_topic_cuid / share_message_id (from a share link; topic_id / initialAnchorId when a room is
     * entered from the topic list or the live discussion) and cold_start_via (MainActivity, tabs).
     */
    private void readLaunchExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        int shared = intent.getIntExtra("share_topic_cuid", intent.getIntExtra("topic_id", 0));
        if (shared > 0) {
            pendingCuid = shared;
            shareCuid = shared;
            shareEntryPending = true;
        }
        String messageId = intent.hasExtra("share_message_id") ? intent.getStringExtra("share_message_id") : intent.getStringExtra("initialAnchorId");
        if (messageId != null && !messageId.trim().isEmpty()) {
            anchorId = messageId.trim();
            if (shared > 0) {
                shareAnchors.put(shared, anchorId);
            }
        } else if (shared > 0) {
            anchorId = null;
        }
        String via = intent.getStringExtra("cold_start_via");
        sessionSource = via != null ? via : (intent.getBooleanExtra("tab_root", false) ? "tab" : "intent");
    }

    // the root is a ConstraintLayout: overlays fill it, edge to edge
    private static ConstraintLayout.LayoutParams overlayParams() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        return params;
    }

    public int getCurrentCuid() {
        return currentCuid;
    }

    public int getActiveCuid() {
        return activeCuid;
    }

    public void setActiveCuid(int cuid) {
        activeCuid = cuid;
    }

    public void setChannel(TopicTab2 tab) {
        channel = tab;
    }

    /** The cuid of the topic page at a pager position, or 0 past the ends. */
    /** The topic of a pager page: the pager's pages are its adapter's cuids. */
    public int getCuidAtPosition(int position) {
        if (pagerAdapter == null || position < 0 || position >= pagerAdapter.cuids.size()) {
            return 0;
        }
        return pagerAdapter.cuids.get(position);
    }

    public int cuidAtPosition(int position) {
        return getCuidAtPosition(position);
    }

    public int getCuidAt(int position) {
        return getCuidAtPosition(position);
    }

    public int resolveCuidAt(int position) {
        return getCuidAtPosition(position);
    }

    public AnchorScroller getMessageAdapter() {
        return pagerAdapter;
    }

    public AnchorScroller getPagerAdapter() {
        return pagerAdapter;
    }

    public AnchorScroller requireAdapter() {
        return pagerAdapter;
    }

    public boolean isLatestTab() {
        return channel == TopicTab2.LATEST;
    }

    public boolean isParticipatedChannel() {
        return channel == TopicTab2.PARTICIPATED;
    }

    public boolean isRecommendTab() {
        return channel == TopicTab2.RECOMMEND;
    }

    public boolean isReplyToMeMode() {
        return channel == TopicTab2.REPLY_TO_ME;
    }

    public boolean isSearchOpen() {
        return searchTopicsOverlay != null && searchTopicsOverlay.getVisibility() == View.VISIBLE;
    }

    /** A home-tab swipe starts only on the plain topic screen: no search, no reply bar, no dialog. */
    public boolean canStartHomeTabSwipe() {
        return !isSearchOpen() && !isDialogOpen
                && (commentInputView == null || commentInputView.getVisibility() != View.VISIBLE);
    }

    /** The back press closes the topic search first (ControllerFunction 3). */
    public void hideSearchOverlay() {
        if (searchTopicsOverlay != null) {
            searchTopicsOverlay.setVisibility(View.GONE);
        }
        hideKeyboard();
    }

    /** The recommend grid card at an adapter position, or null. */
    public TopicItem getTopicAt(int position) {
        return recommendGridAdapter != null && position >= 0 ? recommendGridAdapter.getTopic(position) : null;
    }

    /** A collect-topic answer: the server's state when it sends one, then the button is redrawn. */
    public void onFavoriteResult(int cuid, JsonObject json) {
        if (json.a.containsKey("collected")) {
            favoriteStates.put(cuid, json.optInt(0, "collected") == 1);
        }
        refreshFavoriteButton();
    }

    /** Hides Activity's package-private handler for the helpers that post through mHandler. */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean isForeground() {
        return resumed;
    }

    public boolean isPagerReady() {
        return pagerAdapter != null && viewPager2 != null && viewPager2.getAdapter() != null;
    }

    public boolean canInteract() {
        return !isFinishing() && !isDestroyedFlag && !detached;
    }

    public String getStoredId() {
        return AppUtils.getUserId(this);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }

    /** "newest" or "oldest": the end of the topic list was reached in that direction. */
    public static void showNoMoreToast(LanvivikViewController controller, String direction) {
        Toast.makeText(controller, "newest".equals(direction) ? "已经是最新的话题了" : "已经是最早的话题了", Toast.LENGTH_SHORT).show();
    }

    /** Kotlin's defaults entry of requestPullBottom: the mask leaves the trailing arguments at their defaults. */
    public static void requestPullBottom$default(LanvivikViewController controller, int cuid, String reason, boolean loadMore,
            boolean silent, String anchor, LanvivikActionCallback2 callback, int mask) {
        requestPullBottom(controller, cuid, reason, loadMore, silent, anchor, callback, mask);
    }

    /** Kotlin's defaults entry of showTopicDialog. */
    public static void showTopicDialog$default(LanvivikViewController controller, String kind, Object card, int mask) {
        showTopicDialog(controller, kind, card, mask);
    }

    public static void showTopicDialog(LanvivikViewController controller, Object kind, Object card, int mask) {
    }

    /** The reference images the message JSON carries, laid over the parsed item. */
    public static LanvivikItem applyMessageExtras(LanvivikItem item, JsonObject message) {
        return app.lanvivik.MessageHelpersKt.applyReferenceImages(item, message);
    }

    /**
     * A message still under review ("review" 1) is shown only to its author; every other message
     * is shown to everyone.
     */
    public static boolean isMessageVisible(JsonObject message, String authorFakeId, String myFakeId) {
        if (message.optInt(0, "review") != 1) {
            return true;
        }
        return authorFakeId != null && authorFakeId.equals(myFakeId);
    }

    /** Topic pages by cuid, one cache per channel; topicCache holds the last page stored for any channel. */
    private final HashMap<TopicTab2, LinkedHashMap> channelCaches = new HashMap<>();
    private final HashMap<Integer, String> titleByCuid = new HashMap<>();

    private LinkedHashMap channelCache(TopicTab2 tab) {
        LinkedHashMap cache = channelCaches.get(tab);
        if (cache == null) {
            cache = new LinkedHashMap();
            channelCaches.put(tab, cache);
        }
        return cache;
    }

    public TopicData getCachedData(int cuid, TopicTab2 tab) {
        return tab == null ? null : (TopicData) channelCache(tab).get(cuid);
    }

    public TopicData cachedTopic(int cuid, TopicTab2 tab) {
        TopicData data = getCachedData(cuid, tab);
        return data != null ? data : (TopicData) topicCache.get(cuid);
    }

    public TopicData peekTopic(int cuid, TopicTab2 tab) {
        return cachedTopic(cuid, tab);
    }

    public void putCache(int cuid, TopicData data) {
        topicCache.put(cuid, data);
        // the pager draws from its own page cache first: it gets the stored page too
        if (pagerAdapter != null) pagerAdapter.cachePage(cuid, data);
        if (channel != null) {
            channelCache(channel).put(cuid, data);
        }
    }

    public void putTopicCache(int cuid, TopicData data) {
        putCache(cuid, data);
    }

    public void putTopic(int cuid, TopicData data) {
        putCache(cuid, data);
    }

    public void clearTopicCaches(int cuid) {
        topicCache.remove(cuid);
        for (LinkedHashMap cache : channelCaches.values()) {
            cache.remove(cuid);
        }
    }

    public boolean isCachedEmpty(int cuid) {
        TopicData data = cachedTopic(cuid, channel);
        return data == null || data.messages == null || data.messages.isEmpty();
    }

    public boolean hasLoadedCuid(int cuid) {
        return loadedCuids.contains(cuid);
    }

    public void markLoaded(int cuid) {
        loadedCuids.add(cuid);
        inFlightCuids.remove(cuid);
    }

    public void markRequested(int cuid) {
        inFlightCuids.add(cuid);
    }

    public void rememberTitle(int cuid, String title, String shortTitle) {
        titleByCuid.put(cuid, title != null && !title.isEmpty() ? title : shortTitle);
    }

    public String getTopicTitle(int cuid) {
        String title = titleByCuid.get(cuid);
        if (title == null) {
            TopicData data = (TopicData) topicCache.get(cuid);
            title = data != null ? data.title : null;
        }
        return title;
    }

    /** A message of the open topic, or of any cached topic page. */
    public LanvivikItem findMessageById(String messageId) {
        for (Object item : allMessages) {
            if (item instanceof LanvivikItem && messageId != null && messageId.equals(((LanvivikItem) item).itemId)) {
                return (LanvivikItem) item;
            }
        }
        for (Object page : topicCache.values()) {
            List messages = page instanceof TopicData ? ((TopicData) page).messages : null;
            if (messages == null) {
                continue;
            }
            for (Object item : messages) {
                if (item instanceof LanvivikItem && messageId != null && messageId.equals(((LanvivikItem) item).itemId)) {
                    return (LanvivikItem) item;
                }
            }
        }
        return null;
    }

    public boolean isBusy() {
        return loading || isRefreshing;
    }

    public boolean isRecommendMode() {
        return channel == TopicTab2.RECOMMEND;
    }

    public boolean isRecommendFeed() {
        return channel == TopicTab2.RECOMMEND;
    }

    public boolean isLatestMode() {
        return channel == TopicTab2.LATEST;
    }

    /** Brings the page of the topic to the front and makes it the current one. */
    public void selectCuid(int cuid) {
        currentCuid = cuid;
        for (int i = 0; i < rawItems.size(); i++) {
            if (getCuidAtPosition(i) == cuid) {
                if (viewPager2 != null && viewPager2.getCurrentItem() != i) {
                    viewPager2.setCurrentItem(i, false);
                }
                return;
            }
        }
    }

    public void postScrollToPage(int page) {
        if (viewPager2 != null) {
            viewPager2.post(() -> {
                if (page >= 0 && viewPager2.getAdapter() != null && page < viewPager2.getAdapter().getItemCount()) {
                    viewPager2.setCurrentItem(page, false);
                }
            });
        }
    }

    public void dismissDialogs() {
        dismissLoading();
        if (persistDialog != null && persistDialog.isShowing()) {
            persistDialog.dismiss();
        }
    }

    public void logEvent(String event) {
        Log.d("Lanvivik", event);
    }

    public void logStage(String stage) {
        Log.d("Lanvivik", "stage " + stage);
    }

    public void markStage(String stage) {
        Log.d("Lanvivik", "mark " + stage);
    }

    public void logEntry(int cuid, String kind, String detail) {
        Log.d("Lanvivik", kind + " cuid=" + cuid + " " + detail);
    }

    /** Reports left tonight and whether reporting is limited (pageCount > 0 means limited). */
    public int maxVisibleCount;
    public int pageCount;
    public String targetMessageId;
    public final HashMap mentionMap = new HashMap();
    public final HashMap cachedCovers = new HashMap();
    public int cachedPageCount;

    public void trackEvent(String event) {
        logEvent(event);
    }

    public void requestRecommendedMessages(Object cursor, boolean loadMore, Object onDone) {
        loadRecommendGrid(!loadMore, false);
    }

    public LanvivikItem getCurrentModel(String messageId) {
        return findMessageById(messageId);
    }

    // ---- generated members ----
    public static int iconTintColor = 0;
    /** The reply bar opens quoting message (the sheet's 引用/回复, a row's reply): the send carries it as a "quote". */
    public void openCommentInput(LanvivikItem message, Object overlayHost, Object onSent) {
        if (message == null || commentInputView == null) {
            return;
        }
        commentAuthor = message.itemId;
        replyTarget = message;
        refreshInputBar();
        commentInputView.show();
    }
    public Object currentValue;
    public Object pendingState;
    public Function1 onMessageRecalled;
    /** A message its sender recalled (a quote the send answer names as gone) leaves the topic lists and the pages on screen. */
    public void removeRecalledMessage(LanvivikItem message, String messageId) {
        removeMessageEverywhere(message, messageId);
    }
    public LanvivikItem replyTarget;
    public Object replyTargetId;
    public CommentInputView commentInput;
    public final com.lordetor.qlb.pages.Message.MessageReplyPeekViewController.InputHints inputHints = new com.lordetor.qlb.pages.Message.MessageReplyPeekViewController.InputHints();
    public static int STABLE = 0;
    public Dialog persistDialog;
    public static int PAGE_SIZE = 0;
    public int anchorRow;
    /**
     * A sent message the server took (sendmsg2, sendimg2, sendimgs): it joins its topic's page (the
     * open topic's list when the page is not cached) and the page on screen, then the bar closes.
     */
    public void submitReply(LanvivikItem message, String cuid, LinkedHashMap creation, boolean refresh, String successText) {
        Integer topic = app.text.match.IntParser.parseOrNull(cuid);
        TopicData page = topic != null ? (TopicData) topicCache.get(topic) : null;
        List messages = page != null && page.messages != null ? page.messages : allMessages;
        // a quote goes under the message it quotes, as a page places it
        boolean quote = message != null && messages != allMessages && message.referenceId != null && !message.referenceId.trim().isEmpty();
        if (quote) {
            placeMessages(page, java.util.Collections.singletonList(message));
        } else if (message != null && app.lanvivik.MessageHelpersKt.findMessage(message.itemId, messages) == null) {
            messages.add(message);
        }
        ReplyViewHolder2 holder = topic != null ? holderFor(topic) : null;
        if (quote && holder != null && pagerAdapter != null) {
            pagerAdapter.refreshHolder(topic, holder);
        } else if (message != null && holder != null && holder.adapter != null && holder.adapter.messages != messages
                && !holder.adapter.messages.contains(message)) {
            holder.adapter.messages.add(message);
            holder.adapter.notifyItemInserted(holder.adapter.messages.size() - 1);
            if (holder.recyclerView != null) {
                holder.recyclerView.scrollToPosition(holder.adapter.messages.size() - 1);
            }
        }
        hideCommentInput();
        // the sent images leave the bar (the bar is never locked here, so unlock(true) does not reset it)
        if (commentInputView != null) {
            commentInputView.reset();
        }
        if (successText != null && !successText.isEmpty()) {
            AppUtils.showToast(this, successText, 700L, app.campus.MessageType.INFO);
        }
    }
    public CommentInputView commentInputView;
    public String commentDraft;
    public TopicFilter lastFilter;
    public String commentAuthor;
    public int loadGeneration;
    public void applyPendingFilter() {}
    public boolean isGuestPostPending;
    public TopicTab2 channel;
    public TopNavBar topNavBar;
    public void refreshNavState() {}
    public ArrayList participatedItems = new ArrayList<>();
    public Object topicDrawer;
    /** A topic is opened from a list (its reply peek): it becomes the current topic. */
    public void onTopicOpened(int cuid) {
        currentCuid = cuid;
        activeCuid = cuid;
        showTitleOf(cuid);
    }

    /** The title bar shows the known title of a topic. */
    private void showTitleOf(int cuid) {
        String title = getTopicTitle(cuid);
        if (title != null && !title.isEmpty()) {
            applyTitle(title);
        }
    }
    public int cuidVersion;
    public LinkedHashMap positionById = new LinkedHashMap<>();
    public ArrayList titleEntries = new ArrayList<>();
    public int currentCuid;
    public int titleInsertCount;
    public int titlesDirty;
    public AnchorScroller pagerAdapter;
    public void syncTitles(String p0) {}
    public void refreshTitleBar() {}
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable messageRepo;
    public ViewPager2 viewPager;
    public boolean replyMode;
    /** A topic's page loads (more) only while its messages, not its cover, are shown. */
    public boolean shouldLoadTopic(int cuid) {
        return cuid > 0 && !isCoverShowing(cuid);
    }
    public boolean isCuidVisible(int p0) { return false; }
    public LinkedHashMap topicCache = new LinkedHashMap<>();
    public Set inFlightCuids2 = new HashSet<>();
    public RecyclerView getCurrentRecyclerView2() {
        ReplyViewHolder2 holder = findVisibleViewHolder(currentCuid);
        return holder != null ? holder.recyclerView : null;
    }
    /** The load-more flags of a topic are its paging flags. */
    public PaginationState getLoadMoreState(int cuid) {
        return getPaginationState(cuid);
    }
    public long lastLoadMoreAt;
    public Set loadMoreInFlight = new HashSet<>();
    public LinkedHashMap loadRequestTimestamps = new LinkedHashMap<>();
    /** The pager page bound to a topic, which shows the loading footer; null when none is bound. */
    public ReplyViewHolder2 getAnchorEntry(int cuid) {
        return pagerAdapter != null ? pagerAdapter.resolveHolder(cuid, null) : null;
    }
    /**
     * A page of a topic's messages through pullbottom2: the first page again (refresh 1, the list is
     * replaced), or with haveIds (refresh 0) the next page, appended. callback gets whether it worked.
     */
    public static Object loadCommentPage(LanvivikViewController controller, int cuid, String haveIds, boolean loadMore, String reason,
            Object anchor, Object callback, int mask) {
        Function1 done = (Function1) callback;
        if (!loadMore) {
            requestPullBottom(controller, cuid, reason, false, true, anchor, applied -> {
                controller.setLoadingState(false);
                TopicData fresh = controller.cachedTopic(cuid, controller.channel);
                if (controller.pagerAdapter != null && fresh != null) {
                    controller.pagerAdapter.updatePage(cuid, fresh);
                }
                return done != null ? done.invoke(applied) : kotlin.Unit.INSTANCE;
            }, 0);
            return null;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("cuid", cuid);
        params.put("refresh", 0);
        params.put("have_ids", haveIds);
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/pullbottom2", params, null, controller, null, result -> {
            controller.runOnUiThread(() -> {
                boolean appended = controller.appendPage(cuid, d4.ResultShim.unbox((kotlin.Result) result));
                if (done != null) {
                    done.invoke(appended);
                }
            });
            return kotlin.Unit.INSTANCE;
        }, 20);
        return null;
    }

    /** The messages of a next-page answer not yet in the topic go to its end; alreadybottom (or none new) ends the paging. */
    boolean appendPage(int cuid, Object answer) {
        TopicData data = cachedTopic(cuid, channel);
        if (!(answer instanceof JsonObject) || data == null || data.messages == null) {
            return false;
        }
        app.lanvivik.LanvivikPageState page = (app.lanvivik.LanvivikPageState) new app.lanvivik.LanvivikPageLoader((JsonObject) answer, this, null).invokeSuspend(kotlin.Unit.INSTANCE);
        int added = placeMessages(data, page.messages);
        if (pagerAdapter != null) {
            pagerAdapter.cachePage(cuid, data);
        }
        getPaginationState(cuid).setAlreadyBottom(page.alreadyBottom || added == 0);
        return true;
    }

    /**
     * Messages not yet held (replies included) join a topic's list as its first page placed them
     * (groupReplies: a reply under the message it quotes, a new root at the end); the count of new rows.
     */
    int placeMessages(TopicData data, List<LanvivikItem> items) {
        List known = app.lanvivik.CommentListUtils.collectMessageIds(data.messages);
        ArrayList merged = new ArrayList(data.messages);
        for (LanvivikItem item : items) {
            if (!known.contains(item.itemId)) {
                merged.add(item);
            }
        }
        int added = merged.size() - data.messages.size();
        List grouped = app.lanvivik.MessageHelpersKt.groupReplies(merged, new LinkedHashMap(data.likeresult));
        data.messages.clear();
        data.messages.addAll(grouped);
        return added;
    }
    public boolean isRecentlySkipped(int p0) { return false; }
    public boolean canRefresh(int p0) { return false; }
    public boolean isFirstPage;
    public boolean shouldKeepCover(int p0) { return false; }
    public boolean isCoverPending(int p0) { return false; }
    public boolean hasFreshContent(int p0, TopicData p1) { return false; }
    public Object logCoverDecision(int p0, String p1, String p2) { return null; }
    public Integer pendingCuid;
    public LinkedHashMap anchorMap = new LinkedHashMap<>();
    public void onCuidChanged(int p0) {}
    public Object resolveTopic(int p0) { return null; }
    /** A manual refresh waits while a first-page pull is loading. */
    public boolean checkRateLimit() {
        return !loading;
    }
    public void reloadCurrentTopic() {
        refreshCurrentPage();
    }
    public Object pendingAction;
    public Object canShowFilterPanel() { return null; }
    public ArrayList feedItems = new ArrayList<>();
    public static void hideTopicDrawer(int p0, LanvivikViewController p1, String p2, boolean p3) {}
    public void resetFeed() {}
    public void setFilter(TopicFilter p0) {}
    public HashSet pendingItems = new HashSet<>();
    public int currentPage;
    public int pageForIndex(int p0) { return 0; }
    public void prefetchTopic(int p0) {}
    public static void showFeed(LanvivikViewController p0, List p1, TopicFilter p2, int p3, boolean p4, int p5) {}
    public Object feedState;
    /** The feed mode the page shows (LATEST, RECOMMEND...), as the nav bar applies it. */
    public Object getPageState() {
        return feedState;
    }

    public void applyPageState(Object state) {
        feedState = state;
        refreshNavState();
    }
    public Object runWhenReady(int p0, String p1, LanvivikActionCallable p2) { return null; }
    public void reloadCuids(Collection p0) {}
    public int columnCount;
    public boolean coverHidden;
    /** The cover background or style changed: the pages on screen show it again. */
    public void updateCover(Object cover, Object background) {
        refreshCover();
    }
    public String titleColor;
    public int coverPickHint;
    public String backgroundUrl;
    public void updateCoverOffset(float p0, int p1) {}
    /** The 话题 tab of the search overlay: topics matching keyword; only the newest search's answer is shown (entryCount). */
    public void searchTopics(String keyword) {
        String query = keyword != null ? keyword.trim() : "";
        if (query.isEmpty()) {
            return;
        }
        entryCount++;
        boolean schoolOnly = searchTopicsOverlay.schoolOnlyButton.isSelected();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("q", query);
        params.put("offset", 0);
        params.put("school_only", schoolOnly ? 1 : 0);
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/searchtopics", params, null, this, null,
                new app.lanvivik.LanvivikResultHandler(entryCount, this, query, schoolOnly), 20);
    }
    public Object hasMore2;
    public LanvivikSearchOverlayView searchTopicsOverlay;
    public void dismissTopics(Collection p0) {}
    public boolean loadingFeed;
    public boolean feedStale;
    public static int launchSource = 0;
    public boolean isDialogOpen;
    public static int initialValue = 0;
    public void refreshCampusActivityUnread() {}
    public int loadStep;
    public boolean isAttached;
    public void replayBufferedMode() {}
    /**
     * The new likes and replies the topic pages reported (newlikes/newreplies, summed by
     * LanvivikFetchCoroutine) join the stored message count; then the bottom bars redraw their dot.
     */
    public void flushPendingUnread() {
        int pending = accumulatedCount + accumulatedSecondaryCount;
        accumulatedCount = 0;
        accumulatedSecondaryCount = 0;
        if (pending > 0) {
            app.campus.BadgeStore.saveUnreadCounts(this, app.campus.BadgeStore.getSystemUnread(this),
                    app.campus.BadgeStore.getMessageUnread(this) + pending, null);
        }
        app.campus.BadgeStore.refreshBottomBar(this, getWindow().getDecorView(), true);
    }
    public boolean canLoadRecommendMore() { return false; }
    public void scheduleScrollRestore() {}
    public boolean coverShown;
    public ViewPager2 viewPager2;
    public ArrayList rawItems = new ArrayList<>();
    public void scheduleScroll(int p0) {}
    public void onPageSelected() {}
    public String lastAnchorId;
    public String pendingTitle;
    /**
     * Leaving the recommend feed (onPause): the topic in front is kept per user as the one read last,
     * where the next cold start opens (getRecommendStartCuid); immediate writes it at once (commit).
     */
    public void saveReadingPosition(boolean immediate) {
        int user = readingUser();
        if (user <= 0 || currentCuid <= 0 || !isRecommendFeed()) {
            return;
        }
        android.content.SharedPreferences.Editor editor = getSharedPreferences("AppPrefs", 0).edit()
                .putInt("lanvivik_recommend_last_topic_cuid_" + user, currentCuid);
        if (immediate) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
    public boolean detached;
    public boolean allowComments;
    public void reportCuidVersion() {}
    public void requestCuidVersion() {}
    /**
     * The auto-refresh tick (LanvivikRefreshTask 2 -> LanvivikTask 11): the open topic asks pullbottom2 for
     * the messages after those it has (have_ids, refresh 0, as a load-more does); new ones join the end of
     * its list (a reply under the message it quotes), which follows them to the newest when the user was reading at the bottom.
     */
    public void runScheduledUpdate() {
        int cuid = currentCuid;
        TopicData data = cuid > 0 && shouldLoadTopic(cuid) ? cachedTopic(cuid, channel) : null;
        if (data == null || data.messages == null || data.messages.isEmpty() || isBusy() || detached
                || loadMoreInFlight.contains(cuid) || inFlightCuids2.contains(cuid)) {
            return;
        }
        String haveIds = app.lanvivik.CommentListUtils.joinRootIds(data.messages);
        if (haveIds == null) {
            return;
        }
        RecyclerView list = getCurrentRecyclerView2();
        boolean atBottom = list != null && app.lanvivik.CommentListUtils.isNearBottom(list);
        int before = app.lanvivik.CommentListUtils.collectMessageIds(data.messages).size();
        loadMoreInFlight.add(cuid);
        loadCommentPage(this, cuid, haveIds, true, "autoRefresh", null, (Function1) appended -> {
            loadMoreInFlight.remove(cuid);
            ReplyViewHolder2 holder = findVisibleViewHolder(cuid);
            if (Boolean.TRUE.equals(appended) && holder != null && app.lanvivik.CommentListUtils.collectMessageIds(data.messages).size() > before) {
                getMessageAdapter().refreshHolder(cuid, holder);
                if (atBottom && cuid == currentCuid) {
                    scheduleScrollToBottom();
                }
            }
            return kotlin.Unit.INSTANCE;
        }, 0);
    }
    public boolean isScrolledPastThreshold() { return false; }
    public void resetSession(boolean p0) {}
    public ViewGroup getContentRoot() { return null; }
    public LinkedHashMap dismissCounts = new LinkedHashMap<>();
    public boolean hasNextPage;
    /** The topic cuid a send's cuid string names (0 when it is not a number), for the message shown before the page reloads. */
    public int targetIndexOf(String cuid) {
        Integer parsed = app.text.match.IntParser.parseOrNull(cuid);
        return parsed != null ? parsed : 0;
    }
    public TopicAdapter recommendGridAdapter;
    /** Paging flags per topic cuid, made on first use. */
    public final LinkedHashMap<Integer, PaginationState> paginationStates = new LinkedHashMap<>();
    public PaginationState getPaginationState(int cuid) {
        PaginationState state = paginationStates.get(cuid);
        if (state == null) {
            state = new PaginationState();
            paginationStates.put(cuid, state);
        }
        return state;
    }
    public Object logParticipatedScroll(int p0, String p1, String p2) { return null; }
    public void scrollToCuid(int cuid, int messageIndex) {
        selectCuid(cuid);
    }
    public void resolveAnchorState(int p0) {}
    public void bindTopicPage(int p0, int p1, String p2) {}
    public void scrollToOffset(int p0, int p1) {}
    /** A topic opened from the search results is brought to the front with its title. */
    public void showSearchResult(int cuid) {
        hideSearchOverlay();
        selectCuid(cuid);
        showTitleOf(cuid);
    }
    public void hideRecommendSkeleton(int p0, boolean p1) {}
    public Set dismissedCuids3 = new HashSet<>();
    public LinkedHashMap anchorTextMap = new LinkedHashMap<>();
    public HashSet dismissedCuids2 = new HashSet<>();
    public HashSet seenCuids = new HashSet<>();
    public HashSet loadedCuids2 = new HashSet<>();
    public void clearCuidState(int p0) {}
    public long lastLoadTime2;
    public boolean canLoadMore2;
    /** One reply-to-me entry per topic: the first (newest) of each cuid, in order. */
    public static List distinctByCuid(Object items) {
        ArrayList<app.lanvivik.ReplyToMeFeedItem> distinct = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (Object item : (Iterable) items) {
            if (seen.add(((app.lanvivik.ReplyToMeFeedItem) item).cuid)) {
                distinct.add((app.lanvivik.ReplyToMeFeedItem) item);
            }
        }
        return distinct;
    }
    public ArrayList pendingMessages = new ArrayList<>();
    public ArrayList displayList = new ArrayList<>();
    public static int DEFAULT_INDEX = 0;
    public boolean canInterceptSwipe() { return false; }
    public View campusEntryBar;
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout recommendGridSwipeRefresh;
    public FrameLayout campusInviteContent;
    public boolean isRefreshing;
    public RecyclerView recommendGridRecyclerView;
    public boolean gridVisible;
    public Set<Integer> followedTopics = new HashSet<>();
    public HashSet<Integer> pinnedPostIds = new HashSet<>();
    public void resetRecommendGrid() {}
    public boolean firstLoad;
    public HashSet<Integer> bannedUserIds = new HashSet<>();
    public Set<Integer> coveredIds = new HashSet<>();
    public void requestFeedRefresh(String p0) {}
    public FrameLayout commentContainer;
    public static void closeGuestPost(int p0, LanvivikViewController p1, boolean p2) {}
    public static void closeDetached(int p0, LanvivikViewController p1, String p2, boolean p3) {}
    public boolean isCommentPanelShown() { return false; }
    public boolean isSharePanelShown() { return false; }
    public boolean isReportPanelShown() { return false; }
    public void closeOpenPanels() {}
    public void hideRecommendGrid() {}
    public int currentPage2;
    public void runDeferredRefresh() {}
    public boolean isDetached;
    /**
     * The reply-to-me feed: the replies to the user's messages, newest first. Only the newest
     * request's answer counts (lastLoadTime2; LanvivikLoader 0); onLoaded gets all replies and one
     * per topic. keepShown: a failed load hands back what is shown instead of nothing.
     */
    public void loadReplyToMeFeed(boolean keepShown, kotlin.jvm.functions.Function2 onLoaded) {
        lastLoadTime2 = Math.max(lastLoadTime2 + 1, android.os.SystemClock.elapsedRealtime());
        canLoadMore2 = true;
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/replytomefeed", new LinkedHashMap<>(), null, this, null,
                new app.lanvivik.LanvivikLoader(lastLoadTime2, this, onLoaded, keepShown), 20);
    }
    /** The server's unread counts (totalmailbox): saved (CallbackTask 15), then this screen's bar is redrawn. */
    public void syncUnreadState() {
        if (AppUtils.getUserId(this) == null) {
            return;
        }
        Function1 save = new app.bcp.BcpTalkActionCallback(app.campus.BadgeStore.unreadCount.get(), this, 8);
        app.campus.ApiClient.requestDefaults("https://app-backend.example/app1/totalmailbox", new LinkedHashMap<>(), null, this, null, result -> {
            save.invoke(result);
            mainHandler.post(this::flushPendingUnread);
            return kotlin.Unit.INSTANCE;
        }, 20);
    }
    public void onReplyListReady() {}
    public void updateReplyPanel() {}
    public void applySessionState() {}
    public boolean cuidLoaded;
    public boolean isActive;
    public void resumeFeed() {}
    public void startAutoRefresh() {}
    /**
     * While the screen is in front, every AUTO_REFRESH_MS a LanvivikRefreshTask 2 tick fetches the open
     * topic's new messages (runScheduledUpdate). A Timer thread would only hand the tick back to this
     * thread (runOnUiThread), so it runs from the main handler; a resume restarts it, onPause stops it.
     */
    public void startAutoRefreshTimer() {
        mainHandler.removeCallbacks(autoRefreshTick);
        mainHandler.postDelayed(autoRefreshTick, AUTO_REFRESH_MS);
    }
    public static final long AUTO_REFRESH_MS = 10000L;
    private final Runnable autoRefreshTick = new Runnable() {
        @Override
        public void run() {
            new app.lanvivik.LanvivikRefreshTask(2, LanvivikViewController.this).run();
            mainHandler.postDelayed(this, AUTO_REFRESH_MS);
        }
    };
    public String anchorId;
    public Dialog loadingDialog;
    public boolean isCollapsed;
    public void scheduleDelayedRun() {}
    public void dismissSplash(String p0, boolean p1) {}
    public int lastSelectedIndex;
    /** A rebind posted during the swipe is done (reason): the swipe's trace notes it and ends once the pager is idle and none is left. */
    public void onPageSwipeSettled(String reason) {
        if (topicSwipeTrace == null) {
            return;
        }
        topicSwipeTrace.logPhase(reason);
        if (traceSettled && traceRebindCount == 0) {
            completeSwipeTrace(reason);
        }
    }
    public boolean hasError;
    public boolean hasMore;
    public void preloadVisibleImages() {}
    public boolean awaitingContent;
    public int currentPage3;
    /** The grid's next page, when its last cards are in view, the last answer had more and none is loading. */
    public void maybeLoadMoreRecommend() {
        if (!hasMore || recommendRequestPending || recommendGridAdapter == null || recommendGridRecyclerView == null
                || !recommendGridRecyclerView.isShown()) {
            return;
        }
        RecyclerView.LayoutManager layout = recommendGridRecyclerView.getLayoutManager();
        int lastVisible = layout instanceof androidx.recyclerview.widget.LinearLayoutManager ? ((androidx.recyclerview.widget.LinearLayoutManager) layout).findLastVisibleItemPosition() : -1;
        if (lastVisible >= recommendGridAdapter.getItemCount() - 5) {
            loadRecommendGrid(false, false);
        }
    }
    public BottomLanvivikActionView bottomLanvivikActionView;
    /** Closes the long-press action sheet and its dim layer. */
    public void hideActionOverlay() {
        if (actionDimView != null) {
            actionDimView.setVisibility(View.GONE);
        }
        bottomLanvivikActionView.reset();
    }
    /** Closes the reply bar and drops its quote (the bar may have been shown without its slide, so it goes at once). */
    public void hideCommentInput() {
        hideKeyboard();
        commentAuthor = null;
        replyTarget = null;
        if (commentInputView != null) {
            commentInputView.hide();
            commentInputView.setVisibility(View.GONE);
            refreshInputBar();
        }
    }
    public void reloadData(Object p0, Object p1) {}
    /** The reply bar's image button: the picked images go to the uploader (LanvivikDispatcher 19). */
    public final androidx.activity.result.ActivityResultLauncher<String> imagePicker = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents(),
            uris -> new app.lanvivik.LanvivikDispatcher(19, this).invoke(uris));
    public void pickImages(boolean multiple) {
        imagePicker.launch("image/*");
    }
    public Map collectedCache = new HashMap<>();
    public LinkedHashMap collectedFlags = new LinkedHashMap<>();
    /** A collect tap changed the open topic's state (before the answer): its button shows it at once. */
    public void refreshCollectState() {
        refreshCollectButton();
    }
    /** The message a topic opens at: the message a share link named, else the topic's saved reading position. */
    public String getDefaultAnchor(int cuid) {
        Object shared = shareAnchors.get(cuid);
        if (shared instanceof String && !((String) shared).isEmpty()) {
            return (String) shared;
        }
        TopicData data = cachedTopic(cuid, channel);
        return data != null && data.lastposition != null && !data.lastposition.isEmpty() ? data.lastposition : null;
    }
    public LinkedHashMap commentsByPost = new LinkedHashMap<>();
    public Handler eventBus = new Handler(Looper.getMainLooper());
    public ForNavigateView forNavigateView;
    public View actionDimView;
    public void openTopicWithoutCover(int p0) {}
    public HashSet<Integer> dismissedCuids = new HashSet<>();
    public void dispatchFeedState() {}
    public void refreshFeedState() {}
    public Object channelName;
    public boolean isFeedBrowsable() { return false; }
    public int activeCuid;
    public Object accentColor;
    public boolean hasFilter;
    public Object maxVisibleTopics;
    public Object pageIndex;
    public Object emptyPlaceholderResId;
    public Object pageSize;
    /** Opens screens whose answer comes back here (the cover background editor). */
    public final androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    loadCoverBackgrounds();
                }
            });
    /** The latest-topics list: the overlay opens over the topic and its rows are loaded. */
    public void loadLatestTopics() {
        currentTopicSort = TopicSort.LATEST;
        latestScrollAnchor = ScrollAnchor.TOP;
        latestTopicsOverlay.show();
        latestTopicsOverlay.bringToFront();
        loadLatestTopics(null, true);
    }
    public boolean isRecommendLoading;
    public boolean campusEntryEnabled;
    public boolean campusMode;
    public int searchGeneration;
    public String searchKeyword;
    public ArrayList searchResults = new ArrayList<>();
    /**
     * The 聊过的 list: the topics the user took part in, each at the user's last message, in the
     * topic list overlay (LanvivikResultHandler 1); a row opens the reply viewer there (LanvivikDispatcher 26).
     */
    public void loadParticipatedMessages() {
        currentTopicSort = TopicSort.PARTICIPATED;
        sortMode = TopicSort.PARTICIPATED;
        detached = true;
        // a tap beside the list closes it and gives the topic pager back (detached ends)
        latestTopicsOverlay.setOnClickListener(v -> {
            detached = false;
            latestTopicsOverlay.hide(null);
        });
        latestTopicsOverlay.onMessageSelected = item -> currentTopicSort == TopicSort.PARTICIPATED
                ? new app.lanvivik.LanvivikDispatcher(26, this).invoke(item) : null;
        // its last rows in view ask for the next page (loadMoreParticipated)
        latestTopicsOverlay.onNearBottomLoadMore = () -> {
            loadMoreParticipated();
            return kotlin.Unit.INSTANCE;
        };
        latestTopicsOverlay.show();
        bringOverlaysToFront();
        // the list starts again: a next page still on its way is dropped
        campusVerified = false;
        lastExposureTime++;
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/participatedtopics", new LinkedHashMap<>(), null, this, null,
                new app.lanvivik.LanvivikResultHandler(this, currentCuid, ScrollAnchor.SELECTED_MIDDLE, false), 20);
    }
    /** Paging of the 聊过的 list: the server has more (has_more) from next_offset. */
    public boolean participatedHasMore;
    public int participatedNextOffset;
    /**
     * The 聊过的 list's next page, asked for when its last rows come into view: only while it is
     * open, the server has more and no next page is loading (campusVerified). Only the answer to
     * the newest ask counts (lastExposureTime); ReplyBatchCallback 0 appends its new rows.
     */
    public void loadMoreParticipated() {
        if (currentTopicSort != TopicSort.PARTICIPATED || !detached || !participatedHasMore || campusVerified || cachedItems2.isEmpty()) {
            return;
        }
        campusVerified = true;
        lastExposureTime = Math.max(lastExposureTime + 1, android.os.SystemClock.elapsedRealtime());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("offset", participatedNextOffset);
        params.put("page_size", 20);
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/participatedtopics", params, null, this, null,
                new app.lanvivik.ReplyBatchCallback(0, lastExposureTime, this), 20);
    }
    public int refreshCounter;
    /** Ends the grid's pull-to-refresh spinner. */
    public void stopRecommendRefresh() {
        isAutoPlay = false;
        if (recommendGridSwipeRefresh != null) {
            recommendGridSwipeRefresh.setRefreshing(false);
        }
    }
    public long lastLoadedAt;
    public void loadPage(int p0, int p1, SkeletonHideTask p2) {}
    /**
     * Brings the topic's page to the front and scrolls its list to the topic's anchor message
     * (getDefaultAnchor); a shared anchor is used once. A page not laid out yet is tried again
     * 50 ms later (LanvivikScrollTask 2), up to 20 times.
     */
    public void scrollToCuidWithRetry(int cuid, int attempt) {
        if (cuid <= 0 || viewPager2 == null || pagerAdapter == null) {
            return;
        }
        int page = pagerAdapter.cuids.indexOf(cuid);
        if (page >= 0 && viewPager2.getCurrentItem() != page) {
            viewPager2.setCurrentItem(page, false);
        }
        ReplyViewHolder2 holder = holderFor(cuid);
        if (holder != null && holder.adapter != null && holder.recyclerView != null && holder.recyclerView.getHeight() > 0) {
            String anchor = getDefaultAnchor(cuid);
            List messages = holder.adapter.messages;
            for (int i = 0; anchor != null && i < messages.size(); i++) {
                if (messages.get(i) instanceof LanvivikItem && anchor.equals(((LanvivikItem) messages.get(i)).itemId)) {
                    ((androidx.recyclerview.widget.LinearLayoutManager) holder.recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
            shareAnchors.remove(cuid);
            return;
        }
        if (attempt < 20) {
            mainHandler.postDelayed(new app.lanvivik.LanvivikScrollTask(this, cuid, attempt, 2), 50L);
        }
    }
    public void logDetail(int p0, String p1) {}
    /** The user opened a topic's cover: it stays off that topic, whose messages and reply field show. */
    public void openCover(int cuid) {
        if (cuid <= 0) {
            return;
        }
        coverDismissedCuids.add(cuid);
        expandedPostIds.add(cuid);
        forcedCoverCuids.remove(cuid);
        if (virtualInputContainer != null) {
            virtualInputContainer.setVisibility(View.VISIBLE);
        }
        refreshCover();
    }
    public void tryAutoOpenPending(int p0) {}
    public int activeReadCount;
    /** A message anchor waits to be scrolled to on the topic page. */
    public boolean hasPendingAnchor(int cuid) {
        return anchorMap.containsKey(cuid);
    }
    public LinearLayout virtualInputContainer;
    public void openVirtualInput() {
        commentInputView.setVisibility(View.VISIBLE);
    }
    public Runnable imageLoader;
    public int maxPostCount;
    /** The share sheet for a topic (its page's share button). */
    public static void performShare(int cuid, LanvivikViewController controller, String reason) {
        controller.logEntry(cuid, "share", reason);
        controller.openShareSheet(cuid, null, null);
    }
    /** The channel sheet (SharePresenter): the picked channel gets a share link for the topic or message (LanvivikCallbacks' default kind). */
    public app.message.SharePresenter sharePresenter;
    public void openShareSheet(int cuid, String messageId, String summary) {
        if (cuid <= 0) {
            return;
        }
        if (sharePresenter == null) {
            sharePresenter = new app.message.SharePresenter(this, new LanvivikCallbacks(9, this));
        }
        String title = getTopicTitle(cuid);
        sharePresenter.share(new app.lanvivik.Payload(cuid, title != null ? title : "", messageId, summary));
    }
    public LanvivikDispatchTask loadState;
    public View recommendGridLoadingSkeleton;
    public void restoreSearchState(boolean p0) {}
    public void refreshRecommendGrid() {}
    public static int staticCounter = 0;
    /** The user's own fake id: the one their messages carry (the signed-in user's id). */
    public String currentFakeId() {
        return getStoredId();
    }
    public boolean recommendFromServer;
    /** A message's "cuid" (its topic, sent as text), or 0 when it is not a number. */
    public int parseCuid(String text) {
        Integer cuid = text != null ? app.text.match.IntParser.parseOrNull(text.trim()) : null;
        return cuid != null ? cuid : 0;
    }
    /** A message's floor number as shown: the parsers pass null for a missing (non-positive) one. */
    public Integer resolveThenum(Integer thenum) {
        return thenum != null && thenum > 0 ? thenum : null;
    }
    /** A page's messages as shown: replies grouped under what they answer (the like result marks the liked ones). */
    public static List buildDisplayList(ArrayList messages, LinkedHashMap likes, LinkedHashMap collects) {
        return app.lanvivik.MessageHelpersKt.groupReplies(messages, likes);
    }
    public String pendingLastPosition;
    /** The topic a send went to (its cuid as text): the sent message's dialog id. */
    public int resolveCampusId(String cuid) {
        return parseCuid(cuid);
    }
    public HashSet loadedCuids = new HashSet<>();
    public void setPaginationState(int cuid, PaginationState state) {
        paginationStates.put(cuid, state);
    }
    /** The pager page now bound to cuid, or null when none is laid out. */
    public ReplyViewHolder2 findVisibleViewHolder(int cuid) {
        ViewPager2 pager = viewPager2 != null ? viewPager2 : viewPager;
        if (pager == null || !(pager.getChildAt(0) instanceof RecyclerView)) return null;
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
            if (vh instanceof ReplyViewHolder2 && ((ReplyViewHolder2) vh).count != null && ((ReplyViewHolder2) vh).count == cuid) {
                return (ReplyViewHolder2) vh;
            }
        }
        return null;
    }
    public int fallbackCuid;
    public PreparedRecommendGrid anchorHelper;
    public void openTopic(int cuid) {
        openTopic(cuid, false);
    }
    public static int stable = 0;
    /** 推荐 (or the back of an open list): the search and the topic list close and the grid comes back. */
    public void restoreDefaultView() {
        hideSearchOverlay();
        detached = false;
        latestTopicsOverlay.hide(null);
        topNavBar.getFilterBar().setBackIndicatorVisible(false);
        topNavBar.getFilterBar().resetDetail();
        showDefaultFeed();
    }
    public boolean filterActive;
    public int activeFilterIndex() { return 0; }
    /** A tab of the top bar: 搜索 shows the search overlay, 推荐 the recommend grid. */
    public void selectFilter(int index) {
        app.lanvivik.TopicTabBar tabs = topNavBar.getFilterBar();
        tabs.selectTab(index, false);
        if (index >= 0 && index == tabs.indexOfTitle("搜索")) {
            searchTopicsOverlay.setVisibility(View.VISIBLE);
            searchTopicsOverlay.bringToFront();
            // it starts (and its dismiss leaves it) fully transparent: it fades in as it fades out
            searchTopicsOverlay.animate().alpha(1.0f).setDuration(150L).start();
        } else if (index >= 0 && index == tabs.indexOfTitle("推荐")) {
            restoreDefaultView();
        }
    }

    public void selectFilterTab(int index) {
        selectFilter(index);
    }
    public boolean searchRequested;
    public Object mode;
    /** The recommend grid over the pager, its tab selected. */
    /** A page's menu (cv_menu): the latest topics, the 聊过的 list, the replies to me and the cover editor. */
    public void showTopicMenu(View anchor) {
        android.widget.PopupMenu menu = new android.widget.PopupMenu(this, anchor);
        // an admin account (identity "admin") also publishes a notice to the topic (LanvivikLambda 3)
        boolean admin = "admin".equals(AppUtils.getPreferences(this).getString("identity", ""));
        List<String> items = java.util.Arrays.asList("最新话题", "聊过的", "回复我的", "更换背景", "发布公告");
        for (String item : items.subList(0, admin ? 5 : 4)) {
            menu.getMenu().add(item);
        }
        menu.setOnMenuItemClickListener(item -> {
            int picked = items.indexOf(item.getTitle().toString());
            if (picked == 2) {
                loadReplyToMeFeed(false, new app.bcp.ActionCallback(this, new Pair<>(0, null), 1));
            } else if (picked == 4) {
                new app.lanvivik.LanvivikLambda<>(3, this).invoke();
            } else {
                new app.lanvivik.LanvivikActionCallback(picked == 0 ? 24 : picked == 1 ? 29 : 17, this).invoke();
            }
            return true;
        });
        menu.show();
    }
    public void showDefaultFeed() {
        topNavBar.getFilterBar().selectTab(topNavBar.getFilterBar().indexOfTitle("推荐"), false);
        showRecommendGrid();
    }
    public Object currentTab;
    public String searchQuery() {
        return searchTopicsOverlay != null ? searchTopicsOverlay.getSearchKeyword() : "";
    }

    /** Runs the topic search for query in the open search overlay. */
    public void performSearch(String query) {
        if (searchTopicsOverlay != null && query != null && !query.isEmpty()) {
            searchRequested = true;
            searchTopicsOverlay.submitSearch();
        }
    }
    /** A message's collect answer: the topic page keeps its collected state and count (a negative count as 0). */
    public void updateTopicMessage(String messageId, int topicId, int collected, int count) {
        TopicData page = (TopicData) topicCache.get(topicId);
        if (page == null) {
            return;
        }
        if (page.messages != null) {
            app.lanvivik.MessageHelpersKt.updateMessageCounts(page.messages, messageId, null, Math.max(count, 0));
        }
        if (page.msgcollectresult != null) {
            page.msgcollectresult.put(messageId, collected);
        }
    }
    /** A message's like state (1 liked, 0 not) and its like count, stored as 0 when negative, are kept in its topic's page. */
    public void updateTopicLike(String messageId, int topicId, int liked, int count) {
        setTopicFlag(topicId, liked, messageId);
        TopicData page = (TopicData) topicCache.get(topicId);
        if (page != null && page.messages != null) {
            app.lanvivik.MessageHelpersKt.updateMessageCounts(page.messages, messageId, Math.max(count, 0), null);
        }
    }
    /** The message list of the open topic's page, when it is bound. */
    public LanvivikMessageAdapter getCurrentModel() {
        ReplyViewHolder2 holder = holderFor(currentCuid);
        return holder != null ? holder.adapter : null;
    }
    /**
     * The page's list redraws after a change made elsewhere (a thread sheet's like, collect or hide):
     * its rows take the topic's messages as kept now (counts of a message or of a reply in its preview).
     */
    public void notifyAdapterChanged(LanvivikMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        TopicData page = (TopicData) topicCache.get(adapter.topicId);
        if (page != null && page.messages != null) {
            for (Object kept : page.messages) {
                adapter.replaceMessage((LanvivikItem) kept, ((LanvivikItem) kept).itemId);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /** A message's like state (1 liked, 0 not) is kept in its topic's page. */
    public void setTopicFlag(int cuid, int liked, String messageId) {
        TopicData page = (TopicData) topicCache.get(cuid);
        if (page != null && page.likeresult != null) {
            page.likeresult.put(messageId, liked);
        }
    }
    public void onScrollIdle() {}
    /** The open topic's list was scrolled: the next page when its end is near (LanvivikDispatcher 2). */
    public void loadMoreOnScroll() {
        new app.lanvivik.LanvivikDispatcher(2, this).invoke(currentCuid);
    }
    public int reportRequestSeq;
    public void expandTopic(int p0) {}
    public void collapseTopic() {}
    public boolean restoringPage;
    public int savedPosition;
    public HashSet sharedCuids = new HashSet<>();
    /** The pager adapter loads and opens the topic pages. */
    public AnchorScroller getTopicLoader() {
        return pagerAdapter;
    }
    public LinkedHashMap topicDetails = new LinkedHashMap<>();
    public static int COMPANION_MARKER = 0;
    public Object anchorPosition;
    public int topicId;
    public void finishFirstLoad(String p0, boolean p1) {}
    public boolean schoolSearchLoading;
    public boolean schoolSearchLoaded;
    public HashSet expandedCuids = new HashSet<>();
    public boolean isFollowing;
    public String currentKey;
    public Object anchorCache;
    public HashSet visibleCuids = new HashSet<>();
    public Object listener;
    public Object contextProvider;
    public Runnable activeMarkTask;
    public int pendingActiveCuid;
    public void refreshRecommendState() {}
    /** The bar's hint names the quoted message ("回复 name: text"), or is the default one. */
    public void refreshInputBar() {
        if (commentInputView == null) {
            return;
        }
        if (replyTarget != null && commentAuthor != null) {
            String text = replyTarget.text != null && !replyTarget.text.isEmpty() ? replyTarget.text : "[图片]";
            commentInputView.setQuotePlaceholder(replyTarget.userName != null ? replyTarget.userName : "", text);
        } else {
            commentInputView.resetHint(null);
        }
    }
    public void updateTitle(String title) {
        applyTitle(title);
    }
    public LinkedHashMap anchorStates = new LinkedHashMap<>();
    public int commentTargetIndex;
    public HashSet blockedIds = new HashSet<>();
    public boolean listData(int p0) { return false; }
    public LinkedHashMap cuidToScrollPos = new LinkedHashMap<>();
    public Set prefetchedCuids = new HashSet<>();
    public void getCurrentRecyclerView() {}
    public boolean needsRefresh;
    public void fetchData() {}
    public long createdAt;
    public Runnable navigator;
    public ChannelTopicPresentation findTopicStates(int p0, TopicTab2 p1) { return null; }
    public int offsetCuid(int p0) { return 0; }
    public void refreshCurrentItem(int p0) {}
    public void updateCurrentTopic(int p0) {}
    /** Back in front: the unread counts are asked for again and the bars redrawn; the resume step runs once the screen is resumed (LanvivikTask2 11, which also reports a jump to anchorId). */
    public void refreshOnResume() {
        syncUnreadState();
        flushPendingUnread();
        mHandler.post(new app.lanvivik.LanvivikTask2(this, 11, (byte) 0));
    }
    public void enterBcpIfResumed() {}
    public void cancelPendingRunnable(boolean p0) {}
    public VisibleCuidTracker scrollController = new VisibleCuidTracker();
    public TopicItem getItemAt(int p0) { return null; }
    public LinkedHashMap itemExtras = new LinkedHashMap<>();
    public boolean isRecentlyLoaded(int p0) { return false; }
    public void showRecommendGridSkeleton(int p0) {}
    public void setAnchorState(int p0) {}
    public void setFilterIndex(int p0) {}
    public int recommendPageCount;
    public HashSet expandedPostIds = new HashSet<>();
    public void releaseRecyclerView() {}
    public HashSet pendingCuids = new HashSet<>();
    public void sendPendingMessages(boolean p0) {}
    public void clearPrefetch(int p0) {}
    /** The screen is live and its recommend grid is set up. */
    public boolean canShowRecommendGrid() {
        return canInteract() && recommendGridAdapter != null;
    }
    public int lastScrollY;
    public Object currentCampusId;
    public boolean hasPendingData;
    public int campusEntryOffset;
    public boolean isDestroyedFlag;
    public void handleRecommendReturn() {}
    public void clearStalePendingShare() {}
    public boolean awaitCover;
    public void loadMessages() {}
    public boolean isRefreshing2;
    public Object feedAdapter;
    /** The pull-to-refresh spinner of the open topic's page. */
    public void setLoadingState(boolean refreshing) {
        isRefreshing = refreshing;
        ReplyViewHolder2 holder = findVisibleViewHolder(currentCuid);
        View refresh = holder != null ? holder.itemView.findViewById(com.lordetor.qlb.R.id.topicRefresh) : null;
        if (refresh instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).setRefreshing(refreshing);
        }
    }
    public boolean hasLoadedFirstPage;
    public void showRecommendGrid() {
        if (recommendGridSwipeRefresh != null) {
            recommendGridSwipeRefresh.setVisibility(View.VISIBLE);
            recommendGridRecyclerView.setVisibility(View.VISIBLE);
            // the grid covers the pages: no write area for the topic behind it
            virtualInputContainer.setVisibility(View.GONE);
        }
    }
    public int discussionCount;
    public int bottomInset;
    public void showLikeNotice(int p0, int p1, boolean p2) {}
    public Runnable delayedRefreshTask;
    public int recommendGeneration;
    public void retryScrollToCuid(int p0, int p1) {}
    public void retryRevealCuid(int p0, int p1) {}
    public void refreshTopicAt(int p0) {}
    public void scrollToPosition(int p0, int p1) {}
    public HashSet seenTopicIds = new HashSet<>();
    public void logCache(int p0, String p1, String p2) {}
    public void removeTopic(int p0, boolean p1) {}
    /**
     * Loads one page of a topic (cuid 0: the server's pick for the feed) through pullbottom2. The
     * answer is parsed and applied by LanvivikLoader2 (VideoDiskCache branch 10), which mounts the
     * pager on the first page and then hands true to callback.
     */
    public static void requestPullBottom(LanvivikViewController controller, int cuid, String reason, boolean loadMore,
            boolean silent, Object anchor, Function1 callback, int mask) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("cuid", cuid);
        params.put("refresh", loadMore ? 0 : 1);
        params.put("swipe_limit", 15);
        String anchorText = anchor != null ? anchor.toString().trim() : "";
        if (!anchorText.isEmpty()) {
            params.put("anchor_id", anchorText);
        }
        if (controller.isRecommendMode()) {
            params.put("recommend", 1);
        }
        if (cuid > 0) {
            controller.activeCuid = cuid;
            controller.markRequested(cuid);
        }
        if (!silent) {
            controller.loading = true;
        }
        controller.logEntry(cuid, "pullbottom2", reason);
        kotlin.jvm.functions.Function1 onApplied = callback != null ? callback : (Function1) applied -> {
            controller.loading = false;
            return kotlin.Unit.INSTANCE;
        };
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/pullbottom2", params, null, controller, null,
                new app.bcp.VideoDiskCache(android.os.SystemClock.elapsedRealtime(), new TimingTrace("pullbottom2", reason),
                        controller, onApplied), 20);
    }
    public HashSet directCuids = new HashSet<>();
    public void setLoadState(int p0) {}
    public BottomNavBar bottomNavBar;
    public HashSet blockedUserIds = new HashSet<>();
    public HashSet coverTapCuids = new HashSet<>();
    public LinkedHashMap replyCounts = new LinkedHashMap<>();
    public String describeState(int p0) { return null; }
    public LinkedHashMap pendingReasons = new LinkedHashMap<>();
    public int accumulatedCount;
    public int accumulatedSecondaryCount;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean detailOpen;
    public TopicFilter currentFilter;
    public int cuclick;
    public Object currentTitle;
    public String topicName = "";
    public String coverUrl = "";
    public int coverStyle;
    public int topicKind;
    public Object topicFlags;
    public int badgeCount;
    public int userId;
    public void applyTopicInfo() {}
    /** The topic the server answered with (a cold start asks for cuid 0) becomes the active one. */
    public void applyResponseCuid(int cuid) {
        if (cuid > 0) {
            activeCuid = cuid;
        }
    }
    public CommentAdapter lanvivikAdapter;
    public Object preloadFlag;
    public Object preloadStatus;
    public Object preloadMode;
    public Object lastPosition;
    public LinkedHashMap positionsByCuid = new LinkedHashMap<>();
    public Object pageLimit;
    public app.lanvivik.TitleSnapshot titleSnapshot = new app.lanvivik.TitleSnapshot();
    public Object autoOpenTarget;
    public boolean autoOpenEnabled;
    public void openPreloadedTopic(int p0, String p1, String p2, int p3) {}
    public Object inputFlags;
    public int maxInputLength;
    public Object minInputLength;
    public Object secondaryLimit;
    public int secondaryBadgeCount;
    /** The topic pages' title rows: one list under both names (the loaders fill titles, the pager reads titleEntries). */
    public ArrayList titles = titleEntries;
    public LinkedHashMap titlePositions = positionById;
    /** A page's title (or its short title) is remembered; the title bar shows it when that topic is the current one. */
    public void applyTitle(int cuid, Object title, Object shortTitle) {
        Object text = title != null ? title : shortTitle;
        if (text == null) {
            return;
        }
        titleByCuid.put(cuid, text.toString());
        if (currentCuid <= 0 || cuid == currentCuid) {
            applyTitle(text.toString());
        }
    }
    /** The answered page's topic is the one on screen. */
    public void highlightCuid(int cuid) {
        if (cuid > 0) {
            selectCuid(cuid);
        }
    }
    public LinkedHashMap countMap = new LinkedHashMap<>();
    public LinkedHashMap groupMap = new LinkedHashMap<>();
    public String pendingPosition;
    public void applyPosition(String p0) {}
    public Integer shareCuid;
    public kotlin.Pair shareReply;
    /** The pager position of a title row: one page per row, clamped to the pages there are. */
    public int positionForIndex(int index) {
        return Math.max(0, Math.min(index, titleEntries.size() - 1));
    }
    /**
     * The reply bar is locked while a sent message waits for the server (CommentInputView.lock): a page
     * answer then keeps the pager's snapshot and does not route the entry topic (LanvivikFetchCoroutine).
     */
    public boolean isLocked() {
        return commentInputView != null && commentInputView.isLocked;
    }
    public Object snapshotTitles;
    public HashMap snapshotPositions = new HashMap<>();
    public Object snapshotCuid;
    public Object snapshotPage;
    public AnchorScroller createPagerAdapter() {
        AnchorScroller adapter = new AnchorScroller();
        adapter.afterBind = cuid -> findVisibleViewHolder((Integer) cuid);
        adapter.holderLookup = adapter.afterBind;
        adapter.cachedInfoByCuid = cuid -> topicCache.get(cuid);
        // the cover answer's refresh (LanvivikTask2 2): the page in front, the cover's title colour and background
        adapter.attachPending = () -> viewPager2 != null ? viewPager2.getCurrentItem() : 0;
        adapter.bottomAnchor = () -> titleColor != null ? titleColor : "";
        adapter.defaultCoverUrl = this::coverBackground;
        adapter.submitTitles(titleEntries, positionById, false);
        return adapter;
    }
    public boolean hidePagerForShare;
    public void refreshPlaceholder() {}
    public void restoreScroll() {}
    public boolean loading;
    public void updateOverlays() {}
    public boolean shareEntryPending;
    /** Opens the topic a share link named (pendingCuid), at the shared message when there is one. */
    public static void requestPendingTopic(LanvivikViewController controller) {
        if (controller.pendingCuid == null || controller.pendingCuid <= 0) {
            return;
        }
        int cuid = controller.pendingCuid;
        controller.pendingCuid = null;
        requestPullBottom(controller, cuid, "share", false, false, controller.anchorId, null, 0);
    }
    public boolean awaitingShareTopic;
    /** The shared topic's page is in (awaitingShareTopic): it becomes the open topic, shown at the shared message. */
    public void refreshVisibleTopic() {
        if (!awaitingShareTopic || shareCuid == null || shareCuid <= 0) {
            return;
        }
        int cuid = shareCuid;
        awaitingShareTopic = false;
        shareEntryPending = false;
        shareCuid = null;
        currentCuid = cuid;
        activeCuid = cuid;
        // it opens over the grid, as a card's topic does: the grid hidden (a grid page answered later leaves it so)
        setGridVisibility(View.GONE);
        isFirstPage = true;
        showWriteAreaFor(cuid);
        showTitleOf(cuid);
        scrollToCuidWithRetry(cuid, 0);
    }
    public Object pendingGuestAuth;
    public HashSet shareDirectCuids = new HashSet<>();
    /** Shows a topic's page: a page already in the pager is selected, any other is loaded. */
    public void openTopic(int cuid, boolean fromGrid) {
        if (cuid <= 0) {
            return;
        }
        if (fromGrid && recommendGridSwipeRefresh != null) {
            recommendGridSwipeRefresh.setVisibility(View.GONE);
            // a topic is open over the grid: a grid page answered later leaves the grid hidden
            isFirstPage = true;
            showWriteAreaFor(cuid);
        }
        currentCuid = cuid;
        if (hasLoadedCuid(cuid) && positionById.containsKey(cuid)) {
            selectCuid(cuid);
        } else {
            requestPullBottom(this, cuid, fromGrid ? "gridOpen" : "open", false, false, null, null, 0);
        }
    }
    /** A topic's write area shows with its messages, not while its cover shows first (opening the cover shows it). */
    public void showWriteAreaFor(int cuid) {
        virtualInputContainer.setVisibility(hasCover(cuid) ? View.GONE : View.VISIBLE);
    }
    public boolean isRecentTopic(int p0) { return false; }
    public HashSet forcedCoverCuids = new HashSet<>();
    public HashSet coverDismissedCuids = new HashSet<>();
    /** The entered topic shows its cover over its messages (when there is a cover background). */
    public void showCover() {
        coverShown = hasCover(currentCuid > 0 ? currentCuid : activeCuid);
        refreshCover();
    }
    /** The cuid of the topic at a pager position (0 when none). */
    public int cuidAt(int position) {
        return getCuidAtPosition(position);
    }
    /** A topic answer is on screen: the screen's first load is over. */
    public static void finishFirstLoad(LanvivikViewController controller) {
        controller.firstLoad = true;
        controller.awaitingContent = false;
    }
    public static Object describeController(LanvivikViewController p0) { return null; }
    /** A revoked message leaves the open topic, every cached topic page and the pages on screen. */
    public void removeMessageEverywhere(LanvivikItem message, String messageId) {
        String id = messageId != null ? messageId : message != null ? message.itemId : null;
        if (id == null) {
            return;
        }
        java.util.function.Predicate<Object> same = item -> item instanceof LanvivikItem && id.equals(((LanvivikItem) item).itemId);
        allMessages.removeIf(same);
        for (Object page : topicCache.values()) {
            if (page instanceof TopicData && ((TopicData) page).messages != null) {
                ((TopicData) page).messages.removeIf(same);
            }
        }
        if (pagerAdapter != null) {
            for (ReplyViewHolder2 holder : pagerAdapter.boundHolders.values()) {
                if (holder.adapter != null && holder.adapter.messages.removeIf(same)) {
                    holder.adapter.notifyDataSetChanged();
                }
            }
        }
        if (same.test(currentMessage)) {
            currentMessage = null;
        }
    }
    /**
     * Back from the cover editor with a change: the chosen cover background is asked for again;
     * LanvivikDispatcher 20 takes the answer (bgurl, titlecolor) and the pages show the new cover.
     */
    public void loadCoverBackgrounds() {
        Function1 apply = new app.lanvivik.LanvivikDispatcher(20, this);
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/getntcoverbg", new LinkedHashMap<String, Object>(), null, this, null,
                result -> {
                    runOnUiThread(() -> {
                        apply.invoke(result);
                        refreshCover();
                    });
                    return kotlin.Unit.INSTANCE;
                }, 20);
    }
    /** A message's hidden (hate) state (1 hidden, 0 not) is kept in its topic's page. */
    public void setItemFlag(int cuid, int hated, String messageId) {
        TopicData page = (TopicData) topicCache.get(cuid);
        if (page != null && page.msghateresult != null) {
            page.msghateresult.put(messageId, hated);
        }
    }
    /**
     * A page row's "展开 N 条回复": the message's reply thread opens in a sheet with the page's states.
     * Likes and collects there reach the page (MessageStatusCallback 1 and 0), hides too
     * (MessageUpdateCallback); a reply there opens the reply bar, an avatar the author's profile.
     */
    public void openReplyThread(LanvivikMessageAdapter page, LanvivikItem root) {
        int cuid = page.topicId;
        r4.q_2 liked = new app.lanvivik.MessageStatusCallback(this, cuid, 1);
        r4.q_2 collected = new app.lanvivik.MessageStatusCallback(this, cuid, 0);
        app.lanvivik.MessageHelpersKt.showReplyDialog(this, cuid, root, page.likeResults, page.likeCountResults,
                page.collectCountResults, page.msgCollectResults, page.msgHateResults,
                (id, state, count) -> { liked.c(id, state, count); return kotlin.Unit.INSTANCE; },
                (id, state, count) -> { collected.c(id, state, count); return kotlin.Unit.INSTANCE; },
                new LanvivikCallbacks(4, this),
                (reply, host, onSent) -> { openCommentInput((LanvivikItem) reply, host, onSent); return kotlin.Unit.INSTANCE; },
                null, null, null, null, () -> kotlin.Unit.INSTANCE, null, new app.lanvivik.LanvivikCallback2(12, this),
                new app.lanvivik.MessageUpdateCallback(cuid, this));
    }
    public void updateMessage(String p0, int p1, int p2, int p3) {}
    public long lastExposureTime;
    public boolean campusVerified;
    public LanvivikTopicListItem normalizeTopic(LanvivikTopicListItem item) {
        return item;
    }
    public ArrayList cachedItems2 = participatedItems;
    public void shareResults(Collection p0) {}
    public TopicSort sortMode;
    public LanvivikLatestTopicsOverlayView latestTopicsOverlay;
    public long latestRequestToken;
    public boolean isTopicsVisible;
    public long replyToMeRequestToken;
    public boolean feedLoading;
    public LinkedHashMap anchorCache2 = new LinkedHashMap<>();
    public LinkedHashMap coverByCuid = new LinkedHashMap<>();
    /** The reply-to-me entries shown, one per topic (a copy). */
    public Object getReplyToMeItems() {
        return new ArrayList<>(displayList);
    }
    public void retryOpenCover(int p0, ImageView p1, int p2) {}
    public int activeRequests;
    public HashSet backgroundImageLoader = new HashSet<>();
    public void prefetchVisibleScreens() {}
    public boolean isComposing;
    public LanvivikTopicListItem resolveTopicItem(LanvivikTopicListItem item) {
        return item;
    }
    public boolean hasLoaded;
    public void bringOverlaysToFront() {
        latestTopicsOverlay.bringToFront();
    }
    public int entryCount;
    public boolean isEnabled;
    public void refreshSearchOverlay() {}
    /** A cached cover file is kept only when it decodes as an image. */
    public static boolean isValidImageFile(LanvivikViewController controller, File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return false;
        }
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getPath(), bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }
    /**
     * Requests a page of the recommend grid (androidrecommendgrid). Only the answer to the latest
     * request is applied (recommendRequestId), and only for the account that asked.
     */
    public void loadRecommendGrid(boolean firstPage, boolean checkRateLimit) {
        recommendRequestId++;
        // the tasks an answer posts (RecommendGridRefresher/2) check this request is still the latest
        currentPage3 = recommendRequestId;
        recommendRequestPending = true;
        setGridLoading(true);
        String account = getStoredId();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page_size", 20);
        if (!firstPage && recommendGridAdapter != null) {
            params.put("offset", recommendGridAdapter.getTopicCount());
            // the answer's next_cursor (RecommendGridCallback keeps it in currentSearchText)
            params.put("cursor", currentSearchText != null ? currentSearchText : "");
        }
        AppUtils.addPushTokenParams(this, params);
        app.campus.ApiClient.requestDefaults("https://backend.example/lanvivik/androidrecommendgrid", params, null, this, null,
                new app.lanvivik.RecommendGridCallback(firstPage, recommendRequestId, this, account, checkRateLimit,
                        new app.lanvivik.Ticket(account, app.lanvivik.CommentListUtils.GRID_GENERATION.timestamp)), 20);
    }
    public Object commentLoader;
    public Object channelKey;
    public ViewGroup rootLayout;
    public ViewGroup.LayoutParams savedLayoutParams;
    public Object actionDialog;
    public int recommendRequestId;
    /** The grid's first page has answered (RecommendGridCallback); a failed or empty one resets hasLoadedFirstPage again. */
    public void markFirstPageResponded() {
        hasLoadedFirstPage = true;
    }
    public boolean gridLoading;

    public void setGridLoading(boolean loading) {
        gridLoading = loading;
        if (!loading && recommendGridSwipeRefresh != null) {
            recommendGridSwipeRefresh.setRefreshing(false);
        }
    }
    public boolean recommendRequestPending;
    public Object cachedFirstPage;
    public Object campusFeatureOn;
    public Object selectedCategory;
    /** The cards of an androidrecommendgrid page ("items": the feed's topic objects). */
    public static List parseFeedItems(Object items) {
        ArrayList<TopicItem> topics = new ArrayList<>();
        if (!(items instanceof app.json.JsonArray)) {
            return topics;
        }
        for (Object entry : ((app.json.JsonArray) items).a) {
            if (!(entry instanceof JsonObject)) {
                continue;
            }
            JsonObject node = (JsonObject) entry;
            int cuid = node.q(0, "cuid");
            if (cuid <= 0) {
                continue;
            }
            ArrayList<Object> avatars = new ArrayList<>();
            app.json.JsonArray avatarArray = node.optJSONArray("participant_avatars");
            if (avatarArray != null) {
                avatars.addAll(avatarArray.a);
            }
            ArrayList<Object> userIds = new ArrayList<>();
            app.json.JsonArray userIdArray = node.optJSONArray("participant_user_ids");
            if (userIdArray != null) {
                userIds.addAll(userIdArray.a);
            }
            topics.add(new TopicItem(cuid, node.w("title", ""), node.w("cover_url", ""), node.q(0, "participant_count"),
                    avatars, userIds, node.q(0, "total_likes"), node.w("short_title", ""),
                    (float) node.optDouble("cover_aspect_ratio", 0.0), node.q(0, "show_school_label") == 1,
                    node.w("audience_label", ""), !node.a.containsKey("viewer_can_participate") || node.q(1, "viewer_can_participate") == 1,
                    node.q(0, "is_cross_school_sample") == 1, node.w("feed_instance_id", ""), null));
        }
        return topics;
    }
    public boolean isEditing;
    public String currentSearchText;
    public int loadedPageCount;
    public boolean hasPendingSession;
    /** The recommend grid's first page of cards, kept as the cached first page. */
    public void cacheTopics(List topics) {
        cachedFirstPage = new ArrayList(topics);
    }
    public void refreshTopicsEntry() {}
    public TimestampHolder impressionTracker = new TimestampHolder();
    public TimestampHolder adConfig = new TimestampHolder();
    public void updateRecommendGrid(boolean p0) {}
    /** Shows (VISIBLE) or hides (GONE) the recommend grid over the pager. */
    public void setGridVisibility(int visibility) {
        gridVisible = visibility == View.VISIBLE;
        if (recommendGridSwipeRefresh != null) {
            recommendGridSwipeRefresh.setVisibility(visibility);
            recommendGridRecyclerView.setVisibility(visibility);
        }
    }
    /** The first page's cards are in: the grid's loading skeleton, when one is up, gives way to them. */
    public void revealRecommendGrid(String reason) {
        if (recommendGridLoadingSkeleton != null) {
            recommendGridLoadingSkeleton.setVisibility(View.GONE);
        }
        if (recommendGridRecyclerView != null) {
            recommendGridRecyclerView.setAlpha(1f);
        }
    }
    public boolean isAutoPlay;
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public void setFragmentResult(int p0) {}
    public ArrayList allMessages = new ArrayList<>();
    public LinkedHashMap messageReadFlags = new LinkedHashMap<>();
    public Object activeAnchorText;
    public boolean isAnchorScrollMode() { return false; }
    public void scrollToAnchor(int p0, int p1) {}
    public boolean isDirectAnchorMode() { return false; }
    public void jumpToAnchorDirect(int p0, int p1, String p2) {}
    public ReplyViewHolder2 getCurrentHolder() { return null; }
    /** The cover is up over the topic's page (its messages not yet shown). */
    public boolean isCoverShowing(int cuid) {
        return !coverHidden && cuid == currentCuid && hasCover(cuid);
    }
    public void refreshPage(int p0) {}
    public void syncCurrentTopic() {}
    public void applyTitle(String title) {
        currentTitle = title;
        if (topNavBar != null) {
            topNavBar.setTitle(title != null ? title : "");
        }
    }
    /**
     * True when sending is too fast: 10 sends (historyEntries, in seconds) within the last minute.
     * Older entries are dropped here.
     */
    public boolean canSendNow() {
        long now = System.currentTimeMillis() / 1000L;
        historyEntries.removeIf(time -> now - ((Number) time).longValue() >= 60L);
        return historyEntries.size() >= 10;
    }
    public ArrayList historyEntries = new ArrayList<>();
    public int maxContentLength;
    public boolean autoRefresh;
    /** reference_content_type of a quoted message: "text", "image", "mixed", "multi_image". */
    public static Object contentKind(LanvivikItem item) {
        return item.getMediaType();
    }
    public static boolean hasContent(LanvivikItem item) {
        return !"unknown".equals(item.getMediaType());
    }
    /**
     * The message a reply quotes, by its id: the message the reply bar was opened on (a reply in
     * a thread sheet is in no page list), else any message the screen holds.
     */
    public LanvivikItem findItemByKey(Object key) {
        if (replyTarget != null && key != null && key.equals(replyTarget.itemId)) {
            return replyTarget;
        }
        return key != null ? findMessageById(key.toString()) : null;
    }
    public Map buildContextMap(int p0, String p1) { return new LinkedHashMap<>(); }
    /**
     * The long-press sheet of a message ("text" or "image" was pressed; reply rows quote with
     * "回复"): recall for the author, reminder and report for the others, as the reply peek's sheet.
     */
    public void showActionSheet(LanvivikItem message, String kind, boolean reply) {
        if (AppUtils.isGuestPassing(this)) {
            return;
        }
        boolean hasImage = "image".equals(kind) && ("multi_image".equals(message.itemType) || (message.url != null && !message.url.isEmpty()));
        int flags = message.getActionFlags(getStoredId(), hasImage);
        if (flags == 0) {
            return;
        }
        String saveText = hasImage ? (new HashSet<>(app.lanvivik.MessageHelpersKt.extractImageUrls(message)).size() >= 2 ? "保存全部到本地" : "保存到本地") : null;
        currentMessage = message;
        BottomLanvivikActionView sheet = bottomLanvivikActionView;
        sheet.onCopyTapped = sheetAction(7);
        sheet.onRecallTapped = sheetAction(4);
        sheet.onReportTapped = sheetAction(5);
        sheet.onReminderTapped = sheetAction(6);
        sheet.onReferenceTapped = sheetAction(8);
        BottomLanvivikActionView.populate$default(sheet, message.itemId, message.fakeId, getStoredId(), flags, pageCount, false, true,
                reply ? "回复" : null, false, false, saveText, reply ? 0x320 : 0x3a0);
        actionDimView.setVisibility(View.VISIBLE);
        actionDimView.bringToFront();
        // over the dim layer and the overlays added after the layout
        sheet.bringToFront();
        sheet.setVisibility(View.VISIBLE);
    }

    /** A sheet button runs its LanvivikLambda case, then the sheet closes. */
    private Function0 sheetAction(int caseIndex) {
        Function0 action = new app.lanvivik.LanvivikLambda<>(caseIndex, this);
        return () -> {
            action.invoke();
            hideActionOverlay();
            return kotlin.Unit.INSTANCE;
        };
    }
    public void bindTopicItem(int p0, LanvivikItem p1) {}
    public static boolean isSameAnchor(String p0, String p1) { return false; }
    public Object pageIndex2;
    public Object isBottomReached;
    public boolean isContentVisible() { return false; }
    public void enterSearchMode(float p0, int p1) {}
    /** All replies of the reply-to-me feed (displayList keeps one per topic). */
    public void setListItems(List items) {
        pendingMessages.clear();
        pendingMessages.addAll(items);
    }
    public Object getCurrentTab() { return null; }
    /** The open topic's list goes to its newest (last) message: ScrollToLastRunnable 0 scrolls, then once more after the layout. */
    public void scheduleScrollToBottom() {
        ReplyViewHolder2 holder = findVisibleViewHolder(currentCuid);
        RecyclerView list = holder != null ? holder.recyclerView : null;
        if (list != null && list.getAdapter() != null) {
            list.post(new app.lanvivik.ScrollToLastRunnable(list.getAdapter(), list, 0));
        }
    }
    /** A notice may cover the screen: it is live and no dialog, search, topic list or (unless allowed) reply bar is open. */
    public boolean canShowCommentInput(boolean allowInput) {
        boolean inputOpen = commentInputView != null && commentInputView.getVisibility() == View.VISIBLE;
        return canInteract() && !isDialogOpen && !isSearchOpen() && (allowInput || !inputOpen)
                && (latestTopicsOverlay == null || latestTopicsOverlay.getVisibility() != View.VISIBLE)
                && (loadingDialog == null || !loadingDialog.isShowing());
    }
    /** The screen is in front and live (a red-packet notice shown here counts for the visit). */
    public boolean isPageActive() {
        return resumed && canInteract();
    }
    public static int DEFAULT_VALUE = 0;
    public Object avatarImage;
    /** The collect button shows the state of the topic in front. */
    public void refreshCollectButton() {
        showCollected(currentCuid);
    }

    /**
     * The topic collect button (avatarImage; bound to the collect tap, LanvivikClickListener 5, on
     * first use) is selected while the topic is collected.
     */
    private void showCollected(int cuid) {
        if (avatarImage == null) {
            View button = findViewById(com.lordetor.qlb.R.id.topicCollectButton);
            if (button == null) {
                return;
            }
            button.setOnClickListener(new app.lanvivik.LanvivikClickListener(5, this));
            avatarImage = button;
        }
        boolean collected = Boolean.TRUE.equals(collectedFlags.get(cuid));
        ImageView button = (ImageView) avatarImage;
        button.setSelected(collected);
        button.setImageResource(collected ? com.lordetor.qlb.R.drawable.ic_star_filled : com.lordetor.qlb.R.drawable.ic_star_outline);
        button.setContentDescription(collected ? "已收藏" : "收藏");
    }
    public static int stateFlag = 0;
    public boolean hasSentFeedbrowse;
    public Integer lastSelected;
    public HashSet anchorPositionById = new HashSet<>();
    public int currentSession;
    public static String describeSession(LanvivikViewController p0) { return null; }
    /** The feed's topic window (feedbrowse fills it, feedexpand grows it); the swipe listener reads it as feedWindow. */
    public TopicNavigationState contentFilter = new TopicNavigationState();
    public boolean isPinned;
    public void requestBrowse(Integer p0, String p1, String p2, Integer p3) {}
    public HashSet clickedIds = new HashSet<>();
    /** A pinned (shared) topic of the feed: its page is asked for unless it is loaded. */
    public void prepareShareMessages(int cuid) {
        if (!hasLoadedCuid(cuid)) {
            requestPullBottom(this, cuid, "share-prepare", false, true, shareAnchors.get(cuid), null, 0);
        }
    }
    /**
     * The pager's pages follow the feed window (contentFilter, after a feedbrowse or feedexpand
     * answer): one title row per window topic, then the pager stays on (or moves to) cuid's page.
     */
    public void syncTitles(int cuid, boolean notify) {
        if (!contentFilter.hasItems()) {
            return;
        }
        titleEntries.clear();
        positionById.clear();
        for (Object item : contentFilter.items) {
            Object id = ((Map) item).get("cuid");
            if (id instanceof Number && !positionById.containsKey(((Number) id).intValue())) {
                positionById.put(((Number) id).intValue(), titleEntries.size());
                titleEntries.add(item);
            }
        }
        if (pagerAdapter != null) {
            pagerAdapter.submitTitles(titleEntries, positionById, notify);
        }
        Integer page = (Integer) positionById.get(cuid);
        if (page != null && viewPager2 != null && viewPager2.getAdapter() != null && viewPager2.getCurrentItem() != page) {
            viewPager2.setCurrentItem(page, false);
        }
    }
    public ViewPager2 pager2;
    public ArrayList rawItemList = new ArrayList<>();
    public int virtualIndex(int p0) { return 0; }
    public Object currentPosition;
    public Object actionHandler;
    public Object cacheHit;
    public boolean cacheStale;
    /** The feed's first page lands on the pinned (shared) topic: it opens. */
    public void beginShare(int cuid) {
        openTopic(cuid, true);
    }
    public HashSet hiddenCuids = new HashSet<>();
    public static boolean isPlaceholderTitle(int p0, String p1) { return false; }
    public String resolveAnchorForCuid(Object p0, List p1, int p2) { return null; }
    public void setPageState(int p0) {}
    public void recordDismissal(int p0, String p1) {}
    public boolean initialized;
    public LinkedHashMap collectStates = new LinkedHashMap<>();
    public RecyclerView.Adapter commentAdapter;
    public static int INITIAL_VALUE = 0;
    /** A tap on a message's avatar or name opens its author's profile (the fakeid is the user's id). */
    public void openUserProfile(LanvivikItem message) {
        Integer uid = message != null ? app.text.match.IntParser.parseOrNull(message.fakeId.trim()) : null;
        new app.lanvivik.LanvivikDispatcher(12, this).invoke(uid != null ? uid : 0);
    }
    // the topic collect tap (collectedCache/collectedFlags) and its answer (FavoriteResultTask) share the maps
    public Map pendingFavorites = collectedCache;
    public LinkedHashMap favoriteStates = collectedFlags;
    /** A collect answer (or its failure) set the topic's state: the button is redrawn. */
    public void refreshFavoriteButton() {
        refreshCollectButton();
    }
    public static Object describeFeed(LanvivikViewController p0) { return null; }
    public static int INIT_MARKER = 0;
    public static int RecyclerView = 0;
    public boolean forceRefresh;
    public Function1 feedSource;
    public Object currentMessage;
    public void showCover(int p0, String p1, String p2) {}
    public int getCampusIndex(String p0) { return 0; }
    public boolean latestTopicsLoading;
    public Integer pendingLatestScrollIndex;
    public boolean latestReloadPending;
    public boolean resumed;
    public TopicSort currentTopicSort;
    public ArrayList latestTopics = new ArrayList<>();
    public ScrollAnchor latestScrollAnchor;
    public void onLatestTopicsShown() {
        isTopicsVisible = true;
        latestTopicsOverlay.bringToFront();
    }
    public static void setTopicPagesDefault(LanvivikViewController p0, List<LanvivikTopicListItem> p1, TopicFilter p2, int p3, boolean p4, int p5) {}
    /** One latest-topics request at a time; asked again meanwhile, it reloads when the answer is in (ResponseCallback 1). */
    public void loadLatestTopics(Integer scrollIndex, boolean showFailureToast) {
        pendingLatestScrollIndex = scrollIndex;
        if (latestTopicsLoading) {
            latestReloadPending = true;
            return;
        }
        latestTopicsLoading = true;
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("cuidversion", cuidVersion);
        app.campus.ApiClient.requestDefaults("https://service.example/lanvivik/latesttopics", params, null, this, null,
                new app.bcp.ResponseCallback(this, showFailureToast, 1), 20);
    }
    public boolean isImmersive;
    public Object analyticsTracker;
    public void saveSearchState() {}
    public void applyFilter(TopicFilter filter) {
        currentFilter = filter;
    }
    /** Per topic of the reply-to-me feed: the reply to open at, the reply's line and the topic's title. */
    public void storeItemLookups(List items) {
        for (Object entry : items) {
            app.lanvivik.ReplyToMeFeedItem item = (app.lanvivik.ReplyToMeFeedItem) entry;
            anchorCache2.put(item.cuid, item.anchorId);
            coverByCuid.put(item.cuid, item.listTitle);
            rememberTitle(item.cuid, item.topicTitle, "");
        }
    }
    public void focusTopic(int p0, boolean p1) {}
    public Object currentSection() { return null; }
    public int pageForPosition(int p0) { return 0; }
    /** The title bar shows the topic, then onOpen opens it (SwitchTask 1: openTopic, then what follows). */
    public void openTopicWithCallback(int cuid, String reason, SwitchTask onOpen) {
        logEntry(cuid, "open", reason);
        currentCuid = cuid;
        showTitleOf(cuid);
        onOpen.invoke();
    }
    public boolean fallbackSkipExpand;
    public int itemsPerPage;
    public Object matchPendingAnchor(int p0, String p1) { return null; }
    public void onUserDragStart() {}
    public Runnable pendingNeighborTask;
    public int neighborRetryCount;
    public ArrayList pendingRefreshPositions = new ArrayList<>();
    public int dragStartPosition;
    public boolean isEmptyVisible;
    public boolean begin_time;
    public boolean isEmpty;
    public TimingTrace topicSwipeTrace;
    public Object traceFromCuid;
    public int traceToCuid;
    public String swipeDirection;
    public boolean traceSettled;
    public boolean traceExpanded;
    public int traceRebindCount;
    /** The latest-topics list is a fixed list; the recommend feed is not. */
    public boolean isFixedList() {
        return isLatestMode();
    }
    public TopicNavigationState feedWindow = contentFilter;
    /** A drag that did not change the topic: its trace ends unreported. */
    public void cancelSwipeTrace() {
        if (topicSwipeTrace != null) {
            topicSwipeTrace.logExtra("cancel from=" + traceFromCuid);
        }
        topicSwipeTrace = null;
    }
    /** The swipe reached its topic: the trace ends with where it went and how. */
    public void completeSwipeTrace(String reason) {
        if (topicSwipeTrace != null) {
            topicSwipeTrace.logExtra(reason + " to=" + traceToCuid + " dir=" + swipeDirection + " expanded=" + traceExpanded
                    + " rebinds=" + traceRebindCount);
        }
        topicSwipeTrace = null;
    }
    /** The pager's topic rows (maps with "cuid"), the list the loaders fill as titleEntries. */
    public ArrayList topicItems = titleEntries;
    public int pendingTitleUpdates;
    public int titleUpdateToken;
    public static String describeState(LanvivikViewController p0) { return null; }
    public int pendingExpandCuid;
    public String describeTopic(int p0) { return null; }
    /** The pages on screen show or drop their topic's cover as it now stands; the collect button follows the topic in front. */
    public void refreshCover() {
        if (pagerAdapter != null) {
            for (ReplyViewHolder2 holder : new ArrayList<>(pagerAdapter.boundHolders.values())) {
                applyCover(holder);
            }
        }
        refreshCollectButton();
    }

    /**
     * A page shows its topic's cover while the topic has one: the background (the cached download,
     * else loaded), the title in the cover's title colour, and no messages; a tap on the cover
     * opens it (LanvivikCallback2 23). Without a cover the page shows its messages.
     */
    public void applyCover(ReplyViewHolder2 holder) {
        int cuid = holder.count != null ? holder.count : 0;
        boolean cover = hasCover(cuid);
        int coverVisibility = cover ? View.VISIBLE : View.GONE;
        holder.coverView.setVisibility(coverVisibility);
        holder.flipBackground.setVisibility(coverVisibility);
        holder.flipMeta.setVisibility(coverVisibility);
        holder.itemView.findViewById(com.lordetor.qlb.R.id.coverHintLabel).setVisibility(View.GONE);
        holder.itemView.findViewById(com.lordetor.qlb.R.id.topicRefresh).setVisibility(cover ? View.GONE : View.VISIBLE);
        if (!cover) {
            // the opened page's title keeps its own colour
            AnchorScroller.bindCoverTitle(holder.nameView, String.valueOf(holder.nameView.getText()), null);
            return;
        }
        // the colour chosen with the cover, else the page's titlecolor (TopicData keeps it as titleColor)
        String title = getTopicTitle(cuid);
        TopicData page = cachedTopic(cuid, channel);
        AnchorScroller.bindCoverTitle((android.widget.TextView) holder.flipMeta, title != null ? title : "",
                titleColor != null && !titleColor.isEmpty() ? titleColor : page != null ? page.titleColor : null);
        String url = coverBackground();
        ImageView background = (ImageView) holder.flipBackground;
        File cached = new File(new File(getCacheDir(), "cover_images"), "cover_" + url.hashCode() + ".jpg");
        if (isValidImageFile(this, cached)) {
            background.setImageBitmap(android.graphics.BitmapFactory.decodeFile(cached.getPath()));
        } else {
            com.bumptech.glide.Glide.with(this).load(url).into(background);
        }
        View.OnClickListener open = v -> new app.lanvivik.LanvivikCallback2(23, this).invoke(cuid);
        holder.coverView.setOnClickListener(open);
        background.setOnClickListener(open);
        holder.flipMeta.setOnClickListener(open);
    }

    /** The cover background: the one chosen in the cover editor, else the one the page answer carried. */
    private String coverBackground() {
        return backgroundUrl != null && !backgroundUrl.isEmpty() ? backgroundUrl : coverUrl != null ? coverUrl : "";
    }
    public boolean isSessionReturn(int p0) { return false; }
    /**
     * A pager position to refresh (PageSwipeListener 4: the selected page, or a neighbour queued for
     * idle because its page showed another topic): the page laid out there is bound again, as the
     * adapter binds it, when it shows another topic or fewer messages than its topic now holds.
     */
    public void refreshAnchor(int position) {
        ViewPager2 pager = viewPager2 != null ? viewPager2 : viewPager;
        if (pagerAdapter == null || pager == null || !(pager.getChildAt(0) instanceof RecyclerView)
                || position < 0 || position >= pagerAdapter.cuids.size()) {
            return;
        }
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (!(page instanceof ReplyViewHolder2)) {
            return;
        }
        ReplyViewHolder2 holder = (ReplyViewHolder2) page;
        int cuid = pagerAdapter.cuids.get(position);
        TopicData topic = pagerAdapter.topicFor(cuid);
        boolean otherTopic = holder.count == null || holder.count != cuid;
        if (otherTopic || (topic != null && topic.messages != null && !pagerAdapter.isUpToDate(holder, topic))) {
            pagerAdapter.onBindViewHolder(holder, position);
        }
    }
    public boolean isAnchorMode() { return false; }
    /** cuid -> pager position of its row (positionById under the swipe listener's name). */
    public LinkedHashMap topicPositions = positionById;
    public static void updateSwipeHints(LanvivikViewController p0) {}
    public boolean isSessionMode() { return false; }
    /** Leaving a topic session: the reply bar closes without its quote, draft or mention. */
    public void resetInputState() {
        commentDraft = null;
        lastFilter = null;
        replyTargetId = null;
        hideCommentInput();
    }
    public void updatePreload(boolean p0) {}
    public Object loadedSessions = new java.util.LinkedHashSet<Integer>();
    public app.lanvivik.PendingSessionLoad pendingSessionLoad;
    public int sessionLoadToken;
    public app.lanvivik.SessionLoadTask sessionLoadTask;
    public int pendingReadMark;
    public void prepareAnchor(int p0, boolean p1) {}
    public void bindAnchor(int p0) {}
    /** The pager page bound to a topic, if it is on screen. */
    public ReplyViewHolder2 holderFor(int cuid) {
        return pagerAdapter != null ? pagerAdapter.boundHolders.get(cuid) : null;
    }
    public static void rebindSession(int p0, LanvivikViewController p1) {}
    /**
     * A topic shows its cover while there is a cover background, until the user opens it; a topic
     * opened here (expandedPostIds) stays open when its page is answered again (a refresh re-arms
     * coverDismissedCuids).
     */
    public boolean hasCover(int cuid) {
        return cuid > 0 && !coverDismissedCuids.contains(cuid) && !expandedPostIds.contains(cuid) && !coverBackground().isEmpty();
    }
    /** The pager is moving to a topic with a cover: the pages show their covers. */
    public void updateCoverOverlay() {
        refreshCover();
    }
    public int max_messages;
    public boolean isAnchorTopic(int p0) { return false; }
    public boolean showsTopicHeader() { return false; }
    public String topicSubtitle;
    public boolean subtitleLoaded;
    public Object subtitleExtra;
    public int clickCount;
    public Object topicTitle;
    /** The pager moved to another topic: it becomes current, its title is shown and its page is asked for once. */
    public void onCurrentTopicChanged(int cuid) {
        if (cuid <= 0) {
            return;
        }
        currentCuid = cuid;
        activeCuid = cuid;
        showTitleOf(cuid);
        if (!hasLoadedCuid(cuid) && !inFlightCuids.contains(cuid)) {
            requestPullBottom(this, cuid, "swipe", false, true, null, null, 0);
        }
    }
    public int topicTick;
    public Object topicReplyTarget;
    public Object topicQuote;
    public Object topicQuoteText;
    public int topicPageIndex;
    public TimingTrace sessionSwipeTrace;
    public Object sessionTraceCuid;
    public int lastNotifiedCuid;
    public void onTopicSwitched() {
        showTitleOf(currentCuid);
    }
    public LinkedHashMap shareAnchors = new LinkedHashMap<>();
    public Object shareTarget;
    public Object pendingPayload;
    public Object lastQuery;
    public String sessionSource;
    public Object gestureHandler;
    public Integer pendingCuid2;
    /** The user whose reading position is kept: userId, else the stored id, else 0. */
    private int readingUser() {
        String stored = getStoredId();
        int user = userId;
        if (user <= 0 && stored != null) {
            try {
                user = Integer.parseInt(stored.trim());
            } catch (NumberFormatException ignored) {
                user = 0;
            }
        }
        return user;
    }
    /** The recommend topic last read by this user (saved by LanvivikFetchCoroutine), or 0. */
    public int getRecommendStartCuid() {
        int user = readingUser();
        return user > 0 ? getSharedPreferences("AppPrefs", 0).getInt("lanvivik_recommend_last_topic_cuid_" + user, 0) : 0;
    }
    public AnchorScroller createFeedAdapter() {
        AnchorScroller adapter = createPagerAdapter();
        adapter.coverMode = true;
        return adapter;
    }
    /**
     * The recommend feed around cuid is asked for beside its page (feedbrowse), once until an answer
     * fails; the answer lays out the feed window (TitleUpdateTask, then DeferredAction).
     */
    public void startParallelFeedbrowse(int cuid) {
        if (cuid <= 0 || hasSentFeedbrowse) {
            return;
        }
        hasSentFeedbrowse = true;
        String title = getTopicTitle(cuid);
        app.lanvivik.MessageHelpersKt.loadFeedBrowse(app.lanvivik.FeedType.RECOMMEND, cuid, this, new LinkedHashMap(),
                new app.lanvivik.TitleUpdateTask(this, title != null ? title : "", "", 0, cuid, null));
    }
    public LinkedHashMap inFlightTopicRequests = new LinkedHashMap<>();
    public final java.util.Set pendingTopicIds = new java.util.LinkedHashSet();
    public Object replySessionToken;
    public Object replyRootId;
    public Object appendReply;
    public LinkedHashMap followStates = new LinkedHashMap<>();
    public HashSet inFlightCuids = new HashSet<>();
    public Pair findViewHolderPair(int p0) { return null; }
    public static boolean updateItemFlag(String p0, List p1, int p2) { return false; }
    public static void refreshAdapter(LanvivikMessageAdapter p0, RecyclerView p1, int p2) {}
    public Object feedBuffer;
    public boolean isReleased() { return false; }
    public boolean isFeedShowing() { return false; }
    public boolean useFeedBuffer;
    public void insertFeedItems(ArrayList p0) {}
    public int pageKeyAt(int p0) { return 0; }
    public LinkedHashMap pageCache = new LinkedHashMap<>();
    public ArrayList pageOrder = new ArrayList<>();
    /** A pull on the open topic's page: its first page again (LanvivikDispatcher 11); the spinner stops when nothing is sent. */
    public void refreshCurrentPage() {
        new app.lanvivik.LanvivikDispatcher(11, this).invoke(currentCuid);
        if (!inFlightCuids2.contains(currentCuid)) {
            setLoadingState(false);
        }
    }
    public void showPopup(String p0, kotlin.jvm.functions.Function0 p1) {}
    public static int defaultCode = 0;
    public void updateNoticeState(boolean p0) {}
    public static void applyFilter$default(LanvivikViewController p0, Object p1, TopicFilter p2, int p3, boolean p4, int p5) {}
    /**
     * A review result of a message (socket "ntreview"): "notpass" takes it off the topic, "pass"
     * shows it reviewed, with the server's image url when one is sent.
     */
    public void updateMessageStatus(JsonObject json, String messageId, String review) {
        if ("notpass".equals(review)) {
            removeMessageEverywhere(null, messageId);
            return;
        }
        LanvivikItem message = findMessageById(messageId);
        if (!"pass".equals(review) || message == null) {
            return;
        }
        String url = json.optString("url", "").trim();
        LanvivikItem reviewed = LanvivikItem.copy$default(message, null, null, null, null,
                url.isEmpty() ? message.url : app.lanvivik.ImageUrlUtils.normalizeUrl(url), null, null, null, null, null, null, null,
                null, null, null, null, null, 0, null, null, null, ~0x1000, 3);
        java.util.function.UnaryOperator<Object> swap = item -> item == message ? reviewed : item;
        allMessages.replaceAll(swap);
        for (Object page : topicCache.values()) {
            if (page instanceof TopicData && ((TopicData) page).messages != null) {
                ((TopicData) page).messages.replaceAll(swap);
            }
        }
        if (pagerAdapter != null) {
            for (ReplyViewHolder2 holder : pagerAdapter.boundHolders.values()) {
                if (holder.adapter != null) {
                    holder.adapter.messages.replaceAll(swap);
                    holder.adapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * The message a send made (sendmsg2, sendimg2): the server's id, time and author from its
     * "newmsg" (or the answer itself), the sent type, text and image from the send. Null when the
     * answer names no id (the caller then shows a temp_ placeholder).
     */
    public LanvivikItem parseMessage(JsonObject response, String type, String cuid, String content, String url, Integer width, Integer height) {
        JsonObject message = response.optJsonObject("newmsg");
        if (message == null) {
            message = response;
        }
        String id = message.optString("id", "").trim();
        if (id.isEmpty()) {
            return null;
        }
        int topic = parseCuid(message.optString("cuid", ""));
        String stored = getStoredId();
        String fakeId = message.optString("fakeid", stored != null ? stored : "");
        int thenum = message.optInt(0, "thenum");
        return new LanvivikItem(id, topic > 0 ? topic : resolveCampusId(cuid), message.optInt(0, "likes"), null, null, fakeId,
                resolveThenum(thenum > 0 ? thenum : null), message.optString("name", ""), message.optString("avatar", ""),
                message.optDouble("time", System.currentTimeMillis() / 1000.0d), type, content != null && !content.isEmpty() ? content : null,
                url, width != null && width > 0 ? width : null, height != null && height > 0 ? height : null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, readMessageLevel(message), com.bumptech.glide.c_2.T(message), 0, 0);
    }
    public boolean replyToMeHasMore;
    public void parseHasMore(JsonObject json) {
        replyToMeHasMore = json.q(0, "has_more") == 1;
    }
    /** The rows of a reply-to-me answer ("list"): the topic, the reply (anchor_id) and its line; rows without both are left out. */
    public static List parseTopicMessages(JsonObject json) {
        ArrayList<app.lanvivik.ReplyToMeFeedItem> items = new ArrayList<>();
        app.json.JsonArray list = json.optJSONArray("list");
        if (list == null) {
            return items;
        }
        for (Object entry : list.a) {
            if (!(entry instanceof JsonObject)) {
                continue;
            }
            JsonObject node = (JsonObject) entry;
            int cuid = node.q(0, "cuid");
            String anchor = node.w("anchor_id", "").trim();
            if (cuid > 0 && !anchor.isEmpty()) {
                items.add(new app.lanvivik.ReplyToMeFeedItem(cuid, node.q(0, "reply_time"), node.w("topic_title", ""),
                        node.w("list_title", ""), anchor));
            }
        }
        return items;
    }
    public void clearPage(int p0) {}
    public void startRequest(int p0) {}
    public static void onTopicResult(LanvivikViewController p0, int p1, long p2, TopicTab2 p3, String p4, boolean p5, String p6, Function1 p7, long p8, String p9, String p10, LinkedHashMap p11, Result p12) {}
    /**
     * A send the server refused (alert > 0): a quoted message that is gone is dropped with its
     * notice (handleAlertMessage); any other refusal shows the server's msg.
     */
    public void handleSendResponse(JsonObject response, String referenceId) {
        if (!app.lanvivik.LanvivikMessageAdapter.handleAlertMessage(response, referenceId, this)) {
            String msg = response.optString("msg", "");
            AppUtils.showToast(this, msg.isEmpty() ? "发送失败" : msg, 700L, app.campus.MessageType.INFO);
        }
    }
    /** The recommend window of a pullbottom2 answer; the current topic keeps the page's own title. */
    public static app.lanvivik.RecommendTopics parseRecommendTopics(LanvivikViewController controller, JsonObject json, String title) {
        app.lanvivik.RecommendTopics topics = new app.lanvivik.RecommendTopics();
        int current = json.q(0, "cuid");
        topics.currentTopicId = current;
        List<Object> entries = new ArrayList<>();
        app.json.JsonArray prev = json.optJSONArray("recommend_items_prev");
        if (prev != null) {
            entries.addAll(prev.a);
        }
        int prevCount = entries.size();
        int currentIndex = -1;
        app.json.JsonArray next = json.optJSONArray("recommend_items");
        if (next != null) {
            entries.addAll(next.a);
        }
        int seen = 0;
        for (Object entry : entries) {
            if (seen++ == prevCount) {
                currentIndex = topics.titles.size();
            }
            if (!(entry instanceof JsonObject)) {
                continue;
            }
            JsonObject item = (JsonObject) entry;
            int cuid = item.q(0, "cuid");
            if (cuid <= 0 || topics.titleIndex.containsKey(cuid)) {
                continue;
            }
            if (cuid == current) {
                currentIndex = topics.titles.size();
            }
            HashMap<String, Object> row = new HashMap<>();
            row.put("cuid", cuid);
            row.put("title", cuid == current && title != null && !title.isEmpty() ? title : item.w("title", ""));
            row.put("short_title", item.w("short_title", ""));
            topics.titleIndex.put(cuid, topics.titles.size());
            topics.titles.add(row);
        }
        if (current > 0 && !topics.titleIndex.containsKey(current)) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("cuid", current);
            row.put("title", title != null ? title : "");
            row.put("short_title", "");
            topics.titles.add(currentIndex >= 0 ? currentIndex : topics.titles.size(), row);
            topics.titleIndex.clear();
            for (int i = 0; i < topics.titles.size(); i++) {
                topics.titleIndex.put(((Map) topics.titles.get(i)).get("cuid"), i);
            }
        }
        Integer index = (Integer) topics.titleIndex.get(current);
        int at = index != null ? index : -1;
        topics.prevTopicId = at > 0 ? (Integer) ((Map) topics.titles.get(at - 1)).get("cuid") : 0;
        topics.nextTopicId = at >= 0 && at + 1 < topics.titles.size() ? (Integer) ((Map) topics.titles.get(at + 1)).get("cuid") : 0;
        topics.hasMorePrev = json.q(topics.prevTopicId > 0 ? 1 : 0, "has_more_prev");
        topics.hasMore = json.q(topics.nextTopicId > 0 ? 1 : 0, "has_more");
        return topics;
    }
    /** A message's review state ("review"; 1 while under review), or null when it carries none. */
    public static Integer readMessageLevel(JsonObject message) {
        return app.message.TopicParser.parseReview(message);
    }
    /**
     * A "multi_image" message of a page (LanvivikPageLoader): its images ("images", counted by
     * image_count), the cover url (the message's, else the first image's), caption and quote, as the
     * single-image case reads them.
     */
    public LanvivikItem parseMultiImageMessage(JsonObject message, double time, int senderCuid, String url) {
        List images = app.lanvivik.ImageUrlUtils.parseImageList(message, "images");
        if (images == null) {
            images = new ArrayList();
        }
        String cover = app.lanvivik.ImageUrlUtils.resolveAvatarUrl(url != null ? url : "", images);
        String caption = message.optString("text", "");
        int thenum = message.optInt(0, "thenum");
        int refThenum = message.optInt(0, "refthenum");
        String refText = message.optString("reference_text", "");
        String refUrl = message.optString("reference_url", "");
        boolean noRefUrl = refUrl == null || refUrl.trim().isEmpty() || refUrl.equals("null");
        int width = message.optInt(0, "width");
        int height = message.optInt(0, "height");
        int refWidth = message.optInt(0, "reference_image_width");
        int refHeight = message.optInt(0, "reference_image_height");
        return new LanvivikItem(message.optString("id", ""), senderCuid, message.optInt(0, "likes"), null, null,
                message.optString("fakeid", ""), resolveThenum(thenum), message.optString("name", ""),
                message.optString("avatar", ""), time, "multi_image", caption != null && !caption.isEmpty() ? caption : null,
                cover == null || cover.isEmpty() ? null : app.lanvivik.ImageUrlUtils.normalizeUrl(cover), width > 0 ? width : null,
                height > 0 ? height : null, images.isEmpty() ? null : images, app.lanvivik.ImageUrlUtils.countImages(message, images),
                message.optString("reference_type", null), message.optString("reference_id", null),
                message.optString("reference_name", null), resolveThenum(refThenum),
                refText != null && !refText.trim().isEmpty() ? refText : null,
                noRefUrl ? null : app.lanvivik.ImageUrlUtils.normalizeUrl(refUrl), message.optString("reference_content_type", null),
                refWidth > 0 ? refWidth : null, refHeight > 0 ? refHeight : null, null, null, null, null,
                readMessageLevel(message), com.bumptech.glide.c_2.T(message), 0, 0);
    }
    public void bindPage(Object p0) {}
    public void setSchoolSearchAvailable(boolean p0) {}
    /** The sheet's 分享 of a message: the share sheet for it. */
    public void recordShare(LanvivikItem message) {
        openShareSheet(message.dialogId > 0 ? message.dialogId : currentCuid, message.itemId, message.text);
    }
    public void traceRecommend(int p0, String p1, String p2) {}
    public void cacheTitle(int p0, Integer p1, String p2, String p3, TopicTab2 p4) {}
    public void refreshCampusEntries(int p0) {}
    /**
     * A page answer's is_collected is the topic's collect state (unless a collect tap of it waits
     * for its answer); the button shows it for the topic in front, or for this one at the start.
     */
    public void cacheCollectedFlag(int cuid, JsonObject json) {
        if (cuid > 0 && json.a.containsKey("is_collected") && !collectedCache.containsKey(cuid)) {
            collectedFlags.put(cuid, json.optInt(0, "is_collected") == 1);
        }
        showCollected(currentCuid > 0 ? currentCuid : cuid);
    }
    /** A topic answer's participant count, kept by cuid (the topic cover's "已有 N 位同学参与讨论" reads it when its row has none). */
    public void cacheSpeakerCount(int cuid, JsonObject json) {
        if (cuid > 0 && json.a.containsKey("participant_count")) {
            commentsByPost.put(cuid, json.optInt(0, "participant_count"));
        }
    }
    public void loadTopic(int p0) {}
    public static int topicId(LanvivikViewController p0, Object p1, TopicFilter p2, int p3, boolean p4, int p5) { return 0; }
    /** The rows of a participated-topics answer: topic rows as a search answer's, with the user's last message. */
    public static Object parseParticipatedTopics(JsonObject json) {
        return parseSearchTopics(json);
    }
    /** The 聊过的 list's first page: whether the server has more and where the next page starts. */
    public void applyResponseMeta(JsonObject json) {
        participatedHasMore = json.q(0, "has_more") == 1;
        participatedNextOffset = json.q(cachedItems2.size(), "next_offset");
    }
    /** A topic search answer says whether this user's school can be searched: the overlay's 本校 button shows only then (else its scope goes off). */
    public void updateSearchOverlay(boolean schoolSearchAvailable) {
        isEnabled = schoolSearchAvailable;
        searchTopicsOverlay.setSchoolSearchAvailable(schoolSearchAvailable);
    }
    /** The topic rows of a search or latest-topics answer ("list"): the fields the saved search keeps and the user's last reply. */
    public static List parseSearchTopics(JsonObject json) {
        ArrayList<LanvivikTopicListItem> topics = new ArrayList<>();
        app.json.JsonArray list = json.optJSONArray("list");
        if (list == null) {
            return topics;
        }
        for (Object entry : list.a) {
            if (!(entry instanceof JsonObject)) {
                continue;
            }
            JsonObject node = (JsonObject) entry;
            int cuid = node.q(0, "cuid");
            if (cuid <= 0) {
                continue;
            }
            ArrayList<Object> avatars = new ArrayList<>();
            app.json.JsonArray avatarArray = node.optJSONArray("participant_avatars");
            if (avatarArray != null) {
                avatars.addAll(avatarArray.a);
            }
            topics.add(new LanvivikTopicListItem(cuid, node.w("title", ""), node.w("short_title", ""), node.w("cover_url", ""),
                    (float) node.optDouble("cover_aspect_ratio", 0.0), node.q(0, "participant_count"), avatars, node.q(0, "total_likes"),
                    node.q(0, "has_new_reply") == 1, node.q(0, "my_last_reply_time"), node.w("my_last_reply_time_text", ""),
                    node.w("my_last_content_id", ""), node.w("my_last_preview", ""), node.w("my_last_preview_type", ""),
                    node.w("my_last_preview_image_url", ""), node.q(0, "my_last_preview_image_count"), !node.a.containsKey("viewer_can_participate") || node.q(1, "viewer_can_participate") == 1,
                    node.w("audience_label", ""), node.q(0, "show_school_label") == 1, node.q(0, "is_cross_school_sample") == 1));
        }
        return topics;
    }
    public boolean handleRateLimit(JsonObject p0) { return false; }
    public void applyReadySupplier(int p0, int p1, Function0 p2) {}
    public void appendHistory(int p0, JsonObject p1) {}
    /** A latest-topics answer carries each listed topic's current title: the titles known here follow it. */
    public void updateFromResponse(JsonObject json) {
        app.json.JsonArray list = json.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (Object entry : list.a) {
            JsonObject row = entry instanceof JsonObject ? (JsonObject) entry : null;
            if (row != null && row.q(0, "cuid") > 0 && !(row.w("title", "") + row.w("short_title", "")).isEmpty()) {
                rememberTitle(row.q(0, "cuid"), row.w("title", ""), row.w("short_title", ""));
            }
        }
    }
    /** The rows of a latest-topics answer ("list"), as a search answer's. */
    public static List parseTopicList(JsonObject json) {
        return parseSearchTopics(json);
    }
    public int getSearchOffset(boolean p0) { return 0; }
    public static void reloadFeed(LanvivikViewController p0, Object p1, TopicFilter p2, int p3, boolean p4, int p5) {}
    public void refreshAnchorTopic(int p0) {}
    public boolean isSessionTopic(int p0, Object p1) { return false; }
    /** A further page of the 聊过的 list: has_more and next_offset (else past this page's rows). */
    public void parseMeta(JsonObject json) {
        app.json.JsonArray rows = json.optJSONArray("list");
        participatedHasMore = json.q(0, "has_more") == 1;
        participatedNextOffset = json.q(participatedNextOffset + (rows != null ? rows.a.size() : 0), "next_offset");
    }
    /** The rows of a further 聊过的 page, as the first page's. */
    public static List parseConversationList(JsonObject json) {
        return (List) parseParticipatedTopics(json);
    }
    public void parseHeader(JsonObject p0) {}
    /** The share link is ready: hand the content to the chosen channel (WeChat, QQ, or a copied link). */
    public void showShareDialog(Object channel, TopicShareContent content) {
        app.campus.ShareUtils.share(this, (app.campus.ShareTarget2) channel, content, false);
    }
    // ---- end generated ----
}
