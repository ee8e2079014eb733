package app.task;

import android.app.Activity;

import app.campus.DialogNoticeManager;
import app.campus.NoticeScheduler;

import java.lang.ref.WeakReference;

/**
 * DialogNoticeManager.scheduleDelayedShow's step: when the visit changed while a notice flow ran,
 * the screen gets another ready call once the delay is over, unless it has gone meanwhile.
 */
public final class DelayedNoticeRunnable implements Runnable {
    public final WeakReference activityRef;

    public DelayedNoticeRunnable(WeakReference activityRef) {
        this.activityRef = activityRef;
        // Only the latest one waits: NoticeScheduler drops it when a notice shows first.
        NoticeScheduler.track(this);
    }

    @Override
    public void run() {
        NoticeScheduler.done(this);
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            DialogNoticeManager.onActivityReady(activity);
        }
    }
}
