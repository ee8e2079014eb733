/*
 * Sets up process-wide state. attachBaseContext fixes the night mode. onCreate records the
 * instance, registers the activity lifecycle trackers, forces several classes to load and, under a
 * condition, starts privacyManager. initSdks does the heavier wiring of crash reporting, the
 * analytics queues, the WebSocket and push, and it is guarded by the initialized flag, which
 * onCreate resets, so its work runs once per process.
 */
package com.lordetor.qlb;

import app.analytics.AnalyticsRunnable;
import app.analytics.AnalyticsTracker;

import app.lifecycle.ActionDispatcher;
import app.lifecycle.ActivityTracker;
import app.lifecycle.ForegroundTracker;
import app.lifecycle.PushInitTask;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.d_2;
import com.lordetor.qlb.utils.AppWebSocketManager$init$1;

import java.util.ArrayList;

import app.shape.AppHolder;

import app.campus.AppWebSocket;
import app.campus.BuglyHelper;
import app.campus.ContentHistoryTracker;
import app.campus.CounterDefaults;
import app.campus.GrowthManager;
import app.campus.LogUtil;
import app.campus.RecommendEventTracker;
import app.campus.ScrollTrace;
import app.campus.ShareUtils;
import app.campus.Tracker;
import campus.WebSocketActivityCallbacks;
import campus.WebSocketPushRouter;

import app.lanvivik.UuidHolder;

/**
 * Application类，用于全局初始化
 */
public final class QlbApplication extends Application {
    /**
     * Set in onCreate and null until then.
     */
    public static QlbApplication instance;
    /**
     * Volatile, so a read on another thread sees the latest value; it is true once initSdks has
     * begun.
     */
    public static volatile boolean initialized = false;
    /**
     * Shared across the process and started from onCreate only when d_2.B(this) returns true.
     */
    public static final AppHolder privacyManager = new AppHolder(11);

    public static final void initSdks(QlbApplication qlbApplication) {
        // once a process: a re-accepted privacy version (d_2.Q) must not register everything again
        if (initialized) {
            return;
        }
        // Set before any step runs, so an exception partway through does not let a second call
        // repeat the steps already done.
        initialized = true;
        BuglyHelper.instance.init(qlbApplication);
        Tracker.INSTANCE.removeName("SDK Bugly");
        // 读取静态字段，触发类初始化
        Context previousUsageContext = app.campus.AnalyticsTracker.appContext;
        Context applicationContext = qlbApplication.getApplicationContext();
        app.campus.AnalyticsTracker.appContext = applicationContext;
        // The stored session id is carried into ShareUtils.sessionId, with "" when none is stored.
        String sessionId = applicationContext.getSharedPreferences("usage_session_prefs", 0).getString("session_id", "");
        ShareUtils.sessionId = sessionId != null ? sessionId : "";
        Tracker.INSTANCE.removeName("SDK UsageTracker");
        Context previousRecommendContext = RecommendEventTracker.appContext;
        RecommendEventTracker.appContext = qlbApplication.getApplicationContext();
        ArrayList recommendEvents = RecommendEventTracker.pendingEvents;
        // Under the queue's lock, saved events are restored and, if any exist, a flush is
        // scheduled 2 s later. Removing the runnable first keeps only one flush pending.
        synchronized (recommendEvents) {
            RecommendEventTracker.restoreQueue();
            if (!recommendEvents.isEmpty()) {
                Handler handler = RecommendEventTracker.handler;
                AnalyticsRunnable flushRunnable = RecommendEventTracker.flushRunnable;
                handler.removeCallbacks(flushRunnable);
                handler.postDelayed(flushRunnable, 2000L);
            }
        }
        Tracker.INSTANCE.removeName("SDK RecommendEventTracker");
        Context previousBehaviorContext = AnalyticsTracker.appContext;
        AnalyticsTracker.appContext = qlbApplication.getApplicationContext();
        ArrayList behaviorEvents = AnalyticsTracker.pendingEvents;
        synchronized (behaviorEvents) {
            // Unlike the recommend queue, restoring is skipped here when events are already queued
            // in this process.
            if (behaviorEvents.isEmpty()) {
                AnalyticsTracker.restoreQueue();
            }
            if (!behaviorEvents.isEmpty()) {
                Handler handler = AnalyticsTracker.mainHandler;
                AnalyticsRunnable flushRunnable = AnalyticsTracker.flushRunnable;
                handler.removeCallbacks(flushRunnable);
                handler.postDelayed(flushRunnable, 2000L);
            }
        }
        Tracker.INSTANCE.removeName("SDK BehaviorEventHub");
        AppWebSocket webSocket = AppWebSocket.INSTANCE;
        // The WebSocket gets the application context, an observer on the process lifecycle and
        // activity callbacks.
        AppWebSocket.appContext = qlbApplication.getApplicationContext();
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppWebSocketManager$init$1());
        qlbApplication.registerActivityLifecycleCallbacks(new WebSocketActivityCallbacks(1));
        Tracker.INSTANCE.removeName("SDK WebSocketManager");
        Handler pushRouterHandler = WebSocketPushRouter.handler;
        qlbApplication.registerActivityLifecycleCallbacks(new WebSocketActivityCallbacks(0));
        Tracker.INSTANCE.removeName("SDK WebSocketPushRouter");
        Tracker.INSTANCE.removeName("SDK 待收红包提醒");
        // Push set-up is posted to the main looper to run 10 s later instead of now.
        new Handler(Looper.getMainLooper()).postDelayed(new PushInitTask(qlbApplication, 0), 10000L);
        Tracker.INSTANCE.removeName("SDK 分享与厂商推送已延后");
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Entering and leaving the monitor of Tracker.INSTANCE loads Tracker before anything else
        // here and waits for any thread that holds that monitor.
        synchronized(Tracker.INSTANCE) { }

        // Set before super.attachBaseContext, and set again in onCreate.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
        Tracker.INSTANCE.removeName("Application 设置浅色模式");
        super.attachBaseContext(base);
        Tracker.INSTANCE.removeName("Application.attachBaseContext 完成");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        
        instance = this;
        // nothing of this application is registered yet (initSdks sets it)
        initialized = false;
        Tracker.INSTANCE.removeName("Application.onCreate / super 完成");
        // Registered in onCreate, outside initSdks, so these trackers see activities whether or
        // not the SDK set-up has run.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        registerActivityLifecycleCallbacks(ContentHistoryTracker.instance);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        
        GrowthManager growth = GrowthManager.INSTANCE;
        // GrowthManager is stored and registered as callbacks only if no application has been
        // stored in it yet.
        if (GrowthManager.application == null) {
            GrowthManager.application = this;
            registerActivityLifecycleCallbacks(growth);
        }
        
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(1);
        Tracker.INSTANCE.removeName("Application 初始化实例和主题");

        // 读取静态字段，触发类初始化
        int defaultCount = CounterDefaults.INITIAL_VALUE;
        int traceValue = ScrollTrace.enabled;
        int logLevel = LogUtil.seed;
        int uuidState = UuidHolder.CLASS_INIT;

        // 后台预热加密会话
        d_2.a0("SecureSessionWarmup", new ActionDispatcher(0, this));
        Tracker.INSTANCE.removeName("Application 加密会话已后台预热");

        // 已同意隐私政策时读取隐私记录
        if (d_2.B(this)) {
            Tracker.INSTANCE.removeName("Application 隐私记录读取（已同意）");
            // Only the privacy records start here, because onCreate does not call initSdks.
            privacyManager.start(this);
        } else {
            Tracker.INSTANCE.removeName("Application 隐私记录读取（未同意）");
        }

        Tracker.INSTANCE.removeName("Application.onCreate 完成");
    }
}
