/*
 * Coordinates automatic notices for LanvivikViewController screens and keeps one app popup tracked
 * at a time, all in static state. onActivityReady counts visits per screen in the shared AppState,
 * marks one visit pending and either runs startNoticeFlow or schedules a delayed task.
 * finishNoticeFlow clears the pending mark and records the handled visit, and isNoticeStillValid
 * lets later steps confirm their visit still applies. showDialog and showDialogSafely record the
 * shown popup, and isDialogShowing releases that record once the popup or its activity is gone.
 * canShowNoticeNow and canAutoShowNotice gate notices on the main thread, window focus, a resumed
 * lifecycle, a hidden keyboard and no running animation or scroll.
 */
package app.campus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import app.lanvivik.HideRecommendationTask;
import app.lanvivik.LanvivikActionCallback2;
import app.lanvivik.LanvivikLambda;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import app.state.AppState;
import app.task.DelayedNoticeRunnable;
import app.text.match.StringUtils;
import app.util.Intrinsics;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.CampusIdentity.CampusRegistrationHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class DialogNoticeManager {
    /**
     * Id of the popup tracked by this class, set by showDialog or showDialogSafely; null means the
     * slot is free.
     */
    public static Integer activeDialogId;
    /**
     * Compared with SystemClock.uptimeMillis, so it has to hold an uptime reading; notices wait at
     * least 500 ms after it.
     */
    public static long lastShownAt;
    /**
     * While true, both canShowNoticeNow and canAutoShowNotice return false.
     */
    public static boolean isSuppressed;
    public static long lastDismissedAt;
    public static int skipCount;
    /**
     * Campus id of the last ready screen; a different id starts a new visit and resets
     * handledVisitId.
     */
    public static String lastScreenKey;
    /**
     * Visit whose notice flow is under way. While it is non-null, onActivityReady starts no other
     * flow and canAutoShowNotice returns false; finishNoticeFlow sets it back to null.
     */
    public static Integer pendingVisitId;
    /**
     * Shared AppState holding the visit counter and the shown-dialog id; the three fields below
     * refer to this same object.
     */
    public static final AppState state = new AppState();
    public static final AppState noticeState = state;
    public static final AppState appState = state;
    public static final AppState noticeStore = state;
    /**
     * Weak references, so tracking a popup and its activity does not by itself keep them
     * reachable; isDialogShowing treats a cleared reference as gone.
     */
    public static WeakReference dialogRef = new WeakReference<>(null);
    public static WeakReference activityRef = new WeakReference<>(null);
    /**
     * Bound to the main looper, so delayed posts run on the UI thread, which the show checks
     * require.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Handler mainHandler = handler;
    /** Preview keys (notice id + revision) already shown, so each preview shows once. */
    public static final LinkedHashSet pendingKeys = new LinkedHashSet<>();
    /** Reward notices already shown this session (cleared when the reward list is reloaded). */
    public static final LinkedHashSet shownKeys = new LinkedHashSet<>();
    /** Keys of unopened red packets that were shown to the user. */
    public static final LinkedHashSet pendingRewardKeys = new LinkedHashSet<>();
    /** The user the notice counters belong to, and the count of the last red-packet notice. */
    public static String currentUserKey;
    public static int lastShownCount = -1;
    /**
     * -1 means no visit of the current screen is handled yet; finishNoticeFlow stores the visit id
     * here.
     */
    public static int handledVisitId = -1;
    public static final LinkedHashSet queuedNoticeIds = new LinkedHashSet<>();
    public static final LinkedHashSet handledNoticeIds = new LinkedHashSet<>();

    /**
     * Claims the pending visit for a notice. It returns true only when a flow is pending for the
     * current visit, state records no shown popup, notices are allowed and canShowNoticeNow
     * passes; it then marks the visit as having shown a notice.
     */
    public static boolean tryShowNotice(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Integer visitId = pendingVisitId;
        boolean allowed = false;
        if (visitId != null) {
            int id = visitId.intValue();
            AppState appState = state;
            if (canShowNoticeNow(activity, false) && appState.shownDialogId == null && id == appState.visitId
                    && appState.isNoticeAllowed()) {
                allowed = true;
                appState.noticeShownInVisit = true;
            }
        }
        // Pending NoticeScheduler work is cancelled only on success, so a refused attempt leaves
        // it in place.
        if (allowed) {
            NoticeScheduler.cancelPending();
        }
        return allowed;
    }

    /**
     * Only LanvivikViewController activities take part; others return at once. Each call may open
     * a new visit and, if allowed, start one notice flow for it.
     */
    public static void onActivityReady(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String campusId = null;
        LanvivikViewController controller;
        if (activity instanceof LanvivikViewController) {
            controller = (LanvivikViewController) activity;
        } else {
            controller = null;
        }
        if (controller == null) {
            return;
        }
        if (!controller.canShowRecommendGrid()) {
            recordSkip();
            return;
        }
        // Two ready calls with the same campus id count as the same screen.
        String screenKey = AppUtils.getCampusId(controller);
        boolean sameScreen = Intrinsics.areEqual(lastScreenKey, screenKey);
        AppState appState = state;
        if (!sameScreen) {
            lastScreenKey = screenKey;
            appState.visitCounted = false;
            handledVisitId = -1;
        }
        // Each new visit of a screen gets its own id.
        if (!appState.visitCounted) {
            // Example: visitId 3 becomes 4 on a new visit and noticeShownInVisit resets; later
            // ready calls keep 4 until a screen change, recordSkip or onForeground clears
            // visitCounted.
            appState.visitCounted = true;
            appState.visitId++;
            appState.noticeShownInVisit = false;
        }
        // At most one flow per visit: nothing starts if this visit is already handled or another
        // flow is pending.
        if (appState.isNoticeAllowed() && handledVisitId != appState.visitId && pendingVisitId == null
                && canShowNoticeNow(controller, false)) {
            String currentId = AppUtils.getCampusId(controller);
            if (currentId != null) {
                // A blank id leaves campusId null, so no flow starts and pendingVisitId stays
                // unset.
                if (!StringUtils.isBlank(currentId)) {
                    campusId = currentId;
                }
                if (campusId != null) {
                    int visitId = appState.visitId;
                    // Set before either branch, so a further ready call cannot start a second flow
                    // while this one runs.
                    pendingVisitId = visitId;
                    // The two listed campus ids skip startNoticeFlow and get a
                    // HideRecommendationTask scheduled through LanvivikDelayTask instead.
                    if (!CollectionsKt.listOf(new String[]{"41650", "36258"}).contains(campusId)) {
                        startNoticeFlow(visitId, controller, campusId);
                        return;
                    }
                    LanvivikDelayTask.schedule(controller, true,
                            new HideRecommendationTask(controller, campusId, visitId, 3));
                }
            }
        }
    }

    /**
     * Runs the notice flow for one visit. If the first check, given a LanvivikLambda, returns
     * true, the flow ends at once. Otherwise a stored registered user id equal to the current
     * campus id leads to a registration check whose callback carries the visit id. A stored id
     * that differs is cleared, and then, as when none is stored, a HideRecommendationTask is
     * scheduled.
     */
    public static final void startNoticeFlow(int visitId, LanvivikViewController controller, String campusId) {
        if (com.bumptech.glide.b_2.G(controller, campusId, new LanvivikLambda(16, controller))) {
            finishNoticeFlow(visitId, controller);
            return;
        }
        String savedId = CampusRegistrationHelper.loadRegisteredUserId(controller);
        if (savedId != null) {
            if (savedId.equals(AppUtils.getCampusId(controller))) {
                CampusRegistrationHelper.checkRegistration(controller, true,
                        new LanvivikActionCallback2(visitId, controller, 12), 2);
                return;
            }
            CampusRegistrationHelper.clearRegisteredUser(controller);
        }
        // The flag passed is true only while LanvivikDelayTask is not running.
        LanvivikDelayTask.schedule(controller, !LanvivikDelayTask.running,
                new HideRecommendationTask(visitId, controller, campusId));
    }

    /**
     * Ends the flow for a visit. The visit counts as handled only if it is still current and
     * either notices are off or the screen can show one now; otherwise a later ready call may
     * start it again.
     */
    public static final void finishNoticeFlow(int visitId, LanvivikViewController controller) {
        AppState appState = state;
        if (appState.visitId == visitId && (!appState.isNoticeAllowed() || canShowNoticeNow(controller, false))) {
            handledVisitId = visitId;
        }
        // Always cleared, so a new flow can start even when this visit was not marked handled.
        pendingVisitId = null;
        // A newer visit began while this flow ran, so a DelayedNoticeRunnable is posted 650 ms
        // later.
        if (appState.visitId != visitId) {
            scheduleDelayedShow(controller);
        }
    }

    public static void finishNotice(int visitId, LanvivikViewController controller) {
        finishNoticeFlow(visitId, controller);
    }

    public static boolean isNoticePending(int visitId, LanvivikViewController controller, String campusId) {
        return isNoticeStillValid(visitId, controller, campusId);
    }

    /**
     * Lets a later step confirm that its visit still applies: true only while that visit is
     * pending and current, notices are allowed, the screen's campus id still equals campusId, and
     * canShowNoticeNow passes.
     */
    public static final boolean isNoticeStillValid(int visitId, LanvivikViewController controller, String campusId) {
        Integer pending = pendingVisitId;
        boolean valid = false;
        if (pending != null && pending.intValue() == visitId) {
            AppState appState = state;
            if (appState.visitId == visitId && appState.isNoticeAllowed()
                    && Intrinsics.areEqual(AppUtils.getCampusId(controller), campusId)
                    && canShowNoticeNow(controller, false)) {
                valid = true;
            }
        }
        return valid;
    }

    /** The app came back to the foreground: the next ready screen starts a fresh visit. */
    public static void onForeground() {
        state.visitCounted = false;
    }

    /**
     * Shows one app popup at a time: refuses (false) while another tracked popup is showing or the
     * activity is going away; otherwise tracks this dialog as the active one and shows it.
     */
    public static boolean showDialog(Dialog dialog, Activity activity) {
        // A popup tracked through isDialogShowing blocks a new one; the same check frees a slot
        // whose popup is gone.
        if (activity.isFinishing() || activity.isDestroyed() || isDialogShowing()) {
            return false;
        }
        // The id is the identity hash here, while showDialogSafely takes ids from
        // state.lastDialogId; both end up in state.shownDialogId.
        int id = System.identityHashCode(dialog);
        activeDialogId = id;
        state.shownDialogId = id;
        dialogRef = new WeakReference<>(dialog);
        activityRef = new WeakReference<>(activity);
        dialog.show();
        return true;
    }

    /** Re-checks the tracked popup, freeing its slot once it has gone. */
    public static void refresh() {
        isDialogShowing();
    }

    /**
     * True only while a tracked popup is showing and its activity is neither finishing nor
     * destroyed. In every other case it releases the slot, so callers that only ask also clean up.
     */
    public static boolean isDialogShowing() {
        Integer dialogId = activeDialogId;
        if (dialogId != null) {
            int id = dialogId;
            Activity activity = (Activity) activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                Dialog dialog = (Dialog) dialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
            }
            // The tracked dialog is gone: release its slot.
            AppState appState = state;
            Integer shownId = (Integer) appState.shownDialogId;
            // Cleared only if state still holds this popup's id, so an id recorded by another path
            // is kept.
            if (shownId != null && shownId.intValue() == id) {
                appState.shownDialogId = null;
            }
            activeDialogId = null;
            dialogRef.clear();
            activityRef.clear();
            // Once the activity is collected, the release is not saved; otherwise the dismissal
            // time is stored and NoticeScheduler is rescheduled.
            if (activity == null) {
                return false;
            }
            saveLastShownTime(activity);
        }
        return false;
    }

    // True while the view or one of its children is still animating or scrolling.
    public static boolean isViewActuallyVisible(View view) {
        // A view that is not shown ends the search, so a hidden subtree never counts as busy.
        if (!view.isShown()) {
            return false;
        }
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            return true;
        }
        // Scroll state 0 is SCROLL_STATE_IDLE; any other value means a drag or fling is in
        // progress.
        if (view instanceof RecyclerView && ((RecyclerView) view).getScrollState() != 0) {
            return true;
        }
        // Recurses depth first and stops at the first busy descendant.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            IntRange range = app.data.AppUtils.toExclusiveRange(0, viewGroup.getChildCount());
            Iterator it = range.iterator();
            while (it.hasNext()) {
                View childAt = viewGroup.getChildAt(((IntIterator) it).nextInt());
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                if (isViewActuallyVisible(childAt)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only activities with a support FragmentManager are checked, and only the fragments that
     * manager lists are scanned, not their child fragments.
     */
    public static boolean isDialogFragmentShowing(Activity activity) {
        FragmentActivity fragmentActivity;
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        } else {
            fragmentActivity = null;
        }
        if (fragmentActivity == null) {
            return false;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return false;
        }
        List fragments = supportFragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        for (Fragment fragment : (List<Fragment>) fragments) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every condition must hold: main thread, no tracked popup or showing DialogFragment, not
     * suppressed, at least 500 ms of uptime since lastShownAt, a live focused activity, no visible
     * keyboard, a RESUMED lifecycle, a LanvivikViewController that accepts
     * canShowCommentInput(allowInput), and no animation or scroll in the window. Example:
     * lastShownAt 10000 and uptime 10400 give 400, under 500, so the result is false.
     */
    public static boolean canShowNoticeNow(Activity activity, boolean allowInput) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()) && !isDialogShowing()
                && !isDialogFragmentShowing(activity) && !isSuppressed
                && SystemClock.uptimeMillis() - lastShownAt >= 500L && !activity.isFinishing()
                && !activity.isDestroyed() && activity.hasWindowFocus()) {
            View decorView = activity.getWindow().getDecorView();
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
            // Inset type 8 is the soft keyboard.
            if (insets == null || !insets.isVisible(8)) {
                LifecycleOwner owner;
                if (activity instanceof LifecycleOwner) {
                    owner = (LifecycleOwner) activity;
                } else {
                    owner = null;
                }
                if (owner != null) {
                    Lifecycle lifecycle = owner.getLifecycle();
                    if (lifecycle != null) {
                        Lifecycle.State current = lifecycle.getCurrentState();
                        if (current != null && current.compareTo(Lifecycle.State.RESUMED) >= 0) {
                            LanvivikViewController controller = null;
                            if (activity instanceof LanvivikViewController) {
                                controller = (LanvivikViewController) activity;
                            }
                            // Any other activity type fails here, unlike in canAutoShowNotice.
                            if (controller != null && controller.canShowCommentInput(allowInput)) {
                                View controllerDecorView = controller.getWindow().getDecorView();
                                Intrinsics.checkNotNullExpressionValue(controllerDecorView, "getDecorView(...)");
                                // isViewActuallyVisible returns true while something moves, so
                                // only a still window passes.
                                if (!isViewActuallyVisible(controllerDecorView)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same gates as canShowNoticeNow, and no visit flow may be pending. Here an activity that is
     * not a LanvivikViewController passes the controller step, and a controller is asked with
     * allowInput true.
     */
    public static boolean canAutoShowNotice(Activity activity) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()) && pendingVisitId == null
                && !isDialogShowing() && !isDialogFragmentShowing(activity) && !isSuppressed
                && SystemClock.uptimeMillis() - lastShownAt >= 500L && !activity.isFinishing()
                && !activity.isDestroyed() && activity.hasWindowFocus()) {
            View decorView = activity.getWindow().getDecorView();
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
            if (insets == null || !insets.isVisible(8)) {
                LifecycleOwner owner;
                if (activity instanceof LifecycleOwner) {
                    owner = (LifecycleOwner) activity;
                } else {
                    owner = null;
                }
                if (owner != null) {
                    Lifecycle lifecycle = owner.getLifecycle();
                    if (lifecycle != null) {
                        Lifecycle.State current = lifecycle.getCurrentState();
                        if (current != null && current.compareTo(Lifecycle.State.RESUMED) >= 0) {
                            LanvivikViewController controller = null;
                            if (activity instanceof LanvivikViewController) {
                                controller = (LanvivikViewController) activity;
                            }
                            if (controller == null || controller.canShowCommentInput(true)) {
                                View activityDecorView = activity.getWindow().getDecorView();
                                Intrinsics.checkNotNullExpressionValue(activityDecorView, "getDecorView(...)");
                                if (!isViewActuallyVisible(activityDecorView)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears visitCounted so the next ready screen starts a new visit, and counts the skip.
     */
    public static void recordSkip() {
        state.visitCounted = false;
        skipCount++;
    }

    /**
     * Stores wall-clock time in private preferences with apply, which writes in the background,
     * then reschedules NoticeScheduler; lastShownAt is not changed here.
     */
    public static void saveLastShownTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        context.getApplicationContext().getSharedPreferences("automatic_notice_spacing", 0).edit()
                .putLong("last_notice_at", System.currentTimeMillis()).apply();
        NoticeScheduler.reschedule();
    }

    public static void scheduleDelayedShow(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only a weak reference is posted, so the 650 ms wait does not keep a closed activity
        // reachable.
        WeakReference reference = new WeakReference<>(activity);
        handler.postDelayed(new DelayedNoticeRunnable(reference), 650L);
    }

    /**
     * Shows a popup under the same one-slot rule as showDialog, plus main-thread and focus checks.
     * It returns true only if the dialog reports showing afterwards, and only then saves the time.
     */
    public static boolean showDialogSafely(Dialog dialog, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()) && !activity.isFinishing()
                && !activity.isDestroyed() && activity.hasWindowFocus() && !isDialogShowing()) {
            AppState appState = state;
            Integer dialogId;
            // Refuses when state already records a shown popup, even one tracked by another path.
            // Example: lastDialogId 4 gives this dialog the id 5.
            if (appState.shownDialogId != null) {
                dialogId = null;
            } else {
                dialogId = ++appState.lastDialogId;
                appState.shownDialogId = dialogId;
            }
            if (dialogId != null) {
                int id = dialogId;
                activeDialogId = dialogId;
                dialogRef = new WeakReference<>(dialog);
                activityRef = new WeakReference<>(activity);
                // Pending scheduler work is cancelled before the show, whether or not the show
                // then succeeds.
                NoticeScheduler.cancelPending();
                try {
                    dialog.show();
                    if (dialog.isShowing()) {
                        saveLastShownTime(activity);
                        return true;
                    }
                } catch (RuntimeException e) {
                    Integer shownId = (Integer) appState.shownDialogId;
                    if (shownId != null && shownId.intValue() == id) {
                        appState.shownDialogId = null;
                    }
                    activeDialogId = null;
                    dialogRef.clear();
                    activityRef.clear();
                    throw e;
                }
                // show returned but the dialog is not showing: the slot is released and false is
                // returned.
                Integer shownId = (Integer) appState.shownDialogId;
                if (shownId != null && shownId.intValue() == id) {
                    appState.shownDialogId = null;
                }
                activeDialogId = null;
                dialogRef.clear();
                activityRef.clear();
                return false;
            }
        }
        return false;
    }
}
