package e4;

import kotlin.collections.CollectionsKt;

/** The R8 name of Kotlin's {@code kotlin.collections.CollectionsKt} (the Iterables part); each member hands on to the real one. */
public final class m_2 {
    private m_2() {
    }

    /** collectionSizeOrDefault */
    public static int o0(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
