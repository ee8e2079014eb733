package app.lanvivik;

import androidx.lifecycle.Lifecycle;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;

/**
 * Refreshes the night talk screen once it is reached again. The refresh is skipped for a
 * controller that does not pass the STARTED check.
 */
public final class LifecycleRefreshSuspend extends k4.g_2 {
    public final LanvivikViewController controller;

    public LifecycleRefreshSuspend(LanvivikViewController lanvivikViewController, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = lanvivikViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object obj) {
        return new LifecycleRefreshSuspend(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Each invocation works on a fresh copy bound to the given continuation, then runs the
        // body with the unit value.
        LifecycleRefreshSuspend task = (LifecycleRefreshSuspend) a((kotlin.coroutines.Continuation) obj2, scope);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        LanvivikViewController lanvivikViewController = this.controller;
        // refreshOnResume runs only when the lifecycle check against STARTED passes. Otherwise the
        // body completes with no effect.
        if (lanvivikViewController.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            int pageSize = LanvivikViewController.PAGE_SIZE;
            lanvivikViewController.refreshOnResume();
        }
        return kotlin.Unit.INSTANCE;
    }
}
