/*
 * Shows a dimmed full-screen overlay with a centered white card holding a title, a subtitle and a
 * confirm button. The child views are built in property initializers; init then sets the backdrop
 * color, puts the card together and wires up the clicks. show() adds the overlay to the given
 * parent and fades it in. Tapping the button or the dimmed backdrop fades it out and removes it.
 * Taps on the card itself are consumed, so they do not close it.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

class TopicGuidview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is the card. Its padding is 20 rpx on the sides and top and 30 rpx at the bottom, so
     * there is extra space below the button.
     */
    private val contentView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        background = context.getDrawable(R.drawable.rounded_white_background)
        setPadding(
            ScreenUtils.rpxToPx(context, 20f).toInt(),  // 水平内边距
            ScreenUtils.rpxToPx(context, 20f).toInt(),  // 上边距
            ScreenUtils.rpxToPx(context, 20f).toInt(),  // 水平内边距
            ScreenUtils.rpxToPx(context, 30f).toInt()   // 下边距
        )
    }

    private val titleLabel = TextView(context).apply {
        text = "这是一个轻松表达的平台"
        textSize = ScreenUtils.rpxToSp(context, 36f)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        setPadding(
            0,
            ScreenUtils.rpxToPx(context, 8f).toInt(),  // 上下边距
            0,
            ScreenUtils.rpxToPx(context, 8f).toInt()
        )
    }

    private val subtitleLabel = TextView(context).apply {
        text = "每一段对话都是一个话题，想刷就刷，想说就说"
        textSize = ScreenUtils.rpxToSp(context, 32f)
        setTextColor(Color.GRAY)
        gravity = Gravity.CENTER
        setPadding(
            0,
            ScreenUtils.rpxToPx(context, 8f).toInt(),  // 上下边距
            0,
            ScreenUtils.rpxToPx(context, 8f).toInt()
        )
    }

    /**
     * The button fills the card's width with a fixed height of 88 rpx. Its 30 rpx top margin
     * separates it from the subtitle.
     */
    private val confirmButton = Button(context).apply {
        text = "知道啦"
        textSize = ScreenUtils.rpxToSp(context, 32f)
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#007AFF"))
        setPadding(
            ScreenUtils.rpxToPx(context, 16f).toInt(),  // 按钮内边距
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt(),
            ScreenUtils.rpxToPx(context, 16f).toInt()
        )

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 88f).toInt()
        ).apply {
            setMargins(
                0,
                ScreenUtils.rpxToPx(context, 30f).toInt(),  // 上边距
                0,
                0
            )
        }
        layoutParams = params
    }

    /**
     * Kotlin runs property initializers and init blocks in the order they are declared. Because
     * init comes after the property declarations, contentView and its labels already exist when
     * setupUI runs.
     */
    init {
        // A semi-transparent black backdrop dims the screen behind the card.
        this.setBackgroundColor(Color.parseColor("#99000000"))
        setupUI()
        setupActions()
    }

    private fun setupUI() {
        addView(contentView)
        contentView.addView(titleLabel)
        contentView.addView(subtitleLabel)
        contentView.addView(confirmButton)

        // The card is 700 rpx wide and constrained to all four parent edges, which centers it both
        // horizontally and vertically. The 60 rpx side margins keep it off the screen edges on
        // narrow parents.
        contentView.layoutParams = LayoutParams(
            ScreenUtils.rpxToPx(context, 700f).toInt(),
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            setMargins(ScreenUtils.rpxToPx(context, 60f).toInt(), 0, ScreenUtils.rpxToPx(context, 60f).toInt(), 0)  // 左右边距
        }
    }


    private fun setupActions() {
        confirmButton.setOnClickListener {
            hide()
        }

        this.setOnClickListener {
            hide()
        }

        // An empty listener still makes the card clickable, so the card consumes the tap instead
        // of the overlay's hide listener receiving it.
        contentView.setOnClickListener {
            // 防止点击内容区域时触发底部的点击事件
        }
    }

    fun show(parentView: ViewGroup) {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Added with MATCH_PARENT in both directions, so the backdrop covers the parent's whole
        // area.
        parentView.addView(this, params)

        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 300
            // fillAfter keeps the final alpha of 1 after the animation ends.
            fillAfter = true
        }
        this.startAnimation(fadeIn)
    }

    /**
     * Each call starts a new 300 ms fade-out. The view leaves its parent only in onAnimationEnd,
     * so it stays in the layout until the fade finishes.
     */
    private fun hide() {
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {

                    (parent as? ViewGroup)?.removeView(this@TopicGuidview)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        this.startAnimation(fadeOut)
    }
}
