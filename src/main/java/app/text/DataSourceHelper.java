package app.text;

import android.util.Log;

/**
 * String outlines the optimiser pulled out of many classes (the *.DataSourceHelper, C0.Strings,
 * text.Strings and s.Util names all point here): concatenations, prefixed error logs, url joins.
 */
public final class DataSourceHelper {
    private DataSourceHelper() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** prefix + first + separator + second + suffix, e.g. "Both size 3 and step 0 must ...". */
    public static String concat(Object first, Object second, String prefix, String separator, String suffix) {
        return prefix + first + separator + second + suffix;
    }

    public static String concatMessage(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String buildKey(String prefix, String value) {
        return prefix + value;
    }

    public static String buildName(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Logs prefix + message as an error under tag. */
    public static void log(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /** The path unchanged when it is already a full url or empty, else joined to base with one slash. */
    public static String resolveUrl(String base, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        if (path.startsWith("//")) {
            return "https:" + path;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        return baseSlash || pathSlash ? base + path : base + "/" + path;
    }

    /** The non-null check Kotlin puts on a parameter. */
    public static void checkDataSource(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
