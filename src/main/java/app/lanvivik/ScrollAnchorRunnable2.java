/*
 * Aligns the search overlay's topic results grid after a load, retrying through the view's message
 * queue while layout is in progress. Depending on the overlay's scrollAnchor, it either jumps to
 * the top or roughly centers the row that holds overlay.targetId. In the second case it then posts
 * a ScrollToItemRunnable to refine the position once item views exist.
 */
package app.lanvivik;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lordetor.qlb.pages.Lanvivik.LanvivikSearchOverlayView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable with two modes for the search overlay. Mode 0, from the first constructor, aligns the
 * results list. Mode 1 stops scrolling and reposts a mode 0 run. Mode 0 acts only while cuid
 * equals overlay.loadSequence, so an outdated request never scrolls.
 */
public final class ScrollAnchorRunnable2 implements Runnable {
    public final int mode;
    public final int cuid;
    public final LanvivikSearchOverlayView overlay;

    public ScrollAnchorRunnable2(int cuid, LanvivikSearchOverlayView overlay) {
        this.mode = 0;
        this.cuid = cuid;
        this.overlay = overlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                int i = LanvivikSearchOverlayView.INIT_MARKER;
                LanvivikSearchOverlayView overlay = this.overlay;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                int cuid = this.cuid;
                // Any mismatch with loadSequence ends the run with no scroll.
                if (cuid == overlay.loadSequence) {
                    RecyclerView resultsView = overlay.topicRecycler;
                    // While resultsView is computing a layout, a mode 1 retry is posted instead of
                    // scrolling.
                    if (resultsView.isComputingLayout()) {
                        resultsView.post(new ScrollAnchorRunnable2(overlay, cuid));
                    } else if (cuid == overlay.loadSequence && overlay.topicAdapter.getItemCount() != 0
                            && overlay.getVisibility() == 0 && resultsView.getHeight() > 0) {
                        // Ordinal 0 scrolls to the top only when there is no target, ordinal 1
                        // centers the target, ordinal 2 does nothing, and any other ordinal
                        // throws.
                        int ordinal = overlay.scrollAnchor.ordinal();
                        StaggeredGridLayoutManager manager = null;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new kotlin.NoWhenBranchMatchedException();
                                }
                            } else {
                                int targetId = overlay.targetId;
                                // The target is found by a linear scan of currentTopics for a
                                // matching cuid; if none matches, the run ends.
                                if (targetId > 0 && cuid == overlay.loadSequence) {
                                    Iterator iterator = ((List) overlay.currentTopics).iterator();
                                    int index = 0;
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            index = -1;
                                            break;
                                        }
                                        if (((TopicItem) iterator.next()).cuid == targetId) {
                                            break;
                                        }
                                        index++;
                                    }
                                    if (index < 0) {
                                        return;
                                    }
                                    RecyclerView.LayoutManager layoutManager = resultsView.getLayoutManager();
                                    StaggeredGridLayoutManager gridManager;
                                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                                        gridManager = (StaggeredGridLayoutManager) layoutManager;
                                    } else {
                                        gridManager = null;
                                    }
                                    // Only a staggered grid is handled; with another manager the
                                    // run ends. Row start example: index 7 with 3 spans gives 7 -
                                    // 1 = 6.
                                    if (gridManager == null) {
                                        return;
                                    }
                                    // First position of the row that holds the target
                                    int rowStart = index - index % gridManager.getSpanCount();
                                    Context context = overlay.getContext();
                                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                    // 88 units of a 750-unit-wide design, scaled to the screen width
                                    int estimatedItemHeight = (int) (88.0F
                                            * context.getResources().getDisplayMetrics().widthPixels / 750.0F);
                                    // The offset centers an item of the estimated height. On a
                                    // 1080 px wide screen the estimate is 88 × 1080 / 750 = 126
                                    // px, so a 1000 px list gives (1000 - 126) / 2 = 437. A
                                    // negative offset is clamped to 0.
                                    int offset = (resultsView.getHeight() - estimatedItemHeight) / 2;
                                    gridManager.scrollToPositionWithOffset(rowStart, offset >= 0 ? offset : 0);
                                    // The follow-up centers again from a real laid-out view. It
                                    // gets the row start as position and the target index as
                                    // fallback.
                                    resultsView.post(new ScrollToItemRunnable(cuid, overlay, gridManager, rowStart, index));
                                    return;
                                }
                            }
                        } else if (overlay.targetId <= 0) {
                            // With no target under ordinal 0, the grid resets to the first item at
                            // offset 0.
                            RecyclerView.LayoutManager layoutManager = resultsView.getLayoutManager();
                            if (layoutManager instanceof StaggeredGridLayoutManager) {
                                manager = (StaggeredGridLayoutManager) layoutManager;
                            }
                            if (manager != null) {
                                manager.scrollToPositionWithOffset(0, 0);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                int i = LanvivikSearchOverlayView.INIT_MARKER;
                LanvivikSearchOverlayView overlay = this.overlay;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                RecyclerView resultsView = overlay.topicRecycler;
                // Stop any running scroll, then retry the alignment
                resultsView.stopScroll();
                // The retry keeps this cuid, so the loadSequence check still applies when it runs
                // in a later message-loop turn.
                resultsView.post(new ScrollAnchorRunnable2(this.cuid, overlay));
                return;
            }
        }
    }

    /**
     * Same fields as the first constructor; the swapped argument order is what selects mode 1.
     */
    public ScrollAnchorRunnable2(LanvivikSearchOverlayView overlay, int cuid) {
        this.mode = 1;
        this.overlay = overlay;
        this.cuid = cuid;
    }
}
