/*
 * Static Java entry points to Kotlin's map builders, each a single call that keeps no state of its
 * own. The LinkedHashMap casts rely on Kotlin returning that type from mutableMapOf, toMutableMap,
 * the destination form of toMap and map-plus-map, so insertion order is kept.
 */
package app.collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Kotlin's {@code kotlin.collections.MapsKt} under another name. Real names hand on as they are; the renamed
 * ones (createMap/mapOfPairs = mapOf, linkedMapOfPairs = linkedMapOf, plusMap = plus, copy* = toMutableMap,
 * of(k, v) = mapOf(k to v)) hand on to the real call.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MapUtils {
    private MapUtils() {
    }

    // A later pair with an equal key replaces an earlier one, so mapOf(a to 1, a to 2) holds a=2.
    public static Map mapOf(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map createMap(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map mapOfPairs(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** mapOf(key to value) */
    public static Map of(Object key, Object value) {
        return MapsKt.mapOf(new Pair(key, value));
    }

    public static LinkedHashMap mutableMapOf(Pair... pairs) {
        return (LinkedHashMap) MapsKt.mutableMapOf(pairs);
    }

    public static LinkedHashMap linkedMapOf(Pair... pairs) {
        return MapsKt.linkedMapOf(pairs);
    }

    public static LinkedHashMap linkedMapOfPairs(Pair... pairs) {
        return MapsKt.linkedMapOf(pairs);
    }

    // Builds a new map, so changing the result leaves the argument as it was.
    public static LinkedHashMap toMutableMap(Map map) {
        return (LinkedHashMap) MapsKt.toMutableMap(map);
    }

    public static LinkedHashMap copyToLinkedHashMap(Map map) {
        return (LinkedHashMap) MapsKt.toMutableMap(map);
    }

    public static LinkedHashMap copyToLinkedMap(Map map) {
        return (LinkedHashMap) MapsKt.toMutableMap(map);
    }

    public static LinkedHashMap copyMap(Map map) {
        return (LinkedHashMap) MapsKt.toMutableMap(map);
    }

    /** toMap(Iterable of pairs) */
    public static Map toMap(Iterable pairs) {
        return MapsKt.toMap(pairs);
    }

    public static LinkedHashMap toMap(Pair[] pairs) {
        return (LinkedHashMap) MapsKt.toMap(pairs, new LinkedHashMap());
    }

    // Throws NoSuchElementException when the key is absent, where Map.get would return null.
    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }

    // Returns a new map in which the pair replaces any entry with its key; the argument map is not
    // changed.
    public static Map plus(Map map, Pair pair) {
        return MapsKt.plus(map, pair);
    }

    public static LinkedHashMap plusMap(Map map, Map other) {
        return (LinkedHashMap) MapsKt.plus(map, other);
    }
}
