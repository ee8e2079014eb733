/*
 * Coroutine body that does nothing and completes with Unit. invoke builds a fresh instance on
 * every call and runs its body synchronously. kind is copied into each instance that create makes.
 */
package app.campus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutine.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class NoOpCoroutine extends SuspendLambda {

    public final int kind;

    public NoOpCoroutine(int kind, Continuation continuation) {
        super(continuation);
        this.kind = kind;
    }

    @Override // suspending.SuspendTask
    public final Continuation create(Continuation continuation, Object obj) {
        // The scope argument is dropped because the body launches nothing.
        return new NoOpCoroutine(this.kind, continuation);
    }

    @Override // suspending.SuspendTask
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        NoOpCoroutine coroutine = (NoOpCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        // invoke returns Unit directly rather than invokeSuspend's result, which is Unit as well.
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
