/*
 * Holds an outcome that is either a Success value or a Failure's Throwable.
 */
package com.lordetor.qlb.pages.User.Setting

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val error: Throwable) : Result<Nothing>()
}
