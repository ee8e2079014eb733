/*
 * Forwards every static call here to the matching method of kotlin.jvm.internal.Intrinsics, so
 * each alias of a check behaves exactly like the real Kotlin check and throws the same exception.
 * Nothing is stored; calls can come in any order.
 */
package app.util;

/**
 * Kotlin's {@code kotlin.jvm.internal.Intrinsics} under another name. The real names hand on as they are;
 * the renamed ones (checkParameterNotNull, throwUninitialized, checkExpressionNotNull, concat and the R8
 * letters e/j/a/d/b) hand on to the real call.
 */
public final class Intrinsics {
    /**
     * The private constructor keeps this class as a static holder with no instances.
     */
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        // The Kotlin check throws a NullPointerException naming paramName only when value is null;
        // otherwise the call returns and does nothing.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void e(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void d(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void j(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value, message);
    }

    public static void b(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        // This equality check is null-safe: two nulls give true, and one null against a non-null
        // value gives false without calling equals.
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static int compare(int thisVal, int anotherVal) {
        // The result is -1, 0 or 1, never a difference, so compare(3, 5) gives -1 and no overflow
        // can occur.
        return kotlin.jvm.internal.Intrinsics.compare(thisVal, anotherVal);
    }

    /** concat(b, a) is a + b: the arguments stand reversed, as in stringPlus(a, b). */
    public static String concat(Object suffix, String prefix) {
        // With the arguments swapped back, concat("b", "a") gives "ab", and a null suffix is added
        // as the text "null".
        return kotlin.jvm.internal.Intrinsics.stringPlus(prefix, suffix);
    }
}
