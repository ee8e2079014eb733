package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin's {@code kotlin.coroutines.jvm.internal.SuspendLambda} under another name. The decompiled suspend
 * lambdas that extend it declare create with the arguments reversed, create(completion, value), or under its
 * R8 name a(completion, value); both hand on to the real create(value, completion).
 */
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements Function2<Object, Object, Object> {

    protected SuspendLambda(Continuation<Object> completion) {
        super(2, completion);
    }

    /** create(value, completion) with the arguments reversed: subclasses override this or a(). */
    public Continuation create(Continuation completion, Object value) {
        return a(completion, value);
    }

    /** create(value, completion) under its R8 name, with the arguments reversed. */
    public Continuation a(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return create((Continuation) completion, value);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
