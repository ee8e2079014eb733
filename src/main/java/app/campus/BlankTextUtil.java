/*
 * Checks whether text is empty after trimming or consists only of invisible characters, and
 * normalizes titles by collapsing whitespace, zero-width and no-break spaces into single spaces
 * before trimming.
 */
package app.campus;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import app.text.match.StringUtils;
import app.util.Intrinsics;

import java.util.regex.Pattern;

public abstract class BlankTextUtil {

    // Whitespace, separators, control, format and other invisible code points.
    public static final Regex invisibleChars = new Regex("[\\s\\p{Z}\\p{Cc}\\p{Cf}\\u034F\\u115F-\\u1160\\u17B4-\\u17B5\\u180B-\\u180F\\u2060-\\u206F\\u2800\\u3164\\uFE00-\\uFE0F\\uFFA0\\uFFF0-\\uFFF8\\x{E0000}-\\x{E0FFF}]");

    public static boolean isTrimmedEmpty(String str) {
        Intrinsics.checkNotNullParameter(str, "string");
        return StringUtils.trim(str).toString().length() == 0;
    }

    public static boolean isInvisibleOnly(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        Regex imageFilterRule = invisibleChars;
        // Every invisibleChars match is removed, so an empty string, or a zero-width space
        // followed by a plain space, leaves nothing and gives true.
        String strReplaceAll = imageFilterRule.replace(str, "");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
        return strReplaceAll.length() == 0;
    }

    public static String cleanTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        Pattern pattern = Pattern.compile("[\u200b-\u200d\ufeff\u00a0\\s]+");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        // Each run becomes one space: two spaces, "a", a zero-width space and a no-break space,
        // "b", then a space gives " a b ", which trimming turns into "a b".
        String strReplaceAll = pattern.matcher(str).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
        return StringUtils.trim(StringsKt.replace(strReplaceAll, "\n", "", false)).toString();
    }
}
