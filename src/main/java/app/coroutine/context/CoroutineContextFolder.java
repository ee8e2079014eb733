/*
 * Two shared fold operations over context elements, picked by classId: 0 builds a comma-separated
 * string of the elements, and any other value merges an element into an accumulated context. Both
 * check that the accumulator and the element are non-null before using them.
 */
package app.coroutine.context;

import app.util.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;
public final class CoroutineContextFolder extends Lambda implements Function2 {
    public static final CoroutineContextFolder NAMES_CONCATENATOR = new CoroutineContextFolder(2, 0);
    public static final CoroutineContextFolder CONTEXT_MERGER = new CoroutineContextFolder(2, 1);
    public final int classId;

    /**
     * The first argument goes to Lambda as the arity, 2 for both shared instances; the second
     * selects the behaviour.
     */
    public CoroutineContextFolder(int i, int i2) {
        super(i);
        this.classId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        if (i == 0) {
            String acc = (String) obj;
            CoroutineContextElement element = (CoroutineContextElement) obj2;
            Intrinsics.checkNotNullParameter(acc, "acc");
            Intrinsics.checkNotNullParameter(element, "element");
            // The first element is returned bare so the string never starts with a separator;
            // folding A then B from an empty accumulator gives "A, B".
            if (acc.length() == 0) {
                String coroutineContextElement = element.toString();
                return coroutineContextElement;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(acc);
            sb.append(", ");
            sb.append(element);
            return sb.toString();
        }
        CoroutineContext acc2 = (CoroutineContext) obj;
        CoroutineContextElement element2 = (CoroutineContextElement) obj2;
        Intrinsics.checkNotNullParameter(acc2, "acc");
        Intrinsics.checkNotNullParameter(element2, "element");
        // Removing the element's key first means a later element replaces an earlier one with the
        // same key instead of sitting beside it.
        CoroutineContext minusKey = acc2.minusKey(element2.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        if (minusKey == emptyCoroutineContext) {
            return element2;
        }
        // Keep the interceptor element at the front of the combined context
        InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
        InterceptorElement interceptorElement = (InterceptorElement) minusKey.get(interceptorKey);
        if (interceptorElement == null) {
            return new CombinedContext(element2, minusKey);
        }
        CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
        // If the rest minus the interceptor is just X, merging E gives
        // CombinedContext(interceptor, CombinedContext(E, X)); if nothing else is left, the result
        // is CombinedContext(interceptor, E).
        return minusKey2 == emptyCoroutineContext ? new CombinedContext(interceptorElement, element2) : new CombinedContext(interceptorElement, new CombinedContext(element2, minusKey2));
    }
}
