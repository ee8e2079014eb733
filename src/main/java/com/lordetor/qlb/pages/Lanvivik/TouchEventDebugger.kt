/*
 * Logs touch events and view state to logcat under one tag, for tracing where touches go. A single
 * process-wide enabled flag gates every entry point. attachDebugListener installs a touch listener
 * that feeds logTouchEvent and never consumes the event. logViewState prints a view's visibility
 * and interaction flags. The flag is checked again inside logTouchEvent, so turning it off after
 * attaching silences listeners that are already installed.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * 触摸事件调试工具
 */
object TouchEventDebugger {
    private const val TAG = "TouchEventDebug"
    
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * 为View添加触摸事件监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attachDebugListener(view: View, viewName: String) {
        if (!enabled) return
        
        // A view holds only one OnTouchListener, so this replaces any listener set on it earlier.
        view.setOnTouchListener { _, event ->
            logTouchEvent(viewName, event, "onTouch")
            // Because false is returned, the view's own onTouchEvent still runs, so clicks and
            // scrolling behave as they would without the debugger.
            false // 不消费事件，让事件继续传递
        }
        
        // 仅取得ViewGroup原有拦截方法的引用，未做替换
        if (view is ViewGroup) {
            var originalOnInterceptTouchEvent = view::onInterceptTouchEvent
        }
    }

    /**
     * 记录触摸事件详情
     */
    fun logTouchEvent(viewName: String, event: MotionEvent, method: String) {
        if (!enabled) return
        
        // The raw action value is compared here, so pointer events that carry a pointer index in
        // the high bits fall to the else branch and are logged as a number.
        val action = when (event.action) {
            MotionEvent.ACTION_DOWN -> "ACTION_DOWN"
            MotionEvent.ACTION_UP -> "ACTION_UP"
            MotionEvent.ACTION_MOVE -> "ACTION_MOVE"
            MotionEvent.ACTION_CANCEL -> "ACTION_CANCEL"
            else -> "ACTION_${event.action}"
        }
        
        // The x and y values are relative to the view that received the event, not to the screen.
        Log.d(TAG, "[$viewName] $method: $action at (${event.x}, ${event.y})")
    }

    /**
     * 检查视图的状态
     */
    fun logViewState(viewName: String, view: View) {
        if (!enabled) return

        Log.d(TAG, "[$viewName] State: " +
            "visibility=${view.visibility} (GONE=8, VISIBLE=0, INVISIBLE=4), " +
            "alpha=${view.alpha}, " +
            "clickable=${view.isClickable}, " +
            "focusable=${view.isFocusable}, " +
            "enabled=${view.isEnabled}, " +
            "hasOnClickListener=${view.hasOnClickListeners()}")
    }
}
