package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collectionSizeOrDefault and take ({@code kotlin.collections.CollectionsKt}) under other names. */
public final class ListMapper {
    private ListMapper() {
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** take */
    public static <T> List<T> firstN(Iterable<T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }
}
