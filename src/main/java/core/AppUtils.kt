package core

import app.campus.Navigator

/** Reads the loosely typed values of the Bcp list responses. */
object AppUtils {
    /** A number, numeric string or boolean as an int; anything else gives fallback. */
    @JvmStatic
    fun toIntOr(fallback: Int, value: Any?): Int = Navigator.toInt(value, fallback)

    /** The value as text; null gives fallback. */
    @JvmStatic
    fun toStringOr(value: Any?, fallback: String): String = value?.toString() ?: fallback
}
