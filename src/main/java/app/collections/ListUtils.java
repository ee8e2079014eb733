package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Kotlin's {@code kotlin.collections.CollectionsKt} under another name. Real names hand on as they are; the renamed
 * ones (getOrNull/itemOrNull with the arguments reversed, concat = plus, join = joinToString$default,
 * copyOf = toList, toArrayList = toCollection(ArrayList), asCollection) hand on to the real call.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ListUtils {
    private ListUtils() {
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static Set toMutableSet(Iterable iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toCollection(ArrayList): a copy the callers keep as an ArrayList */
    public static ArrayList copyOf(Iterable iterable) {
        return (ArrayList) CollectionsKt.toCollection(iterable, new ArrayList());
    }

    public static ArrayList toMutableList(Collection collection) {
        return (ArrayList) CollectionsKt.toMutableList(collection);
    }

    public static ArrayList toArrayList(Iterable iterable) {
        return (ArrayList) CollectionsKt.toCollection(iterable, new ArrayList());
    }

    /** getOrNull(list, index): the arguments stand reversed. */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** getOrNull(list, index): the arguments stand reversed. */
    public static Object itemOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static Object first(Iterable iterable) {
        return CollectionsKt.first(iterable);
    }

    public static Object firstOrNull(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    public static Object lastOrNull(List list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static List take(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    public static List takeLast(List list, int n) {
        return CollectionsKt.takeLast(list, n);
    }

    public static ArrayList plus(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    public static ArrayList concat(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static void sort(List list) {
        CollectionsKt.sort(list);
    }

    public static Sequence asSequence(Iterable iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    /** The iterable itself when it is a Collection, else its elements in a list. */
    public static Collection asCollection(Iterable iterable) {
        return iterable instanceof Collection ? (Collection) iterable : CollectionsKt.toList(iterable);
    }

    /** joinToString$default: mask bits 1 separator, 2 prefix, 4 postfix, 32 transform take their defaults. */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, transform, mask);
    }
}
