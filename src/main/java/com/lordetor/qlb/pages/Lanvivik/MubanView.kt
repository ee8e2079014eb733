/*
 * Builds a full-screen modal overlay in code: a half-transparent black backdrop, and over it a
 * white card with a close button, a centered title and a scrolling text area. setupView runs once
 * from init, so every child exists before show, dismiss or updateContent is called. show attaches
 * the overlay to the hosting Activity's content frame, and dismiss detaches it from whatever
 * parent holds it. updateContent swaps the text, then posts a measure pass that compares the
 * content height with the scroll viewport.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

/**
 * The JvmOverloads constructors let the view be created from code with only a Context, which is
 * how show expects it to be used.
 */
class MubanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    // 背景遮罩
    private lateinit var backgroundView: View
    
    // 内容容器
    private lateinit var containerView: CardView
    
    // 关闭按钮
    private lateinit var closeButton: ImageButton
    
    // 标题
    private lateinit var titleLabel: TextView
    
    // 滚动容器
    private lateinit var scrollView: ScrollView
    
    // 内容容器视图
    private lateinit var contentContainerView: FrameLayout
    
    // 内容标签
    private lateinit var contentLabel: TextView
    
    init {
        setupView()
    }
    
    private fun setupView() {
        // 1. 设置背景遮罩
        backgroundView = View(context).apply {
            setBackgroundColor(Color.argb(128, 0, 0, 0)) // alpha = 0.5
            setOnClickListener { dismiss() }
        }
        this.addView(backgroundView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        
        // 2. 设置容器
        containerView = CardView(context).apply {
            setCardBackgroundColor(Color.WHITE)
            radius = ScreenUtils.rpxToPx(context, 16f)
            cardElevation = ScreenUtils.rpxToPx(context, 8f)
            // Making the card clickable lets it consume taps itself, so they do not fall through
            // to the backdrop, whose listener dismisses.
            isClickable = true
        }
        this.addView(containerView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        
        // 3. 设置关闭按钮
        closeButton = ImageButton(context).apply {
            setImageResource(R.drawable.ic_close)
            setColorFilter(Color.DKGRAY)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { dismiss() }
        }
        // CardView is a FrameLayout, so FrameLayout params are used and their gravity pins the 44
        // rpx button to the top-right corner.
        containerView.addView(closeButton, LayoutParams(
            ScreenUtils.rpxToPx(context, 44f).toInt(),
            ScreenUtils.rpxToPx(context, 44f).toInt()
        ).apply {
            gravity = android.view.Gravity.TOP or android.view.Gravity.END
            // The same 100 rpx top margin as the title puts the button and the title on one row.
            topMargin = ScreenUtils.rpxToPx(context, 100f).toInt()
            rightMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
        })
        
        // 4. 设置标题
        titleLabel = TextView(context).apply {
            text = "模板"
            textSize = ScreenUtils.rpxToSp(context, 36f)
            setTypeface(null, Typeface.BOLD)
            gravity = android.view.Gravity.CENTER
            setTextColor(Color.BLACK)
        }
        containerView.addView(titleLabel, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = android.view.Gravity.TOP or android.view.Gravity.CENTER_HORIZONTAL
            topMargin = ScreenUtils.rpxToPx(context, 100f).toInt()
        })
        
        // 5. 设置滚动容器
        scrollView = ScrollView(context).apply {
            isVerticalScrollBarEnabled = true
            // Fill-viewport stretches the content container to the scroll view's height when the
            // text is shorter than the viewport.
            isFillViewport = true
        }
        containerView.addView(scrollView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // The 180 rpx top margin keeps the scroll area below the title, which itself starts
            // 100 rpx from the top.
            topMargin = ScreenUtils.rpxToPx(context, 180f).toInt()
            leftMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
            rightMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
            bottomMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
        })
        
        // 6. 设置内容容器
        contentContainerView = FrameLayout(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        scrollView.addView(contentContainerView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        
        // 7. 设置内容标签
        contentLabel = TextView(context).apply {
            text = "这里是模板内容的详细说明。\n后续会补充具体的说明信息。"
            textSize = ScreenUtils.rpxToSp(context, 32f)
            gravity = android.view.Gravity.START
            setTextColor(Color.BLACK)
        }
        contentContainerView.addView(contentLabel, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 0
            // FrameLayout children overlap, so this margin reserves space for the bottom
            // placeholder. The container wraps to label + 80 rpx, the placeholder's 40 rpx height
            // plus its 40 rpx top margin, and the placeholder fills the last 40 rpx without
            // covering text.
            bottomMargin = ScreenUtils.rpxToPx(context, 40f + 40f).toInt()
        })
        
        // 8. 添加底部占位视图
        val bottomPlaceholderView = View(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        contentContainerView.addView(bottomPlaceholderView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.rpxToPx(context, 40f).toInt()
        ).apply {
            gravity = android.view.Gravity.BOTTOM
            topMargin = ScreenUtils.rpxToPx(context, 40f).toInt()
        })
    }
    
    // 显示视图
    fun show() {
        // Returns silently when the context is not an Activity, so the overlay never appears.
        val rootView = findRootView() ?: return
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A view that already has a parent makes addView throw, so dismiss must run before show is
        // called again.
        rootView.addView(this)
    }
    
    // 关闭视图
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
    
    // 更新内容
    fun updateContent(title: String? = null, content: String? = null) {
        title?.let { titleLabel.text = it }
        // let returns Unit, which is never null, so the fallback text is set only when content is
        // null. A null title leaves the current title unchanged.
        content?.let { contentLabel.text = it } ?: run {
            contentLabel.text = "无内容"
        }
        // Posting defers the size check to a later turn of the UI thread's message queue, after
        // the new text has been set.
        post {
            updateContentSize()
        }
    }

    /**
     * This overload takes styled text and follows the same null rules as the String version.
     */
    fun updateContent(title: String? = null, content: SpannableString? = null) {
        title?.let { titleLabel.text = it }
        content?.let { contentLabel.text = it } ?: run {
            contentLabel.text = "无内容"
        }
        post {
            updateContentSize()
        }
    }
    
    // 更新内容大小
    private fun updateContentSize() {
        // 确保内容容器视图能够正确测量和布局
        contentContainerView.apply {
            // 强制重新布局
            requestLayout()
            // 测量内容容器视图
            val widthSpec = MeasureSpec.makeMeasureSpec(scrollView.width, MeasureSpec.EXACTLY)
            // An UNSPECIFIED height lets the container report its full content height, not one
            // clipped to the viewport.
            val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            measure(widthSpec, heightSpec)
        }
        
        // 检查内容高度是否超过滚动视图的高度
        val contentHeight = contentContainerView.measuredHeight
        // Before the first layout this is 0, so any non-empty content counts as taller than the
        // viewport.
        val scrollViewHeight = scrollView.height
        
        // For example, content measuring 1200 px in a 900 px viewport sets the flag, and 600 px
        // clears it.
        if (contentHeight > scrollViewHeight) {
            scrollView.isScrollContainer = true
        } else {
            scrollView.isScrollContainer = false
        }
    }
    
    // 查找根视图
    private fun findRootView(): ViewGroup? {
        // Only a direct Activity context is accepted; any other context yields null.
        return if (context is Activity) {
            (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        } else {
            null
        }
    }
}
