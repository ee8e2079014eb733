/*
 * Coroutine block that asks the edit screen to reconnect, guarded by the screen's lifecycle state.
 * invoke builds a fresh instance on the given continuation, runs the body at once and returns
 * Unit.
 */
package app.bcp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.lordetor.qlb.pages.Bcp.BcpeditController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StartedRefreshAction
extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BcpeditController controller;

    public StartedRefreshAction(BcpeditController bcpeditController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = bcpeditController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Only the controller is copied; the first argument is unused.
        return new StartedRefreshAction(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        StartedRefreshAction action = (StartedRefreshAction)this.create(first, (kotlin.coroutines.Continuation)second);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.c_2.Q(result);
        BcpeditController controller = this.controller;
        // only refresh while the screen is at least started
        if (((LifecycleRegistry)controller.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            controller.reconnectIfStarted();
        }
        return kotlin.Unit.INSTANCE;
    }
}
