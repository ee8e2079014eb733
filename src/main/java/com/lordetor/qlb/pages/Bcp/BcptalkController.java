package com.lordetor.qlb.pages.Bcp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bcp.AutoScrollMode;
import app.bcp.BcpTalkActionCallback;
import app.bcp.BcpTalkMessage;
import app.bcp.BcptalkCallback;
import app.bcp.BcptalkClickListener;
import app.bcp.CommentSubmitHandler;
import app.bcp.ReportOrMessageHandler;
import app.bcp.ScrollMode;
import app.bcp.TalkListDiffCallback;
import app.bcp.TalkMessageAdapter;
import app.bcp.TalkTickRunnable;
import app.campus.ApiClient;
import app.campus.AppUtils;
import app.campus.AppWebSocket;
import app.campus.HintController;
import app.campus.MessageType;
import com.lordetor.qlb.pages.inputandsend.CommentInputView;
import app.scroll.ScrollTracker;

import com.lordetor.qlb.databinding.ActivityBcptalkBinding;
import com.lordetor.qlb.pages.CommentBottomAction.BottomLanvivikActionView;
import com.lordetor.qlb.utils.DiscussionConnectionHint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * The live discussion ("bcp") talk room. Opened from the Bcp tab, the socket banner and invites
 * with the extras task_id (the discussion), observer_mode / observer_session_id /
 * observer_account_id (watching without joining). It enters the room over /bcp/enterbcptalkroomv2,
 * shows the messages, sends text and images, and leaves the room when it finishes.
 * The helper classes in app/bcp hold most of the room's logic; this class keeps the state they
 * share.
 */
public class BcptalkController extends AppCompatActivity {
    // Read by the helper classes only to make sure this class is loaded; the values carry no meaning.
    public static final int defaultMode = 0;
    public static final int STABLE = 0;
    public static final int STABILITY = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int RETRY_LIMIT = 3;
    public static final int PAGE_SIZE = 50;
    public static final int REQUEST_CODE = 1001;
    public static final int defaultLimit = 50;

    static final String ENTER_URL = "https://backend.example/bcp/enterbcptalkroomv2";
    static final String SEND_URL = "https://backend.example/bcp/sendmsgbcp";
    static final String SAVE_BG_URL = "https://backend.example/bcp/setbcpbg";
    static final String QUIET_URL = "https://backend.example/bcp/bcptalkquiet";
    static final String FINISH_URL = "https://backend.example/bcp/finishbcptalk";

    // Views
    public ActivityBcptalkBinding binding;
    public ViewGroup rootLayout;
    public View titleDisplayContainer;
    public RecyclerView recyclerView;
    public View contentView;
    public View inputContainer;
    public TextView virtualInputField;
    public View newMessageHintView;
    public View roomLoadingCover;
    public View titleBanner;
    public CommentInputView commentInputView;
    public CommentInputView commentInput;
    public BottomLanvivikActionView bottomActionView;
    public DiscussionConnectionHint connectionHint;
    public TalkMessageAdapter adapter;
    public final app.bcp.MessageDispatcher socketListener = new app.bcp.MessageDispatcher(this, 2);
    public HintController bcpBgImagePicker;
    public androidx.activity.result.ActivityResultLauncher bcpBgCropLauncher;
    public AlertDialog activeDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ScrollTracker scrollTracker = new ScrollTracker();

    // Messages
    public final ArrayList messages = new ArrayList();
    public final Map pendingSends = new LinkedHashMap();
    public final Set confirmedIds = new LinkedHashSet();
    public final Set failedIds = new LinkedHashSet();
    public final Set recalledIds = new LinkedHashSet();
    public final Set removedMessageIds = new LinkedHashSet();
    public final ArrayList rejectedNotices = new ArrayList();
    public final ArrayList titles = new ArrayList();
    public final LinkedHashMap selections = new LinkedHashMap();
    public final MessageTracker messageTracker = new MessageTracker();
    public final MessageOverrides overrides = new MessageOverrides();
    public BcpTalkMessage selectedMessage;
    public BcpTalkMessage replyTarget;
    public BcpTalkMessage quotedMessage;
    public long lastSeq;

    // Room and user
    public String accountId;
    public String userId;
    public String myUserId = "";
    public String myName = "";
    public String currentUserId = "";
    public String ownerUserId;
    public String hostUserId;
    public String openId;
    public String roomName = "";
    public String audienceType = "all";
    public String roomScopePrefix = "";
    public String scopePrefix = "";
    public String roomRoleLabel = "";
    public String roleLabel = "";
    public String closedMessage = "讨论已结束";
    public String observerTicket;
    public String inputHint;
    public String currentBgUrl;
    public String leaveReason;
    public int lateFlag;
    public int maxTextLength = 500;
    public int currentPosition;
    public int bgRetryCount;
    public int retryCount;
    public int countdown;
    public long joinedAt;
    public long lastActivityAt;
    public long lastConnectAttemptAt;
    public long ticketTime;

    // State flags
    public boolean hasEntered;
    public boolean roomLoaded;
    public boolean roomShown;
    public boolean loaded;
    public boolean isClosed;
    public boolean closed;
    public boolean roomClosed;
    public boolean isExiting;
    public boolean exiting;
    public boolean roomExited;
    public boolean closing;
    public boolean isLeaving;
    public boolean isFinished;
    public boolean sessionEnded;
    public boolean sessionActive;
    public boolean connectionActive;
    public boolean isLive;
    public boolean quietHandled;
    public boolean isPaused;
    public boolean isSending;
    public boolean isUploading;
    public boolean uploadPending;
    public boolean isPickingImage;
    public boolean pickerOpen;
    public boolean isReviewing;
    public boolean isLoading;
    public boolean isConnecting;
    public boolean loadMorePending;
    public boolean scrollScheduled;
    public boolean pendingRefresh;
    public boolean requestPending;
    public boolean keyboardPending;
    public boolean panelOpen;
    public boolean dialogOpen;
    public boolean autoScroll = true;
    public boolean stickToBottom = true;
    public boolean scrollToLatestPending;
    public boolean skipNextReset;
    public boolean bgCropPending;
    public boolean openedExternalPage;
    public boolean imagePickerPending;
    public boolean imagePickerReturned;
    public boolean released;
    public boolean cacheOverrides;
    public boolean hasMoreHistory;
    public final LoadState loadState = new LoadState();

    public final Mutex uploadMutex = MutexKt.Mutex(false);
    public final Mutex decodeMutex = MutexKt.Mutex(false);

    public final Runnable dismissBannerRunnable = new Runnable() {
        @Override
        public void run() {
            dismissTitleBanner();
        }
    };
    public final Runnable bgRetryRunnable = new Runnable() {
        @Override
        public void run() {
            new app.bcp.BcptalkTask(BcptalkController.this, 2).run();
        }
    };
    public final Runnable retryRunnable = bgRetryRunnable;
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0 && !isFinishing()) {
                countdown--;
                handler.postDelayed(this, 1000L);
            } else {
                requestPending = false;
            }
        }
    };
    private final TalkTickRunnable tickRunnable = new TalkTickRunnable(this);

    /** Whether the loading cover or a request is in flight; read by the background picker. */
    public static final class LoadState {
        public boolean loading;
    }

    /** Message ids whose delivery is still being watched. */
    public static final class MessageTracker {
        public final Set ids = new LinkedHashSet();

        public void track(String id) {
            ids.add(id);
        }

        public void untrack(String id) {
            ids.remove(id);
        }
    }

    /**
     * Review patches and recalls that arrived for messages by id; applied to a message when it is
     * listed. pendingPatches keeps the patches received while cacheOverrides is on.
     */
    public static final class MessageOverrides {
        public final Set recalledIds = new LinkedHashSet();
        public final Map patches = new LinkedHashMap();
        public final Map pendingPatches = new LinkedHashMap();

        public void markRecalled(String id) {
            recalledIds.add(id);
            patches.remove(id);
            pendingPatches.remove(id);
        }

        /** The message as the stored patch leaves it; null when it was recalled or rejected. */
        public BcpTalkMessage applyOverride(BcpTalkMessage message) {
            if (recalledIds.contains(message.messageId)) {
                return null;
            }
            app.bcp.MessageFilter patch = (app.bcp.MessageFilter) patches.get(message.messageId);
            return patch != null ? patch.filterMessage(message) : message;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityBcptalkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        accountId = AppUtils.getUserId(this);
        userId = accountId;
        ownerUserId = accountId;
        openId = accountId;
        rootLayout = binding.rootLayout;
        titleDisplayContainer = binding.titleDisplayContainer;
        recyclerView = binding.recyclerView;
        contentView = binding.recyclerContainer;
        inputContainer = binding.inputContainer;
        virtualInputField = binding.virtualInputField;
        bottomActionView = binding.bottomLanvivikActionView;
        bottomActionView.setVisibility(View.GONE);
        binding.actionDimView.setVisibility(View.GONE);
        binding.actionDimView.setOnClickListener(v -> dismissActionMenu());
        newMessageHintView = binding.newMessageHintView;
        newMessageHintView.setVisibility(View.GONE);
        newMessageHintView.setOnClickListener(v -> scrollToBottom());

        FrameLayout cover = new FrameLayout(this);
        cover.setBackgroundColor(0xFFFFFFFF);
        cover.setClickable(true);
        cover.addView(new ProgressBar(this), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        binding.recyclerContainer.addView(cover, new FrameLayout.LayoutParams(-1, -1));
        roomLoadingCover = cover;

        connectionHint = new DiscussionConnectionHint(this, null);
        binding.recyclerContainer.addView(connectionHint, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        commentInputView = new CommentInputView(this);
        commentInput = commentInputView;
        commentInputView.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams inputParams = new CoordinatorLayout.LayoutParams(-1, -2);
        inputParams.gravity = Gravity.BOTTOM;
        rootLayout.addView(commentInputView, inputParams);
        commentInputView.sendButtonClickListener = new CommentSubmitHandler(this, 1);
        // The image button picks images that are uploaded before the send (one or several).
        commentInputView.maxImages = 9;
        // The app's own picker (PhotoPickerLauncher, as the edit room has) takes up to the free slots.
        kotlin.jvm.internal.Ref.ObjectRef talkPickerRef = new kotlin.jvm.internal.Ref.ObjectRef();
        app.campus.PhotoPickerLauncher talkImagePicker = new app.campus.PhotoPickerLauncher(this, registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new app.campus.PickerResultHandler(() -> kotlin.Unit.INSTANCE, talkPickerRef, 2)), new app.bcp.BcpTalkCallback(this, 3));
        talkPickerRef.element = talkImagePicker;
        commentInputView.imagePickListener = () -> talkImagePicker.pickPhotos(commentInputView.getRemainingSlots());
        // The toolbar changes the room's background: pick, crop, upload (ResultDispatcher 3).
        bcpBgImagePicker = app.campus.Navigator.registerPickers(this, uri -> {
            new app.bcp.BcpTalkCallback(this, 4).invoke(uri);
            return kotlin.Unit.INSTANCE;
        });
        bcpBgCropLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new app.callbacks.ResultDispatcher(3, this));
        binding.toolbar.setOnClickListener(new BcptalkClickListener(this, 2));

        adapter = new TalkMessageAdapter(this, messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new app.bcp.MultiScrollListener(0, this));

        binding.btnBack.setOnClickListener(new BcptalkClickListener(this, 0));
        binding.titleDisplayContainer.setOnClickListener(new BcptalkClickListener(this, 7));
        virtualInputField.setOnClickListener(new BcptalkClickListener(this, 3));
        binding.btnSubmit.setOnClickListener(v -> {
            if (commentInputView.getVisibility() != View.VISIBLE) {
                setInputExpanded(true);
            }
        });
        bottomActionView.setOnCopyTapped(new BcptalkCallback(this, 5));
        bottomActionView.setOnRecallTapped(new BcptalkCallback(this, 6));
        bottomActionView.setOnReferenceTapped(new BcptalkCallback(this, 7));
        bottomActionView.setOnReportTapped(new BcptalkCallback(this, 8));

        if (isObserver()) {
            inputContainer.setVisibility(View.GONE);
        }
        joinedAt = SystemClock.elapsedRealtime();
        lastActivityAt = joinedAt;
        refreshToolbar();
        enterRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        AppWebSocket.addListener(socketListener);
        AppWebSocket.maybeConnect();
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
        if (hasEntered) {
            refreshRoom(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        AppWebSocket.removeListener(socketListener);
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        released = true;
        Integer taskId = getBcpTaskId();
        if (!isObserver() && hasEntered && taskId != null) {
            AppWebSocket.clearActiveTask(taskId);
        }
        AppWebSocket.clearBcpState();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return handleBackPress();
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /** Closes whatever sits on top (banner, action menu, input) before leaving the room. */
    public boolean handleBackPress() {
        if (titleBanner != null) {
            dismissTitleBanner();
            return true;
        }
        if (selectedMessage != null || bottomActionView.getVisibility() == View.VISIBLE) {
            dismissActionMenu();
            return true;
        }
        if (commentInputView != null && commentInputView.getVisibility() == View.VISIBLE) {
            collapsePanels(true);
            return true;
        }
        exiting = true;
        isExiting = true;
        finish();
        return true;
    }

    // ----- Intent and identity -----

    public Integer getBcpTaskId() {
        return (Integer) new BcptalkCallback(this, 14).invoke();
    }

    public Integer getRoomId() {
        return getBcpTaskId();
    }

    public boolean isObserver() {
        return (Boolean) new BcptalkCallback(this, 0).invoke();
    }

    public String sessionId() {
        return (String) new BcptalkCallback(this, 1).invoke();
    }

    public String getSessionKey() {
        String observerSession = sessionId();
        return observerSession != null ? observerSession : AppUtils.getToken(this);
    }

    public String getMyAccountId() {
        return AppUtils.getUserId(this);
    }

    public String currentRole() {
        return getMyAccountId();
    }

    public String viewerKey() {
        return getMyAccountId();
    }

    public Integer currentTopicId() {
        return getBcpTaskId();
    }

    public Integer getBackgroundTaskId() {
        return getBcpTaskId();
    }

    public boolean isTaskReleased() {
        return released || isFinishing();
    }

    public boolean isRoomClosed() {
        return isClosed || roomClosed;
    }

    public boolean isForeground() {
        return !isPaused && !isFinishing();
    }

    public boolean isInBackground() {
        return isPaused;
    }

    public boolean isStopped() {
        return isFinishing() || isDestroyed() || roomExited || roomClosed;
    }

    public boolean isRestricted() {
        return isObserver();
    }

    public boolean hasEditRight() {
        return java.util.Objects.equals(hostUserId, getMyAccountId());
    }

    public boolean canEnter() {
        return !isStopped() && !isExiting;
    }

    public boolean canSend() {
        if (isObserver() || isClosed || isExiting) {
            return false;
        }
        if (!hasEntered) {
            AppUtils.showToast(this, "正在进入讨论，请稍候", 700L, MessageType.INFO);
            return false;
        }
        return true;
    }

    public boolean isBusy() {
        return isLoading || isExiting || isClosed || closing;
    }

    public boolean shouldFinish() {
        return isClosed || sessionEnded;
    }

    public String getFullTitle() {
        StringBuilder sb = new StringBuilder();
        for (Object title : titles) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(title);
        }
        return sb.toString();
    }

    // ----- Room entry and refresh -----

    public LinkedHashMap buildBaseParams() {
        LinkedHashMap params = new LinkedHashMap();
        Integer taskId = getBcpTaskId();
        params.put("task_id", taskId != null ? taskId : 0);
        if (isObserver()) {
            params.put("observer", 1);
            String session = sessionId();
            if (session != null) {
                params.put("session_id", session);
            }
            String observerAccount = (String) new BcptalkCallback(this, 2).invoke();
            if (observerAccount != null) {
                params.put("observer_account_id", observerAccount);
            }
            if (observerTicket != null) {
                params.put("observer_ticket", observerTicket);
            }
        }
        return params;
    }

    public void enterRoom() {
        Integer taskId = getBcpTaskId();
        if (taskId == null) {
            AppUtils.showToast(this, "讨论不存在", 1500L, MessageType.INFO);
            finish();
            return;
        }
        isLoading = true;
        loadState.loading = true;
        ApiClient.requestDefaults(ENTER_URL, buildBaseParams(), null, this, null, new BcpTalkActionCallback(this, taskId, 0), 20);
    }

    public static void refreshRoom(BcptalkController controller) {
        Integer taskId = controller.getBcpTaskId();
        if (taskId == null || controller.isLoading || controller.isStopped()) {
            controller.pendingRefresh = controller.isLoading;
            return;
        }
        controller.isLoading = true;
        controller.loadState.loading = true;
        LinkedHashMap params = controller.buildBaseParams();
        params.put("refresh", 1);
        ApiClient.requestDefaults(ENTER_URL, params, null, controller, null, new ReportOrMessageHandler(controller, taskId, "refresh"), 20);
    }

    public void reload(String reason) {
        refreshRoom(this);
    }

    public void refreshTalkList() {
        refreshRoom(this);
    }

    public void refreshObservers() {
        refreshRoom(this);
    }

    public void startPolling() {
        pendingRefresh = false;
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    public void resumePolling() {
        pendingRefresh = false;
        refreshRoom(this);
    }

    public void endRequest() {
        isLoading = false;
        loadState.loading = false;
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshRoom(this);
        }
    }

    public void hideLoading() {
        endRequest();
        if (roomLoadingCover != null && roomShown) {
            roomLoadingCover.setVisibility(View.GONE);
        }
    }

    /** A room whose task does not match the one asked for is left. */
    public boolean checkRoomAccess(int roomId, app.json.JsonObject response) {
        int taskId = response.q(roomId, "task_id");
        if (taskId != roomId) {
            exitRoom(closedMessage);
            return false;
        }
        return true;
    }

    public void applyRoomStatus(app.json.JsonObject response) {
        int status = response.q(1, "status");
        isLive = status == 1;
        String host = response.w("host_user_id", "");
        if (host != null && host.length() > 0) {
            hostUserId = host;
        }
        // name is the viewer's own name in the room (an observer's defaults to 围观者); the title is "title".
        String name = response.w("name", "围观者");
        if (name != null && name.length() > 0) {
            myName = name;
            myUserId = name;
            currentUserId = name;
        }
        maxTextLength = response.q(maxTextLength, "max_text_length");
        if (status == 2 || response.q(0, "closed") == 1) {
            isClosed = true;
            sessionEnded = true;
        }
    }

    public void applyRoomInfo(Object response) {
        refreshHeader();
    }

    public void applyRoomBanner(Object banner) {
        showRoomBanner(banner instanceof app.json.JsonObject ? (app.json.JsonObject) banner : null);
    }

    public void applyRoomClock(Object clock) {
        showRoomClock(clock instanceof app.json.JsonObject ? (app.json.JsonObject) clock : null);
    }

    /** The banner's text, when the server sends one, replaces the title line for a while. */
    public void showRoomBanner(app.json.JsonObject banner) {
        if (banner == null) {
            return;
        }
        String text = banner.w("text", "");
        if (text != null && text.length() > 0) {
            AppUtils.showToast(this, text, 2000L, MessageType.INFO);
        }
    }

    /** The room clock gives the seconds left, shown under the title. */
    public void showRoomClock(app.json.JsonObject clock) {
        if (clock == null) {
            return;
        }
        String text = clock.w("text", "");
        if (text != null && text.length() > 0) {
            binding.titleLabel.setText(text);
        }
    }

    public void refreshHeader() {
        String title = getFullTitle();
        binding.titleLabel.setText(title);
        binding.titleLabel.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateHeader() {
        refreshHeader();
        refreshToolbar();
    }

    public void refreshToolbar() {
        StringBuilder sb = new StringBuilder();
        if (roomScopePrefix != null && roomScopePrefix.length() > 0) {
            sb.append(roomScopePrefix);
        }
        sb.append(getFullTitle().length() > 0 ? getFullTitle() : "实时讨论");
        if (roomRoleLabel != null && roomRoleLabel.length() > 0) {
            sb.append(" · ").append(roomRoleLabel);
        }
        binding.toolbarTitle.setText(sb.toString());
    }

    public void updateInputState() {
        boolean canInput = !isObserver() && !isClosed && !isExiting;
        inputContainer.setVisibility(canInput ? View.VISIBLE : View.GONE);
        virtualInputField.setEnabled(canInput);
        if (inputHint != null) {
            virtualInputField.setHint(inputHint);
        }
    }

    public void refreshState() {
        updateInputState();
        updateEmptyState();
        updateScrollButton();
    }

    public void updateEmptyState() {
        if (roomLoadingCover != null && roomLoaded) {
            roomLoadingCover.setVisibility(View.GONE);
        }
    }

    public void updateScrollButton() {
        if (isNearBottom()) {
            newMessageHintView.setVisibility(View.GONE);
        }
    }

    public void updateTimerViews() {
        refreshHeader();
    }

    public void updateLayout() {
        recyclerView.requestLayout();
    }

    public void adjustList() {
        if (autoScroll && isNearBottom()) {
            scrollToBottom();
        }
    }

    public void onRoomEntered() {
        sessionActive = true;
        connectionActive = true;
        lastActivityAt = SystemClock.elapsedRealtime();
        Integer taskId = getBcpTaskId();
        if (taskId != null) {
            AppWebSocket.setBcpTask(taskId, observerTicket, sessionId());
        }
        startPolling();
    }

    public void onActionDone() {
        refreshRoom(this);
    }

    /** The answer to a room action (quiet, finish, background) reloads the room. */
    kotlin.jvm.functions.Function1<Object, Object> actionDone() {
        return result -> {
            runOnUiThread(this::onActionDone);
            return kotlin.Unit.INSTANCE;
        };
    }

    // ----- Leaving -----

    public void exitRoom(String message) {
        if (isExiting) {
            return;
        }
        isExiting = true;
        exiting = true;
        isClosed = true;
        roomExited = true;
        setInputActive(false);
        releaseSession();
        String text = message == null || message.trim().length() == 0 ? closedMessage : message;
        AppUtils.showToast(this, text, 1500L, MessageType.INFO);
        handler.postDelayed(this::finish, 1500L);
    }

    public void showClosed(String message) {
        roomClosed = true;
        exitRoom(message);
    }

    public void releaseSession() {
        Integer taskId = getBcpTaskId();
        if (taskId != null) {
            AppWebSocket.clearActiveTask(taskId);
        }
        AppWebSocket.clearBcpState();
    }

    public static void stopBackgroundTask(BcptalkController controller) {
        controller.releaseSession();
        controller.handler.removeCallbacks(controller.tickRunnable);
    }

    /** Tells the server the room went quiet; it may end the discussion. */
    public void reportQuiet(String reason) {
        quietHandled = true;
        LinkedHashMap params = buildBaseParams();
        params.put("reason", reason);
        ApiClient.requestDefaults(QUIET_URL, params, null, this, null, actionDone(), 20);
    }

    public void finishDiscussion(String reason) {
        quietHandled = true;
        sessionEnded = true;
        LinkedHashMap params = buildBaseParams();
        if (reason != null) {
            params.put("reason", reason);
        }
        ApiClient.requestDefaults(FINISH_URL, params, null, this, null, actionDone(), 20);
        exitRoom(closedMessage);
    }

    // ----- Socket -----

    public boolean isSocketOpen() {
        return AppWebSocket.isSessionAlive();
    }

    public void onSocketAlive() {
        isConnecting = false;
        connectionActive = true;
    }

    public void connect(String reason) {
        isConnecting = true;
        lastConnectAttemptAt = SystemClock.elapsedRealtime();
        AppWebSocket.maybeConnect();
        isConnecting = false;
    }

    /**
     * Raw socket text: an event of this room (its taskid) is applied (banner, clock, observers,
     * kickout, background review); any other event of the room makes it reload its list.
     */
    public void handleSocketMessage(String text) {
        if (text == null || isStopped()) {
            return;
        }
        app.json.JsonObject json = new app.json.JsonObject(text);
        Integer taskId = getBcpTaskId();
        if (taskId == null || json.q(0, "taskid") != taskId) {
            return;
        }
        lastActivityAt = SystemClock.elapsedRealtime();
        String type = json.w("type", "");
        if (type.equals("room_banner") || type.equals("room_clock")) {
            runOnUiThread(new app.bcp.RoomUpdateRunnable(this, type, json, 0));
        } else if (type.equals("bcp_observer_update") || type.equals("kickout")) {
            runOnUiThread(new app.bcp.RoomUpdateRunnable(this, type, json, 1));
        } else if (type.equals("bcpbgreview")) {
            runOnUiThread(new app.bcp.RoomUpdateRunnable(json.w("review", ""), this, json));
        } else {
            runOnUiThread(() -> refreshRoom(this));
        }
    }

    // ----- Messages -----

    public ArrayList parseMessages(app.json.JsonArray list) {
        ArrayList result = new ArrayList();
        if (list == null) {
            return result;
        }
        for (Object item : list.a) {
            if (item instanceof app.json.JsonObject) {
                BcpTalkMessage message = parseJson((app.json.JsonObject) item);
                if (message != null) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** json is any of the app's JSON object classes; it is read through its JSON text. */
    public BcpTalkMessage parseMessage(Object json) {
        if (json == null) {
            return null;
        }
        return json instanceof app.json.JsonObject ? parseJson((app.json.JsonObject) json) : parseJson(new app.json.JsonObject(json.toString()));
    }

    private BcpTalkMessage parseJson(app.json.JsonObject json) {
        String id = json.w("id", "");
        if (id == null || id.length() == 0) {
            return null;
        }
        ArrayList images = null;
        app.json.JsonArray imgs = json.r("imgs");
        if (imgs != null) {
            images = new ArrayList();
            for (Object img : imgs.a) {
                if (img instanceof app.json.JsonObject) {
                    app.json.JsonObject image = (app.json.JsonObject) img;
                    images.add(new app.bcp.BcpTalkImageItem(image.w("url", ""), image.q(0, "width"), image.q(0, "height"), images.size()));
                }
            }
        }
        app.json.JsonObject ref = json.s("ref");
        int review = json.q(1, "review");
        int sent = json.q(0, "time");
        String senderId = json.w("user_id", "");
        String recallId = json.w("recall_id", "");
        return new BcpTalkMessage(id, json.q(0, "author"), json.w("msg", ""), emptyToNull(json.w("img", "")),
                json.q(0, "width"), json.q(0, "height"), json.w("name", ""), json.w("fakeid", ""),
                ref != null ? emptyToNull(ref.w("id", "")) : null, ref != null ? ref.w("msg", "") : null,
                ref != null ? emptyToNull(ref.w("img", "")) : null, ref != null ? ref.w("fakeid", "") : null,
                ref != null ? ref.w("name", "") : null, ref != null ? ref.w("type1", "") : null,
                review, emptyToNull(json.w("type1", "")), emptyToNull(json.w("originalurl", "")), sent,
                images, images != null ? images.size() : null, emptyToNull(senderId), null,
                emptyToNull(recallId), emptyToNull(json.w("recall_name", "")));
    }

    private static String emptyToNull(String s) {
        return s == null || s.length() == 0 ? null : s;
    }

    public static String extractMessageId(Object response) {
        String id = new app.json.JsonObject(response.toString()).w("id", "");
        return id == null || id.length() == 0 ? null : id;
    }

    /** Orders by send time, then by id, so a confirmed message lands in its place. */
    public static void sortMessages(ArrayList list) {
        Collections.sort(list, (a, b) -> {
            BcpTalkMessage m1 = (BcpTalkMessage) a;
            BcpTalkMessage m2 = (BcpTalkMessage) b;
            int t1 = m1.sentTime != null ? m1.sentTime : Integer.MAX_VALUE;
            int t2 = m2.sentTime != null ? m2.sentTime : Integer.MAX_VALUE;
            return t1 != t2 ? Integer.compare(t1, t2) : m1.messageId.compareTo(m2.messageId);
        });
    }

    /** Drops duplicate ids (the later copy wins) and answers the indices that moved. */
    public static ArrayList rebuildIndex(ArrayList list) {
        ArrayList changed = new ArrayList();
        LinkedHashMap byId = new LinkedHashMap();
        for (int i = 0; i < list.size(); i++) {
            byId.put(((BcpTalkMessage) list.get(i)).messageId, i);
        }
        if (byId.size() != list.size()) {
            ArrayList kept = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (((Integer) byId.get(((BcpTalkMessage) list.get(i)).messageId)) == i) {
                    kept.add(list.get(i));
                } else {
                    changed.add(i);
                }
            }
            list.clear();
            list.addAll(kept);
        }
        return changed;
    }

    public static ArrayList visibleMessages(ArrayList list) {
        ArrayList visible = new ArrayList();
        for (Object item : list) {
            BcpTalkMessage message = (BcpTalkMessage) item;
            if (message.localSendState != null || message.hasRenderableImage() || message.text.length() > 0 || message.isSystemMessage()) {
                visible.add(message);
            }
        }
        return visible;
    }

    public Integer visiblePositionOf(int index) {
        if (index < 0 || index >= messages.size()) {
            return null;
        }
        int position = visibleMessages(new ArrayList(messages.subList(0, index + 1))).size() - 1;
        return position >= 0 ? position : null;
    }

    public Integer displayPosition(int index) {
        return visiblePositionOf(index);
    }

    public int displayCount() {
        return visibleMessages(messages).size();
    }

    public int getMessageCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public static String resolveText(String raw) {
        return raw == null ? "" : raw.replace("\r\n", "\n").trim();
    }

    public static String resolveDisplayText(String raw) {
        if (raw == null) {
            return null;
        }
        String text = resolveText(raw);
        return text.length() > 0 ? text : null;
    }

    public static boolean messagesMatch(BcptalkController controller, BcpTalkMessage a, BcpTalkMessage b) {
        return java.util.Objects.equals(a, b);
    }

    public static BcpTalkMessage linkedMessage(BcpTalkMessage message, LinkedHashMap selections) {
        if (message == null || message.refid == null) {
            return null;
        }
        Object linked = selections.get(message.refid);
        return linked instanceof BcpTalkMessage ? (BcpTalkMessage) linked : null;
    }

    /** Rows of one layout key are drawn by the same view holder type. */
    public static int layoutKey(BcptalkController controller, BcpTalkMessage message, LinkedHashMap selections) {
        boolean hasRef = message.getHasRefId();
        boolean hasImage = message.hasRenderableImage();
        return (hasRef ? 2 : 0) + (hasImage ? 1 : 0);
    }

    public LinkedHashMap diffCallback() {
        LinkedHashMap snapshot = new LinkedHashMap();
        for (Object item : messages) {
            BcpTalkMessage message = (BcpTalkMessage) item;
            snapshot.put(message.messageId, message);
        }
        return snapshot;
    }

    public DiffUtil.DiffResult calculateDiff(ArrayList oldList, ArrayList newList, LinkedHashMap selection) {
        return DiffUtil.calculateDiff(new TalkListDiffCallback(visibleMessages(oldList), visibleMessages(newList), this, selection, diffCallback()));
    }

    public void showMessages(ArrayList list, AutoScrollMode mode, boolean hasMore) {
        setMessages(list, mode, hasMore);
    }

    /** Server messages replace the list; local ones still sending stay at the end. */
    public void setMessages(ArrayList list, AutoScrollMode mode, boolean hasMore) {
        boolean atBottom = isNearBottom();
        hasMoreHistory = hasMore;
        ArrayList merged = new ArrayList();
        for (Object item : list) {
            BcpTalkMessage message = (BcpTalkMessage) item;
            if (!recalledIds.contains(message.messageId) && !removedMessageIds.contains(message.messageId)) {
                merged.add(message);
            }
        }
        for (Object item : messages) {
            BcpTalkMessage message = (BcpTalkMessage) item;
            if (message.localSendState != null && !containsId(merged, message.messageId)) {
                merged.add(message);
            }
        }
        int before = messages.size();
        messages.clear();
        messages.addAll(merged);
        rebuildIndex(messages);
        adapter.d();
        if (messages.size() > before) {
            lastActivityAt = SystemClock.elapsedRealtime();
        }
        if (mode == AutoScrollMode.IF_AT_BOTTOM && (atBottom || stickToBottom)) {
            scrollToBottom();
        } else if (mode == AutoScrollMode.IF_AT_BOTTOM && messages.size() > before) {
            showNewMessageHint();
        }
        loaded = true;
    }

    private static boolean containsId(List list, String id) {
        for (Object item : list) {
            if (java.util.Objects.equals(((BcpTalkMessage) item).messageId, id)) {
                return true;
            }
        }
        return false;
    }

    public BcpTalkMessage findMessageById(String id) {
        for (Object item : messages) {
            if (java.util.Objects.equals(((BcpTalkMessage) item).messageId, id)) {
                return (BcpTalkMessage) item;
            }
        }
        return null;
    }

    /** Adds a message at its place, or replaces the copy with the same id. */
    public void showMessage(BcpTalkMessage message, String replacedId) {
        boolean atBottom = isNearBottom();
        replaceOrAdd(message, replacedId);
        adapter.d();
        lastActivityAt = SystemClock.elapsedRealtime();
        if (atBottom) {
            scrollToBottom();
        } else {
            showNewMessageHint();
        }
    }

    public void replaceMessage(BcpTalkMessage message, String replacedId) {
        replaceOrAdd(message, replacedId);
        if (replacedId != null) {
            confirmedIds.add(replacedId);
        }
        adapter.d();
    }

    private void replaceOrAdd(BcpTalkMessage message, String replacedId) {
        String key = replacedId != null ? replacedId : message.messageId;
        for (int i = 0; i < messages.size(); i++) {
            String id = ((BcpTalkMessage) messages.get(i)).messageId;
            if (java.util.Objects.equals(id, key) || java.util.Objects.equals(id, message.messageId)) {
                messages.set(i, message);
                rebuildIndex(messages);
                return;
            }
        }
        messages.add(message);
        rebuildIndex(messages);
    }

    public void forgetMessage(String id) {
        pendingSends.remove(id);
        confirmedIds.remove(id);
        failedIds.remove(id);
        messageTracker.untrack(id);
    }

    public void clearPendingMessage(String id) {
        pendingSends.remove(id);
    }

    public void saveLastSeq() {
        Integer taskId = getBcpTaskId();
        if (taskId != null) {
            SharedPreferences prefs = getSharedPreferences("BcptalkController", MODE_PRIVATE);
            prefs.edit().putLong("last_seq_" + taskId, lastSeq).apply();
        }
    }

    /** Sends the text message built by CommentSubmitHandler; it shows at once as "sending". */
    public void sendTextMessage(LinkedHashMap postParams, LinkedHashMap baseParams, boolean clearInput) {
        String localId = "local-" + java.util.UUID.randomUUID();
        String text = String.valueOf(postParams.get("msg"));
        BcpTalkMessage local = new BcpTalkMessage(localId, 1, text, null, 0, 0, myName, null,
                quotedMessage != null ? quotedMessage.messageId : null, quotedMessage != null ? quotedMessage.text : null,
                null, null, null, null, 1, null, null, null, null, null, getMyAccountId(), "sending", null, null);
        sendMessage(local, "text");
        pendingSends.put(localId, postParams);
        isSending = true;
        ApiClient.requestDefaults(SEND_URL, postParams, null, this, null,
                new SendResult(this, localId, local, baseParams), 20);
        if (clearInput) {
            quotedMessage = null;
            replyTarget = null;
            commentInputView.resetHint(null);
            collapsePanels(true);
        }
    }

    /**
     * Answer to an image message (/bcp/sendimgbcp, /bcp/sendimgsbcp): raw is the response or a
     * kotlin.Result.Failure. The input locked by the send is unlocked on every outcome; on success
     * the composer is cleared and the room reloaded.
     */
    public void handleResult(Object raw, LinkedHashMap baseParams) {
        isSending = false;
        isUploading = false;
        commentInputView.unlock(false);
        if (raw instanceof kotlin.Result.Failure || raw == null) {
            AppUtils.showToast(this, "发送失败，请稍后再试", 1000L, MessageType.ERROR);
            return;
        }
        app.json.JsonObject response = raw instanceof app.json.JsonObject ? (app.json.JsonObject) raw : new app.json.JsonObject(raw.toString());
        if (response.q(0, "alert") > 0) {
            String msg = response.w("msg", "");
            AppUtils.showToast(this, msg == null || msg.length() == 0 ? "发送失败，请稍后再试" : msg, 1000L, MessageType.INFO);
            return;
        }
        quotedMessage = null;
        replyTarget = null;
        commentInputView.reset();
        collapsePanels(false);
        lastActivityAt = SystemClock.elapsedRealtime();
        refreshRoom(this);
    }

    public void onImagesUploaded(Object raw, LinkedHashMap baseParams) {
        handleResult(raw, baseParams);
    }

    /** Shows a message sent from this screen before the server confirms it. */
    public void sendMessage(BcpTalkMessage message, String kind) {
        messageTracker.track(message.messageId);
        showMessage(message, null);
    }

    public void showRejectedNotices() {
        if (rejectedNotices.isEmpty() || isFinishing()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object notice : rejectedNotices) {
            kotlin.Pair pair = (kotlin.Pair) notice;
            sb.append(pair.getSecond());
            sb.append('\n');
        }
        rejectedNotices.clear();
        new AlertDialog.Builder(this).setMessage(sb.toString().trim()).setPositiveButton("知道了", null).show();
    }

    public void showNewMessageHint() {
        newMessageHintView.setVisibility(View.VISIBLE);
    }

    // ----- Scrolling -----

    public boolean isNearBottom() {
        return recyclerView == null || !recyclerView.canScrollVertically(1);
    }

    public boolean isAtBottom() {
        return isNearBottom();
    }

    public boolean isScrolledToBottom() {
        return isNearBottom();
    }

    public boolean isFollowingLatest() {
        return scrollTracker.mode == ScrollMode.FOLLOWING_LATEST;
    }

    public void scrollToBottom() {
        int count = adapter != null ? adapter.getItemCount() : 0;
        stickToBottom = true;
        scrollToLatestPending = false;
        if (count > 0) {
            scrollTracker.mode = ScrollMode.FOLLOWING_LATEST;
            recyclerView.scrollToPosition(count - 1);
        }
        newMessageHintView.setVisibility(View.GONE);
    }

    public boolean canLoadMore() {
        return hasMoreHistory;
    }

    public void loadHistory(String beforeId) {
        refreshRoom(this);
    }

    // ----- Input -----

    public void setInputActive(boolean active) {
        virtualInputField.setEnabled(active);
        if (!active) {
            collapsePanels(true);
        }
    }

    public void setInputExpanded(boolean expanded) {
        if (expanded) {
            if (isObserver() || isClosed) {
                return;
            }
            showCommentInput(true);
        } else {
            collapsePanels(true);
        }
    }

    public void showCommentInput(boolean focus) {
        commentInputView.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.GONE);
        if (focus) {
            commentInputView.requestInputFocus();
        }
    }

    public void showReplyInput() {
        quotedMessage = replyTarget;
        if (quotedMessage != null) {
            commentInputView.setQuotePlaceholder(quotedMessage.getSenderName(),
                    quotedMessage.text != null && quotedMessage.text.length() > 0 ? quotedMessage.text : "[图片]");
        }
        showCommentInput(true);
    }

    public void showEmojiPanel() {
        showCommentInput(false);
    }

    public void setKeyboardVisible(boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            showCommentInput(true);
        } else {
            imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

    /** Hides the input and its panels; keep = true keeps what was typed. */
    public void collapsePanels(boolean keep) {
        keyboardPending = false;
        setKeyboardVisible(false);
        if (commentInputView != null) {
            commentInputView.setVisibility(View.GONE);
        }
        if (!isObserver() && !isClosed) {
            inputContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showMembers() {
        String text = getFullTitle().length() > 0 ? getFullTitle() : "实时讨论";
        new AlertDialog.Builder(this).setTitle(text).setMessage(audienceType).setPositiveButton("知道了", null).show();
    }

    public void openSettings() {
        new BcptalkClickListener(this, 1).onClick(binding.toolbar);
    }

    // ----- Title banner and message actions -----

    public void dismissTitleBanner() {
        View banner = titleBanner;
        if (banner == null) {
            return;
        }
        titleBanner = null;
        banner.removeCallbacks(dismissBannerRunnable);
        ViewGroup parent = (ViewGroup) banner.getParent();
        if (parent != null) {
            parent.removeView(banner);
        }
    }

    /** Long press on a message: area is "text" or "image"; opens the bottom action sheet. */
    public void showMessageActions(BcpTalkMessage message, String area) {
        if (message == null || message.isSystemMessage()) {
            return;
        }
        selectedMessage = message;
        int num = "image".equals(area) ? 41 : 1;
        boolean mine = message.isSenderOf(myUserId, getMyAccountId());
        BottomLanvivikActionView.populate$default(bottomActionView, message.messageId, message.senderUserId,
                getMyAccountId(), num, 0, mine && !isObserver(), !isObserver(), "引用/回复", mine, !mine, null, 0);
        binding.actionDimView.setVisibility(View.VISIBLE);
        bottomActionView.setVisibility(View.VISIBLE);
        panelOpen = true;
    }

    public void dismissActionMenu() {
        selectedMessage = null;
        panelOpen = false;
        bottomActionView.setVisibility(View.GONE);
        binding.actionDimView.setVisibility(View.GONE);
    }

    /** Option index picked in a message's menu: 0 copy, 1 reply, 2 report, 3 recall. */
    public void onMessageOptionSelected(BcpTalkMessage message, int index) {
        selectedMessage = message;
        int caseIndex = index == 0 ? 5 : index == 1 ? 7 : index == 2 ? 8 : 6;
        new BcptalkCallback(this, caseIndex).invoke();
    }

    /** Opens an entry's photos (or its single image) in the image viewer, starting at index. */
    public void showImagePreview(app.bcp.ProfileAdapterHolder holder, int index) {
        new app.bcp.ReportUploadErrorCoroutine(holder, 1, this).invoke(index);
    }

    public void showImagePreview(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        openedExternalPage = true;
        startActivity(intent);
    }

    // ----- Background -----

    public static String normalizeBgKey(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    public void applyBackground(String url, boolean animate) {
        loadBackground(url, animate);
    }

    public void loadBackground(String url, boolean animate) {
        String key = normalizeBgKey(url);
        if (key.length() == 0 || java.util.Objects.equals(key, currentBgUrl)) {
            return;
        }
        currentBgUrl = key;
        com.bumptech.glide.Glide.with(this).asBitmap().load(url).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                binding.recyclerContainer.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), resource));
                onBackgroundReady();
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                if (java.util.Objects.equals(key, currentBgUrl)) {
                    currentBgUrl = null;
                }
            }
        });
    }

    public void onBackgroundReady() {
        bgRetryCount = 0;
        retryCount = 0;
    }

    public void clearBackgroundReview() {
        isReviewing = false;
    }

    /** Saves an uploaded background; the server reviews it and answers over the socket. */
    public void saveBackgroundUrl(String url) {
        isReviewing = true;
        LinkedHashMap params = buildBaseParams();
        params.put("bgurl", url);
        ApiClient.requestDefaults(SAVE_BG_URL, params, null, this, null, actionDone(), 20);
    }

    public void onImagePickerReturned() {
        imagePickerReturned = false;
        pickerOpen = false;
    }

    public Object loadContent() {
        return getIntent().getStringExtra("content");
    }

    /** Activity this screen runs in (kept for the background uploader). */
    public BcptalkController getActivity() {
        return isDestroyed() ? null : this;
    }

    public boolean hasLifecycle() {
        return isDestroyed();
    }

    // ----- Image comments -----

    /** An image comment is still wanted while its placeholder sits in the composer. */
    public boolean isCommentPending(String commentId) {
        if (released || isFinishing() || isDestroyed() || !java.util.Objects.equals(userId, AppUtils.getUserId(this))) {
            return false;
        }
        for (Object item : commentInputView.pendingImages) {
            if (((app.composer.PendingImageItem) item).itemId.equals(commentId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPendingActive(BcptalkController controller, String pendingId) {
        return controller.isCommentPending(pendingId);
    }

    public Bitmap decodePreviewBitmap(Uri uri) throws java.io.IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            return in != null ? BitmapFactory.decodeStream(in, null, options) : null;
        }
    }

    public void showPreviewBitmap(String commentId, Bitmap bitmap) {
        if (isCommentPending(commentId)) {
            commentInputView.setPendingImageBitmap(commentId, bitmap);
        }
    }

    public void setImageBitmap(String commentId, Object payload) {
        isUploading = true;
        if (payload instanceof app.campus.Payload && isCommentPending(commentId)) {
            commentInputView.setPendingImageBitmap(commentId, ((app.campus.Payload) payload).getPreviewBitmap());
        }
    }

    public void sendBcpCommentCoroutine(String commentId, String imageUrl, Object payload) {
        isUploading = false;
        if (payload instanceof app.campus.Payload && isCommentPending(commentId)) {
            app.campus.Payload info = (app.campus.Payload) payload;
            commentInputView.setPendingImageUpload(commentId,
                    new app.composer.ImageUploadInfo(imageUrl, info.getWidth(), info.getHeight(), null));
        }
    }

    public void sendFailureCoroutine(String commentId, String message) {
        isUploading = false;
        if (isCommentPending(commentId)) {
            java.util.Iterator iterator = commentInputView.pendingImages.iterator();
            while (iterator.hasNext()) {
                if (((app.composer.PendingImageItem) iterator.next()).itemId.equals(commentId)) {
                    iterator.remove();
                }
            }
            commentInputView.syncImageUploadInfo();
            commentInputView.refreshThumbnails();
            AppUtils.showToast(this, message, 1000L, MessageType.ERROR);
        }
    }

    /** Server answer to a text message sent from this screen. */
    static final class SendResult implements kotlin.jvm.functions.Function1 {
        final BcptalkController controller;
        final String localId;
        final BcpTalkMessage local;
        final Map summary;

        SendResult(BcptalkController controller, String localId, BcpTalkMessage local, Map summary) {
            this.controller = controller;
            this.localId = localId;
            this.local = local;
            this.summary = summary;
        }

        @Override
        public Object invoke(Object result) {
            controller.runOnUiThread(() -> {
                controller.isSending = false;
                new app.bcp.TaskRunnable(controller, (kotlin.Result) result, localId, local, summary).run();
            });
            return kotlin.Unit.INSTANCE;
        }
    }
}
