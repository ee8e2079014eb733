package app.campus;

import core.UnitValue;
import coroutine.TaskContinuation;
import functions.BinaryFunction;
import suspending.SuspendTask;
import tasks.TaskScope;

/**
 * Body that only returns Unit. create copies kind into new instances, but invokeSuspend never
 * reads it.
 */
public final class NoOpCoroutine extends SuspendTask implements BinaryFunction {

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
        return UnitValue.INSTANCE;
    }

    @Override // functions.BinaryFunction
    public final Object apply(Object obj, Object obj2) {
        TaskScope scope = (TaskScope) obj;
        NoOpCoroutine coroutine = (NoOpCoroutine) create((TaskContinuation) obj2, scope);
        UnitValue unit = UnitValue.INSTANCE;
        // Runs the body once on a new copy and returns Unit whatever that call yields.
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
