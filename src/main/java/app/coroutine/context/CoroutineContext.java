/*
 * Keyed set of context elements that supports removal by key, merging, lookup by key and a fold
 * over its elements.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;
public interface CoroutineContext {
    CoroutineContext minusKey(CoroutineContextKey coroutineContextKey);

    CoroutineContext plus(CoroutineContext coroutineContext);

    CoroutineContextElement get(CoroutineContextKey coroutineContextKey);

    Object fold(Object r, Function2 operation);
}
