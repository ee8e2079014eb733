package e4;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** The R8 name of Kotlin's {@code kotlin.collections.CollectionsKt} (the MutableCollections part); each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class q_2 {
    private q_2() {
    }

    /** addAll(Collection, Iterable) */
    public static boolean p0(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    /** removeAll(Iterable, predicate) */
    public static boolean q0(Iterable iterable, Function1 predicate) {
        return CollectionsKt.removeAll(iterable, predicate);
    }

    /** removeAll(List, predicate) */
    public static boolean r0(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
