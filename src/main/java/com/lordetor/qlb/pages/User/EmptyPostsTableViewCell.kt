/*
 * Placeholder row shown when there are no posts. It is a full-width vertical layout of fixed
 * height with a gray "暂无内容" label centred in it. Everything is built in the constructor, and it
 * exposes nothing to configure.
 */
package com.lordetor.qlb.pages.User

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 空数据视图
 */
class EmptyPostsTableViewCell(context: Context) : LinearLayout(context) {
    
    // MARK: - UI Properties
    
    private val emptyLabel = TextView(context).apply {
        text = "暂无内容"
        setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
        gravity = Gravity.CENTER
        // The text size is given in rpx and converted through ScreenUtils, so it scales with the
        // screen like the rest of the layout.
        textSize = ScreenUtils.rpxToSp(context, 32f)
    }
    
    // MARK: - Init
    
    init {
        setupUI()
    }
    
    // MARK: - Private Methods
    
    private fun setupUI() {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        
        addView(emptyLabel, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })
        
        // 高度固定为 600rpx
        val minHeight = ScreenUtils.rpxToPx(context, 600f).toInt()
        // These params are set on the view itself, so a parent that adds it without its own params
        // still gives it full width and the 600rpx height.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            minHeight
        )
    }
}
