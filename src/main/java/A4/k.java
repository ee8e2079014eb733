package A4;

import java.util.List;

import kotlin.text.StringsKt;

/** The R8 name of Kotlin's {@code kotlin.text.StringsKt}; each member hands on to the real one. */
public final class k {
    private k() {
    }

    /** split(delimiters) */
    public static List<String> A0(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** substringAfter(delimiter, missingDelimiterValue) */
    public static String D0(String text, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    /** substringAfterLast(delimiter) */
    public static String F0(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** substringBefore(delimiter) */
    public static String H0(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** take(text, n): the arguments stand reversed. */
    public static String I0(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** trim */
    public static CharSequence J0(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trimEnd(chars) */
    public static String K0(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    /** contains(other, ignoreCase) */
    public static boolean h0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains(char) */
    public static boolean i0(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** drop(text, n): the arguments stand reversed. */
    public static String k0(int n, String text) {
        return StringsKt.drop(text, n);
    }

    /** indexOf$default(char): mask 2 defaults startIndex to 0, mask 4 ignoreCase to false. */
    public static int n0(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOf$default(String): mask 2 defaults startIndex to 0, mask 4 ignoreCase to false. */
    public static int o0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** isBlank */
    public static boolean q0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** lines */
    public static List<String> s0(CharSequence text) {
        return StringsKt.lines(text);
    }

    /** removePrefix */
    public static String v0(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** removeSuffix */
    public static String w0(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }
}
