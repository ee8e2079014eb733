@file:JvmName("ResultInterop")

package d4

// kotlin.Result is an inline class: Java cannot call its members (unbox-impl, exceptionOrNull-impl ...).
// These hand the boxed Result Java holds to the real members; ResultShim builds on them.

/** Boxes a raw result value (a value, or a kotlin.Result.Failure) as the kotlin.Result Java code passes on. */
fun boxResult(raw: Any?): Any = Result.success(raw)

/** exceptionOrNull() of a boxed kotlin.Result. */
fun resultException(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

/** getOrNull() of a boxed kotlin.Result. */
fun resultValue(result: Any?): Any? = (result as Result<*>).getOrNull()
