package app.collections;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's MutableCollections functions ({@code kotlin.collections.CollectionsKt}) under another name. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CollectionSorter {
    private CollectionSorter() {
    }

    /** removeAll(list, predicate) */
    public static boolean removeAll(List list, Function1 predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }

    /** removeAll(iterable, predicate) */
    public static boolean removeAll(Iterable iterable, Function1 predicate) {
        return CollectionsKt.removeAll(iterable, predicate);
    }

    /** removeAll(iterable, predicate) */
    public static boolean removeMatching(Iterable iterable, Function1 predicate) {
        return CollectionsKt.removeAll(iterable, predicate);
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
