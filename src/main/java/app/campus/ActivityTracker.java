/*
 * Listens to activity lifecycle events and runs one of two behaviours, chosen by the mode passed
 * at construction. Mode 0 records the resumed activity in ToastManager and, for three screen
 * types, posts two tasks to the main-thread handler. Any other mode keeps AppWebSocket's presence
 * fields in step with the foreground screen. On resume it sets the callback reference, presence
 * state and room id, then sends presence and schedules checks; on pause it drops the callback
 * reference. The other callbacks only assert that their arguments are non-null.
 */
package app.campus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.analytics.AnalyticsRunnable;

import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Bcp.BcpeditController;
import com.lordetor.qlb.pages.Bcp.BcptalkController;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Read on every callback to pick the branch: 0 selects the ToastManager behaviour, and every
     * other value selects the presence behaviour.
     */
    public final int mode;

    public ActivityTracker(int i2) {
        this.mode = i2;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
            // The talk-screen callback is cleared only when it points at the activity being
            // paused. The identity check leaves a reference to any other activity in place, so a
            // registration made by a different screen survives.
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                Reference reference = AppWebSocket.callbackRef;
                if ((reference != null ? (BcptalkController) reference.get() : null) == activity) {
                    AppWebSocket.callbackRef = null;
                    break;
                }
                break;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int i2 = this.mode;
        // This null check runs before the switch, so it covers both modes.
        Intrinsics.checkNotNullParameter(activity, "a");
        switch (i2) {
            case 0:
                Handler handler = ToastManager.mainHandler;
                // Held weakly so the tracker does not keep a closed activity alive;
                // ToastManager.getTopActivity returns null once the activity is collected or
                // finishing.
                ToastManager.activityRef = new WeakReference(activity);
                // All three branches post the same two tasks in the same order; any other activity
                // type only updates the reference.
                if (activity instanceof LanvivikViewController) {
                    Handler handler2 = ToastManager.mainHandler;
                    handler2.post(new ShowDialogTask(true));
                    handler2.post(new AnalyticsRunnable(15));
                } else if (activity instanceof MessageController) {
                    Handler handler3 = ToastManager.mainHandler;
                    handler3.post(new ShowDialogTask(true));
                    handler3.post(new AnalyticsRunnable(15));
                } else if (activity instanceof ProfileViewController) {
                    Handler handler4 = ToastManager.mainHandler;
                    handler4.post(new ShowDialogTask(true));
                    handler4.post(new AnalyticsRunnable(15));
                }
                break;
            default:
                AppWebSocket appWebSocket = AppWebSocket.INSTANCE;
                // Every resume overwrites the callback reference, and any screen other than a talk
                // screen sets it to null, so only a foreground talk screen keeps it set.
                boolean z = activity instanceof BcptalkController;
                BcptalkController bcptalkController = z ? (BcptalkController) activity : null;
                AppWebSocket.callbackRef = bcptalkController != null ? new WeakReference(bcptalkController) : null;
                Integer taskId;
                // The id comes from one of three sources: a talk screen gives its room id unless
                // the room is closed, an edit screen gives its task id, and anything else gives
                // null.
                if (z) {
                    BcptalkController bcptalkController2 = (BcptalkController) activity;
                    Integer roomId = bcptalkController2.getRoomId();
                    if (bcptalkController2.isRoomClosed()) {
                        roomId = null;
                    }
                    taskId = roomId;
                } else if (activity instanceof BcpeditController) {
                    taskId = ((BcpeditController) activity).getTaskId();
                } else {
                    taskId = null;
                }
                // Bcp0Controller is tested first, so it gives "creation" whatever the id. A talk
                // screen with open room 42 gives "room" and 42, while the same screen with a
                // closed room gives "away" and null.
                AppWebSocket.presenceState = activity instanceof Bcp0Controller ? "creation" : taskId != null ? "room" : "away";
                AppWebSocket.roomId = taskId;
                AppWebSocket appWebSocket2 = AppWebSocket.INSTANCE;
                // State and room id are assigned before sending, so the presence that is sent
                // describes this screen.
                AppWebSocket.sendPresence(false);
                AppWebSocket.schedulePresenceCheck();
                // Screens other than LanvivikViewController reset the lanviVik and topic fields,
                // but only when their class name starts with the app's own package name
                // (case-sensitive); activities from other packages leave them alone.
                if (!(activity instanceof LanvivikViewController)) {
                    String name = activity.getClass().getName();
                    Context context = AppWebSocket.appContext;
                    // appContext must be set before any activity resumes in this mode, or this
                    // throws UninitializedPropertyAccessException.
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    String packageName = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    if (StringsKt.startsWith(name, packageName, false)) {
                        AppWebSocket.lanviVikActive = false;
                        AppWebSocket.topicId = null;
                        AppWebSocket.lanviVikId = null;
                    }
                }
                String name2 = activity.getClass().getName();
                Context context2 = AppWebSocket.appContext;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                String packageName2 = context2.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
                // The idle timeout is scheduled only for the app's own activities, using the same
                // package-prefix test.
                if (StringsKt.startsWith(name2, packageName2, false)) {
                    AppWebSocket.scheduleIdleTimeout();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "a");
                Intrinsics.checkNotNullParameter(bundle, "b");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                Intrinsics.checkNotNullParameter(bundle, "b");
                break;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
            default:
                Intrinsics.checkNotNullParameter(activity, "a");
                break;
        }
    }
}
