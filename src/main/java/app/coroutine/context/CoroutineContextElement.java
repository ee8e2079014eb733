package app.coroutine.context;

/**
 * An element of a coroutine context, which is itself a one-element context found under its key.
 */
public interface CoroutineContextElement extends CoroutineContext {
    CoroutineContextKey getKey();
}
