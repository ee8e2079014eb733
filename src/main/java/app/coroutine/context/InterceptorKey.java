package app.coroutine.context;

/**
 * The key of the continuation interceptor (the dispatcher) in a coroutine context.
 */
public final class InterceptorKey implements CoroutineContextKey {
    public static final InterceptorKey INSTANCE = new InterceptorKey();

    private InterceptorKey() {
    }
}
