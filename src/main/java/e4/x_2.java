package e4;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** The R8 name of Kotlin's {@code kotlin.collections.MapsKt}; each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class x_2 {
    private x_2() {
    }

    /** mapOf(vararg pairs) */
    public static Map S(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** linkedMapOf(vararg pairs) */
    public static LinkedHashMap T(Pair... pairs) {
        return MapsKt.linkedMapOf(pairs);
    }

    /** plus(Map, Map) */
    public static LinkedHashMap U(Map map, Map other) {
        return (LinkedHashMap) MapsKt.plus(map, other);
    }

    /** plus(Map, Pair) */
    public static Map V(Map map, Pair pair) {
        return MapsKt.plus(map, pair);
    }

    /** toList(Map) */
    public static List X(Map map) {
        return MapsKt.toList(map);
    }

    /** toMap(Iterable of pairs) */
    public static Map Z(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }

    /** toMap(Map): a copy */
    public static Map Z(Map map) {
        return MapsKt.toMap(map);
    }

    /** toMutableMap */
    public static LinkedHashMap a0(Map map) {
        return (LinkedHashMap) MapsKt.toMutableMap(map);
    }
}
