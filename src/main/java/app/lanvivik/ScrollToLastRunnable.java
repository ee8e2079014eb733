/*
 * Scrolls a RecyclerView to its last adapter item. In mode 0 it scrolls at once and posts a mode-1
 * instance that scrolls again on a later pass of the view's message queue. Mode 1, or any non-zero
 * mode, scrolls without posting again, so at most two runs happen. Both paths do nothing when the
 * adapter is empty or the layout manager is not a LinearLayoutManager.
 */
package app.lanvivik;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;
import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class ScrollToLastRunnable implements Runnable {

    public final int mode;

    public final RecyclerView.Adapter adapter;

    public final RecyclerView recyclerView;

    public ScrollToLastRunnable(RecyclerView.Adapter commentAdapter, RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.adapter = commentAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager = null;
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter commentAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                int pageSize = LanvivikViewController.PAGE_SIZE;
                int count = commentAdapter.getItemCount();
                // An empty adapter would give target position -1, so nothing is scrolled.
                if (count > 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // A grid or other non-linear manager leaves linearLayoutManager null and ends
                    // the run quietly.
                    if (layoutManager instanceof LinearLayoutManager) {
                        linearLayoutManager = (LinearLayoutManager) layoutManager;
                    }
                    if (linearLayoutManager != null) {
                        // With 5 items the target is position 4.
                        linearLayoutManager.scrollToPosition(count - 1);
                        // Scroll once more after layout, in case the list was still changing.
                        recyclerView.post(new ScrollToLastRunnable(commentAdapter, recyclerView, 1));
                        break;
                    }
                }
                break;
            default:
                int pageSize2 = LanvivikViewController.PAGE_SIZE;
                Intrinsics.checkNotNullParameter(commentAdapter, "$adapter");
                Intrinsics.checkNotNullParameter(recyclerView, "$rv");
                if (commentAdapter.getItemCount() > 0) {
                    RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
                    if (layoutManager2 instanceof LinearLayoutManager) {
                        linearLayoutManager = (LinearLayoutManager) layoutManager2;
                    }
                    if (linearLayoutManager != null) {
                        // The count is read again when this run happens, so items added after the
                        // first scroll are reached too.
                        linearLayoutManager.scrollToPosition(commentAdapter.getItemCount() - 1);
                        break;
                    }
                }
                break;
        }
    }
}
