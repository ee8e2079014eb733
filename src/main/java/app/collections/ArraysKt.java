package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's {@code kotlin.collections.ArraysKt} / {@code CollectionsKt} under another name; each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ArraysKt {
    private ArraysKt() {
    }

    public static List asList(Object[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** getLastIndex */
    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
