@file:JvmName("ResultBox")

package app.util

/**
 * Hands a failure value (made by createFailure) to a callback that takes a kotlin.Result, boxed as
 * Kotlin code would box it. Java can't build a Result itself.
 */
fun deliver(failure: Any?, callback: Function1<Any?, Any?>) {
    callback(Result.success<Any?>(failure))
}
