/*
 * Builds a fixed-height, vertically centred placeholder row that shows a light-gray prompt
 * inviting the user to post the first message. Tapping anywhere on the row runs onTapAction when
 * one is set.
 */
package com.lordetor.qlb.pages.liuyandisplay.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils

class EmptyLiuyanTableViewCell(context: Context) : LinearLayout(context) {
    
    private val emptyLabel: TextView
    /**
     * Set by the owner after construction; while it is null, taps on the row do nothing.
     */
    var onTapAction: (() -> Unit)? = null
    
    init {
        emptyLabel = TextView(context).apply {
            text = "快来成为第一个留言的人吧！"
            setTextColor(Color.LTGRAY)
            gravity = Gravity.CENTER
            textSize = ScreenUtils.rpxToSp(context, 32f)
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        
        // The height is fixed at 600 rpx converted to pixels, so the placeholder keeps its size
        // whatever the text length.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 600f).toInt()
        )
        gravity = Gravity.CENTER
        orientation = VERTICAL
        addView(emptyLabel)
        
        setOnClickListener {
            onTapAction?.invoke()
        }
        isClickable = true
    }
}
