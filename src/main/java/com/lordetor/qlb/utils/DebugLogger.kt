/*
 * Writes timestamped, emoji-marked debug lines under one logcat tag for lifecycle, navigation,
 * scroll, click, network, WebSocket, error, performance, data, state, user-action and memory
 * events. A debug flag gates most methods; a separate verbose flag gates only logStackTrace, which
 * logNavigation, logClick and logError call after their own message. Because logNavigation and
 * logClick return early when debug is off, their stack traces appear only when both flags are on.
 * logError skips the debug check, so errors are logged regardless of that flag. Both flags are
 * plain fields on the shared singleton, so a change affects every caller.
 */
package com.lordetor.qlb.utils

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 调试工具类 - 处理调试输出
 */
object DebugLogger {
    
    /**
     * Every message uses this single tag, so one logcat filter shows all of them.
     */
    private const val TAG = "LanvivikDebug"
    /**
     * Produces stamps such as 14:03:07.042; the locale is read once, when the object is first
     * initialised.
     */
    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
    
    // 调试开关
    private var isDebugEnabled = true
    /**
     * Off by default, so no stack trace is printed until setVerboseEnabled(true) is called.
     */
    private var isVerboseEnabled = false
    
    /**
     * 设置调试开关
     */
    fun setDebugEnabled(enabled: Boolean) {
        isDebugEnabled = enabled
    }
    
    /**
     * 设置详细日志开关
     */
    fun setVerboseEnabled(enabled: Boolean) {
        isVerboseEnabled = enabled
    }
    
    /**
     * 记录页面生命周期
     */
    fun logLifecycle(activityName: String, event: String, extra: String = "") {
        // Returning first avoids formatting a timestamp when logging is off.
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 🔄 $activityName.$event"
        // An empty extra leaves only the base text, e.g. "[14:03:07.042] 🔄 MainActivity.onCreate".
        val fullMessage = if (extra.isNotEmpty()) "$message - $extra" else message
        Log.d(TAG, fullMessage)
    }
    
    /**
     * 记录页面跳转
     */
    fun logNavigation(from: String, to: String, reason: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 🚀 页面跳转: $from -> $to"
        val fullMessage = if (reason.isNotEmpty()) "$message (原因: $reason)" else message
        // A stack trace follows, but it prints only if the verbose flag is also on.
        Log.d(TAG, fullMessage)
        
        // 记录调用栈
        logStackTrace("页面跳转调用栈")
    }
    
    /**
     * 记录滚动事件
     */
    fun logScroll(dx: Int, dy: Int, position: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 📜 滚动: dx=$dx, dy=$dy"
        val fullMessage = if (position.isNotEmpty()) "$message ($position)" else message
        Log.d(TAG, fullMessage)
    }
    
    /**
     * 记录点击事件
     */
    fun logClick(element: String, messageId: String = "", extra: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 👆 点击: $element"
        // The message ID and extra parts are appended independently, always in that order, so
        // either one can be absent.
        val fullMessage = buildString {
            append(message)
            if (messageId.isNotEmpty()) append(" (消息ID: $messageId)")
            if (extra.isNotEmpty()) append(" - $extra")
        }
        Log.d(TAG, fullMessage)
        
        // 记录调用栈
        logStackTrace("点击事件调用栈")
    }
    
    /**
     * 记录网络请求
     */
    fun logNetwork(url: String, method: String = "GET", status: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 🌐 网络请求: $method $url"
        val fullMessage = if (status.isNotEmpty()) "$message ($status)" else message
        Log.d(TAG, fullMessage)
    }
    
    /**
     * 记录WebSocket事件
     */
    fun logWebSocket(event: String, message: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val logMessage = "[$timestamp] 🔌 WebSocket: $event"
        val fullMessage = if (message.isNotEmpty()) "$logMessage - $message" else logMessage
        Log.d(TAG, fullMessage)
    }
    
    /**
     * 记录错误
     */
    fun logError(error: String, throwable: Throwable? = null) {
        // No debug-flag check here; Log.e receives the throwable, and a null throwable logs only
        // the message.
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] ❌ 错误: $error"
        Log.e(TAG, message, throwable)
        
        // 记录调用栈
        logStackTrace("错误调用栈")
    }
    
    /**
     * 记录调用栈
     */
    fun logStackTrace(reason: String) {
        // Only the verbose flag is checked, so a direct call prints even when debug logging is
        // off.
        if (!isVerboseEnabled) return
        
        val stackTrace = Thread.currentThread().stackTrace
        // At most six frames are printed: from a 20-frame stack, frames 2 to 7 are logged; from a
        // 5-frame stack, only frames 2 to 4.
        val relevantFrames = stackTrace.take(8).drop(2) // 取前8帧，跳过前2帧
        
        Log.d(TAG, "📋 $reason:")
        // Numbering restarts at 0 for the first kept frame, not at its position in the full stack.
        relevantFrames.forEachIndexed { index, frame ->
            Log.d(TAG, "  $index. ${frame.className}.${frame.methodName}:${frame.lineNumber}")
        }
    }
    
    /**
     * 记录性能信息
     */
    fun logPerformance(operation: String, duration: Long, extra: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        // The value is labelled as milliseconds, so callers must pass a duration already in ms.
        val message = "[$timestamp] ⚡ 性能: $operation 耗时 ${duration}ms"
        val fullMessage = if (extra.isNotEmpty()) "$message ($extra)" else message
        Log.d(TAG, fullMessage)
    }
    
    /**
     * 记录数据变化
     */
    fun logDataChange(type: String, before: String, after: String) {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 📊 数据变化: $type"
        // The before and after values go out as separate lines under the same tag, indented
        // beneath the header.
        Log.d(TAG, message)
        Log.d(TAG, "  之前: $before")
        Log.d(TAG, "  之后: $after")
    }
    
    /**
     * 记录状态变化
     */
    fun logStateChange(component: String, oldState: String, newState: String) {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 🔄 状态变化: $component"
        Log.d(TAG, message)
        Log.d(TAG, "  旧状态: $oldState")
        Log.d(TAG, "  新状态: $newState")
    }
    
    /**
     * 记录用户行为
     */
    fun logUserAction(action: String, target: String = "", extra: String = "") {
        if (!isDebugEnabled) return
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 👤 用户行为: $action"
        val fullMessage = buildString {
            append(message)
            if (target.isNotEmpty()) append(" -> $target")
            if (extra.isNotEmpty()) append(" ($extra)")
        }
        Log.d(TAG, fullMessage)
    }
    
    /**
     * 记录内存使用情况
     */
    fun logMemory(operation: String, extra: String = "") {
        if (!isDebugEnabled) return
        val runtime = Runtime.getRuntime()
        // Integer division truncates, e.g. 67,108,864 total minus 20,000,000 free is 47,108,864
        // bytes, shown as 44MB.
        val usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
        // maxMemory is the heap limit the runtime may grow to, not the amount currently allocated.
        val maxMemory = runtime.maxMemory() / 1024 / 1024
        
        val timestamp = dateFormat.format(Date())
        val message = "[$timestamp] 💾 内存: $operation (已用: ${usedMemory}MB, 最大: ${maxMemory}MB)"
        val fullMessage = if (extra.isNotEmpty()) "$message ($extra)" else message
        Log.d(TAG, fullMessage)
    }
}
