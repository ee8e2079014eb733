/*
 * Converts org.json trees into plain Kotlin maps and lists, and shows short styled Toasty messages
 * that are cancelled after a chosen delay. jsonObjectToMap and jsonArrayToList call each other
 * recursively, so every nested object or array becomes a Map or a List at any depth.
 * showCustomToasty is a centered shortcut that passes straight into showCustomToastyAt.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import es.dmoral.toasty.Toasty
import org.json.JSONArray
import org.json.JSONObject

/**
 * Network 相关工具函数
 */

/**
 * 将 JSONObject 转换为 Map
 */
fun jsonObjectToMap(jsonObject: JSONObject): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    val keys = jsonObject.keys()

    while (keys.hasNext()) {
        val key = keys.next()
        var value = jsonObject.get(key)

        // 处理嵌套JSON对象
        if (value is JSONObject) {
            // Recursion depth equals the JSON nesting depth; scalar values, including
            // JSONObject.NULL, are stored unchanged.
            value = jsonObjectToMap(value)
        } else if (value is JSONArray) {
            value = jsonArrayToList(value)
        }

        map[key] = value
    }

    return map
}

/**
 * 将 JSONArray 转换为 List
 */
fun jsonArrayToList(jsonArray: JSONArray): List<Any> {
    val list = mutableListOf<Any>()

    for (i in 0 until jsonArray.length()) {
        var value = jsonArray.get(i)

        // 处理嵌套JSON对象
        if (value is JSONObject) {
            value = jsonObjectToMap(value)
        } else if (value is JSONArray) {
            value = jsonArrayToList(value)
        }

        list.add(value)
    }

    return list
}

/**
 * 通用Toast提示
 *
 * 该函数为轻量封装：默认居中显示，样式为成功/错误/信息三类之一。
 *
 * 可配置项：
 * - message：消息内容
 * - durationMillis：展示时长（毫秒）
 * - type：样式类型（成功/错误/信息）
 * - gravity：默认居中（Gravity.CENTER）
 * - yOffset：默认 0
 */

fun showCustomToasty(
    context: Context,
    message: String,
    durationMillis: Long,
    type: ToastType
) {
    showCustomToastyAt(context, message, durationMillis, type, gravity = Gravity.CENTER)
}

/**
 * 可定位的自定义Toasty提示。
 *
 * - 当前使用 Toasty 进行图标+文案样式展示。
 * - 定位通过 toast.setGravity 实现，默认居中（Gravity.CENTER）。
 * - 在 durationMillis 毫秒后取消显示。
 */
fun showCustomToastyAt(
    context: Context,
    message: String,
    durationMillis: Long,
    type: ToastType,
    gravity: Int = Gravity.CENTER,
    yOffset: Int = 0
) {
    val toast =
        when (type) {
            // Every style is created with LENGTH_SHORT, so durationMillis can only end the toast
            // earlier through the delayed cancel below; a longer value leaves the system's short
            // duration in charge.
            ToastType.SUCCESS -> Toasty.success(context, message, Toast.LENGTH_SHORT, true)
            ToastType.ERROR -> Toasty.error(context, message, Toast.LENGTH_SHORT, true)
            ToastType.INFO -> Toasty.info(context, message, Toast.LENGTH_SHORT, true)
        }
    toast.setGravity(gravity, 0, yOffset)
    toast.show()
    // The cancel runs on the main looper's thread after the delay, e.g. 1000 ms hides the toast
    // one second after show().
    Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, durationMillis)
}
