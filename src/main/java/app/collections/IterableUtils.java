package app.collections;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault and first ({@code kotlin.collections.CollectionsKt}) under another name. */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> T first(Iterable<T> iterable) {
        return CollectionsKt.first(iterable);
    }
}
