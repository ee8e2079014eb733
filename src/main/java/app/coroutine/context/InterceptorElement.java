package app.coroutine.context;

/**
 * The continuation interceptor element of a coroutine context, stored under {@link InterceptorKey}.
 */
public interface InterceptorElement extends CoroutineContextElement {
}
