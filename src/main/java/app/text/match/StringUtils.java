package app.text.match;

import kotlin.text.StringsKt;

/**
 * Kotlin's {@code kotlin.text.StringsKt} under another name. Real names hand on as they are; the renamed ones
 * (take/drop with the arguments reversed, lastIndex, trimLeadingChar, trimChar, concat) hand on to the real call.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trim(chars) */
    public static String trimChar(String text, char... chars) {
        return StringsKt.trim(text, chars);
    }

    /** trimStart(chars of prefix) */
    public static String trimLeadingChar(String text, String chars) {
        return StringsKt.trimStart(text, chars.toCharArray());
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /** indexOf$default(String): mask 2 defaults startIndex to 0, mask 4 ignoreCase to false. */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOf$default(char): mask 2 defaults startIndex to 0, mask 4 ignoreCase to false. */
    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** indexOf$default(char) without ignoreCase: mask 2 defaults startIndex to 0. */
    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** take(text, n): the arguments stand reversed. */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** drop(text, n): the arguments stand reversed. */
    public static String drop(int n, String text) {
        return StringsKt.drop(text, n);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    public static String substringAfterLast(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }

    /** getLastIndex */
    public static int lastIndex(CharSequence text) {
        return StringsKt.getLastIndex(text);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    /** plus: a + b */
    public static String concat(String text, Object other) {
        return text + other;
    }

    public static void requireNonNegativeLimit(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }
}
