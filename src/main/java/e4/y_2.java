package e4;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** The R8 name of Kotlin's {@code kotlin.collections.MapsKt} (the JVM part); each member hands on to the real one. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class y_2 {
    private y_2() {
    }

    /** build(builder) of buildMap */
    public static Map O(Map builder) {
        return MapsKt.build(builder);
    }

    /** mapCapacity */
    public static int P(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** mapOf(pair) */
    public static Map Q(Pair pair) {
        return MapsKt.mapOf(pair);
    }
}
