/*
 * Tracks activity lifecycle to wrap each window's callback once and to show a delayed dialog
 * notice once for each return to the foreground. startedCount counts started activities; each rise
 * from zero bumps startTicks, and lastHandledTicks records the last tick a notice was shown for.
 * On resume, a DelayedTask carrying the current tick is posted 600 ms later, and it rechecks the
 * tick and that the same activity is still resumed before calling DialogNoticeManager.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.campus.AppUtils;
import app.campus.DialogNoticeManager;
import app.campus.TouchTrackingWindowCallback;
import app.campus.VersionUpdateManager;

import app.text.match.StringUtils;

import app.state.AppState;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import java.util.Objects;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Cleared on pause only when the pausing activity is this one, so a late pause from another
     * activity cannot wipe the current value.
     */
    public Activity resumedActivity;
    public long startTicks;
    public long lastHandledTicks;
    public int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AppState appState = DialogNoticeManager.state;
        Window.Callback original = activity.getWindow().getCallback();
        // A window already carrying the tracking wrapper is left alone, so callbacks are never
        // nested.
        if (!(original instanceof TouchTrackingWindowCallback)) {
            Window window = activity.getWindow();
            // Fails with NullPointerException if the window has no callback, rather than wrapping
            // null.
            Objects.requireNonNull(original);
            window.setCallback(new TouchTrackingWindowCallback(activity, original));
        }
    }

    @Override public void onActivityDestroyed(Activity activity) {}

    @Override public void onActivityPaused(Activity activity) {
        if (this.resumedActivity == activity) {
            this.resumedActivity = null;
        }
    }

    @Override public void onActivityResumed(Activity activity) {
        // LanvivikViewController is resumed without a refresh.
        if (!(activity instanceof LanvivikViewController)) {
            AppState appState = DialogNoticeManager.state;
            // The visit ends here, so the next ready call opens a fresh visit id.
            appState.visitCounted = false;
        }
        this.resumedActivity = activity;
        long triggerTicks = this.startTicks;
        // Example: startTicks 3 and lastHandledTicks 2 pass this check; once the posted task sets
        // lastHandledTicks to 3, later resumes in the same foreground stretch fail it.
        if (triggerTicks > this.lastHandledTicks && com.bumptech.glide.d_2.B(activity)) {
            String userId = AppUtils.getUserId(activity);
            // Both a non-blank user id and a non-blank token are required before anything is
            // posted.
            if (userId != null && !StringUtils.isBlank(userId)) {
                String token = AppUtils.getToken(activity);
                if (token != null && !StringUtils.isBlank(token)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.postDelayed(new DelayedTask(triggerTicks, this, activity), 600L);
                        }
                    }
                }
            }
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override public void onActivityStarted(Activity activity) {
        int count = this.startedCount;
        if (count == 0) {
            // Only the start that moves the count from zero counts as a new foreground entry.
            this.startTicks++;
        }
        this.startedCount = count + 1;
        if (this.startedCount == 1 && com.bumptech.glide.d_2.B(activity)) {
            VersionUpdateManager.checkUpdate(VersionUpdateManager.navigator.getSharedLoader(activity));
        }
    }

    @Override public void onActivityStopped(Activity activity) {
        // Clamped so an unmatched stop cannot push the count below zero.
        int count = this.startedCount - 1;
        if (count < 0) {
            count = 0;
        }
        this.startedCount = count;
        if (count == 0) {
            AppState appState = DialogNoticeManager.state;
            // Incremented each time the last started activity stops.
            DialogNoticeManager.skipCount++;
        }
    }
}
