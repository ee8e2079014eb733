/*
 * Builds a full-screen dimmed overlay holding a white rounded card, with a "×" close button, a
 * title, a description with one phrase in red, and two stacked mode buttons. The init block runs
 * four steps in a fixed order: create and nest the views, style the card, position everything by
 * view id with ConstraintSet, then attach click listeners. Every click hides the whole overlay
 * first and then invokes the matching optional callback, so a host that sets no callback still
 * sees the overlay disappear.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class PublishModal(context: Context): FrameLayout(context) {
    
    /**
     * Child that fills the overlay; its only child is the card, which it centres vertically.
     */
    private lateinit var constraintLayout: ConstraintLayout
    /**
     * The card, declared WRAP_CONTENT, but its height is later fixed at 670 rpx by
     * setupConstraints.
     */
    private lateinit var modalContent: ConstraintLayout
    private lateinit var closeButton: TextView
    private lateinit var modalTitle: TextView
    private lateinit var descriptionLabel: TextView
    private lateinit var modalOptionsContainer: ConstraintLayout
    private lateinit var imageModeButton: TextView
    private lateinit var textModeButton: TextView
    
    // 事件回调
    var onImageModeSelected: (() -> Unit)? = null
    /**
     * Like onImageModeSelected, these run after the overlay has already been set to GONE, so a
     * callback that sets it VISIBLE again is not overridden.
     */
    var onTextModeSelected: (() -> Unit)? = null
    var onCloseModal: (() -> Unit)? = null
    
    /**
     * The order is required: the card must exist before setupUI adds children to it, constraints
     * refer to views by id so every view must be created and added first, and the listeners need
     * the buttons; reordering hits an unset lateinit property.
     */
    init {
        // 初始化主容器
        constraintLayout = ConstraintLayout(context).apply {
            // A unique id is needed because every ConstraintSet connection names views by id.
            id = generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(constraintLayout)
        
        // 初始化弹窗内容容器
        modalContent = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        
        setupUI()
        setupStyles()
        setupConstraints()
        setupInteractions()
    }
    
    private fun setupUI() {
        // 设置主容器背景
        setBackgroundColor(Color.argb(128, 0, 0, 0))
        
        // 创建关闭按钮
        closeButton = TextView(context).apply {
            id = generateViewId()
            text = "×"
            // Sizes across this class are given in rpx and converted through ScreenUtils.
            textSize = ScreenUtils.rpxToSp(context, 40F)
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
            isClickable = true
        }
        
        // 创建标题
        modalTitle = TextView(context).apply {
            id = generateViewId()
            text = "请选择模式"
            textSize = ScreenUtils.rpxToSp(context, 36F)
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
            typeface = android.graphics.Typeface.DEFAULT_BOLD
        }
        
        // 创建描述文本
        descriptionLabel = TextView(context).apply {
            id = generateViewId()
            val fullText = "发布你的兴趣与想法（比如游戏，美食，旅行，读书笔记，晒照片等）, 但不要发求助、八卦闲聊。课程内容请发课程内部。"
            val highlightedText = "但不要发求助、八卦闲聊。"
            val spannableString = SpannableString(fullText)
            // indexOf returns -1 when the phrase is not found, and the colour is then skipped, so
            // both strings must be edited together. The span covers the half-open range from
            // startIndex to startIndex plus the phrase length, 12 characters here.
            val startIndex = fullText.indexOf(highlightedText)
            if (startIndex != -1) {
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF4D4F")),
                    startIndex,
                    startIndex + highlightedText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            text = spannableString
            textSize = ScreenUtils.rpxToSp(context, 28F)
            setTextColor(Color.DKGRAY)
            // Adds no extra pixels and multiplies line height by 1.5.
            setLineSpacing(0F, 1.5f)
        }
        
        // 创建选项容器
        modalOptionsContainer = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        
        // 创建图片模式按钮
        imageModeButton = TextView(context).apply {
            id = generateViewId()
            text = "有图片"
            textSize = ScreenUtils.rpxToSp(context, 36F)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            // A GradientDrawable is used rather than a plain colour so the button gets 8 rpx
            // rounded corners.
            background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.rpxToPx(context, 8F)
                setColor(Color.parseColor("#007aff"))
            }
            isClickable = true
            typeface = android.graphics.Typeface.DEFAULT_BOLD
        }
        
        // 创建文字模式按钮
        textModeButton = TextView(context).apply {
            id = generateViewId()
            text = "纯文字"
            textSize = ScreenUtils.rpxToSp(context, 36F)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.rpxToPx(context, 8F)
                setColor(Color.parseColor("#007aff"))
            }
            isClickable = true
            typeface = android.graphics.Typeface.DEFAULT_BOLD
        }
        
        // 组装视图层级
        modalOptionsContainer.addView(imageModeButton)
        modalOptionsContainer.addView(textModeButton)
        
        // All children must be inside their ConstraintLayout parents before setupConstraints
        // connects them.
        modalContent.addView(closeButton)
        modalContent.addView(modalTitle)
        modalContent.addView(descriptionLabel)
        modalContent.addView(modalOptionsContainer)
        
        constraintLayout.addView(modalContent)
    }
    
    private fun setupStyles() {
        // 设置弹窗内容样式
        modalContent.apply {
            setBackgroundColor(Color.WHITE)
            // The shadow from elevation follows the view outline, which by default comes from the
            // background, so it takes the 20 rpx rounded shape set below.
            elevation = ScreenUtils.rpxToPx(context, 6F)
            background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.rpxToPx(context, 20F)
                setColor(Color.WHITE)
            }
        }
    }
    
    /**
     * Each block passes the layout that directly holds the views it constrains, because a
     * ConstraintSet only positions the children of that layout.
     */
    private fun setupConstraints() {
        // 主容器约束
        ConstraintUtils.applyConstraints(constraintLayout) {
            // Pinning both top and bottom to the parent centres the card vertically. Its 40 rpx
            // side margins make its width the screen width minus 80 rpx.
            connect(modalContent.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(modalContent.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            connect(modalContent.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, ScreenUtils.rpxToPx(context, 40F).toInt())
            connect(modalContent.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, ScreenUtils.rpxToPx(context, 40F).toInt())
            // A fixed height, so the card does not grow with the description text.
            constrainHeight(modalContent.id, ScreenUtils.rpxToPx(context, 670F).toInt())
        }
        
        // 关闭按钮
        ConstraintUtils.applyConstraints(modalContent) {
            // Pinning top and bottom to the title's edges centres the 80×80 rpx button vertically
            // on the title line, 48 rpx from the card's end.
            connect(closeButton.id, ConstraintSet.TOP, modalTitle.id, ConstraintSet.TOP)
            connect(closeButton.id, ConstraintSet.BOTTOM, modalTitle.id, ConstraintSet.BOTTOM)
            connect(closeButton.id, ConstraintSet.END, modalContent.id, ConstraintSet.END, ScreenUtils.rpxToPx(context, 48F).toInt())
            constrainWidth(closeButton.id, ScreenUtils.rpxToPx(context, 80F).toInt())
            constrainHeight(closeButton.id, ScreenUtils.rpxToPx(context, 80F).toInt())
        }
            
        // 标题
        ConstraintUtils.applyConstraints(modalContent) {
            // The title spans the card and is centred horizontally, 50 rpx below the card top. It
            // anchors the close button and the description.
            connect(modalTitle.id, ConstraintSet.TOP, modalContent.id, ConstraintSet.TOP, ScreenUtils.rpxToPx(context, 50F).toInt())
            connect(modalTitle.id, ConstraintSet.START, modalContent.id, ConstraintSet.START)
            connect(modalTitle.id, ConstraintSet.END, modalContent.id, ConstraintSet.END)
        }
            
        // 描述文本
        ConstraintUtils.applyConstraints(modalContent) {
            connect(descriptionLabel.id, ConstraintSet.START, modalContent.id, ConstraintSet.START, ScreenUtils.rpxToPx(context, 40F).toInt())
            connect(descriptionLabel.id, ConstraintSet.END, modalContent.id, ConstraintSet.END, ScreenUtils.rpxToPx(context, 40F).toInt())
            connect(descriptionLabel.id, ConstraintSet.TOP, modalTitle.id, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, 40F).toInt())
            // A fixed 590 rpx width, which sets where the description text wraps.
            constrainWidth(descriptionLabel.id, ScreenUtils.rpxToPx(context, 590F).toInt())
        }
            
        // 选项容器
        ConstraintUtils.applyConstraints(modalContent) {
            // The container is pinned both below the description and to the card bottom. With its
            // wrap-content height it sits between those anchors, offset by these negative margins.
            connect(modalOptionsContainer.id, ConstraintSet.TOP, descriptionLabel.id, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, -40F).toInt())
            connect(modalOptionsContainer.id, ConstraintSet.START, modalContent.id, ConstraintSet.START, ScreenUtils.rpxToPx(context, 40F).toInt())
            connect(modalOptionsContainer.id, ConstraintSet.END, modalContent.id, ConstraintSet.END, ScreenUtils.rpxToPx(context, 40F).toInt())
            connect(modalOptionsContainer.id, ConstraintSet.BOTTOM, modalContent.id, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, -16F).toInt())
        }
        
        // 图片按钮
        ConstraintUtils.applyConstraints(modalOptionsContainer) {
            // Start and end both go to the container, so the button is centred horizontally at a
            // fixed 368×92 rpx.
            connect(imageModeButton.id, ConstraintSet.TOP, modalOptionsContainer.id, ConstraintSet.TOP)
            connect(imageModeButton.id, ConstraintSet.START, modalOptionsContainer.id, ConstraintSet.START)
            connect(imageModeButton.id, ConstraintSet.END, modalOptionsContainer.id, ConstraintSet.END)
            constrainWidth(imageModeButton.id, ScreenUtils.rpxToPx(context, 368F).toInt())
            constrainHeight(imageModeButton.id, ScreenUtils.rpxToPx(context, 92F).toInt())
        }
            
        // 文字按钮
        ConstraintUtils.applyConstraints(modalOptionsContainer) {
            // Stacked 50 rpx below the image button at the same size, so the container wraps to 92
            // + 50 + 92 = 234 rpx of buttons.
            connect(textModeButton.id, ConstraintSet.TOP, imageModeButton.id, ConstraintSet.BOTTOM, ScreenUtils.rpxToPx(context, 50F).toInt())
            connect(textModeButton.id, ConstraintSet.START, modalOptionsContainer.id, ConstraintSet.START)
            connect(textModeButton.id, ConstraintSet.END, modalOptionsContainer.id, ConstraintSet.END)
            constrainWidth(textModeButton.id, ScreenUtils.rpxToPx(context, 368F).toInt())
            constrainHeight(textModeButton.id, ScreenUtils.rpxToPx(context, 92F).toInt())
        }
    }
    
    private fun setupInteractions() {
        // 图片模式按钮点击
        imageModeButton.setOnClickListener {
            visibility = View.GONE
            onImageModeSelected?.invoke()
        }
        
        // 文字模式按钮点击
        textModeButton.setOnClickListener {
            visibility = View.GONE
            onTextModeSelected?.invoke()
        }
        
        // 关闭按钮点击
        closeButton.setOnClickListener {
            // Closing goes through the same hide-then-notify path, so onCloseModal sees the
            // overlay already GONE.
            visibility = View.GONE
            onCloseModal?.invoke()
        }
    }
}
