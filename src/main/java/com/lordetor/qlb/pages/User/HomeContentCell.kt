/*
 * White vertical container for home content with 200rpx of bottom padding and no padding on the
 * other sides. configure only makes it visible again.
 */
package com.lordetor.qlb.pages.User

import android.content.Context
import android.widget.LinearLayout
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 首页内容Cell
 */
class HomeContentCell(context: Context) : LinearLayout(context) {
    
    init {
        orientation = VERTICAL
        setPadding(
            ScreenUtils.rpxToPx(context, 0f).toInt(), // 左侧 padding
            ScreenUtils.rpxToPx(context, 0f).toInt(), // 顶部 padding
            ScreenUtils.rpxToPx(context, 0f).toInt(), // 右侧 padding
            ScreenUtils.rpxToPx(context, 200f).toInt() // 底部 padding
        )
        // 默认显示
        visibility = VISIBLE
        // 白色背景
        setBackgroundColor(android.graphics.Color.WHITE)
    }
    
    /**
     * 配置Cell
     */
    fun configure() {
        // This restores visibility if a caller hid the cell earlier; no content is bound here.
        visibility = VISIBLE
    }
}
