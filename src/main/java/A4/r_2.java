package A4;

import kotlin.text.StringsKt;

/** The R8 name of Kotlin's {@code kotlin.text.StringsKt} (the StringNumberConversions part); each member hands on to the real one. */
public final class r_2 {
    private r_2() {
    }

    /** toIntOrNull */
    public static Integer X(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /** toLongOrNull */
    public static Long Y(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
