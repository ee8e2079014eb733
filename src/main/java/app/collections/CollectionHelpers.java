package app.collections;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Kotlin's {@code kotlin.collections.CollectionsKt} helpers under other names; each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOf(vararg) */
    public static List asListOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** toMutableList(array) */
    public static List toMutableList(Object[] array) {
        return ArraysKt.toMutableList(array);
    }

    /** listOf(element) */
    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** mutableListOf(vararg) */
    public static List newMutableList(Object... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    /** getLastIndex */
    public static int lastIndex(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void indexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void countOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
