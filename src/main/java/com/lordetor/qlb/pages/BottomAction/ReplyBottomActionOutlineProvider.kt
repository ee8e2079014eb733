/*
 * Gives a view a 24-rpx rounded outline whose rectangle reaches one radius past the bottom, so
 * only the two top corners appear rounded when clipped.
 */
package com.lordetor.qlb.pages.BottomAction

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.lordetor.qlb.utils.ScreenUtils

class ReplyBottomActionOutlineProvider : ViewOutlineProvider() {
    // 自定义圆角视图
    override fun getOutline(view: View, outline: Outline) {
        val cornerRadius = ScreenUtils.rpxToPx(view.context, 24f).toInt()
        outline.setRoundRect(0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat())
    }
}
