/*
 * Runs one small step chosen by taskType against target, either once or as a loop. Most branches
 * do their work once and return: a drawable refresh, a sheet settle check, dialog padding, an
 * image download and save, push job scheduling, and starting or stopping network stats. Three
 * branches repeat. The edge scroll (13) and the auto scroll (2) post this same runnable on the
 * next animation frame until they have nothing left to scroll. The job drain (1) loops until its
 * dispatcher's queue is empty, and on failure resubmits itself to the pool so the queue keeps
 * draining. Neither field changes after construction, so every repeat runs the same branch on the
 * same object.
 */
package app.task2;

import app.base.TaskInfo;
import app.campus.AppWebSocket;
import app.codec.AppContextWrapper;
import app.codec.CampConfig;
import app.codec.CampStatics;
import app.codec.CampStaticsStarter;
import app.codec.CourseDetailAdapter;
import app.codec.DataHolder;
import app.codec.DeviceInfoProvider;
import app.codec.JitterLogger;
import app.codec.LifecycleTracker;
import app.codec.ProfileAdapterHolder;
import app.codec.Reply;
import app.codec.SystemUtils;
import app.codec.TaggedDelegateInternals;
import app.codec.TaskScheduler;
import app.codec.TopicViewHolder;
import app.data.AppUtils;
import app.drag.SettleHelper;
import app.drawable.StateDrawable;
import kotlin.jvm.functions.Function0;
import app.handler.CampHandler;
import app.jobs.QueuedJob;
import app.jobs.TaskDispatcher;
import app.jobs.TaskRecord;
import app.json.JsonObject;
import app.log.AsyncLog;
import app.log.StaticsListener;
import app.logging.Logger2;
import app.message.PendingResult;
import app.net.ConnectivityReceiver;
import app.push.PushBridgeInternals;
import app.recycler.EdgeScroller;
import app.recycler.FadeController;
import app.recycler.ItemHolder;
import app.ref.CleanupRef;
import app.scroll.ScrollAnimator;
import app.scroll.ScrollHelper;
import app.scroll.ScrollState;
import app.share.ImageSaveTask;
import app.share.UrlHasher;
import app.sheet.SheetHolder;
import app.sort.RankComparator;
import app.stats.StatsHub;
import app.task.Task;
import app.text.DataSourceHelper;
import app.util.Intrinsics;
import app.view.ViewPoster;
import app.view.ViewState;
import app.voucher.VoucherResponseHandler;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.Voucher.VoucherActivity;
import com.lordetor.qlb.utils.DiscussionConnectionHint;
import com.tencent.bugly.proguard.au;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

/**
 * Library and SDK runnables the optimiser had merged into TaskRunnable (Glide, Material, RecyclerView,
 * ViewPager2, Bugly, MiPush and QQ SDK internals). taskType selects the branch in run, and target
 * is cast to the type that branch expects, so a mismatched pair fails with ClassCastException. Any
 * unlisted type falls to the default branch, which treats target as a TaskScheduler and never
 * returns.
 */
public final class TaskRunnableInternals implements Runnable {
    /**
     * Set once in a constructor. A runnable that reposts or resubmits itself (branches 13, 2 and
     * 1) therefore reruns the same branch.
     */
    public final int taskType;
    /**
     * The object the chosen branch casts and works on. It is shared with whoever built this
     * runnable, so every state change a branch makes here is visible to that owner.
     */
    public final Object target;

    /**
     * Stores the branch selector and its target. Nothing is validated here, so a target of the
     * wrong type only fails when run reaches its cast.
     */
    public TaskRunnableInternals(int type, Object value) {
        this.taskType = type;
        this.target = value;
    }

    /**
     * Branches 13 and 2 pass this very instance to ViewPoster.postOnAnimation, and branch 1 passes
     * it to the pool's executor. The frame loop or the drain then continues with the same fields.
     */
    @Override
    public final void run() {
        switch (this.taskType) {
            case 23: {
                // Background priority (Process.THREAD_PRIORITY_BACKGROUND) is set on the calling
                // thread before the wrapped runnable runs. The thread keeps that priority after
                // run returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            }
            case 17: {
                StateDrawable drawable = (StateDrawable) this.target;
                // The new state is applied first, and invalidateSelf then asks for a redraw, so
                // the next draw shows that state.
                drawable.applyState(true);
                drawable.invalidateSelf();
                return;
            }
            case 16: {
                au.a((au) this.target);
                return;
            }
            case 15: {
                l_2 request = (l_2) this.target;
                request.c.a(request);
                return;
            }
            case 14: {
                ((StaggeredGridLayoutManager) this.target).F0();
                return;
            }
            case 13: {
                EdgeScroller scroller = (EdgeScroller) this.target;
                // Without a held item there is nothing to drag. The runnable then does not repost
                // itself, which ends the per-frame loop.
                if (scroller.holder != null) {
                    // Read once per frame. It only becomes the loop's start time when this frame
                    // is the first one that scrolls.
                    long now = System.currentTimeMillis();
                    RecyclerView.LayoutManager layoutManager = scroller.recyclerView.getLayoutManager();
                    // The rect is allocated on the first frame and reused on every later frame, so
                    // the loop creates no new Rect objects while scrolling.
                    if (scroller.rect == null) {
                        scroller.rect = new Rect();
                    }
                    View itemView = scroller.holder.itemView;
                    Rect rect = scroller.rect;
                    RecyclerView attachedView = layoutManager.recyclerView;
                    // A layout manager with no attached RecyclerView leaves all four rect edges at
                    // zero. The edge checks below then use only the item position and the padding.
                    if (attachedView == null) {
                        rect.set(0, 0, 0, 0);
                    } else {
                        rect.set(attachedView.N(itemView));
                    }
                    int left;
                    // Horizontal scrolling is only tried when the layout manager scrolls
                    // horizontally. Otherwise left stays 0.
                    if (layoutManager.canScrollHorizontally()) {
                        // Where the dragged item's left edge now is: its start x plus how far the
                        // finger has moved.
                        int targetLeft = (int) (scroller.selectedX + scroller.deltaX);
                        left = targetLeft - scroller.rect.left - scroller.recyclerView.getPaddingLeft();
                        float deltaX = scroller.deltaX;
                        // While dragging left (deltaX < 0), a negative left means the item has
                        // crossed the left padding, and that negative overflow is kept as the
                        // scroll amount. Example: selectedX 10, deltaX -20, rect.left 0, padding 0
                        // gives left -10. In every other case the right edge is checked instead,
                        // or left becomes 0.
                        if (!(deltaX < 0.0F) || left >= 0) {
                            if (deltaX > 0.0F) {
                                // Overflow past the right edge: the item's right side (width plus
                                // rect.right) beyond the width minus right padding. Example: width
                                // 100 at targetLeft 950 with an inner width of 1000 gives 50.
                                // Results of 0 or less mean no scroll.
                                left = scroller.holder.itemView.getWidth() + targetLeft + scroller.rect.right
                                        - (scroller.recyclerView.getWidth() - scroller.recyclerView.getPaddingRight());
                                if (left <= 0) {
                                    left = 0;
                                }
                            } else {
                                left = 0;
                            }
                        }
                    } else {
                        left = 0;
                    }
                    // Starts at 0, so vertical scrolling only happens when one of the checks below
                    // sets an overflow.
                    int top = 0;
                    if (layoutManager.canScrollVertically()) {
                        int targetTop = (int) (scroller.selectedY + scroller.deltaY);
                        int overTop = targetTop - scroller.rect.top - scroller.recyclerView.getPaddingTop();
                        float deltaY = scroller.deltaY;
                        // Mirrors the horizontal test. Dragging up with a negative overTop keeps
                        // that negative value. Dragging down keeps overBottom only when it is
                        // positive.
                        if (!(deltaY < 0.0F) || overTop >= 0) {
                            if (deltaY > 0.0F) {
                                int overBottom = scroller.holder.itemView.getHeight() + targetTop + scroller.rect.bottom
                                        - (scroller.recyclerView.getHeight() - scroller.recyclerView.getPaddingBottom());
                                if (overBottom > 0) {
                                    top = overBottom;
                                }
                            }
                        } else {
                            top = overTop;
                        }
                    }
                    // A non-zero overflow goes to the callback's clampScroll, which returns the
                    // distance actually scrolled this frame. The getWidth and getHeight calls
                    // whose results are dropped do not affect it.
                    if (left != 0) {
                        RecyclerView recyclerView = scroller.recyclerView;
                        scroller.holder.itemView.getWidth();
                        scroller.recyclerView.getWidth();
                        left = scroller.callback.clampScroll(recyclerView, left);
                    }
                    if (top != 0) {
                        RecyclerView recyclerView = scroller.recyclerView;
                        scroller.holder.itemView.getHeight();
                        scroller.recyclerView.getHeight();
                        top = scroller.callback.clampScroll(recyclerView, top);
                    }
                    // Nothing left to scroll on either axis. The start time is reset to the
                    // sentinel and no repost happens, so the next drag starts a fresh timing.
                    if (left == 0 && top == 0) {
                        scroller.lastScrollTime = Long.MIN_VALUE;
                    } else {
                        // Only the first scrolling frame after a reset records its time. Later
                        // frames keep that start.
                        if (scroller.lastScrollTime == Long.MIN_VALUE) {
                            scroller.lastScrollTime = now;
                        }
                        // Scrolls by both clamped amounts in one call. The held item is then told
                        // about it, so it can follow the list.
                        scroller.recyclerView.scrollBy(left, top);
                        ItemHolder holder = scroller.holder;
                        if (holder != null) {
                            scroller.onHolderScrolled(holder);
                        }
                        // Any pending scrollRunnable is removed before this runnable is posted for
                        // the next frame, so only one loop drives the scroll.
                        scroller.recyclerView.removeCallbacks(scroller.scrollRunnable);
                        RecyclerView recyclerView = scroller.recyclerView;
                        WeakHashMap animatorMap = ViewState.animatorMap;
                        ViewPoster.postOnAnimation(recyclerView, this);
                    }
                }
                return;
            }
            case 12: {
                FadeController fadeController = (FadeController) this.target;
                int state = fadeController.state;
                ValueAnimator animator = fadeController.animator;
                // State 1 cancels the running animator before fading out. State 2 fades out
                // straight from the current value. Every other state returns without change.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                // State 3 is set before the animator starts, so a second run of this branch finds
                // state 3 and returns.
                fadeController.state = 3;
                // Fades from the current animated value down to 0 over 500 ms. The cast assumes
                // the animator is animating floats.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                animator.setDuration(500);
                animator.start();
                return;
            }
            case 11: {
                androidx.viewpager2.adapter.d_2 adapter = (androidx.viewpager2.adapter.d_2) this.target;
                adapter.i = false;
                adapter.u();
                return;
            }
            case 10: {
                // Calls into the ComponentActivity. The two catch blocks swallow only the
                // state-loss IllegalStateException and a NullPointerException about a missing host
                // handler, matched by exact message text. Any other message is rethrown.
                try {
                    ComponentActivity.access$001((ComponentActivity) this.target);
                } catch (IllegalStateException exception) {
                    if (!TextUtils.equals(exception.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw exception;
                    }
                } catch (NullPointerException exception) {
                    if (!TextUtils.equals(exception.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw exception;
                    }
                }
                return;
            }
            case 9: {
                SheetHolder sheetHolder = (SheetHolder) this.target;
                // Cleared first, so a later request can queue a new run while this one decides
                // what to do.
                sheetHolder.pending = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) sheetHolder.sheet;
                SettleHelper settleHelper = behavior.M;
                // While the settle helper is still settling, the view goes back to
                // sheetHolder.show. Otherwise the view is passed to behavior.C only when L_3
                // equals 2.
                if (settleHelper != null && settleHelper.isSettling()) {
                    sheetHolder.show(sheetHolder.view);
                } else if (behavior.L_3 == 2) {
                    behavior.C(sheetHolder.view);
                }
                return;
            }
            case 8: {
                Context context = (Context) ((TaggedDelegateInternals) this.target).payload;
                TaskScheduler scheduler = TaskScheduler.getInstance(context);
                PushBridgeInternals bridge = PushBridgeInternals.getInstance(context);
                SharedPreferences prefs = context.getSharedPreferences("mipush_extra", 0);
                long now = System.currentTimeMillis();
                // getLong returns now when the key is absent. The equality below therefore marks
                // the first run, and commit stores the stamp before the age check.
                long firstTry = prefs.getLong("first_try_ts", now);
                if (firstTry == now) {
                    prefs.edit().putLong("first_try_ts", now).commit();
                }
                // Jobs are only scheduled once at least 172800000 ms (48 hours) have passed since
                // the first stamp. Example: a first run at T stores T and schedules nothing. A run
                // at T+24 h is still under the limit. A run at T+48 h or later schedules
                // everything enabled. abs lets a clock moved backwards count as well.
                if (Math.abs(now - firstTry) >= 172800000L) {
                    // Each group of flags defaults to true when the bridge has no value, so a
                    // group is scheduled unless a setting turns every one of its flags off.
                    boolean enabled3 = bridge.getBooleanSetting(3, true);
                    boolean enabled6 = bridge.getBooleanSetting(6, true);
                    boolean enabled7 = bridge.getBooleanSetting(7, true);
                    boolean enabled8 = bridge.getBooleanSetting(8, true);
                    boolean enabled69 = bridge.getBooleanSetting(69, true);
                    if (enabled3 || enabled6 || enabled7 || enabled8 || enabled69) {
                        // Every interval below is floored at 60 whatever the setting holds.
                        // Example: a stored 10 becomes 60, and a missing value uses the given
                        // default.
                        int interval = Math.max(60, bridge.getIntSetting(9, 1209600));
                        TopicViewHolder topicJob = new TopicViewHolder(context, interval);
                        topicJob.enabled3 = enabled3;
                        topicJob.enabled6 = enabled6;
                        topicJob.enabled7 = enabled7;
                        topicJob.enabled8 = enabled8;
                        topicJob.enabled69 = enabled69;
                        // Every job is scheduled with 30 as the third argument, except the course
                        // job, which uses 60.
                        scheduler.schedule(topicJob, interval, 30);
                    }
                    boolean enabled4 = bridge.getBooleanSetting(4, true);
                    boolean enabled5 = bridge.getBooleanSetting(5, true);
                    boolean enabled60 = bridge.getBooleanSetting(60, true);
                    boolean enabled70 = bridge.getBooleanSetting(70, true);
                    if (enabled4 || enabled5 || enabled60 || enabled70) {
                        int interval = Math.max(60, bridge.getIntSetting(71, 1209600));
                        ProfileAdapterHolder profileJob = new ProfileAdapterHolder(context, interval);
                        profileJob.enabled4 = enabled4;
                        profileJob.enabled5 = enabled5;
                        // In the Europe region enabled5 is forced off after the flag is copied,
                        // whatever setting 5 holds.
                        if (SystemUtils.isEuropeRegion()) {
                            profileJob.enabled5 = false;
                        }
                        profileJob.enabled60 = enabled60;
                        profileJob.enabled70 = enabled70;
                        scheduler.schedule(profileJob, interval, 30);
                    }
                    if (bridge.getBooleanSetting(10, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(11, 86400));
                        scheduler.schedule(new DeviceInfoProvider(context, interval, 1), interval, 30);
                    }
                    if (bridge.getBooleanSetting(87, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(88, 86400));
                        scheduler.schedule(new DeviceInfoProvider(context, interval, 5), interval, 30);
                    }
                    if (bridge.getBooleanSetting(14, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(15, 10800));
                        scheduler.schedule(new DeviceInfoProvider(context, interval, 3), interval, 30);
                    }
                    if (bridge.getBooleanSetting(18, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(19, 604800));
                        scheduler.schedule(new DeviceInfoProvider(context, interval, 0), interval, 30);
                    }
                    if (bridge.getBooleanSetting(20, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(21, 900));
                        Reply reply = new Reply(context, interval, 1);
                        reply.extra = new RankComparator(1);
                        scheduler.schedule(reply, interval, 30);
                    }
                    if (bridge.getBooleanSetting(24, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(25, 300));
                        Reply reply = new Reply(context, interval, 0);
                        reply.extra = context.getSharedPreferences("mipush_extra", 0);
                        scheduler.schedule(reply, interval, 30);
                    }
                    if (bridge.getBooleanSetting(43, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(44, 900));
                        scheduler.schedule(new DeviceInfoProvider(context, interval, 4), interval, 30);
                    }
                    // Unlike most settings here, 49, 68 and 82 default to false, so these jobs
                    // only run when the setting turns them on.
                    if (bridge.getBooleanSetting(49, false)) {
                        int interval = Math.max(60, bridge.getIntSetting(50, 900));
                        scheduler.schedule(new JitterLogger(context, interval), interval, 30);
                    }
                    // Registering the lifecycle tracker may fail, and the failure is logged rather
                    // than thrown, so the jobs after it are still scheduled.
                    if (bridge.getBooleanSetting(68, false)) {
                        try {
                            Application application = context instanceof Application ? (Application) context
                                    : (Application) context.getApplicationContext();
                            // The tracker's start stamp is whole seconds: the current millis
                            // divided by 1000.
                            String startStamp = String.valueOf(System.currentTimeMillis() / 1000L);
                            LifecycleTracker tracker = new LifecycleTracker();
                            tracker.context = context;
                            tracker.startStamp = startStamp;
                            application.registerActivityLifecycleCallbacks(tracker);
                        } catch (Exception exception) {
                            Logger2.logError(exception);
                        }
                    }
                    if (bridge.getBooleanSetting(1, true)) {
                        int interval = Math.max(60, bridge.getIntSetting(2, 86400));
                        CourseDetailAdapter courseJob = new CourseDetailAdapter();
                        courseJob.context = context;
                        courseJob.prefs = context.getSharedPreferences("mipush_extra", 0);
                        courseJob.bridge = PushBridgeInternals.getInstance(context);
                        scheduler.schedule(courseJob, interval, 60);
                    }
                    if (bridge.getBooleanSetting(82, false)) {
                        int interval = Math.max(60, bridge.getIntSetting(83, 3600));
                        scheduler.schedule(new DeviceInfoProvider(context, interval, 2), interval, 30);
                    }
                }
                return;
            }
            case 7: {
                // The stored flag defaults to true. True builds and starts stats collection, and
                // false tears down whatever a previous run built.
                if (((SharedPreferences) DataHolder.instance.primary).getBoolean("f_d_d", true)) {
                    CampStaticsStarter starter = (CampStaticsStarter) this.target;
                    StatsHub statsHub = StatsHub.getInstance();
                    Context context = (Context) starter.context;
                    statsHub.context = context;
                    statsHub.listener = new StaticsListener(statsHub);
                    CampStatics campStatics = new CampStatics();
                    ConnectivityReceiver receiver = campStatics.receiver = new ConnectivityReceiver(4, campStatics);
                    campStatics.context = context;
                    statsHub.campStatics = campStatics;
                    CampConfig config = new CampConfig();
                    config.context = context;
                    config.init();
                    campStatics.config = config;
                    campStatics.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    (campStatics.workerThread = new HandlerThread("WifiCampStatics")).start();
                    // getLooper is called after the worker thread was started.
                    // HandlerThread.getLooper waits for the looper of a started thread, so the
                    // handler gets a ready looper.
                    Looper looper = campStatics.workerThread.getLooper();
                    campStatics.handler = new CampHandler(campStatics, looper, 4);
                    // A context that is not an AppContextWrapper throws on the cast, and the catch
                    // leaves retryCount at 0. Only a retryCount of 0 registers the connectivity
                    // receiver.
                    int retryCount = 0;
                    try {
                        retryCount = ((AppContextWrapper) campStatics.context).retryCount;
                    } catch (Exception exception) {
                    }
                    if (retryCount == 0) {
                        context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    }
                    CampStatics currentStatics = (CampStatics) statsHub.campStatics;
                    StaticsListener listener = (StaticsListener) statsHub.listener;
                    Object lock2 = CampStatics.lock;
                    // The listener is attached under CampStatics.lock, the same lock the teardown
                    // branch holds when it clears it.
                    synchronized (lock2) {
                        currentStatics.listener = listener;
                    }
                } else {
                    // Teardown only touches CampStatics when an earlier start created it. When
                    // none exists, only the hub's listener is cleared.
                    StatsHub statsHub = StatsHub.getInstance();
                    CampStatics campStatics = (CampStatics) statsHub.campStatics;
                    if (campStatics != null) {
                        int retryCount = 0;
                        try {
                            retryCount = ((AppContextWrapper) campStatics.context).retryCount;
                        } catch (Exception exception) {
                        }
                        // Uses the same retryCount test as registration, so the receiver is only
                        // unregistered in the case where it was registered.
                        if (retryCount == 0) {
                            if (campStatics.handler.hasMessages(1)) {
                                campStatics.handler.removeMessages(1);
                            }
                            if (campStatics.handler.hasMessages(2)) {
                                campStatics.handler.removeMessages(2);
                            }
                            ConnectivityReceiver receiver = campStatics.receiver;
                            campStatics.context.unregisterReceiver(receiver);
                        }
                        campStatics.connectivityManager = null;
                        campStatics.config.init();
                        HandlerThread workerThread = campStatics.workerThread;
                        if (workerThread != null) {
                            // quitSafely lets messages already due finish before the worker looper
                            // stops. The field is then cleared, so a later start creates a new
                            // thread.
                            workerThread.quitSafely();
                            campStatics.workerThread = null;
                        }
                        CampStatics currentStatics = (CampStatics) statsHub.campStatics;
                        synchronized (CampStatics.lock) {
                            currentStatics.listener = null;
                        }
                        // The hub drops its CampStatics, so the next enabled run builds a new one
                        // rather than reusing this one.
                        statsHub.campStatics = null;
                    }
                    statsHub.listener = null;
                }
                return;
            }
            case 6: {
                try {
                    // A null target does nothing. Any Exception thrown by execute is logged and
                    // not rethrown, so the caller's thread continues.
                    Object task = this.target;
                    if (task != null) {
                        ((Task) task).execute();
                    }
                } catch (Exception exception) {
                    Logger2.logError(exception);
                }
                return;
            }
            // Continues the settle with 0 as its argument. Each run of this branch makes a single
            // call.
            case 4: {
                ((SettleHelper) this.target).continueSettling(0);
                return;
            }
            case 3: {
                // The target carries the image url, the result handler and the start time used for
                // the timing logs.
                AsyncLog.log("AsynLoadImg", "saveFileRunnable:");
                ImageSaveTask saveTask = (ImageSaveTask) this.target;
                // The file name is a fixed prefix, a hash of the url and ".jpg", so the same url
                // always maps to the same cached file.
                String fileName = DataSourceHelper.buildName("share_qq_", UrlHasher.hash((String) saveTask.target), ".jpg");
                String path = androidx.activity.result.d_2.p(new StringBuilder(), ImageSaveTask.saveDir, fileName);
                File file = new File(path);
                Message message = ((CampHandler) saveTask.handler).obtainMessage();
                // An existing file is reported as success (arg1 0, obj the path) without
                // downloading. A failure leaves obj unset and arg1 set to 1.
                if (file.exists()) {
                    message.arg1 = 0;
                    message.obj = path;
                    AsyncLog.log("AsynLoadImg", "file exists: time:" + (System.currentTimeMillis() - saveTask.startTime));
                } else {
                    String url = (String) saveTask.target;
                    AsyncLog.log("AsynLoadImg", "getbitmap:" + url);
                    Bitmap bitmap;
                    URLConnection connection = null;
                    InputStream inputStream = null;
                    // Only OutOfMemoryError and IOException are caught, and both leave bitmap
                    // null. Any other throwable escapes run before the result message is sent.
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        inputStream = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        AsyncLog.log("AsynLoadImg", "image download finished." + url);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        AsyncLog.log("AsynLoadImg", "getbitmap bmp fail---");
                        bitmap = null;
                    } catch (IOException ioException) {
                        AsyncLog.log("AsynLoadImg", "getbitmap bmp fail---");
                        bitmap = null;
                    } finally {
                        // Closes the stream and disconnects on every path, including after a
                        // failed decode.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ioException) {
                            }
                        }
                        if (connection != null) {
                            ((HttpURLConnection) connection).disconnect();
                        }
                    }
                    if (bitmap != null) {
                        String saveDir = ImageSaveTask.saveDir;
                        BufferedOutputStream out = null;
                        boolean saved = false;
                        try {
                            File dir = new File(saveDir);
                            // mkdir creates only the last directory of saveDir. Its parent must
                            // already exist for the write below to succeed.
                            if (!dir.exists()) {
                                dir.mkdir();
                            }
                            String savePath = saveDir + fileName;
                            AsyncLog.log("AsynLoadImg", "saveFile:" + fileName);
                            out = new BufferedOutputStream(new FileOutputStream(new File(savePath)));
                            // Re-encodes the decoded bitmap as JPEG at quality 80, whatever format
                            // the server sent.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            saved = true;
                        } catch (IOException ioException) {
                            AsyncLog.logError("AsynLoadImg", "saveFile bmp fail---", ioException);
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException ioException) {
                                }
                            }
                        }
                        // The reported path is the cache path built above, not savePath. arg1 0
                        // means the file is there, and arg1 1 means the save failed.
                        if (saved) {
                            message.arg1 = 0;
                            message.obj = path;
                        } else {
                            message.arg1 = 1;
                        }
                    } else {
                        AsyncLog.log("AsynLoadImg", "saveFileRunnable:get bmp fail---");
                        message.arg1 = 1;
                    }
                    AsyncLog.log("AsynLoadImg",
                            "file not exists: download time:" + (System.currentTimeMillis() - saveTask.startTime));
                }
                ((CampHandler) saveTask.handler).sendMessage(message);
                return;
            }
            case 2: {
                ScrollAnimator scrollAnimator = (ScrollAnimator) this.target;
                // When not running, the branch returns without reposting, which ends the frame
                // loop.
                if (scrollAnimator.running) {
                    boolean pendingStart = scrollAnimator.pendingStart;
                    ScrollState state = scrollAnimator.state;
                    // The first frame after a start resets the timing: start and last time become
                    // now, endTime -1 means no end is set yet, and fraction is 0.5.
                    if (pendingStart) {
                        scrollAnimator.pendingStart = false;
                        long startTime = state.startTime = AnimationUtils.currentAnimationTimeMillis();
                        state.endTime = -1L;
                        state.lastTime = startTime;
                        state.fraction = 0.5F;
                    }
                    // Stops once an end was set and its duration has also passed, or as soon as
                    // the animator reports it is inactive.
                    if (state.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.endTime + state.duration
                            || !scrollAnimator.isActive()) {
                        scrollAnimator.running = false;
                    } else {
                        boolean pendingCancel = scrollAnimator.pendingCancel;
                        View view = scrollAnimator.view;
                        // A pending cancel sends the view one ACTION_CANCEL event (action 3), so
                        // its own touch handling stops before the scrolling begins.
                        if (pendingCancel) {
                            scrollAnimator.pendingCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        // A lastTime of 0 means the timing above was never set up, so no delta can
                        // be computed.
                        if (state.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = state.getInterpolation(now);
                        long elapsed = now - state.lastTime;
                        state.lastTime = now;
                        // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                        // Example: 16 ms elapsed at v = 0.5 with scale 2 gives a delta of 32. At v
                        // = 0 or 1 it gives 0.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * state.scale);
                        ScrollHelper.dispatchScroll(scrollAnimator.target, delta);
                        WeakHashMap animatorMap = ViewState.animatorMap;
                        // Posts itself for the next animation frame, so scrolling continues until
                        // the stop test above ends it.
                        ViewPoster.postOnAnimation(view, this);
                    }
                }
                return;
            }
            case 1: {
                // Takes jobs one at a time until poll returns null. The lock is held only for
                // poll, not while a job runs.
                while (true) {
                    TaskDispatcher dispatcher = (TaskDispatcher) this.target;
                    QueuedJob job;
                    synchronized (dispatcher) {
                        job = dispatcher.poll();
                    }
                    if (job == null) {
                        return;
                    }
                    TaskRecord record = job.record;
                    Intrinsics.checkNotNull(record);
                    TaskDispatcher runner = (TaskDispatcher) this.target;
                    // Checked once per job. Timing and the start, finish and failure logs only
                    // happen at FINE level.
                    boolean loggable = TaskDispatcher.logger.isLoggable(Level.FINE);
                    long startNanos;
                    if (loggable) {
                        TaskInfo info = record.item.info;
                        startNanos = System.nanoTime();
                        AppUtils.logTask(job, record, "starting");
                    } else {
                        // The -1 placeholder is never read, because every use of startNanos is
                        // guarded by loggable.
                        startNanos = -1L;
                    }
                    try {
                        // On a Throwable, this runnable is first resubmitted to the pool's
                        // executor so the rest of the queue drains on another thread. The
                        // throwable is then rethrown, and the failure is logged when loggable.
                        TaskDispatcher.runJob(runner, job);
                    } catch (Throwable throwable) {
                        try {
                            ((ThreadPoolExecutor) runner.pool.executor).execute(this);
                            throw throwable;
                        } finally {
                            if (loggable) {
                                TaskInfo info = record.item.info;
                                AppUtils.logTask(job, record,
                                        Intrinsics.concat(AppUtils.formatDuration(System.nanoTime() - startNanos), "failed a run in "));
                            }
                        }
                    }
                    if (loggable) {
                        TaskInfo info = record.item.info;
                        AppUtils.logTask(job, record,
                                Intrinsics.concat(AppUtils.formatDuration(System.nanoTime() - startNanos), "finished run in "));
                    }
                }
            }
            case 0: {
                // Each link of window, decor view and first child is null-checked. Clearing the
                // first child's padding has no effect if any of them is missing.
                Window window = ((AuthDialog) this.target).getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        View content = ((ViewGroup) decorView).getChildAt(0);
                        if (content != null) {
                            content.setPadding(0, 0, 0, 0);
                        }
                    }
                }
                return;
            }
            default: {
                TaskScheduler scheduler = (TaskScheduler) this.target;
                // Drains cleared references forever, re-flagging the thread when interrupted.
                while (true) {
                    try {
                        while (true) {
                            // Each item taken from the queue is cast to CleanupRef, so every
                            // reference registered with this queue must be one.
                            scheduler.onReferenceCleared((CleanupRef) ((ReferenceQueue) scheduler.referenceQueue).remove());
                        }
                    } catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * The recyclerView argument is not stored. Only type and object are kept, as in the other
     * constructor, but with the arguments in a different order.
     */
    public TaskRunnableInternals(RecyclerView recyclerView, Object object, int type) {
        this.taskType = type;
        this.target = object;
    }

}
