package app.bcp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.lordetor.qlb.pages.Bcp.BcpeditController;

/**
 * Restarts the edit session once it is resumed, but only if the controller is visible enough.
 */
public final class StartedRefreshAction
extends k4.g_2 {
    public final BcpeditController controller;

    public StartedRefreshAction(BcpeditController bcpeditController, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.controller = bcpeditController;
    }

    @Override
    public final kotlin.coroutines.Continuation a(kotlin.coroutines.Continuation continuation, Object value) {
        return new StartedRefreshAction(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        StartedRefreshAction action = (StartedRefreshAction)this.a((kotlin.coroutines.Continuation)second, first);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object result) {
        com.bumptech.glide.c_2.Q(result);
        BcpeditController controller = this.controller;
        // only refresh while the screen is at least started
        if (((LifecycleRegistry)controller.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            controller.reconnectIfStarted();
        }
        return kotlin.Unit.INSTANCE;
    }
}
