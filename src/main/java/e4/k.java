package e4;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * The R8 name of Kotlin's {@code kotlin.collections.CollectionsKt} (the _Collections part). Each member hands on
 * to the real function; the letters are R8's, the names in the comments are the real ones.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class k {
    private k() {
    }

    /** joinTo(this, builder, "\n"), as in trimIndent. */
    public static Appendable B0(Iterable iterable, Appendable builder) {
        return CollectionsKt.joinTo(iterable, builder, "\n", "", "", -1, "...", null);
    }

    /** joinToString$default: mask bits 1 separator, 2 prefix, 4 postfix, 32 transform take their defaults. */
    public static String C0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** last */
    public static Object D0(Iterable iterable) {
        return CollectionsKt.last(iterable);
    }

    /** maxOrNull */
    public static Comparable F0(Iterable iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Comparable max = (Comparable) it.next();
        while (it.hasNext()) {
            Comparable e = (Comparable) it.next();
            if (max.compareTo(e) < 0) {
                max = e;
            }
        }
        return max;
    }

    /** minOrNull */
    public static Comparable G0(Iterable iterable) {
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Comparable min = (Comparable) it.next();
        while (it.hasNext()) {
            Comparable e = (Comparable) it.next();
            if (min.compareTo(e) > 0) {
                min = e;
            }
        }
        return min;
    }

    /** plus(Collection, Iterable) */
    public static List H0(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** plus(Collection, Iterable) under its real name */
    public static List plus(Collection collection, Iterable elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** sorted */
    public static List J0(Iterable iterable) {
        return CollectionsKt.sortedWith(iterable, (Comparator) Comparator.naturalOrder());
    }

    /** sortedWith */
    public static List K0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** take */
    public static List L0(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** takeLast(list, n): the arguments stand reversed. */
    public static List M0(int n, List list) {
        return CollectionsKt.takeLast(list, n);
    }

    /** toCollection */
    public static Collection N0(Iterable iterable, Collection destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    /** toCollection under its real name */
    public static Collection toCollection(Iterable iterable, Collection destination) {
        return CollectionsKt.toCollection(iterable, destination);
    }

    /** toList */
    public static List O0(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toMutableList */
    public static java.util.ArrayList P0(Collection collection) {
        return (java.util.ArrayList) CollectionsKt.toMutableList(collection);
    }

    /** toMutableSet */
    public static Set R0(Iterable iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    /** toSet */
    public static Set S0(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** zip */
    public static List T0(Iterable first, Iterable second) {
        return CollectionsKt.zip(first, second);
    }

    /** asSequence */
    public static Sequence s0(Iterable iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    /** chunked */
    public static List t0(Iterable iterable, int size) {
        return CollectionsKt.chunked(iterable, size);
    }

    /** contains */
    public static boolean u0(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }

    /** drop */
    public static List v0(Iterable iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** first */
    public static Object x0(Iterable iterable) {
        return CollectionsKt.first(iterable);
    }

    /** firstOrNull */
    public static Object y0(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    /** getOrNull(list, index): the arguments stand reversed. */
    public static Object z0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
