/*
 * Second step of centering a search result. Once the grid has laid out, it measures a real item
 * view and scrolls the stored position to the middle of topicRecycler, ignoring runs from an
 * outdated load.
 */
package app.lanvivik;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;

import kotlin.jvm.internal.Intrinsics;

/* Centers the item at the given position once it has been laid out */
public final class ScrollToItemRunnable implements Runnable {
    public final int fallbackPosition;
    public final int cuid;
    public final LanvivikSearchOverlayView overlay;
    public final StaggeredGridLayoutManager layoutManager;
    public final int position;

    public ScrollToItemRunnable(int cuid, LanvivikSearchOverlayView overlay, StaggeredGridLayoutManager layoutManager, int position, int fallbackPosition) {
        this.cuid = cuid;
        this.overlay = overlay;
        this.layoutManager = layoutManager;
        this.position = position;
        this.fallbackPosition = fallbackPosition;
    }

    @Override
    public final void run() {
        int j = LanvivikSearchOverlayView.INIT_MARKER;
        Intrinsics.checkNotNullParameter(this.overlay, "this$0");
        StaggeredGridLayoutManager lm = this.layoutManager;
        Intrinsics.checkNotNullParameter(lm, "$lm");
        // A run whose cuid no longer equals loadSequence does nothing.
        if (this.cuid == this.overlay.loadSequence) {
            View view = lm.findViewByPosition(this.position);
            // Uses the view at position, else the one at fallbackPosition. If neither is laid out,
            // no scroll happens and nothing retries.
            if (view == null && (view = lm.findViewByPosition(this.fallbackPosition)) == null) {
                return;
            }
            // Example: a 1000 px list and a 140 px item give (1000 - 140) / 2 = 430; an item
            // taller than the list clamps to 0. The offset always applies to position, even when
            // measured from the fallback view.
            int paddingTop = (this.overlay.topicRecycler.getHeight() - view.getHeight()) / 2;
            lm.scrollToPositionWithOffset(this.position, paddingTop >= 0 ? paddingTop : 0);
        }
    }
}
