/*
 * A delayed task that hides the recommend grid's loading skeleton only if the controller's
 * lastLoadedAt still equals the token captured when the task was made; once a newer load has
 * changed that value, a task from an older load does nothing. When it does act, it takes the
 * pending loadState runnable off the skeleton view, clears loadState, hides the view and sets its
 * alpha back to 1.
 */
package app.lanvivik;

import android.os.SystemClock;
import android.view.View;

import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// 到期时仍是最近一次加载的结果才允许隐藏骨架。
public final class SkeletonHideTask implements kotlin.jvm.functions.Function0 {
    public final LanvivikViewController controller;
    public final long scheduledToken;

    public SkeletonHideTask(int i3, long j6, LanvivikViewController lanvivikViewController) {
        this.controller = lanvivikViewController;
        this.scheduledToken = j6;
    }

    @Override
    public final Object invoke() {
        if (this.controller.lastLoadedAt == this.scheduledToken) {
            LanvivikDispatchTask lanvivikDispatchTask = this.controller.loadState;
            if (lanvivikDispatchTask != null) {
                View view = this.controller.recommendGridLoadingSkeleton;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recommendGridLoadingSkeleton");
                    throw null;
                }
                // The runnable is removed before the field is cleared, because once loadState is
                // null the queued runnable can no longer be found to cancel.
                view.removeCallbacks(lanvivikDispatchTask);
            }
            this.controller.loadState = null;
            View view2 = this.controller.recommendGridLoadingSkeleton;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recommendGridLoadingSkeleton");
                throw null;
            }
            // 8 is View.GONE, so the skeleton takes no layout space. Alpha is reset so the view is
            // not left faded the next time it is made visible.
            view2.setVisibility(8);
            View view3 = this.controller.recommendGridLoadingSkeleton;
            if (view3 != null) {
                view3.setAlpha(1.0f);
                SystemClock.elapsedRealtime();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recommendGridLoadingSkeleton");
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
