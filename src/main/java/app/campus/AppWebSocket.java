/*
 * Keeps one app-wide WebSocket open to the backend, sends the current screen's bindings over it,
 * and reports presence for the joined discussion task, all through static state and a main-looper
 * handler. connect opens an OkHttp socket tagged with the current generation number; connect,
 * reset and scheduleReconnect each bump that number, and scheduleReconnect ignores any request
 * carrying an older one. Outgoing messages go through sendPayload and are dropped while no socket
 * is set, so onConnected calls onForeground to resend every binding once a socket opens. A session
 * counts as alive only while lastHeartbeatMs is under 45 s old. Failures are retried with
 * randomized backoff, and presence is posted over HTTP, rescheduled 15 s ahead while the state is
 * not away. Most methods throw Kotlin's uninitialized-property exception when appContext is unset,
 * so it must be assigned before they are called.
 */
package app.campus;

import app.analytics.AnalyticsRunnable;
import app.analytics.TopicViewTracker;
import app.bcp.DefaultValueProvider;
import app.bcp.VideoDiskCache;
import app.bcp.ConnectionWatchdog;
import app.codec.SocketSession;
import okhttp3.Request;
import app.socket.SessionSocketListener;
import app.support.CommonUtils;

import com.lordetor.qlb.utils.DiscussionTaskRemovalService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class AppWebSocket {

    public static boolean running;

    /**
     * Connection generation. connect, reset and scheduleReconnect each increment it, and
     * scheduleReconnect returns at once when handed a value that no longer matches, so a late
     * request from a socket that has already been replaced does nothing.
     */
    public static int generation;

    /**
     * elapsedRealtime of the last connect call. ensureConnected uses it to give a socket that is
     * still opening 20 s before treating it as stuck.
     */
    public static long lastConnectMs;

    public static WeakReference activityRef;

    /**
     * Join process already sent to enterbcp during this run. It stops repeated ensureConnected
     * calls from posting the same restart twice, and reset clears it.
     */
    public static String lastJoinedProcess;

    /**
     * Mirrors whether DiscussionTaskRemovalService was started successfully.
     * setRemovalServiceEnabled returns early when the requested state equals this flag.
     */
    public static boolean removalServiceStarted;

    /**
     * Discussion task whose presence is being reported. While it is null, sendPresence and
     * schedulePresenceCheck do nothing, and clearActiveTask acts only on a matching id.
     */
    public static Integer activeTaskId;

    public static Integer roomId;

    /**
     * Timestamp of the last presence event. sendPresence keeps each new value at least 1 ms above
     * this one.
     */
    public static long lastPresenceMs;

    /**
     * Time of the first away event since the last join or forced presence. It is sent with every
     * presence post and reset to 0 only by joinBcpRoom.
     */
    public static long pendingAwayMs;

    /**
     * elapsedRealtime of the last connect attempt made by maybeConnect, which throttles itself to
     * one attempt every 3 s.
     */
    public static Long lastMaybeConnectMs;

    public static Context appContext;

    public static SocketSession socket;

    public static okhttp3.WebSocket webSocket;

    /**
     * Time of the last heartbeat. It is nulled whenever the socket is torn down, so isSessionAlive
     * reports false until a new one is recorded.
     */
    public static Long lastHeartbeatMs;

    public static boolean authenticated;

    /**
     * Count of retries with exponential backoff. It is reset to 0 by reset and onConnected; from
     * the sixth failure on, scheduleReconnect uses the long random delay instead.
     */
    public static int reconnectAttempts;

    /**
     * elapsedRealtime at which the pending reconnect will fire. ensureConnected does not connect
     * before then, and the value is nulled when the socket opens or a new connect starts.
     */
    public static Long retryAtMs;

    public static boolean lanviVikActive;

    public static Integer topicId;

    public static String lanviVikId;

    public static boolean bcpActive;

    public static String watchTarget;

    public static boolean initialTopicActive;

    public static boolean profileActive;

    /**
     * Member ticket paired with the task it belongs to. sendTalkRoomBind attaches it only when
     * that task is the bound one and no observer ticket is set.
     */
    public static Pair<Integer, String> memberTicket;

    /**
     * Bound talk-room task. While it is set, getCurrentPage returns "bcp:<id>", sendPage refuses
     * any other page, and each bindX method returns without sending.
     */
    public static Integer bcpTaskId;

    public static String observerTicket;

    public static String bcpSessionId;

    public static boolean bcpEditActive;

    public static Integer editTaskId;

    public static String currentPage;

    /**
     * Same object under two names. joinBcpRoom is the only instance method, and everything else is
     * static.
     */
    public static final AppWebSocket INSTANCE = new AppWebSocket();

    public static final AppWebSocket instance = INSTANCE;

    /** The open live-discussion screen (BcptalkController), kept by ActivityTracker. */
    public static WeakReference callbackRef;

    /**
     * Main-looper handler. It runs the heartbeat, reconnect, connect-timeout, idle and presence
     * tasks, and every schedule call removes the pending copy before posting again.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static final PeriodicTask heartbeatTask = new PeriodicTask(1);

    public static final AnalyticsRunnable reconnectTask = new AnalyticsRunnable(17);

    public static final AnalyticsRunnable connectTimeoutTask = new AnalyticsRunnable(18);

    /** Told when a socket opens (runHeartbeat), as the connect path in DispatchRunnable2 reads them. */
    public static final CopyOnWriteArrayList<ConnectionWatchdog> statusListeners = new CopyOnWriteArrayList<>();

    public static final AnalyticsRunnable idleTask = new AnalyticsRunnable(19);

    /**
     * Untyped screen listeners. Together with statusListeners and stateListeners, they keep
     * releaseIfIdle from closing the socket.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    /**
     * Per-process id, a random UUID with its dashes removed (32 hex characters). loadJoinProcess
     * returns a stored join process only when it differs from this value.
     */
    public static String clientId;

    public static String membershipVersion;

    /**
     * Presence state sent to the server. It starts as "away", and while it is "away"
     * schedulePresenceCheck posts nothing.
     */
    public static String presenceState;

    public static final PeriodicTask presenceTask;

    static {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
        clientId = StringsKt.replace(uuid, "-", "", false);
        membershipVersion = "";
        presenceState = "away";
        presenceTask = new PeriodicTask(0);
    }

    /**
     * Reposting replaces any pending idle task, so each call restarts the countdown. It does
     * nothing until appContext is set.
     */
    public static void scheduleIdleTimeout() {
        if (appContext == null) {
            return;
        }
        handler.removeCallbacks(idleTask);
        handler.postDelayed(idleTask, 120L);
    }

    /**
     * Sends a typed usage event only when a non-blank, trimmed user id exists, and returns
     * silently otherwise. client_ts is in whole seconds (for example, 1700000000123 ms becomes
     * 1700000000).
     */
    public static void sendUsageEvent(String type) {
        Context context = appContext;
        String str = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value = AppUtils.getUserId(context);
        if (value != null) {
            str = StringsKt.trim((CharSequence) value).toString();
        }
        String str2 = str;
        if (str2 == null || str2.length() == 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", type);
        jSON.x("user_id", str2);
        jSON.x("session_id", ShareUtils.sessionId);
        jSON.x("client_ts", currentTimeMillis);
        jSON.x("current_page", getCurrentPage());
        jSON.x("platform", "android");
        sendPayload(jSON);
    }

    /**
     * Runs on each heartbeat. It first sends a "ping" carrying the page, then a "usage_heartbeat"
     * that includes the analytics tracker's page, topic, room and visit session.
     */
    public static void sendUsageHeartbeat() {
        if (!running || webSocket == null) {
            return;
        }
        // A socket whose heartbeat is older than 45 s is torn down, and a reconnect is scheduled
        // instead of sending into it.
        if (!isSessionAlive()) {
            scheduleReconnect(generation);
            return;
        }
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "ping");
        jSON.x("page", getCurrentPage());
        sendPayload(jSON);
        // The flag is read again after the ping, because the usage heartbeat should only go out
        // while still running.
        if (!running) {
            return;
        }
        Context trackerContext = AnalyticsTracker.appContext;
        Context context = appContext;
        String userId = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value = AppUtils.getUserId(context);
        if (value != null) {
            userId = StringsKt.trim((CharSequence) value).toString();
        }
        String str = userId;
        if (str == null || str.length() == 0) {
            return;
        }
        // An empty session id is refreshed before the heartbeat is built, so session_id is not
        // sent blank after reset clears it.
        if (ShareUtils.sessionId.length() == 0) {
            Context context2 = appContext;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            ShareUtils.refreshSessionId(context2);
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        app.json.JsonObject jSON2 = new app.json.JsonObject();
        jSON2.x("type", "usage_heartbeat");
        jSON2.x("user_id", str);
        jSON2.x("session_id", ShareUtils.sessionId);
        jSON2.x("client_ts", currentTimeMillis);
        String str2 = AnalyticsTracker.currentPage;
        jSON2.x("current_page", str2 == null ? "home" : str2);
        jSON2.x("platform", "android");
        Integer value2 = AnalyticsTracker.topicId;
        int intValue = value2 == null ? 0 : value2.intValue();
        Integer value3 = AnalyticsTracker.roomId;
        int intValue2 = value3 == null ? 0 : value3.intValue();
        String str3 = AnalyticsTracker.roomVisitSessionId;
        String obj = "";
        if (str3 != null) {
            obj = str3;
        }
        // Ids of 0 or below and an empty visit session are left out of the message rather than
        // sent as placeholders. A null topic, for example, becomes 0 and is skipped.
        if (intValue > 0) {
            jSON2.x("topic_id", intValue);
        }
        if (intValue2 > 0) {
            jSON2.x("room_id", intValue2);
        }
        if (obj.length() > 0) {
            jSON2.x("room_visit_session_id", obj);
        }
        if (ShareUtils.lastActiveTime > 0L) {
            jSON2.x("last_active_event_at", ShareUtils.lastActiveTime);
        }
        sendPayload(jSON2);
    }

    /**
     * Serializes the JSON and sends it on the current socket. With no socket the message is
     * dropped rather than queued, and any exception from toString or send is swallowed, so callers
     * cannot tell whether delivery happened.
     */
    public static void sendPayload(app.json.JsonObject payload) {
        try {
            okhttp3.WebSocket it = webSocket;
            if (it != null) {
                String text = payload.toString();
                Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                ((okhttp3.WebSocket) it).send(text);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The target is always stored. It is only sent right away while the bcp list is the current
     * page and the session is alive; otherwise onForeground sends it later through bindBcp and
     * sendWatchList.
     */
    public static void setWatchTarget(String target) {
        watchTarget = target;
        if (target != null && bcpActive && Intrinsics.areEqual(getCurrentPage(), "bcp") && running && isSessionAlive()) {
            bindBcp();
            sendWatchList();
        }
    }

    /**
     * A repeat call is skipped only when an observer ticket is given and the task, ticket and
     * session all match. With a null ticket, the talk-room bind is always sent again.
     */
    public static void setBcpTask(int taskId, String observerTicketValue, String sessionId) {
        if (observerTicketValue != null) {
            Integer it = bcpTaskId;
            if (it != null && it.intValue() == taskId && Intrinsics.areEqual(observerTicket, observerTicketValue)
                    && Intrinsics.areEqual(bcpSessionId, sessionId)) {
                return;
            }
        }
        bcpTaskId = taskId;
        observerTicket = observerTicketValue;
        bcpSessionId = sessionId;
        sendTalkRoomBind();
    }

    /**
     * Stopping clears the flag before calling stopService. Starting is attempted only while
     * running, and the flag is set only when startService returns a component, so a failed start
     * can be retried by a later call.
     */
    public static void setRemovalServiceEnabled(boolean enabled) {
        if (appContext == null || removalServiceStarted == enabled) {
            return;
        }
        Context context = appContext;
        Intent intent = new Intent(context, DiscussionTaskRemovalService.class);
        boolean started = false;
        if (!enabled) {
            removalServiceStarted = false;
            context.stopService(intent);
        } else if (running) {
            try {
                if (context.startService(intent) != null) {
                    started = true;
                }
            } catch (IllegalStateException e) {
                Log.w("AppWebSocket", "Cannot listen for discussion task removal", e);
            }
            removalServiceStarted = started;
        }
    }

    /**
     * Removing before posting keeps a single heartbeat pending, due 15 s after the latest call.
     */
    public static void scheduleHeartbeat() {
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 15000L);
    }

    /**
     * Records and sends the page first, then makes sure a socket exists. When a talk room is
     * bound, sendPage rejects every page except "bcp:<id>".
     */
    public static void onPageChanged(String page) {
        Intrinsics.checkNotNullParameter(page, "page");
        sendPage(page);
        ensureConnected();
    }

    public static void removeStatusListener(ConnectionWatchdog listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        statusListeners.remove(listener);
    }

    /**
     * Always cancels the pending presence task first, so calling this after clearing activeTaskId
     * or setting "away" just stops reporting.
     */
    public static void schedulePresenceCheck() {
        handler.removeCallbacks(presenceTask);
        Integer target = activeTaskId;
        if (target == null) {
            return;
        }
        int taskId = target.intValue();
        if (!running || Intrinsics.areEqual(presenceState, "away")) {
            return;
        }
        // In "room" state, the next report is scheduled only when roomId matches the task. For
        // example, with roomId 7 and task 9, nothing is posted.
        if (Intrinsics.areEqual(presenceState, "room")) {
            Integer id = roomId;
            if (id == null || id.intValue() != taskId) {
                return;
            }
        }
        handler.postDelayed(presenceTask, 15000L);
    }

    /**
     * Ignored while a talk room is bound. A blank id is stored as null, which makes bindLanviVik
     * send nothing.
     */
    public static void setLanviVikId(String id) {
        if (bcpTaskId != null) {
            return;
        }
        String trimmed = StringsKt.trim((CharSequence) id).toString();
        lanviVikId = trimmed.length() <= 0 ? null : trimmed;
        bindLanviVik();
    }

    /**
     * Only clears local state, and no message tells the server. The watch list stops being resent
     * because bcpActive is now false.
     */
    public static void leaveBcpList() {
        bcpActive = false;
        watchTarget = null;
    }

    /**
     * The leave message goes out before the fields are cleared, and only if a talk room was
     * actually bound.
     */
    public static void clearBcpState() {
        if (bcpTaskId != null) {
            app.json.JsonObject jSON = new app.json.JsonObject();
            jSON.x("type", "bcp_leave");
            jSON.x("page", "bcptalkroom");
            sendPayload(jSON);
        }
        bcpTaskId = null;
        observerTicket = null;
        bcpSessionId = null;
    }

    /**
     * Acts only when the given task is the one being reported. It stops the removal service, tells
     * the socket the user is waiting, and then schedulePresenceCheck cancels the pending report
     * because activeTaskId is now null.
     */
    public static void clearActiveTask(int taskId) {
        Integer num = activeTaskId;
        if (num == null || num.intValue() != taskId) {
            return;
        }
        activeTaskId = null;
        setRemovalServiceEnabled(false);
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "bcp_waiting_presence");
        sendPayload(jSON);
        schedulePresenceCheck();
    }

    /**
     * Decides what to do without duplicating work, in this order: resume a leftover join process,
     * then leave a live session alone, then wait for a pending retry, then tear down a dead
     * socket, then give an opening socket 20 s, and finally open a new one.
     */
    public static void ensureConnected() {
        if (appContext == null) {
            return;
        }
        if (!canConnect()) {
            return;
        }
        // The join-process check runs before the liveness test, so a leftover process is resumed
        // even when the socket is already healthy.
        Map it = loadJoinProcess();
        String str = (String) it.get("bcp_previous_join_process");
        if (str != null) {
            enterBcp(str, new DefaultValueProvider(13));
        }
        if (isSessionAlive()) {
            return;
        }
        Long retryAt = retryAtMs;
        if (retryAt != null && SystemClock.elapsedRealtime() < retryAt.longValue()) {
            return;
        }
        // A socket is set but no heartbeat arrived in time, so it is torn down and retried with
        // backoff.
        if (webSocket != null) {
            scheduleReconnect(generation);
            return;
        }
        // A session exists but no socket is set yet, meaning it is still opening. This matches the
        // 20 s connect timeout; a negative elapsed value falls through and is treated as stuck.
        if (socket != null) {
            long elapsed = SystemClock.elapsedRealtime() - lastConnectMs;
            if (0L <= elapsed && elapsed < 20000L) {
                return;
            }
            scheduleReconnect(generation);
            return;
        }
        connect();
    }

    /**
     * Clears every trace of the previous socket before bumping the generation, then closes the old
     * session, so its callbacks already carry a stale number. The handler and request are built
     * with the new number.
     */
    public static void connect() {
        lastConnectMs = SystemClock.elapsedRealtime();
        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(reconnectTask);
        retryAtMs = null;
        handler.removeCallbacks(connectTimeoutTask);
        lastHeartbeatMs = null;
        authenticated = false;
        webSocket = null;
        SocketSession socketSession = socket;
        socket = null;
        int connection = ++generation;
        if (socketSession != null) {
            socketSession.close();
        }
        String release = Build.VERSION.RELEASE;
        Map requestHeaders = MapsKt.mapOf(
                new Pair<>("X-Client-Type", "Android-AppWebSocket"),
                new Pair<>("X-Client-Version", release));
        ColumnSpan listener = new ColumnSpan(connection);
        SocketSession socket2 = new SocketSession();
        socket2.token = listener;
        socket2.headers = requestHeaders;
        okhttp3.OkHttpClient.Builder workerBuilder = new okhttp3.OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // OkHttp sends a ping every 30 s and gives up opening after 10 s. A read or write timeout
        // of 0 means none, so a long-idle socket is not closed by the client.
        workerBuilder.pingInterval(30L, unit);
        workerBuilder.connectTimeout(10L, unit);
        workerBuilder.readTimeout(0L, TimeUnit.MILLISECONDS);
        workerBuilder.writeTimeout(0L, TimeUnit.MILLISECONDS);
        socket2.client = workerBuilder.build();
        socket = socket2;
        // Watchdog for the whole open handshake, covering DNS, TLS and the upgrade, which can
        // outlast the 10 s TCP connect timeout.
        handler.postDelayed(connectTimeoutTask, 20000L);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(UrlUtils.toBackend("wss://campus.example/ws/"));
        requestBuilder.header("Upgrade", "websocket");
        requestBuilder.header("Connection", "Upgrade");
        requestBuilder.header("X-Client-Type", "Android-LanviVik-Client");
        Intrinsics.checkNotNullExpressionValue(release, "RELEASE");
        requestBuilder.header("X-Client-Version", release);
        // Request.Builder.header replaces any earlier value with the same name. The X-Client-Type
        // sent is therefore "Android-AppWebSocket" from requestHeaders, not the value set just
        // above.
        for (Map.Entry it : (Set<Map.Entry>) requestHeaders.entrySet()) {
            requestBuilder.header((String) it.getKey(), (String) it.getValue());
        }
        okhttp3.Request request = requestBuilder.build();
        SessionSocketListener webSocketListener = new SessionSocketListener(socket2);
        okhttp3.OkHttpClient httpClient = (okhttp3.OkHttpClient) socket2.client;
        // The socket is stored on the session only. The static webSocket stays null until
        // something else assigns it, so sendPayload drops messages until then.
        socket2.webSocket = httpClient.newWebSocket(request, webSocketListener);
    }

    /**
     * Sign-out teardown. It clears the task and connection, then the usage, recommendation,
     * topic-view and impression tracking, the feed-ranking values, every screen flag and the
     * stored fakeid. It needs appContext set, because getPrefs throws otherwise.
     */
    public static void reset() {
        lastJoinedProcess = null;
        activeTaskId = null;
        setRemovalServiceEnabled(false);
        // activeTaskId is already null here, so this call only cancels a pending presence report.
        schedulePresenceCheck();
        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(reconnectTask);
        retryAtMs = null;
        reconnectAttempts = 0;
        handler.removeCallbacks(connectTimeoutTask);
        // Bumping the generation means a reconnect requested by the closing socket is ignored.
        generation++;
        lastHeartbeatMs = null;
        authenticated = false;
        webSocket = null;
        SocketSession socketSession = socket;
        socket = null;
        if (socketSession != null) {
            socketSession.close();
        }
        // The usage session is wiped only when the tracker has a context, and its prefs file is
        // cleared in full.
        Context trackerContext = AnalyticsTracker.appContext;
        if (trackerContext != null) {
            ShareUtils.sessionId = "";
            ShareUtils.lastActiveTime = 0L;
            trackerContext.getSharedPreferences("usage_session_prefs", 0).edit().clear().apply();
        }
        ArrayList pendingEvents = AnalyticsTracker.pendingEvents;
        // Each tracker's queue is cleared under its own lock, and the recommendation and
        // impression queues are persisted empty, so a restart does not upload the old user's
        // events.
        synchronized (pendingEvents) {
            pendingEvents.clear();
        }
        AnalyticsTracker.mainHandler.removeCallbacks(AnalyticsTracker.flushTask);
        AnalyticsTracker.currentPage = null;
        AnalyticsTracker.topicId = null;
        AnalyticsTracker.roomId = null;
        AnalyticsTracker.roomVisitSessionId = null;
        AnalyticsTracker.candidatePageVisitId = null;
        ArrayList recommendEvents = RecommendEventTracker.pendingEvents;
        synchronized (recommendEvents) {
            recommendEvents.clear();
            RecommendEventTracker.uploading = false;
            RecommendEventTracker.persistQueue();
        }
        RecommendEventTracker.handler.removeCallbacks(RecommendEventTracker.flushRunnable);
        RecommendEventTracker.topicId = 0;
        RecommendEventTracker.viewStartMs = 0L;
        RecommendEventTracker.coverOpened = false;
        RecommendEventTracker.effectiveDwellSent = false;
        RecommendEventTracker.viewEventSent = false;
        RecommendEventTracker.coverSkipSent = false;
        RecommendEventTracker.notInterestedSent = false;
        RecommendEventTracker.requestId = null;
        RecommendEventTracker.positionIndex = null;
        TopicViewTracker.currentTopicId = 0;
        TopicViewTracker.topicEnterTime = 0L;
        TopicViewTracker.dwellTimeMs = 0L;
        TopicViewTracker.tracking = false;
        TopicViewTracker.pendingStartTime = 0L;
        TopicViewTracker.pendingStart = false;
        TopicViewTracker.seenTopicIds.clear();
        ArrayList impressions = app.analytics.AnalyticsTracker.pendingEvents;
        synchronized (impressions) {
            impressions.clear();
            app.analytics.AnalyticsTracker.flushScheduled = false;
            app.analytics.AnalyticsTracker.persistQueue();
        }
        app.analytics.AnalyticsTracker.mainHandler.removeCallbacks(app.analytics.AnalyticsTracker.flushRunnable);
        CommonUtils.feedVersion = null;
        CommonUtils.rankingVersion = null;
        CommonUtils.experimentGroup = null;
        CommonUtils.feedAlgo = null;
        CommonUtils.exposureRound = null;
        CommonUtils.requestId = null;
        CommonUtils.topicPositionLookup = null;
        lanviVikActive = false;
        topicId = null;
        lanviVikId = null;
        bcpActive = false;
        watchTarget = null;
        initialTopicActive = false;
        profileActive = false;
        memberTicket = null;
        bcpTaskId = null;
        observerTicket = null;
        bcpSessionId = null;
        bcpEditActive = false;
        editTaskId = null;
        currentPage = null;
        getPrefs().edit().remove("BcpFakeid").apply();
    }

    /**
     * Returns a one-entry map with the join process stored for this user under
     * "bcp_join_process_<userId>", or an empty map when there is no user, nothing is stored, or
     * the stored value equals this run's clientId.
     */
    public static Map loadJoinProcess() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String userId = AppUtils.getUserId(context);
        Map empty = MapsKt.emptyMap();
        if (userId == null) {
            return empty;
        }
        String string = getPrefs().getString("bcp_join_process_".concat(userId), null);
        if (string == null) {
            return empty;
        }
        return !string.equals(clientId) ? Collections.singletonMap("bcp_previous_join_process", string) : empty;
    }

    /**
     * Resends state after the app returns or a socket opens. With a talk room bound, only the
     * talk-room bind and its page go out; otherwise a user bind, an app_foreground event, every
     * screen bind, the page and the watch list are sent, with each bind method checking its own
     * flag.
     */
    public static void onForeground() {
        if (bcpTaskId != null) {
            sendTalkRoomBind();
            sendPage(getCurrentPage());
            return;
        }
        Context context = appContext;
        String userId = null;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value = AppUtils.getUserId(context);
        if (value != null) {
            userId = StringsKt.trim((CharSequence) value).toString();
        }
        String str2 = userId;
        if (!(str2 == null || str2.length() == 0)) {
            app.json.JsonObject jSON = new app.json.JsonObject();
            jSON.x("type", "bind");
            jSON.x("user_id", str2);
            sendPayload(jSON);
            sendUsageEvent("app_foreground");
        }
        bindLanviVik();
        bindInitialTopic();
        bindBcp();
        bindProfile();
        sendTalkRoomBind();
        bindEditRoom();
        // The page message is sent only when a screen flag is on or a fakeid is stored, which
        // leaves a plain home screen without one.
        if (getStoredFakeid() != null || bcpEditActive || profileActive || lanviVikActive || bcpActive || initialTopicActive || bcpTaskId != null) {
            app.json.JsonObject jSON2 = new app.json.JsonObject();
            jSON2.x("type", "page");
            jSON2.x("page", getCurrentPage());
            sendPayload(jSON2);
        }
        sendWatchList();
    }

    /**
     * Binds the edit room for editTaskId. The id is the stored fakeid, or else the trimmed user
     * id; with neither, nothing is sent.
     */
    public static void bindEditRoom() {
        if (bcpTaskId != null) {
            return;
        }
        if (!bcpEditActive) {
            return;
        }
        Integer tid = editTaskId;
        if (tid == null) {
            return;
        }
        String id = getStoredFakeid();
        if (id == null) {
            Context context = appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            String value = AppUtils.getUserId(context);
            if (value != null) {
                String it2 = StringsKt.trim((CharSequence) value).toString();
                if (it2.length() > 0) {
                    id = it2;
                }
            }
            if (id == null) {
                return;
            }
        }
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "bind");
        jSON.x("fakeid", id);
        jSON.x("page", "bcpedit");
        sendPayload(jSON);
        // The page bind goes out before the room message, so the server knows the page before the
        // room join arrives.
        app.json.JsonObject jSON2 = new app.json.JsonObject();
        jSON2.x("type", "bcpeditroom");
        jSON2.x("fakeid", id);
        jSON2.x("taskid", tid);
        sendPayload(jSON2);
    }

    /**
     * Needs a stored fakeid, and nothing is sent without one. Like every bindX method, it is
     * skipped while a talk room is bound.
     */
    public static void bindInitialTopic() {
        if (bcpTaskId != null) {
            return;
        }
        if (!initialTopicActive) {
            return;
        }
        String fakeid = getStoredFakeid();
        if (fakeid == null) {
            return;
        }
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "bind");
        jSON.x("fakeid", fakeid);
        jSON.x("page", "bcpinitialtopic");
        sendPayload(jSON);
    }

    /**
     * Binds the bcp list page, using the trimmed user id as both fakeid and user_id. It does
     * nothing when the id is blank.
     */
    public static void bindBcp() {
        if (bcpTaskId != null) {
            return;
        }
        if (!bcpActive) {
            return;
        }
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value = AppUtils.getUserId(context);
        if (value != null) {
            String it = StringsKt.trim((CharSequence) value).toString();
            if (it.length() > 0) {
                app.json.JsonObject jSON = new app.json.JsonObject();
                jSON.x("type", "bind");
                jSON.x("fakeid", it);
                jSON.x("user_id", it);
                jSON.x("page", "bcp");
                sendPayload(jSON);
            }
        }
    }

    /**
     * Each guard must pass before the watch message is sent: a target is set, the list is active,
     * it is the current page, the socket is running, and the session is alive.
     */
    public static void sendWatchList() {
        String target = watchTarget;
        if (target == null) {
            return;
        }
        if (!bcpActive) {
            return;
        }
        if (!Intrinsics.areEqual(getCurrentPage(), "bcp")) {
            return;
        }
        if (!running) {
            return;
        }
        if (!isSessionAlive()) {
            return;
        }
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "bcp_list_watch");
        jSON.x("watch", target);
        sendPayload(jSON);
    }

    /**
     * Joins the talk room for bcpTaskId. The taskid is sent as a string, and the trimmed user id
     * is appended whenever one exists.
     */
    public static void sendTalkRoomBind() {
        Integer num = bcpTaskId;
        if (num == null) {
            return;
        }
        int taskId = num.intValue();
        String id;
        // Observers bind with the raw user id and are rejected when it is blank. Members use the
        // stored fakeid first and fall back to the user id.
        if (observerTicket != null) {
            Context context2 = appContext;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            id = AppUtils.getUserId(context2);
            if (id == null) {
                return;
            }
            if (StringsKt.isBlank(id)) {
                id = null;
            }
            if (id == null) {
                return;
            }
        } else {
            id = getStoredFakeid();
            if (id == null) {
                Context context3 = appContext;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                id = AppUtils.getUserId(context3);
                if (id == null || StringsKt.isBlank(id)) {
                    id = null;
                }
                if (id == null) {
                    return;
                }
            }
        }
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "bcptalkroom");
        jSON.x("fakeid", id);
        jSON.x("taskid", String.valueOf(taskId));
        Pair<Integer, String> ticket = memberTicket;
        if (ticket != null) {
            // A member ticket only applies to its own task and never to observers
            if (((Number) ticket.getFirst()).intValue() != taskId || observerTicket != null) {
                ticket = null;
            }
            if (ticket != null) {
                jSON.x("member_ticket", ticket.getSecond());
            }
        }
        String str2 = observerTicket;
        if (str2 != null) {
            jSON.x("observer_ticket", str2);
        }
        String str3 = bcpSessionId;
        if (str3 != null) {
            jSON.x("session_id", str3);
        }
        Context context4 = appContext;
        if (context4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value3 = AppUtils.getUserId(context4);
        if (value3 != null) {
            String it2 = StringsKt.trim((CharSequence) value3).toString();
            if (it2.length() > 0) {
                jSON.x("user_id", it2);
            }
        }
        sendPayload(jSON);
    }

    public static void bindLanviVik() {
        if (bcpTaskId != null) {
            return;
        }
        if (!lanviVikActive) {
            return;
        }
        String str = lanviVikId;
        if (str == null) {
            return;
        }
        Integer value = topicId;
        if (value != null) {
            app.json.JsonObject jSON = new app.json.JsonObject();
            jSON.x("type", "bind");
            jSON.x("fakeid", str);
            jSON.x("topicid", value);
            jSON.x("page", "lanvivik");
            sendPayload(jSON);
        }
    }

    public static void bindProfile() {
        if (bcpTaskId != null) {
            return;
        }
        if (!profileActive) {
            return;
        }
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value = AppUtils.getUserId(context);
        String id = null;
        if (value != null) {
            id = StringsKt.trim((CharSequence) value).toString();
        }
        String str = id;
        if (str == null) {
            str = "";
        }
        if (str.length() == 0) {
            return;
        }
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "bind");
        jSON.x("page", "profile");
        jSON.x("fakeid", str);
        sendPayload(jSON);
    }

    /**
     * Picks the page in fixed priority: talk room, edit, lanvivik, initial topic, bcp list,
     * profile, then the recorded page, else "home". For example, with bcpTaskId 42 and
     * bcpEditActive true, the result is "bcp:42".
     */
    public static String getCurrentPage() {
        Integer taskId = bcpTaskId;
        if (taskId != null) {
            return "bcp:" + taskId.intValue();
        }
        if (bcpEditActive) {
            return "bcpedit";
        }
        if (lanviVikActive) {
            return "lanvivik";
        }
        if (initialTopicActive) {
            return "bcpinitialtopic";
        }
        if (bcpActive) {
            return "bcp";
        }
        if (profileActive) {
            return "profile";
        }
        String page = currentPage;
        return (page == null || page.length() <= 0) ? "home" : page;
    }

    /**
     * The stored fakeid after trimming, or null when it is missing or blank.
     */
    public static String getStoredFakeid() {
        String raw = getPrefs().getString("BcpFakeid", null);
        if (raw == null) {
            raw = "";
        }
        String it = StringsKt.trim((CharSequence) raw).toString();
        return it.length() > 0 ? it : null;
    }

    /**
     * Tears down the socket of the given generation and, if still running with credentials,
     * schedules the next connect. A stale generation returns without doing anything.
     */
    public static void scheduleReconnect(int expectedGeneration) {
        if (expectedGeneration != generation) {
            return;
        }
        generation++;
        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(connectTimeoutTask);
        lastHeartbeatMs = null;
        authenticated = false;
        webSocket = null;
        SocketSession socketSession = socket;
        socket = null;
        if (socketSession != null) {
            socketSession.close();
        }
        // When not running this is only a teardown, and no retry is scheduled.
        if (!running) {
            return;
        }
        if (!canConnect()) {
            return;
        }
        if (!running) {
            return;
        }
        // Exponential backoff capped at 30s for the first five attempts, then a 60-90s random delay
        long delay;
        if (reconnectAttempts < 5) {
            // With attempts 0 to 4 the ceilings are 4000, 8000, 16000, 30000 and 30000 ms (32000
            // and 64000 are capped). The attempt counter grows only on this branch.
            long backoff = (long) (Math.pow(2.0d, reconnectAttempts) * 4000);
            long cap = backoff > 30000L ? 30000L : backoff;
            reconnectAttempts++;
            // nextLong excludes its upper bound, so cap + 1 makes the ceiling reachable; with 0
            // attempts the delay is 500 to 4000 ms.
            delay = kotlin.random.Random.Default.nextLong(500L, cap + 1L);
        } else {
            delay = kotlin.random.Random.Default.nextLong(60000L, 90001L);
        }
        handler.removeCallbacks(reconnectTask);
        // Recorded so that ensureConnected waits for this retry instead of opening a second socket
        // early.
        retryAtMs = SystemClock.elapsedRealtime() + delay;
        handler.postDelayed(reconnectTask, delay);
    }

    /**
     * True only when both the user id and the token are non-blank after trimming.
     */
    public static boolean canConnect() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String obj = "";
        String value = AppUtils.getUserId(context);
        String str = value != null ? StringsKt.trim((CharSequence) value).toString() : null;
        if (str == null) {
            str = "";
        }
        Context context2 = appContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String value2 = AppUtils.getToken(context2);
        String str3 = value2 != null ? StringsKt.trim((CharSequence) value2).toString() : null;
        if (str3 != null) {
            obj = str3;
        }
        return (str.length() > 0) && (obj.length() > 0);
    }

    /**
     * Alive means a socket is set and the last heartbeat is under 45 s old, three times the 15 s
     * heartbeat delay. A null heartbeat counts as not alive.
     */
    public static boolean isSessionAlive() {
        if (webSocket != null) {
            Long it = lastHeartbeatMs;
            if (it != null && SystemClock.elapsedRealtime() - it.longValue() < 45000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Private app prefs that hold the stored fakeid and the per-user join processes.
     */
    public static SharedPreferences getPrefs() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        return context.getSharedPreferences("AppPrefs", 0);
    }

    /** The presence task's 15 s report: the current room state, away only when forced. */
    public static void reportPlaying(boolean forceAway) {
        sendPresence(forceAway);
    }

    /** Signing out: the socket and all session state go, as in reset(). */
    public static void close() {
        reset();
    }

    /**
     * addIfAbsent keeps duplicates out, so one remove call fully unregisters a listener.
     */
    public static void addListener(Object listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public static void addStatusListener(ConnectionWatchdog listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        statusListeners.addIfAbsent(listener);
    }

    /**
     * Resumes a join process left by an earlier run through enterbcp with bcp_restart_only.
     * onComplete is invoked directly when there is nothing to do, and otherwise handed to the
     * request callback with the process id and pref key.
     */
    public static void enterBcp(String processId, Function0 onComplete) {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        String userId = AppUtils.getUserId(context);
        String key = "bcp_join_process_" + userId;
        // Skipped when there is no user, when the process was already sent in this run, or when
        // the stored value has since changed from processId.
        if (userId == null || Intrinsics.areEqual(lastJoinedProcess, processId) || !Intrinsics.areEqual(getPrefs().getString(key, null), processId)) {
            onComplete.invoke();
            return;
        }
        // Marked before the request is made, so calls made while it is in flight hit the
        // lastJoinedProcess check above and stop there.
        lastJoinedProcess = processId;
        okhttp3.OkHttpClient httpClient = ApiClient.client;
        Map body = MapsKt.mapOf(
                new Pair<>("bcp_previous_join_process", processId),
                new Pair<>("bcp_restart_only", 1));
        Context context2 = appContext;
        if (context2 != null) {
            ApiClient.requestDefaults("https://campus.example/bcp/enterbcp", body, null, context2, null, new VideoDiskCache(processId, key, onComplete, 15), 20);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    /**
     * Records and sends the page. While a talk room is bound, only its own page is accepted; for
     * example, with task 42, "bcp:42" passes and "home" is ignored without changing currentPage.
     */
    public static void sendPage(String page) {
        Intrinsics.checkNotNullParameter(page, "page");
        Integer it = bcpTaskId;
        if (it != null && !page.equals("bcp:" + it.intValue())) {
            return;
        }
        currentPage = page;
        app.json.JsonObject jSON = new app.json.JsonObject();
        jSON.x("type", "page");
        jSON.x("page", page);
        sendPayload(jSON);
    }

    /**
     * Posts this device's presence for activeTaskId, and also sends a waiting message over the
     * socket when the effective state is away. PresenceCheckCallback receives the task, the state
     * and the event time.
     */
    public static void sendPresence(boolean forceAway) {
        Integer target = activeTaskId;
        if (target == null) {
            return;
        }
        int taskId = target.intValue();
        if (!canConnect()) {
            return;
        }
        // A "room" state whose roomId differs from the task is reported as away. For example, with
        // roomId 7 and task 9, "away" is sent.
        boolean roomLooksStale = false;
        if (Intrinsics.areEqual(presenceState, "room")) {
            Integer id = roomId;
            if (id == null || id.intValue() != taskId) {
                roomLooksStale = true;
            }
        }
        String effective = (!forceAway && !roomLooksStale && running) ? presenceState : "away";
        // Event times strictly increase, so the server can order them. With the clock at 1000 and
        // lastPresenceMs 1000, eventMs becomes 1001.
        long eventMs = Math.max(System.currentTimeMillis(), lastPresenceMs + 1L);
        lastPresenceMs = eventMs;
        if (Intrinsics.areEqual(effective, "away")) {
            app.json.JsonObject jSON = new app.json.JsonObject();
            jSON.x("type", "bcp_waiting_presence");
            sendPayload(jSON);
            // Only the first away since the last join is recorded, so later aways keep the
            // original time.
            if (pendingAwayMs == 0L) {
                pendingAwayMs = eventMs;
            }
        }
        okhttp3.OkHttpClient httpClient = ApiClient.client;
        Map body = MapsKt.mapOf(
                new Pair<>("presence_page", effective),
                new Pair<>("task_id", target),
                new Pair<>("event_ms", Long.valueOf(eventMs)),
                new Pair<>("pending_away_ms", Long.valueOf(pendingAwayMs)),
                new Pair<>("membership_version", membershipVersion));
        Context context = appContext;
        if (context != null) {
            ApiClient.requestDefaults("https://campus.example/bcp/discussionpresence", body, null, context, null, new PresenceCheckCallback(taskId, effective, eventMs), 20);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
    }

    /**
     * Forces a fresh connect when running without an authenticated live session. Unlike
     * ensureConnected, it replaces a socket that is open but unauthenticated, and it is limited to
     * one try every 3 s.
     */
    public static void maybeConnect() {
        if (appContext == null) {
            return;
        }
        if (!canConnect()) {
            return;
        }
        if (!running || (isSessionAlive() && authenticated)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Long l = lastMaybeConnectMs;
        if (l != null && now - l.longValue() < 3000L) {
            return;
        }
        lastMaybeConnectMs = now;
        connect();
    }

    /**
     * Makes taskId the reported task. On a new task or a forced presence, it clears the pending
     * away time and posts presence at once, then keeps the 15 s reports going.
     */
    public final void joinBcpRoom(int taskId, String membershipVersion2, boolean forcePresence, boolean keepRemovalService) {
        Integer current = activeTaskId;
        boolean changed = current == null || current.intValue() != taskId;
        // The membership version changes when one is given, or when the task changes or presence
        // is forced; a null then becomes "". The same task with a null version keeps the old
        // value.
        if (membershipVersion2 != null || changed || forcePresence) {
            membershipVersion = membershipVersion2 == null ? "" : membershipVersion2;
        }
        activeTaskId = taskId;
        setRemovalServiceEnabled(keepRemovalService);
        if (changed || forcePresence) {
            pendingAwayMs = 0L;
            sendPresence(false);
        }
        schedulePresenceCheck();
    }

    /** Screens told of the socket going up (true) or down (false). */
    public static final CopyOnWriteArrayList<kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>> stateListeners = new CopyOnWriteArrayList<>();

    /** Bcp0Controller's presence: the joined task it shows, reported as {@link #joinBcpRoom}. */
    public static void trackPresence(int taskId, String membershipVersion, boolean forcePresence, boolean keepRemovalService) {
        INSTANCE.joinBcpRoom(taskId, membershipVersion, forcePresence, keepRemovalService);
    }

    /** No joined, presence-capable task is left: presence reporting stops, after an away when forced. */
    public static void clearPresence(boolean forceAway) {
        Integer taskId = activeTaskId;
        if (taskId == null) {
            return;
        }
        if (forceAway) {
            sendPresence(true);
        }
        clearActiveTask(taskId);
    }

    /** Extra parameters for the list's enterbcp: a join process left by an earlier run, if any. */
    public static Map presenceParams() {
        return loadJoinProcess();
    }

    public static void addStateListener(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> listener) {
        stateListeners.addIfAbsent(listener);
    }

    public static void removeStateListener(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> listener) {
        stateListeners.remove(listener);
    }

    /**
     * The current socket opened: the backoff starts over, every screen binding is sent again and
     * the state listeners hear that the socket is up.
     */
    public static void onConnected() {
        reconnectAttempts = 0;
        retryAtMs = null;
        onForeground();
        notifyState(true);
    }

    /** Calls every state listener; one that throws does not stop the rest. */
    public static void notifyState(boolean connected) {
        for (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> listener : stateListeners) {
            try {
                listener.invoke(connected);
            } catch (Exception e) {
                Log.e("AppWebSocket", "state listener error", e);
            }
        }
    }

    /**
     * A screen left: with no screen listening and the app in the background, the socket is
     * closed (the generation bump drops its late callbacks); the next ensureConnected opens it.
     */
    public static void releaseIfIdle() {
        // The socket stays open while running or while any of the three listener lists has an
        // entry.
        if (running || !listeners.isEmpty() || !statusListeners.isEmpty() || !stateListeners.isEmpty()) {
            return;
        }
        // Not running, so the reconnect path only tears the current socket down.
        scheduleReconnect(generation);
    }
}
