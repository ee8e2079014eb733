/*
 * Runs refreshOnResume on the controller only if, at the moment this coroutine body runs, the
 * controller's lifecycle is at least STARTED. create builds a fresh instance around the same
 * controller, and invoke runs it at once without suspending.
 */
package app.lanvivik;

import androidx.lifecycle.Lifecycle;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LifecycleRefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LanvivikViewController controller;

    public LifecycleRefreshSuspend(LanvivikViewController lanvivikViewController, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.controller = lanvivikViewController;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LifecycleRefreshSuspend(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Each invoke builds a new instance through create rather than reusing this one.
        LifecycleRefreshSuspend task = (LifecycleRefreshSuspend) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        LanvivikViewController lanvivikViewController = this.controller;
        // STARTED and RESUMED pass this check, while INITIALIZED, CREATED and DESTROYED skip it,
        // so a run that arrives after the screen has stopped does nothing.
        if (lanvivikViewController.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            int pageSize = LanvivikViewController.PAGE_SIZE;
            lanvivikViewController.refreshOnResume();
        }
        return kotlin.Unit.INSTANCE;
    }
}
