package app.campus;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Runs the next step of a notice flow on the topic screen after a short pause, on the main thread,
 * and only while that screen is still alive. One step waits at a time.
 */
public final class LanvivikDelayTask implements Runnable {
    public static boolean running;
    static LanvivikDelayTask waiting;

    public final WeakReference activityRef;
    public final kotlin.jvm.functions.Function0 step;

    LanvivikDelayTask(Activity activity, kotlin.jvm.functions.Function0 step) {
        this.activityRef = new WeakReference<>(activity);
        this.step = step;
    }

    /** fresh is false while another step waits: that one is replaced by this one. */
    public static void schedule(Activity activity, boolean fresh, kotlin.jvm.functions.Function0 step) {
        if (!fresh && waiting != null) {
            DialogNoticeManager.handler.removeCallbacks(waiting);
        }
        waiting = new LanvivikDelayTask(activity, step);
        running = true;
        DialogNoticeManager.handler.postDelayed(waiting, 650L);
    }

    @Override
    public void run() {
        if (waiting == this) {
            waiting = null;
            running = false;
        }
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            this.step.invoke();
        }
    }
}
