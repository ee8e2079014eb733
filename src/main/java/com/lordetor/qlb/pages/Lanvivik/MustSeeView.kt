/*
 * Builds a modal overlay entirely in code: a full-size, half-dimmed backdrop with a centered
 * rounded card holding a title, a scrollable body text and a close button. Every child view is
 * created once from init, so all lateinit fields are set before any public method runs. show()
 * attaches the overlay over the hosting Activity's content frame, and dismiss() (from the
 * backdrop, the close button or a caller) removes it from its parent. updateContent swaps the
 * texts and then, after a posted layout pass, remeasures the body to decide whether the scroll
 * view acts as a scroll container.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lordetor.qlb.R
import com.lordetor.qlb.utils.ScreenUtils

class MustSeeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var backgroundView: View
    private lateinit var containerView: CardView
    private lateinit var titleLabel: TextView
    private lateinit var contentLabel: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var contentContainerView: FrameLayout
    private lateinit var closeButton: ImageButton

    init {
        setupView()
    }

    private fun setupView() {
        val ctx = context

        // 背景遮罩
        backgroundView = View(ctx).apply {
            // Alpha 128 out of 255 gives roughly half-opaque black over whatever lies beneath.
            setBackgroundColor(Color.argb(128, 0, 0, 0))
            // Taps on the dimmed area outside the card close the overlay.
            setOnClickListener { dismiss() }
        }
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // 容器（圆角卡片）
        containerView = CardView(ctx).apply {
            setCardBackgroundColor(Color.WHITE)
            radius = ScreenUtils.rpxToPx(ctx, 16f)
            cardElevation = ScreenUtils.rpxToPx(ctx, 8f)
            // The clickable card consumes taps that land on it, so they don't reach the backdrop
            // underneath and dismiss the overlay.
            isClickable = true
        }

        val widthFraction = 0.8
        val heightFraction = 0.7
        // Card size comes from the display metrics once at construction. For example, a 1080×2400
        // screen gives an 864×1680 card, and the size is not recomputed later.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels

        val containerWidth = (screenWidth * widthFraction).toInt()
        val containerHeight = (screenHeight * heightFraction).toInt()

        val containerParams = LayoutParams(containerWidth, containerHeight).apply {
            gravity = Gravity.CENTER
        }
        addView(containerView, containerParams)

        // 标题
        titleLabel = TextView(ctx).apply {
            text = "常见问题"
            textSize = ScreenUtils.rpxToSp(ctx, 36f)
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
        }

        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = ScreenUtils.rpxToPx(ctx, 50f).toInt()
        }
        containerView.addView(titleLabel, titleParams)

        // 滚动视图
        scrollView = ScrollView(ctx).apply {
            isVerticalScrollBarEnabled = false
            isFillViewport = true
        }

        val scrollParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            // The scroll area starts 120 rpx below the card top so it clears the title, which sits
            // at 50 rpx.
            topMargin = ScreenUtils.rpxToPx(ctx, 120f).toInt()
            leftMargin = ScreenUtils.rpxToPx(ctx, 40f).toInt()
            rightMargin = ScreenUtils.rpxToPx(ctx, 40f).toInt()
            bottomMargin = ScreenUtils.rpxToPx(ctx, 40f).toInt()
        }
        containerView.addView(scrollView, scrollParams)

        // 内容容器
        contentContainerView = FrameLayout(ctx).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        // Wrap-content height lets the inner frame grow taller than the viewport so it can scroll.
        // isFillViewport stretches it when the content is shorter.
        scrollView.addView(contentContainerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // 内容标签
        contentLabel = TextView(ctx).apply {
            text = "这里是必看内容的详细说明。\n后续会补充具体的说明信息。"
            textSize = ScreenUtils.rpxToSp(ctx, 32f)
            gravity = Gravity.START
            setTextColor(Color.BLACK)
        }
        val contentLabelParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = 0
            // The 80 rpx gap under the text holds the bottom placeholder: its 40 rpx top margin
            // plus its 40 rpx height, anchored to the bottom, so the two never overlap.
            bottomMargin = ScreenUtils.rpxToPx(ctx, 40f + 40f).toInt()
        }
        contentContainerView.addView(contentLabel, contentLabelParams)

        // 底部占位
        val bottomPlaceholder = View(ctx).apply {
            setBackgroundColor(Color.TRANSPARENT)
        }
        val placeholderHeight = ScreenUtils.rpxToPx(ctx, 40f).toInt()
        val placeholderParams = LayoutParams(LayoutParams.MATCH_PARENT, placeholderHeight).apply {
            gravity = Gravity.BOTTOM
            topMargin = ScreenUtils.rpxToPx(ctx, 40f).toInt()
        }
        contentContainerView.addView(bottomPlaceholder, placeholderParams)

        // 关闭按钮
        closeButton = ImageButton(ctx).apply {
            setImageResource(R.drawable.ic_close)
            setColorFilter(Color.DKGRAY)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { dismiss() }
        }

        val buttonSize = ScreenUtils.rpxToPx(ctx, 44f).toInt()
        val buttonParams = LayoutParams(buttonSize, buttonSize).apply {
            // The 50 rpx top margin puts the close button level with the title in the card's
            // top-right corner.
            gravity = Gravity.TOP or Gravity.END
            topMargin = ScreenUtils.rpxToPx(ctx, 50f).toInt()
            rightMargin = ScreenUtils.rpxToPx(ctx, 20f).toInt()
        }
        containerView.addView(closeButton, buttonParams)
    }

    fun show() {
        val rootView = findRootView()
        // With a non-Activity context there is no root, so show() does nothing.
        if (rootView != null) {
            // Match-parent params make the backdrop cover the whole content frame. addView throws
            // if this view already has a parent, so call show() only while detached.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            rootView.addView(this)
        }
    }

    /**
     * The safe cast makes dismiss() a no-op when the view is not attached, so repeated calls are
     * harmless.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * A null title keeps the current title, but a null content replaces the body with a fixed
     * fallback text.
     */
    fun updateContent(title: String? = null, content: String? = null) {
        title?.let { titleLabel.text = it }
        if (content != null) {
            contentLabel.text = content
        } else {
            contentLabel.text = "无内容"
        }

        // 更新布局
        post {
            updateContentSize()
        }
    }

    /**
     * Same as the String overload, except the body keeps the spans' styling.
     */
    fun updateContent(title: String? = null, content: SpannableString? = null) {
        title?.let { titleLabel.text = it }
        if (content != null) {
            contentLabel.text = content
        } else {
            contentLabel.text = "无内容"
        }

        // 更新布局
        post {
            updateContentSize()
        }
    }

    /**
     * Measures the content at the scroll view's exact width with unbounded height to get its
     * natural height. For example, 1500 px of content in a 1400 px viewport sets isScrollContainer
     * to true.
     */
    private fun updateContentSize() {
        contentContainerView.requestLayout()
        val width = View.MeasureSpec.makeMeasureSpec(scrollView.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentContainerView.measure(width, height)

        val shouldScroll = contentContainerView.measuredHeight > scrollView.height
        scrollView.isScrollContainer = shouldScroll
    }

    /**
     * Only an Activity context yields a root: its android.R.id.content frame, the parent of the
     * setContentView layout.
     */
    private fun findRootView(): ViewGroup? {
        val ctx = context
        if (ctx is Activity) {
            return ctx.findViewById(android.R.id.content)
        }
        return null
    }
}
