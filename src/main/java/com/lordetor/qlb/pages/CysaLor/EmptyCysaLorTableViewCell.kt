/*
 * Shows a centered light-gray prompt in a full-width row 600 rpx tall and passes taps to an
 * optional onTapAction callback. The click listener defers the callback with post and logs each
 * step, including when no callback is set.
 */
package com.lordetor.qlb.pages.CysaLor

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils

class EmptyCysaLorTableViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 空评论提示标签
    private val emptyLabel: TextView = TextView(context).apply {
        text = "快来发布第一个课程讨论吧！"
        setTextColor(Color.LTGRAY)
        gravity = Gravity.CENTER
        textSize = ScreenUtils.rpxToSp(context, 32f)
    }

    // 点击回调
    var onTapAction: (() -> Unit)? = null

    /**
     * The row's height is converted from rpx to pixels and truncated to a whole number.
     */
    init {
        // 设置布局参数
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 600f).toInt()
        )
        setGravity(Gravity.CENTER)
        orientation = VERTICAL

        // 添加子视图
        addView(emptyLabel)

        // 设置点击监听器
        setOnClickListener {
            Log.d("EmptyCysaLorTableViewCell", "Cell clicked")
            // The callback is looked up only when the posted runnable runs, after the click
            // handling has returned.
            post {
                Log.d("EmptyCysaLorTableViewCell", "Post method called")
                onTapAction?.let {
                    Log.d("EmptyCysaLorTableViewCell", "Invoking onTapAction")
                    it()
                } ?: run {
                    Log.d("EmptyCysaLorTableViewCell", "onTapAction is null")
                }
            }
        }
        isClickable = true
        isFocusable = true
    }

    /**
     * Logs and then delegates to the base class, so the click listener set in init still runs.
     */
    override fun performClick(): Boolean {
        Log.d("EmptyCysaLorTableViewCell", "performClick called")
        return super.performClick()
    }
}
