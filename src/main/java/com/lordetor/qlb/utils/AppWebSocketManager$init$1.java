/*
 * Drives the shared connection and usage tracking through static fields of AppWebSocket,
 * TopicViewTracker and AnalyticsTracker, with no state of its own. Both callbacks need
 * AppWebSocket.appContext to be set first and throw an uninitialized-property exception otherwise.
 * TopicViewTracker.pendingStartTime carries a session start from onResume to onStop, where it
 * becomes the reported session length.
 */
package com.lordetor.qlb.utils;

import app.analytics.AnalyticsTracker;
import app.analytics.TopicViewTracker;
import app.campus.AppWebSocket;
import app.campus.ShareUtils;
import app.codec.SocketSession;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.data.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer for the shared socket. onResume marks it running, updates session tracking and
 * reconnects. onStop ends the session, flushes events and tears the connection down.
 */
public final class AppWebSocketManager$init$1 implements DefaultLifecycleObserver {

    @Override
    public void onResume(LifecycleOwner owner) {
        AppWebSocket.running = true;
        Context context = AppWebSocket.appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        // A true result starts a new analytics session and stamps its start time. Otherwise an
        // open topic view (id above 0) restarts its timer only if it is not already running.
        if (ShareUtils.refreshSessionId(context)) {
            int topicId = TopicViewTracker.currentTopicId;
            TopicViewTracker.pendingStartTime = System.currentTimeMillis();
            Context trackerContext = AnalyticsTracker.appContext;
            AnalyticsTracker.track("session_start", MapsKt.emptyMap());
        } else if (TopicViewTracker.currentTopicId > 0) {
            if (!TopicViewTracker.tracking) {
                TopicViewTracker.resumeTimingLocked();
            }
        }
        // The reconnect counter is reset before ensureConnected, so a return to the foreground
        // does not carry over earlier failed attempts.
        AppWebSocket.reconnectAttempts = 0;
        AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
        AppWebSocket.ensureConnected();
        AppWebSocket.sendUsageEvent("app_foreground");
        // Heartbeats are scheduled only if the session is alive after ensureConnected; otherwise
        // onResume ends here.
        if (!AppWebSocket.isSessionAlive()) {
            return;
        }
        AppWebSocket.scheduleHeartbeat();
        AppWebSocket.sendUsageHeartbeat();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        AppWebSocket.running = false;
        AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
        AppWebSocket.sendPresence(true);
        AppWebSocket.schedulePresenceCheck();
        if (TopicViewTracker.currentTopicId > 0) {
            if (TopicViewTracker.tracking) {
                TopicViewTracker.endCurrentTopicViewIfNeeded("app_background");
            }
        }
        // The length is 0 when no start was recorded. For example, a start at 10,000 ms and a
        // current time of 70,000 ms give 60,000, which passes through AppUtils.clampToZeroLong
        // before it is sent.
        long currentTimeMillis = TopicViewTracker.pendingStartTime > 0 ? System.currentTimeMillis() - TopicViewTracker.pendingStartTime : 0L;
        Context trackerContext = AnalyticsTracker.appContext;
        AnalyticsTracker.track("session_end", MapsKt.mapOf(new Pair("session_duration_ms", AppUtils.clampToZeroLong(currentTimeMillis))));
        // Clearing the start means a later onStop without a new session start reports 0, not the
        // old span again.
        TopicViewTracker.pendingStartTime = 0L;
        TopicViewTracker.tracking = false;
        AnalyticsTracker.flush();
        Context context = AppWebSocket.appContext;
        if (context != null) {
            // The background time is stored in seconds, not milliseconds.
            context.getSharedPreferences("usage_session_prefs", 0).edit().putLong("last_background_ts", System.currentTimeMillis() / 1000).apply();
            Context reporterContext = app.campus.AnalyticsTracker.appContext;
            app.campus.AnalyticsTracker.flushEvents();
            AnalyticsTracker.flush();
            AppWebSocket.sendUsageEvent("app_background");
            // Pending reconnect, connect-timeout and heartbeat callbacks are removed before
            // teardown, so none of them runs after the connection fields are cleared.
            AppWebSocket.handler.removeCallbacks(AppWebSocket.reconnectTask);
            AppWebSocket.retryAtMs = null;
            AppWebSocket.handler.removeCallbacks(AppWebSocket.connectTimeoutTask);
            AppWebSocket.handler.removeCallbacks(AppWebSocket.heartbeatTask);
            okhttp3.WebSocket socketConnection = AppWebSocket.webSocket;
            // If neither connection object exists, there is nothing left to close.
            if (socketConnection == null && AppWebSocket.socket == null) {
                return;
            }
            // The background notice is best effort: any exception while building or sending it is
            // swallowed, so teardown still runs.
            if (socketConnection != null) {
                try {
                    app.json.JsonObject payload = new app.json.JsonObject();
                    payload.put("type", "background");
                    payload.put("page", AppWebSocket.getCurrentPage());
                    AppWebSocket.sendPayload(payload);
                } catch (Exception ignored) {
                }
            }
            // The session is captured before the fields are cleared, so it can still be closed
            // after AppWebSocket.socket is nulled.
            SocketSession socketClient = AppWebSocket.socket;
            AppWebSocket.generation++;
            AppWebSocket.lastHeartbeatMs = null;
            AppWebSocket.authenticated = false;
            AppWebSocket.socket = null;
            AppWebSocket.webSocket = null;
            if (socketClient != null) {
                socketClient.close();
                return;
            }
            return;
        }
        // Reached only when appContext is null.
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
    }
}
