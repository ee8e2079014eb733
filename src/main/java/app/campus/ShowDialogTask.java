/*
 * Runnable that asks PoolStatusCache for the pending count and hands the result to a
 * ResponseCallback. A forced run is blocked while ToastManager is paused and within 3 seconds of
 * the last forced show. The gap is measured with elapsedRealtime, so wall-clock changes do not
 * affect it.
 */
package app.campus;

import android.content.Context;
import android.os.SystemClock;

import app.bcp.PoolStatusCache;
import app.bcp.ResponseCallback;

public final class ShowDialogTask implements Runnable {
    public final boolean forced;

    public ShowDialogTask(boolean forced) {
        this.forced = forced;
    }

    @Override
    public final void run() {
        Context context = ToastManager.getAppContext();
        if (context != null) {
            long now = SystemClock.elapsedRealtime();
            boolean forced = this.forced;
            if (forced) {
                if (ToastManager.paused) {
                    return;
                }

                long lastShown = ToastManager.lastShownTime;
                if (lastShown > 0L) {
                    long elapsed = now - lastShown;
                    // Example: lastShown 10000 and now 12500 give 2500, which is under 3000, so
                    // the run is dropped; a lastShown of 0 skips this check entirely.
                    if (elapsed < 3000L) {
                        return;
                    }
                }

                // Set before fetching, so further forced runs are blocked until paused is cleared.
                ToastManager.paused = true;
                ToastManager.lastShownTime = now;
            }

            // Non-forced runs reach here without the throttle and leave paused and lastShownTime
            // untouched.
            PoolStatusCache cache = PoolStatusCache.INSTANCE;
            cache.fetchPendingCount(context, new ResponseCallback(context, forced));
        }
    }
}
