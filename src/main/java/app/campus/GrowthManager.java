/*
 * Keeps one process-wide picture of the signed-in user's growth progress and drives the
 * upgrade-notice dialog. As lifecycle callbacks it tracks the resumed activity and how many
 * activities are started. Resuming restarts a 20 s poll through periodicTask; pausing sends a
 * final pause request and tears down the poll, the hint and the dialog. fetchGrowthState posts the
 * state request. onStateUpdated takes a state object for the current account, notifies that
 * account's listeners when the figures change, and then calls showUpgradeIfNeeded. confirmUpgrade
 * records and acknowledges the notice. All state is held in static fields, and submitTask runs
 * work on one background thread.
 */
package app.campus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.interest.ViewActionRunner;
import app.json.JsonArray;
import app.json.JsonObject;
import app.lanvivik.DispatchLambda;
import app.lanvivik.RecommendGridCallback;
import app.settings.ResultDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GrowthManager implements Application.ActivityLifecycleCallbacks {
    public static Application application;
    /**
     * The notice the open dialog is showing. showUpgradeIfNeeded replaces it in place, and
     * confirmUpgrade and resetUpgradeDialog clear it.
     */
    public static UpgradeNotice pendingUpgrade;
    /**
     * The highest notice id tied to the open dialog. It is sent as the acknowledgement cursor and
     * is the floor the settle check in onStateUpdated compares against.
     */
    public static long lastNoticeId;
    /**
     * The delayed show posted by scheduleDialog. While it is non-null, no second show is
     * scheduled.
     */
    public static NoticeTask pendingShow;
    public static UpgradeNotice shownUpgrade;
    public static boolean previewPending;
    /**
     * Bumped by resetUpgradeState and captured into each state request's callback, so every
     * request carries the reset count it was made under.
     */
    public static int generation;
    public static String shownUpgradeKey;
    /**
     * The number of currently started activities. onActivityStopped clamps it at zero.
     */
    public static int startedCount;
    public static boolean backgrounded;
    public static String account;
    /**
     * Set just before a state request is posted. While it is true, fetchGrowthState sends nothing.
     */
    public static boolean requestInFlight;
    /**
     * The elapsedRealtime value before which unforced polls with no queued action are skipped. It
     * is set to 20 s after each request.
     */
    public static long nextRequestTime;
    public static boolean periodicActive;
    /**
     * Set by a pausing fetch. From then on fetchGrowthState sends every request as a pause
     * request.
     */
    public static boolean forceRefresh;
    public static JsonObject lastState;
    public static final GrowthManager INSTANCE = new GrowthManager();
    public static final GrowthManager instance = INSTANCE;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static WeakReference currentActivity = new WeakReference<>(null);
    public static final WeakReference hintView = new WeakReference<>(null);
    public static WeakReference upgradeDialog = new WeakReference<>(null);
    public static final Navigator overlay = new Navigator();
    public static final WeakReference overlayView = new WeakReference<>(null);
    /**
     * Queued action names. The first one is sent with a non-preview request, and a non-empty queue
     * bypasses the 20 s throttle.
     */
    public static final ArrayList pendingActions = new ArrayList<>();
    /**
     * The last growth-figure signature that listeners were told about. It is reset to empty when
     * the account changes, so the next state always notifies.
     */
    public static String lastStateSignature = "";
    /**
     * Each value is a Pair of account and a Function1 that receives the state object.
     */
    public static final LinkedHashMap listeners = new LinkedHashMap<>();
    /**
     * Task id 2 selects the growth-poll branch of PeriodicTask, which reposts itself every 20 s
     * while periodicActive is true.
     */
    public static final PeriodicTask periodicTask = new PeriodicTask(2);

    /**
     * The acknowledgement is sent only when expectedOwner matches both the cached account and the
     * app's current user id. A response for a user who signed out is therefore never acknowledged
     * under another account.
     */
    public static void acknowledgeUpgrade(long upgradeId, long cursor, String expectedOwner) {
        Application application2 = application;
        if (application2 == null) {
            return;
        }
        if (Intrinsics.areEqual(account, expectedOwner) && Intrinsics.areEqual(AppUtils.getUserId(application2), expectedOwner)) {
            kotlin.Pair[] params = new kotlin.Pair[3];
            params[0] = new kotlin.Pair("cursor", Long.valueOf(cursor));
            params[1] = new kotlin.Pair("upgrade_id", Long.valueOf(upgradeId));
            params[2] = new kotlin.Pair("expected_owner", expectedOwner);
            ApiClient.request("https://api.example/growth/acknowledge", MapsKt.mapOf(params), null, application2, null, new DispatchLambda(29), 20);
        }
    }

    /**
     * Cancels the delayed show first, so a queued NoticeTask cannot open the dialog after the
     * reset. It then dismisses and forgets the dialog, the pending notice and its cursor.
     */
    public static void resetUpgradeDialog() {
        NoticeTask noticeTask = pendingShow;
        if (noticeTask != null) {
            mainHandler.removeCallbacks(noticeTask);
        }
        pendingShow = null;
        Dialog alertDialog = (AlertDialog) upgradeDialog.get();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        upgradeDialog.clear();
        pendingUpgrade = null;
        lastNoticeId = 0L;
    }

    /**
     * Acts only when the closed dialog is still the tracked one and the owner matches both the
     * cached account and the current user. A stale dialog or a switched account leaves everything
     * unchanged.
     */
    public static void confirmUpgrade(AlertDialog dialog, String expectedOwner) {
        Context context = application;
        if (context == null) {
            return;
        }
        UpgradeNotice notice = pendingUpgrade;
        if (notice == null) {
            return;
        }
        if (upgradeDialog.get() == dialog && Intrinsics.areEqual(account, expectedOwner) && Intrinsics.areEqual(AppUtils.getUserId(context), expectedOwner)) {
            long noticeId = lastNoticeId;
            String previewKey = notice.previewKey;
            if (previewKey != null) {
                // A preview is only remembered locally and never acknowledged.
                shownUpgradeKey = previewKey;
                shownUpgrade = null;
            } else {
                // The receipt keyed by owner stores the confirmed upgrade id. showUpgradeIfNeeded
                // later treats any id at or below it as already shown.
                SharedPreferences.Editor editor = context.getSharedPreferences("growth_upgrade_receipts", 0).edit();
                long upgradeId = notice.id;
                editor.putLong(expectedOwner, upgradeId).apply();
                SharedPreferences receipts = context.getSharedPreferences("growth_receipts", 0);
                // The seen cursor only moves forward. With a stored 40 and a noticeId of 35 it
                // stays 40; with 50 it becomes 50.
                receipts.edit().putLong(expectedOwner, Math.max(noticeId, receipts.getLong(expectedOwner, 0L))).apply();
                acknowledgeUpgrade(upgradeId, noticeId, expectedOwner);
            }
            pendingUpgrade = null;
        }
    }

    /**
     * Detaches the overlay only when its parent is a ViewGroup, and drops the weak reference in
     * every case.
     */
    public static void removeOverlay() {
        ViewParent parent;
        View view = (View) overlayView.get();
        if (view != null && (parent = view.getParent()) != null) {
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        overlayView.clear();
    }

    /**
     * Only the hint view is detached; its weak reference is kept. The overlay is then removed and
     * its reference cleared.
     */
    public static void removeHintView() {
        ViewParent parent;
        View view = (View) hintView.get();
        if (view != null && (parent = view.getParent()) != null) {
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        removeOverlay();
    }

    /**
     * Expects to be called for the app's current user. Every other step depends on the account
     * check that follows.
     */
    public static void onStateUpdated(JsonObject state, String account) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(account, "account");
        Application application2 = application;
        if (application2 == null) {
            return;
        }
        // A state belonging to a user who is not the app's current user is dropped before any
        // shared field changes.
        if (!Intrinsics.areEqual(AppUtils.getUserId(application2), account)) {
            return;
        }
        // The parameter shadows the static field, which is therefore named in full. A new account
        // wipes the upgrade state, the dialog, the queued actions, the signature and the hint
        // before the state is stored.
        if (!Intrinsics.areEqual(GrowthManager.account, account)) {
            GrowthManager.account = account;
            resetUpgradeState();
            resetUpgradeDialog();
            pendingActions.clear();
            lastStateSignature = "";
            removeHintView();
        }
        lastState = state;
        Context context = application;
        if (context != null) {
            String owner = GrowthManager.account;
            if (owner != null) {
                UpgradeNotice pendingUpgrade2 = pendingUpgrade;
                // The settle check applies only to a real upgrade notice, not a preview.
                if (pendingUpgrade2 != null && pendingUpgrade2.previewKey == null) {
                    JsonObject progress = state.optObject("progress");
                    if (progress != null) {
                        JsonArray recent = state.optArray("recent");
                        if (recent != null) {
                            JsonObject latest = recent.optObject(0);
                            // A point deduction below the announced level means the upgrade is already settled.
                            if (latest != null && progress.optInt(0, "user_level") < pendingUpgrade2.level && latest.optLong(0L, "id") >= lastNoticeId
                                    && latest.optInt(0, "points") < 0) {
                                // Example: pending level 5, user_level 4, a latest entry with id
                                // 120 when lastNoticeId is 118, and points of -10. The pending id
                                // is stored as received, never lowering the stored value, and the
                                // dialog is closed.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("growth_upgrade_receipts", 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                long storedId = sharedPreferences.getLong(owner, 0L);
                                editor.putLong(owner, Math.max(pendingUpgrade2.id, storedId)).apply();
                                resetUpgradeDialog();
                            }
                        }
                    }
                }
            }
        }
        JsonObject progress2 = state.optObject("progress");
        Long recvId = null;
        Long lValueOf = progress2 != null ? Long.valueOf(progress2.optLong(0L, "experience_points")) : null;
        Integer numValueOf = progress2 != null ? Integer.valueOf(progress2.optInt(0, "user_level")) : null;
        JsonArray recent2 = state.optArray("recent");
        if (recent2 != null) {
            JsonObject latest2 = recent2.optObject(0);
            if (latest2 != null) {
                recvId = latest2.optLong(0L, "id");
            }
        }
        boolean reviewPending = state.optBoolean("review_pending", false);
        int pendingOncePoints = state.optInt(0, "pending_once_points");
        int todayTotalPoints = state.optInt(0, "today_total_points");
        String limitHint = state.optString("limit_hint", "");
        // Missing fields show up as "null" in the signature, for example "1200:4:120:false:0:30:".
        // A change to any one of the seven parts counts as a change.
        String signature = lValueOf + ":" + numValueOf + ":" + recvId + ":" + reviewPending + ":" + pendingOncePoints + ":" + todayTotalPoints + ":" + limitHint;
        // Listeners are only notified when the visible growth figures changed.
        if (!Intrinsics.areEqual(signature, lastStateSignature)) {
            lastStateSignature = signature;
            // The listeners are copied first, so a listener that adds or removes entries while it
            // is called does not disturb the loop.
            Iterable snapshot = (Iterable) CollectionsKt.toList(listeners.values());
            ArrayList matching = new ArrayList<>();
            for (Object entry : snapshot) {
                if (Intrinsics.areEqual(((kotlin.Pair) entry).getFirst(), account)) {
                    matching.add(entry);
                }
            }
            for (kotlin.Pair listener : (ArrayList<kotlin.Pair>) matching) {
                ((Function1) listener.getSecond()).invoke(state);
            }
        }
        // The hint is cleared on every state update, changed or not, before the upgrade check
        // runs.
        removeHintView();
        if (!showUpgradeIfNeeded(state, account)) {
            upgradeDialog.get();
        }
    }

    /** The name the growth response handler uses for onStateUpdated. */
    public static void applyGrowthState(JsonObject growth, String account) {
        onStateUpdated(growth, account);
    }

    /** Runs the task that clears the growth state on the growth executor, like submitTask. */
    public static void clearState(Context context, Function0 task) {
        submitTask(context, task);
    }

    /**
     * Only "invite_click" and "share" are reported; any other action is silently dropped.
     */
    public static void reportAction(Activity context, String action) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!CollectionsKt.listOf(new String[]{"invite_click", "share"}).contains(action)) {
            return;
        }
        submitTask(context, new ViewActionRunner(23, action));
    }

    /**
     * A pausing call forces the request through without a live activity. Otherwise a request needs
     * no other request in flight and a current activity that is neither finishing nor destroyed.
     */
    public static void fetchGrowthState(boolean force, boolean pausing) {
        Application application2 = application;
        if (application2 == null) {
            return;
        }
        String owner = account;
        if (owner == null) {
            return;
        }
        if (pausing) {
            forceRefresh = true;
        }
        // forceRefresh, not the argument, decides pause mode. Once a pause has been requested,
        // later calls also go out as pause requests.
        int paused = forceRefresh ? 1 : 0;
        Activity activity = (Activity) currentActivity.get();
        if (!requestInFlight && (paused != 0 || activity != null && !activity.isFinishing() && !activity.isDestroyed())) {
            // When an upgrade was already shown, the notice is re-run against the last stored
            // state, or an empty object if there is none, before polling.
            if (paused == 0 && shownUpgrade != null) {
                JsonObject jsonObject = lastState;
                showUpgradeIfNeeded(jsonObject == null ? new JsonObject() : jsonObject, owner);
            }
            long jElapsedRealtime = SystemClock.elapsedRealtime();
            ArrayList arrayList = pendingActions;
            // Example: the last request was at 100000 ms, so nextRequestTime is 120000. An
            // unforced poll at 110000 with an empty queue returns here, while a forced poll or one
            // with a queued action proceeds.
            if (!force && arrayList.isEmpty() && jElapsedRealtime < nextRequestTime) {
                return;
            }
            requestInFlight = true;
            nextRequestTime = jElapsedRealtime + 20000;
            // The first non-pause request after resetUpgradeState asks for "launch_preview". Later
            // requests send the first queued action, or an empty string. The queue is read here,
            // not emptied.
            boolean preview = !previewPending && paused == 0;
            int requestGeneration = generation;
            String action;
            if (preview) {
                action = "launch_preview";
            } else {
                action = (String) CollectionsKt.firstOrNull(arrayList);
                if (action == null) {
                    action = "";
                }
            }
            // The heartbeat is 1 only for a normal poll, and 0 for pause and preview requests.
            int heartbeat = paused != 0 || preview ? 0 : 1;
            kotlin.Pair[] params = new kotlin.Pair[5];
            params[0] = new kotlin.Pair("action", action);
            params[1] = new kotlin.Pair("heartbeat", Integer.valueOf(heartbeat));
            params[2] = new kotlin.Pair("pause", Integer.valueOf(paused));
            params[3] = new kotlin.Pair("expected_owner", owner);
            // seen_cursor is the highest notice id stored by confirmUpgrade for this owner, or 0
            // if none is stored.
            params[4] = new kotlin.Pair("seen_cursor", Long.valueOf(application2.getApplicationContext().getSharedPreferences("growth_receipts", 0).getLong(owner, 0L)));
            ApiClient.request("https://api.example/growth/state", MapsKt.mapOf(params), null, application2, null,
                    new RecommendGridCallback(owner, application2, preview, requestGeneration, paused != 0, action), 20);
        }
    }

    /**
     * Bit 1 of mask replaces force with false, and pausing is always false. PeriodicTask passes
     * mask 3, so its polls are never forced.
     */
    public static void fetchGrowthState$default(GrowthManager growthManager, boolean force, int mask) {
        boolean resolvedForce = (mask & 1) != 0 ? false : force;
        fetchGrowthState(resolvedForce, false);
    }

    public static void checkUpgrade(GrowthManager growthManager, boolean force, int mask) {
        fetchGrowthState$default(growthManager, force, mask);
    }

    public static void onUpgradeConfirmed(AlertDialog dialog, String expectedOwner) {
        confirmUpgrade(dialog, expectedOwner);
    }

    public static void requestRefresh(GrowthManager growthManager, boolean force, int mask) {
        fetchGrowthState$default(growthManager, force, mask);
    }

    /** The name some callers use for fetchGrowthState$default. */
    public static void refresh(GrowthManager growthManager, boolean force, int mask) {
        fetchGrowthState$default(growthManager, force, mask);
    }

    /**
     * Advances generation and clears the preview bookkeeping, so the next non-pause fetch asks for
     * a preview again. The dialog is closed only if it is showing a preview.
     */
    public static void resetUpgradeState() {
        generation++;
        previewPending = false;
        shownUpgrade = null;
        shownUpgradeKey = null;
        UpgradeNotice pendingUpgrade2 = pendingUpgrade;
        if ((pendingUpgrade2 != null ? pendingUpgrade2.previewKey : null) != null) {
            resetUpgradeDialog();
        }
    }

    /**
     * At most one show is pending at a time. Nothing is scheduled for another account or without a
     * current activity, and the show runs 650 ms later on the main thread.
     */
    public static void scheduleDialog(String expectedOwner) {
        if (pendingShow == null && Intrinsics.areEqual(account, expectedOwner) && currentActivity.get() != null) {
            NoticeTask noticeTask = new NoticeTask(expectedOwner, 1);
            pendingShow = noticeTask;
            mainHandler.postDelayed(noticeTask, 650L);
        }
    }

    /**
     * Returns true whenever a notice still needs to be or is being shown. It returns false when no
     * notice exists or when the notice was already received.
     */
    public static boolean showUpgradeIfNeeded(JsonObject json, String expectedOwner) {
        Context context = application;
        if (context == null) {
            return false;
        }
        // The last shown notice is kept only when its preview key differs from the remembered
        // shownUpgradeKey. Otherwise a fresh notice is parsed from the state.
        UpgradeNotice upgradeNotice = shownUpgrade;
        if (upgradeNotice != null) {
            if (Intrinsics.areEqual(upgradeNotice.previewKey, shownUpgradeKey)) {
                upgradeNotice = ShareUtils.parseUpgradeNotice(json);
            }
        } else {
            upgradeNotice = ShareUtils.parseUpgradeNotice(json);
        }
        if (upgradeNotice == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("growth_upgrade_receipts", 0);
        long id = upgradeNotice.id;
        long latestNoticeId = 0L;
        String previewKey = upgradeNotice.previewKey;
        // A real notice whose id is at or below the stored receipt has been confirmed before. For
        // example, with receipt 7, id 7 only re-sends the acknowledgement with the stored cursor,
        // while id 8 goes on to be shown.
        if (previewKey == null && id <= sharedPreferences.getLong(expectedOwner, 0L)) {
            acknowledgeUpgrade(id, context.getSharedPreferences("growth_receipts", 0).getLong(expectedOwner, 0L), expectedOwner);
            return false;
        }
        AlertDialog alertDialog = (AlertDialog) upgradeDialog.get();
        // With the dialog open, a notice of the same kind (both real, or the same preview key) and
        // no older id replaces the content in place. lastNoticeId moves up to the id of the last
        // entry in "notices".
        if (alertDialog != null && alertDialog.isShowing()) {
            UpgradeNotice pendingUpgrade2 = pendingUpgrade;
            if (Intrinsics.areEqual(previewKey, pendingUpgrade2 != null ? pendingUpgrade2.previewKey : null)) {
                UpgradeNotice upgradeNotice2 = pendingUpgrade;
                if (id >= (upgradeNotice2 != null ? upgradeNotice2.id : 0L)) {
                    pendingUpgrade = upgradeNotice;
                    JsonArray notices = json.optArray("notices");
                    if (previewKey == null) {
                        long previousId = lastNoticeId;
                        if (notices != null) {
                            JsonObject lastNotice = notices.optObject(notices.items.size() - 1);
                            if (lastNotice != null) {
                                latestNoticeId = lastNotice.optLong(0L, "id");
                            }
                        }
                        lastNoticeId = Math.max(previousId, latestNoticeId);
                    }
                    alertDialog.setTitle(upgradeNotice.title);
                    alertDialog.setMessage(upgradeNotice.message);
                }
            }
            // True is returned even when the open dialog was not updated, so the notice still
            // counts as handled.
            return true;
        }
        scheduleDialog(expectedOwner);
        return true;
    }

    /**
     * The context must resolve to an Application, and the check on it must pass. Otherwise the
     * task is dropped without running.
     */
    public static void submitTask(Context context, Function0 task) {
        Context applicationContext = context.getApplicationContext();
        Application application2 = applicationContext instanceof Application ? (Application) applicationContext : null;
        if (application2 == null) {
            return;
        }
        if (!com.bumptech.glide.d_2.B(application2)) {
            return;
        }
        ResultDispatcher runner = new ResultDispatcher(application2, 19, task);
        // The executor has one thread, so submitted tasks run one at a time in the order they were
        // submitted.
        executor.execute(runner);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "a");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "a");
        // Only the tracked activity clears the reference, so a late destroy of an older activity
        // leaves the resumed one in place.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    @Override
    public final void onActivityPaused(Activity host) {
        Intrinsics.checkNotNullParameter(host, "host");
        if (currentActivity.get() != host) {
            return;
        }
        // The pause request goes out first, forced and in pause mode. After that, the current
        // activity, the poll loop, the hint and the dialog are torn down.
        fetchGrowthState(true, true);
        currentActivity.clear();
        periodicActive = false;
        mainHandler.removeCallbacks(periodicTask);
        removeHintView();
        resetUpgradeDialog();
    }

    @Override
    public final void onActivityResumed(Activity host) {
        Intrinsics.checkNotNullParameter(host, "host");
        currentActivity = new WeakReference<>(host);
        // Restarts the 20 s growth poll that onActivityPaused stopped, polling at once.
        submitTask(host, () -> {
            mainHandler.post(() -> {
                // Checked on the main thread when the posted task runs. The restart is skipped if
                // another activity was resumed meanwhile or the loop is already running.
                if (currentActivity.get() == host && !periodicActive) {
                    periodicActive = true;
                    mainHandler.removeCallbacks(periodicTask);
                    periodicTask.run();
                }
            });
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "a");
        Intrinsics.checkNotNullParameter(outState, "b");
    }

    @Override
    public final void onActivityStarted(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
        // First activity started after the app went to the background.
        if (startedCount++ == 0 && backgrounded) {
            DialogNoticeManager.onForeground();
            backgrounded = false;
            resetUpgradeState();
            // Clearing the deadline lets the first poll after returning to the foreground bypass
            // the 20 s throttle.
            nextRequestTime = 0L;
        }
    }

    @Override
    public final void onActivityStopped(Activity a) {
        Intrinsics.checkNotNullParameter(a, "a");
        // The count is clamped at zero, so a stop without a matching start cannot make it
        // negative.
        int i = startedCount - 1;
        if (i < 0) {
            i = 0;
        }
        startedCount = i;
        // A stop caused by a configuration change, such as a rotation, does not count as going to
        // the background.
        if (i == 0 && !a.isChangingConfigurations()) {
            backgrounded = true;
        }
    }
}
