package I2;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** An R8-merged class: Kotlin's coroutine intrinsics and a null check; each member hands on to the real one. */
public final class CoreHelpers {
    private CoreHelpers() {
    }

    /** intercepted */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** Objects.requireNonNull(value, message) */
    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
