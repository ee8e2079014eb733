package app.campus;

/**
 * The delayed ready call that DialogNoticeManager.scheduleDelayedShow leaves waiting on its
 * handler. A notice that shows (or was just shown) drops it, so no second notice follows at once.
 */
public final class NoticeScheduler {
    static Runnable pending;

    private NoticeScheduler() {
    }

    public static void track(Runnable runnable) {
        cancelPending();
        pending = runnable;
    }

    public static void done(Runnable runnable) {
        if (pending == runnable) {
            pending = null;
        }
    }

    public static void cancelPending() {
        if (pending != null) {
            DialogNoticeManager.handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** After a notice was shown: the spacing starts again, so the waiting call is dropped. */
    public static void reschedule() {
        cancelPending();
    }
}
