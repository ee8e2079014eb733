/*
 * Scroll listener for a LanvivikViewController whose kind picks a single callback: kind 0 reacts
 * only when scrolling stops and kind 1 only to scroll movement, while every other kind ignores
 * both.
 */
package app.lanvivik;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Intrinsics;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    // 0: react to the list settling, 1: load more while scrolling
    public final int kind;
    public final LanvivikViewController controller;

    public ScrollStateListener(int kind, LanvivikViewController lanvivikViewController) {
        this.kind = kind;
        this.controller = lanvivikViewController;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.kind != 0) {
            return;
        }
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        // A newState of 0 is RecyclerView.SCROLL_STATE_IDLE. onScrollIdle runs at once, and a
        // LanvivikTask of kind 4 is posted to the list's queue to run afterwards.
        if (newState == 0) {
            this.controller.onScrollIdle();
            recyclerView.post(new LanvivikTask(4, this.controller));
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LanvivikViewController lanvivikViewController;
        if (this.kind != 1) {
            return;
        }
        Intrinsics.checkNotNullParameter(recyclerView, "rv");
        lanvivikViewController = this.controller;
        // Loading more is tried on every scroll event while loadStep is 1, so one gesture can call
        // loadMoreOnScroll many times.
        if (lanvivikViewController.loadStep == 1) {
            lanvivikViewController.loadMoreOnScroll();
        }
    }
}
