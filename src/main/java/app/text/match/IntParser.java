/*
 * Static helpers that turn decimal text into an Integer or Long, giving null for text that is not
 * a valid number, plus one plain int parse that throws instead.
 */
package app.text.match;

import kotlin.text.StringsKt;

/** Kotlin's toIntOrNull/toLongOrNull ({@code kotlin.text.StringsKt}) under other names; each hands on to the real one. */
public final class IntParser {
    private IntParser() {
    }

    public static Integer parseIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer parseOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer X(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long parseLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    /**
     * Unlike the helpers above, a bad or out-of-range string throws NumberFormatException here
     * rather than giving null.
     */
    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }
}
