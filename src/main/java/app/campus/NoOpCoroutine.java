package app.campus;

import kotlin.Unit;
import coroutine.TaskContinuation;
import kotlin.jvm.functions.Function2;
import suspending.SuspendTask;
import tasks.TaskScope;

/**
 * Body that only returns Unit. create copies kind into new instances, but invokeSuspend never
 * reads it.
 */
public final class NoOpCoroutine extends SuspendTask implements Function2 {

    public final int kind;

    public NoOpCoroutine(int kind, TaskContinuation continuation) {
        super(continuation);
        this.kind = kind;
    }

    @Override // suspending.SuspendTask
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        return new NoOpCoroutine(this.kind, continuation);
    }

    @Override // suspending.SuspendTask
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        TaskScope scope = (TaskScope) obj;
        NoOpCoroutine coroutine = (NoOpCoroutine) create((TaskContinuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        // Runs the body once on a new copy and returns Unit whatever that call yields.
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
