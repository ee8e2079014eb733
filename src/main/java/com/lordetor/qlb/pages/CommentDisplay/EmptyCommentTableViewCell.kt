/*
 * Placeholder cell shown when there are no comments: a fixed-height frame with a centered light
 * gray prompt label whose clicks are forwarded to onTapLabel.
 */
package com.lordetor.qlb.pages.CommentDisplay

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils

// MARK: - Empty State Cell
class EmptyCommentTableViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The adapter sets this at bind time, and while it is null, taps on the label do nothing.
     */
    var onTapLabel: (() -> Unit)? = null

    private val emptyLabel = TextView(context).apply {
        id = View.generateViewId()
        text = "快来发布第一个评论吧～"
        setTextColor(Color.LTGRAY)
        textAlignment = TEXT_ALIGNMENT_CENTER
        isClickable = true
        isFocusable = true
    }

    init {
        setupUI()
        setupClickListeners()
    }

    private fun setupUI() {
        // The cell's own height is fixed at 600 rpx, converted to pixels by ScreenUtils, while the
        // label fills the width and wraps the height of its text.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.rpxToPx(context, 600f).toInt())
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(emptyLabel, params)
    }

    private fun setupClickListeners() {
        emptyLabel.setOnClickListener { onTapLabel?.invoke() }
    }
}
