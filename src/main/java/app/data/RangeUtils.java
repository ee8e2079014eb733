/*
 * Static aliases for Kotlin range helpers, with no state; methods that differ only in name give
 * the same result.
 */
package app.data;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Kotlin's {@code kotlin.ranges.RangesKt} under another name: until/toExclusiveRange are until, coerceIn/clamp are
 * coerceIn(int), coerceFloat is coerceIn(float).
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /**
     * The end is excluded, so until(2, 5) covers 2, 3 and 4.
     */
    public static IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }

    public static IntRange toExclusiveRange(int from, int to) {
        return RangesKt.until(from, to);
    }

    /**
     * coerceIn(12, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static int clamp(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static float coerceFloat(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
