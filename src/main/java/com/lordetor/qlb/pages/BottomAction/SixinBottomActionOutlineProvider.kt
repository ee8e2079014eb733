/*
 * Produces a 24-rpx rounded outline extended one radius below the view, so clipping rounds the top
 * corners and leaves the bottom square.
 */
package com.lordetor.qlb.pages.BottomAction

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.lordetor.qlb.utils.ScreenUtils

class SixinBottomActionOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val cornerRadius = ScreenUtils.rpxToPx(view.context, 24f).toInt()
        outline.setRoundRect(0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat())
    }
}
