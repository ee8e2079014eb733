@file:JvmName("SuspendBlocks")

package app.coroutine

import kotlinx.coroutines.CoroutineScope

/**
 * A decompiled suspend lambda (a Java SuspendLambda that implements Function2(scope, continuation)) as the
 * suspend block that withContext, launch and coroutineScope take. Kotlin cannot see a Java class as a
 * suspend function type; at run time it already is one.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.asSuspendBlock(): suspend CoroutineScope.() -> T = this as suspend CoroutineScope.() -> T
