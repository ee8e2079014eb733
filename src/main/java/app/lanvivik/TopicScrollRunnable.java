/*
 * Scrolls the latest-topics overlay list for one request id. Type 0 acts only while the id still
 * equals overlay.requestId, and defers itself when the list is computing a layout. Otherwise it
 * picks by the ordinal of scrollAnchor: 0 scrolls to the top, 1 centers the selected topic's row
 * and posts a DeferredAction2 follow-up, and 2 scrolls nothing. Type 1 only calls scrollToRow with
 * its id. If overlay.requestId changes before a run, that run does nothing.
 */
package app.lanvivik;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.message.DeferredAction2;

import com.lordetor.qlb.pages.Lanvivik.LanvivikLatestTopicsOverlayView;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

public final class TopicScrollRunnable implements Runnable {
    public final int type;
    public final int requestId;
    public final LanvivikLatestTopicsOverlayView overlay;

    public TopicScrollRunnable(int requestId, LanvivikLatestTopicsOverlayView overlay) {
        this.type = 0;
        this.requestId = requestId;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        int i = this.requestId;
        LanvivikLatestTopicsOverlayView lanvivikLatestTopicsOverlayView = this.overlay;
        switch (this.type) {
            case 0: {
                // Only the latest request may scroll the list
                if (i == lanvivikLatestTopicsOverlayView.requestId) {
                    RecyclerView recyclerView = lanvivikLatestTopicsOverlayView.recyclerView;
                    // While the list is computing a layout, this posts scrollToRow for the same id instead of
                    // scrolling now.
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(new TopicScrollRunnable(lanvivikLatestTopicsOverlayView, i));
                    } else if (i == lanvivikLatestTopicsOverlayView.requestId && lanvivikLatestTopicsOverlayView.itemCount() != 0 && lanvivikLatestTopicsOverlayView.getVisibility() == 0 && recyclerView.getHeight() > 0) {
                        int ordinal = lanvivikLatestTopicsOverlayView.scrollAnchor.ordinal();
                        LinearLayoutManager linearLayoutManager = null;
                        TopicOverlayAdapter topicOverlayAdapter = lanvivikLatestTopicsOverlayView.listAdapter;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    // Ordinals other than 0, 1 or 2 throw; ordinal 2 falls through
                                    // and scrolls nothing.
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else if (!lanvivikLatestTopicsOverlayView.usesCoverGrid) {
                                int i3 = topicOverlayAdapter.selectedTopicId;
                                if (i3 > 0 && i == lanvivikLatestTopicsOverlayView.requestId) {
                                    // Linear search for the row whose cuid equals the selected id;
                                    // i4 ends as its index, or -1 if no row matches.
                                    Iterator<LanvivikTopicListItem> it = topicOverlayAdapter.topics.iterator();
                                    int i4 = 0;
                                    while (true) {
                                        if (!it.hasNext()) {
                                            i4 = -1;
                                            break;
                                        }
                                        if (it.next().cuid == i3) {
                                            break;
                                        }
                                        i4++;
                                    }
                                    // A selected id missing from the list ends the run without
                                    // scrolling.
                                    if (i4 < 0) {
                                        return;
                                    }
                                    // Only a LinearLayoutManager offers
                                    // scrollToPositionWithOffset, so any other manager ends the
                                    // run.
                                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                    if (layoutManager instanceof LinearLayoutManager) {
                                        linearLayoutManager = (LinearLayoutManager) layoutManager;
                                    }
                                    if (linearLayoutManager == null) {
                                        return;
                                    }
                                    Context context = lanvivikLatestTopicsOverlayView.getContext();
                                    // Row height scaled from a 750 px wide design
                                    int rowHeight = (int) (88.0f * context.getResources().getDisplayMetrics().widthPixels / 750.0f);
                                    // Example: a 1080 px wide screen gives a row height of 126. A
                                    // list 1000 px high then gives (1000 - 126) / 2 = 437, placing
                                    // the row in the middle; a negative result is clamped to 0.
                                    int i5 = (recyclerView.getHeight() - rowHeight) / 2;
                                    linearLayoutManager.scrollToPositionWithOffset(i4, i5 >= 0 ? i5 : 0);
                                    // Posted with the same request id, manager and row index, so
                                    // it runs after the layout this scroll requests.
                                    recyclerView.post(new DeferredAction2(i, lanvivikLatestTopicsOverlayView, linearLayoutManager, i4));
                                    return;
                                }
                            }
                        } else if (!lanvivikLatestTopicsOverlayView.usesCoverGrid && topicOverlayAdapter.selectedTopicId <= 0) {
                            RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                            if (layoutManager2 instanceof LinearLayoutManager) {
                                linearLayoutManager = (LinearLayoutManager) layoutManager2;
                            }
                            if (linearLayoutManager != null) {
                                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                lanvivikLatestTopicsOverlayView.scrollToRow(i);
                return;
            }
        }
    }

    /**
     * Type 1 constructor: the arguments come in reverse order to the type 0 constructor, which is
     * what tells the two apart.
     */
    public TopicScrollRunnable(LanvivikLatestTopicsOverlayView overlay, int requestId) {
        this.type = 1;
        this.overlay = overlay;
        this.requestId = requestId;
    }
}
