/*
 * Adds a TextView extension that rounds the corners of its background while keeping a solid
 * background color.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

fun TextView.setCornerRadius(radius: Float) {
    val drawable = GradientDrawable().apply {
        cornerRadius = radius
    }
    // 从原有背景获取颜色
    when (val bg = background) {
        is ColorDrawable -> drawable.setColor(bg.color)
        is GradientDrawable -> drawable.setColor(bg.color)
        else -> drawable.setColor(Color.TRANSPARENT) // 默认透明
    }
    // The whole background is replaced, so any drawable other than a ColorDrawable or
    // GradientDrawable, such as an image, becomes transparent.
    this.background = drawable
}
