/*
 * Runs one of three deferred actions on an IndexViewController, chosen by kind when the runnable
 * is built. Each action reads a view or the adapter from the controller when it runs, not when it
 * is built, so it can be posted before those fields are assigned. It fails if they are still unset
 * when it runs.
 */
package app.index.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.pages.index.IndexViewController;

import kotlin.jvm.internal.Intrinsics;

public final class IndexViewRunnable implements Runnable {
    public final int kind;
    public final IndexViewController controller;

    public IndexViewRunnable(IndexViewController indexViewController, int i) {
        this.kind = i;
        this.controller = indexViewController;
    }

    @Override
    public final void run() {
        // Kind 0 reads the bottom bar's position, kind 1 reads the list's scroll bar style, and
        // any other value refreshes the adapter.
        switch (this.kind) {
            case 0: {
                int i = IndexViewController.defaultValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // getLocationOnScreen fills this two-slot array with the bar's x and y in screen
                // pixels, in that order.
                int[] location = new int[2];
                View navBar = this.controller.bottomNavBar;
                // Each field is read again from the controller before use. A null field is passed
                // by name to Intrinsics.throwUninitializedPropertyAccessException and then ends in a NullPointerException.
                if (navBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                navBar.getLocationOnScreen(location);
                View navBar2 = this.controller.bottomNavBar;
                if (navBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                navBar2.getWidth();
                View navBar3 = this.controller.bottomNavBar;
                if (navBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                // The width and height are read only after the location, and each read checks the
                // field again.
                navBar3.getHeight();
                return;
            }
            case 1: {
                int i2 = IndexViewController.defaultValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                View recyclerView = this.controller.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // This branch has no effect beyond the call itself and the null check on
                // recyclerView.
                recyclerView.getScrollBarStyle();
                return;
            }
            // Every kind other than 0 and 1 ends here, including negative values.
            default: {
                int i3 = IndexViewController.defaultValue;
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                RecyclerView.Adapter adapter = this.controller.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // notifyDataSetChanged makes the RecyclerView rebind all visible items, so this
                // branch is the one to post after the adapter's data changes.
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
