/*
 * Base for a context element that is its own one-entry context: it stores its key and answers
 * getKey and fold itself, while minusKey, plus and get go to AppUtils2 helpers.
 */
package app.coroutine.context;

import app.data.AppUtils2;

import kotlin.jvm.functions.Function2;
public abstract class AbstractCoroutineContextElement implements CoroutineContextElement {
    public final CoroutineContextKey key;

    public AbstractCoroutineContextElement(CoroutineContextKey key) {
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContextKey coroutineContextKey) {
        return AppUtils2.minusKey(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return AppUtils2.plusCoroutineContext(this, coroutineContext);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContextElement get(CoroutineContextKey key) {
        return AppUtils2.getElement(this, key);
    }

    @Override
    public final Object fold(Object r, Function2 operation) {
        // The operation runs once, with this element as the only entry; with the name folder and
        // an empty accumulator it returns this element's toString.
        return operation.invoke(r, this);
    }
}
