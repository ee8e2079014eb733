package app.collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Kotlin's {@code kotlin.collections.ArraysKt} under another name; each member hands on to the real one (asArrayList is arrayListOf). */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    public static ArrayList asArrayList(Object... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static List filterNotNull(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }

    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }
}
