package e4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/** The R8 name of Kotlin's {@code kotlin.collections.CollectionsKt} (the Collections part); each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class l_2 {
    private l_2() {
    }

    /** getIndices */
    public static IntRange g0(Collection collection) {
        return CollectionsKt.getIndices(collection);
    }

    /** getLastIndex */
    public static int h0(List list) {
        return CollectionsKt.getLastIndex(list);
    }

    /** listOf(vararg) */
    public static List i0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOfNotNull(element) */
    public static List j0(Object element) {
        return CollectionsKt.listOfNotNull(element);
    }

    /** arrayListOf(vararg) */
    public static ArrayList k0(Object[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    /** throwCountOverflow */
    public static void m0() {
        CollectionsKt.throwCountOverflow();
    }

    /** throwIndexOverflow */
    public static void n0() {
        CollectionsKt.throwIndexOverflow();
    }
}
