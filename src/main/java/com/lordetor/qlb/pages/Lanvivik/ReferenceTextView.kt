/*
 * Shows a full-screen black overlay with white, centered text that closes on the first touch
 * anywhere. show() attaches the overlay to the activity's decor view, or to the given parent as a
 * fallback, and fades it in. setReferenceText() sets the text, then after a layout pass centers
 * short text vertically; long text is left to scroll. Every ACTION_DOWN leads to dismiss(), which
 * fades the view out, removes it from its parent and then calls the dismiss listener. The
 * isDismissing flag makes sure only one fade-out runs per show().
 */
package com.lordetor.qlb.pages.Lanvivik

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordetor.qlb.utils.ScreenUtils

class ReferenceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var scrollView: ScrollView
    private lateinit var contentTextView: TextView
    private var onDismiss: (() -> Unit)? = null
    /**
     * Set by dismiss() so that repeated touches during the 300 ms fade-out do nothing; show()
     * resets it so the same instance can be shown and dismissed again.
     */
    private var isDismissing = false

    init {
        setupView()
    }

    private fun setupView() {
        // 设置主容器样式
        setBackgroundColor(0xFF000000.toInt()) // 纯黑色背景
        isClickable = true // 允许接收点击事件
        isFocusable = true
        // The overlay, the ScrollView and the TextView all route to dismiss(), so it must tolerate
        // being called more than once.
        setOnClickListener { dismiss() }

        // 创建 ScrollView 作为背景
        scrollView = ScrollView(context).apply {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setBackgroundColor(0x00000000) // 透明背景
            // Stretches the ScrollView's child to at least the viewport height.
            isFillViewport = true // 让内容视图填充 ScrollView

            // 按下时直接关闭
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dismiss()
                        true
                    }

                    else -> false
                }
            }
        }

        // 创建内容文本视图
        contentTextView = TextView(context).apply {
            // Text size and padding come from ScreenUtils rpx conversions, so they scale with the
            // screen.
            textSize = ScreenUtils.rpxToSp(context, 52f)
            setTextColor(0xFFFFFFFF.toInt()) // 纯白色
            gravity = Gravity.CENTER // 居中对齐
            setPadding(
                ScreenUtils.rpxToPx(context, 40f).toInt(),
                ScreenUtils.rpxToPx(context, 20f).toInt(),
                ScreenUtils.rpxToPx(context, 40f).toInt(),
                ScreenUtils.rpxToPx(context, 20f).toInt()
            )
            // 不限制行数
            maxLines = Int.MAX_VALUE
            isSingleLine = false
            // 让内容可点击
            isClickable = true
            setOnClickListener { dismiss() }
        }
        scrollView.addView(contentTextView)
        addView(scrollView)

        // 设置布局参数
        val scrollLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        scrollView.layoutParams = scrollLayoutParams

        // 设置内容视图的布局参数
        val contentLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        contentTextView.layoutParams = contentLayoutParams

    }

    /**
     * Taking the ACTION_DOWN here keeps the gesture from the ScrollView and TextView and sends it
     * to this view's onTouchEvent. That calls dismiss() a second time, which returns early because
     * of isDismissing.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 拦截所有触摸事件
        if (ev.action == MotionEvent.ACTION_DOWN) {
            dismiss()
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Handles the down event after interception, or when no child consumed it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 处理触摸事件
        if (event.action == MotionEvent.ACTION_DOWN) {
            dismiss()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * A null text is shown as an empty string.
     */
    fun setReferenceText(text: String?) {
        contentTextView.text = text ?: ""

        // Runs later on the UI thread, after layout, so width and height hold this view's measured
        // size.
        post {
            val measuredWidth = width
            val measuredHeight = height
            // 80 rpx is the sum of the 40 rpx left and right padding set on the TextView in
            // setupView.
            val padding = ScreenUtils.rpxToPx(context, 80f).toInt()
            contentTextView.maxWidth = measuredWidth - padding

            // Width is capped at the available width and height is unbounded, so measuredHeight is
            // the full height of the wrapped text.
            contentTextView.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth - padding, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            val finalTextHeight = contentTextView.measuredHeight
            val layoutParams =
                contentTextView.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = LayoutParams.WRAP_CONTENT

            // 文本不足一屏时用容器垂直居中
            if (finalTextHeight < measuredHeight) {
                val container = android.widget.FrameLayout(context).apply {
                    this.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            measuredHeight
                        )
                }
                (contentTextView.parent as? ViewGroup)?.removeView(contentTextView)
                scrollView.removeAllViews()
                val textParams = android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                    android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                container.addView(contentTextView, textParams)
                scrollView.addView(container)
            } else {
                contentTextView.layoutParams = layoutParams
            }
        }
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        this.onDismiss = listener
    }

    fun show(parentView: ViewGroup) {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The decor view lets the overlay cover the whole window; parentView is used only when the
        // context is not an Activity or it has no decor view.
        val targetContainer =
            (context as? android.app.Activity)?.window?.decorView as? ViewGroup
                ?: parentView

        isDismissing = false
        targetContainer.addView(this, params)
        bringToFront()
        targetContainer.requestLayout()

        // The large elevation draws the overlay above sibling views that have their own elevation.
        elevation = 10000f

        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 300
            // fillAfter keeps the final alpha of 1 after the animation ends.
            fillAfter = true
        }
        this.startAnimation(fadeIn)
    }

    private fun dismiss() {
        if (isDismissing) return
        isDismissing = true
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {

                    (parent as? ViewGroup)?.removeView(this@ReferenceTextView)
                    onDismiss?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        this.startAnimation(fadeOut)
    }
}
