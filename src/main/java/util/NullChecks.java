package util;

/** Kotlin's {@code kotlin.jvm.internal.Intrinsics} under another name; each member hands on to the real call. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNullArg(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullValue(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** joinMessage(b, a) is a + b: the arguments stand reversed, as in stringPlus(a, b). */
    public static String joinMessage(Object suffix, String prefix) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(prefix, suffix);
    }
}
