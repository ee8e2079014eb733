package app.text.match;

import kotlin.text.StringsKt;

/**
 * Kotlin's {@code kotlin.text.StringsKt} (the StringsJVM part) under another name; each member hands on to the real
 * call: matches is contains, replaceText is replace, the *IgnoreCase ones and isHeaderNamed are equals(ignoreCase).
 */
public final class AppIdChecker {
    private AppIdChecker() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** startsWith(input, prefix, startIndex, ignoreCase) */
    public static boolean startsWithAt(int startIndex, boolean ignoreCase, String input, String prefix) {
        return StringsKt.startsWith(input, prefix, startIndex, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replaceText(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** contains(other) */
    public static boolean matches(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean equalsIgnoreCase(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    public static boolean matchesIgnoreCase(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    public static boolean isHeaderNamed(String text, String other) {
        return StringsKt.equals(text, other, true);
    }
}
