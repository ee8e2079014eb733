/*
 * Forwards view-tree scroll changes to the host's deferredLoad runnable, so a burst of scrolls
 * leads to one run.
 */
package app.ui3;

import android.view.ViewTreeObserver;

import app.lanvivik.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final LanviVikTabView host;

    public ScrollListener(LanviVikTabView view) {
        this.host = view;
    }

    // Debounces scroll events before running the deferred load
    @Override
    public final void onScrollChanged() {
        LanviVikTabView host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Removing before posting restarts the 100 ms wait each time, so the load runs only after
        // scrolling stops for that long.
        DispatchRunnable rebuild = host.deferredLoad;
        host.removeCallbacks(rebuild);
        host.postDelayed(rebuild, 100);
    }
}
