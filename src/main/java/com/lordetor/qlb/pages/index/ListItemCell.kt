/*
 * Builds a list row entirely in code: a square avatar sized from 90 design units sits left, and a
 * vertical column to its right stacks the name above the school. Padding and the gap between
 * avatar and text both derive from one 30-unit value.
 */
package com.lordetor.qlb.pages.index

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils

/** Row of the recommended-users list: round avatar, name and school. */
class ListItemCell(context: Context) : LinearLayout(context) {
    val avatarImageView: ImageView
    val nameLabel: TextView
    val schoolLabel: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = ScreenUtils.rpxToPx(context, 30f).toInt()
        // Vertical padding is half the horizontal: if 30 units come to 40 px, the row gets 40 px
        // left and right and 20 px top and bottom.
        setPadding(pad, pad / 2, pad, pad / 2)
        val size = ScreenUtils.rpxToPx(context, 90f).toInt()
        avatarImageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            // size / 2f is half the avatar's side; clipToOutline above clips the image to this
            // outline.
            outlineProvider = app.comment.actions.CornerOutlineProvider(size / 2f, 0)
        }
        addView(avatarImageView, LayoutParams(size, size))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        nameLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 30f)
            setTextColor(Color.BLACK)
        }
        schoolLabel = TextView(context).apply {
            textSize = ScreenUtils.rpxToSp(context, 24f)
            setTextColor(Color.GRAY)
        }
        texts.addView(nameLabel)
        texts.addView(schoolLabel)
        // Zero width with weight 1 gives the text column all the width left after the avatar and
        // padding.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = pad / 2 })
    }
}
