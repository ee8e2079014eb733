/*
 * Suspend lambda with no work of its own. create returns a fresh instance, and invoke builds one
 * and runs it with Unit. invokeSuspend only passes its input to c_2.Q and then returns
 * Unit.INSTANCE.
 */
package app.cysalor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
public final class UploadCoroutine extends SuspendLambda {

    public UploadCoroutine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new UploadCoroutine(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UploadCoroutine)create((Continuation)obj2, (CoroutineScope)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.c_2.Q(obj);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
