package A4;

import kotlin.text.StringsKt;

/** The R8 name of Kotlin's {@code kotlin.text.StringsKt} (the StringsJVM part); each member hands on to the real one. */
public final class s_2 {
    private s_2() {
    }

    /** endsWith */
    public static boolean Z(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    /** equals(other, ignoreCase = true) */
    public static boolean a0(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    /** replace(oldValue, newValue) */
    public static String c0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** startsWith(prefix, ignoreCase) */
    public static boolean e0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
