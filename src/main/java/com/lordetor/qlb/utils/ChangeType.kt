package com.lordetor.qlb.utils

object ChangeType {

    /**
     * 将对象转换为 Int 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toInt(value: Any?, defaultValue: Int = 0): Int {
        // Numbers are truncated toward zero (3.9 becomes 3), but the String "3.9" fails
        // toIntOrNull and yields defaultValue. true maps to 1 and false to 0.
        return when (value) {
            null -> defaultValue
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: defaultValue
            is Boolean -> if (value) 1 else 0
            else -> defaultValue
        }
    }

    /**
     * 将对象转换为 String 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toString(value: Any?, defaultValue: String = ""): String {
        // defaultValue is used only for null. Any other value, even an empty String, returns its
        // own toString().
        return value?.toString() ?: defaultValue
    }

    /**
     * 将对象转换为 Boolean 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toBoolean(value: Any?, defaultValue: Boolean = false): Boolean {
        // For Strings, anything other than "true", "1" or "yes" (case-insensitive) gives false,
        // not defaultValue. A Number is truncated first, so 0.5 gives false.
        return when (value) {
            null -> defaultValue
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> listOf("true", "1", "yes").contains(value.lowercase())
            else -> defaultValue
        }
    }

    /**
     * 将对象转换为 Double 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toDouble(value: Any?, defaultValue: Double = 0.0): Double {
        return when (value) {
            null -> defaultValue
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    /**
     * 将对象转换为 Long 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toLong(value: Any?, defaultValue: Long = 0L): Long {
        return when (value) {
            null -> defaultValue
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    /**
     * 将对象转换为 Float 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toFloat(value: Any?, defaultValue: Float = 0f): Float {
        return when (value) {
            null -> defaultValue
            is Number -> value.toFloat()
            is String -> value.toFloatOrNull() ?: defaultValue
            else -> defaultValue
        }
    }

    /**
     * 将对象转换为 List 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toList(value: Any?, defaultValue: List<Any> = emptyList()): List<Any> {
        // Null elements are dropped, so the result can be shorter than the input.
        return when (value) {
            null -> defaultValue
            is List<*> -> value.filterNotNull()
            is Array<*> -> value.filterNotNull().toList()
            else -> defaultValue
        }
    }

    /**
     * 将对象转换为 Map 类型
     * @param value 要转换的值
     * @param defaultValue 默认值
     */
    fun toMap(
        value: Any?,
        defaultValue: Map<String, Any> = emptyMap()
    ): Map<String, Any> {
        // Keys are stringified, so 1 and "1" collide and the later entry wins. Null values become
        // "".
        return when (value) {
            null -> defaultValue
            is Map<*, *> -> value.mapKeys { it.key.toString() }.mapValues { it.value ?: "" }
            else -> defaultValue
        }
    }
}
