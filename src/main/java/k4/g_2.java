package k4;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The R8 name of Kotlin's {@code kotlin.coroutines.jvm.internal.SuspendLambda}, with its members under their R8
 * names: a(completion, value) is create(value, completion) and g(result) is invokeSuspend(result). The decompiled
 * suspend lambdas extend this class and implement Function2(scope, continuation).
 */
public abstract class g_2 extends SuspendLambda implements Function2<Object, Object, Object> {

    protected g_2(Continuation<Object> completion) {
        super(2, completion);
    }

    /** create, with the arguments reversed */
    public abstract Continuation a(Continuation completion, Object value);

    /** invokeSuspend */
    public abstract Object g(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return a(completion, value);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return g(result);
    }
}
