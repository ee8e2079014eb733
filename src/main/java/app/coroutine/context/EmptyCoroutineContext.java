/*
 * Singleton context with no elements: lookups find nothing, removal and fold hand back their input
 * unchanged, and plus yields the other context.
 */
package app.coroutine.context;

import java.io.Serializable;

import app.util.Intrinsics;

import kotlin.jvm.functions.Function2;
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    /**
     * Deserialisation returns the shared INSTANCE, so identity checks such as the merger's ==
     * comparison keep working.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final Object fold(Object obj, Function2 operation) {
        // With no elements the operation is never invoked, and the initial value comes back as is.
        return obj;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
