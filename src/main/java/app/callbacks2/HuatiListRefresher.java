/*
 * Runnable bound to the topic list screen whose mode picks the work. Mode 0 redraws every item of
 * the list, mode 1 only checks its controller, and any other mode reads the bottom navigation
 * bar's screen position and size. Reaching a late-initialized view before it is set throws instead
 * of skipping.
 */
package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Intrinsics;

import com.lordetor.qlb.pages.Huati.HuatiListViewController;

public final class HuatiListRefresher implements Runnable {
    public final int mode;
    public final HuatiListViewController controller;

    @Override // java.lang.Runnable
    public final void run() {
        HuatiListViewController huatiListViewController = this.controller;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                RecyclerView recyclerView = huatiListViewController.recyclerView;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // An adapter may not be attached yet, in which case the refresh is skipped
                // quietly.
                if (adapter == null) {
                    return;
                }
                // notifyDataSetChanged rebinds all visible rows at once rather than any single
                // item.
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(huatiListViewController, "this$0");
                // getLocationOnScreen fills this two-slot array with the bar's x and y on screen.
                int[] iArr = new int[2];
                // The field is re-read before each access, and each read throws if it is null.
                View view = huatiListViewController.bottomNavBar;
                if (view != null) {
                    view.getLocationOnScreen(iArr);
                    View view2 = huatiListViewController.bottomNavBar;
                    if (view2 != null) {
                        view2.getWidth();
                        View view3 = huatiListViewController.bottomNavBar;
                        if (view3 != null) {
                            view3.getHeight();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomNavBar");
                throw null;
            }
        }
    }

    public HuatiListRefresher(HuatiListViewController huatiListViewController, int i) {
        this.mode = i;
        this.controller = huatiListViewController;
    }
}
