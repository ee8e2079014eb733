/*
 * Rounds only the top corners of a view: the outline is a 24-rpx rounded rectangle stretched one
 * radius below the bottom edge, hiding the lower corners.
 */
package com.lordetor.qlb.pages.BottomAction

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.lordetor.qlb.utils.ScreenUtils

class ProfileBottomActionOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val cornerRadius = ScreenUtils.rpxToPx(view.context, 24.0f).toInt()
        outline.setRoundRect(0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat())
    }
}
