package d4;

import kotlin.Result;

/**
 * kotlin.Result for Java callers. Java holds a Result either boxed (a kotlin.Result, as handed to a
 * Function1) or raw (the value itself, or a kotlin.Result.Failure for a failure).
 */
public final class ResultShim {
    private ResultShim() {
    }

    /** Boxes a raw value as a kotlin.Result. */
    public static Result box(Object raw) {
        return (Result) ResultInterop.boxResult(raw);
    }

    /** The raw value of a boxed kotlin.Result: the value, or a kotlin.Result.Failure. */
    public static Object unbox(Object result) {
        Throwable exception = ResultInterop.resultException(result);
        return exception != null ? new Result.Failure(exception) : ResultInterop.resultValue(result);
    }

    /** exceptionOrNull of a raw value. */
    public static Throwable exceptionOrNull(Object raw) {
        return raw instanceof Result.Failure ? ((Result.Failure) raw).exception : null;
    }
}
