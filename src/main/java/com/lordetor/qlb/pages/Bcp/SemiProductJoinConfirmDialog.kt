/*
 * Builds a confirmation dialog entirely in code inside its init block. The dialog is a white
 * rounded card with a centred title, a grey description that can be followed by a red second line,
 * and a row of two equal-width buttons. Cancel only dismisses the dialog. Confirm dismisses it and
 * then invokes onConfirm, so the callback runs after the dialog is closed. All sizes are converted
 * from rpx through ScreenUtils, and the window width is set after the content view is attached.
 */
package com.lordetor.qlb.pages.Bcp

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.utils.ScreenUtils

/**
 * 半成品「确认加入」弹窗（白底圆角卡片，标题 + 说明 + 取消/确认双按钮，
 * 点确认 → 关弹窗 → [onConfirm] 回调）。
 *
 * [detailMessage] 为说明文案；
 * [highlightMessage] 在说明之后另起一行以**红色**追加显示（为 null/空则只按灰色显示说明）。
 *
 * 透明窗口背景、按钮 elevation=0、stateListAnimator=null、setCancelable(true)（点击外部关闭）。
 */
class SemiProductJoinConfirmDialog(
  context: Context,
  private val customTitle: String? = null,
  private val detailMessage: String = "确认后无法取消，且暂无法加入其他半成品。",
  private val highlightMessage: String? = null,
  private val onConfirm: () -> Unit,
) : Dialog(context, android.R.style.Theme_Dialog) {

  init {
    // Must run before setContentView below, because Android rejects window feature requests once
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // A transparent window background lets the panel's rounded GradientDrawable show its own
    // corners instead of a rectangular frame.
    window?.setBackgroundDrawableResource(android.R.color.transparent)
    setCancelable(true)
    // Closing by back press or by tapping outside never calls onConfirm; only the confirm button
    // does.
    setCanceledOnTouchOutside(true)

    /// 白色圆角卡片面板
    val cardRadiusPx = ScreenUtils.rpxToPx(context, 32f)
    val panelBg = GradientDrawable().apply {
      setColor(Color.WHITE)
      cornerRadius = cardRadiusPx
    }

    val panel = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      background = panelBg
      // Padding is 48rpx on the left, top and right and 40rpx at the bottom, since the button row
      // already ends the card.
      setPadding(
        ScreenUtils.rpxToPx(context, 48f).toInt(),
        ScreenUtils.rpxToPx(context, 48f).toInt(),
        ScreenUtils.rpxToPx(context, 48f).toInt(),
        ScreenUtils.rpxToPx(context, 40f).toInt()
      )
    }

    /// 标题（40rpx、黑、medium、center）
    val titleView = TextView(context).apply {
      // Only null selects the default title; an empty customTitle leaves the title blank.
      text = customTitle ?: "你确认加入吗？"
      textSize = ScreenUtils.rpxToSp(context, 40f)
      typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
      setTextColor(Color.BLACK)
      gravity = Gravity.CENTER
    }
    val titleParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { bottomMargin = ScreenUtils.rpxToPx(context, 24f).toInt() }
    panel.addView(titleView, titleParams)

    /// 详情说明（28rpx、居中）+ 可选红色第二行高亮（双色 SpannableString）
    val messageView = TextView(context).apply {
      gravity = Gravity.CENTER
    }
    /// 灰色（115、115、115），红色（209、56、56）
    val greyColor = Color.rgb(115, 115, 115)
    val redColor = Color.rgb(209, 56, 56)
    // Both null and an empty highlightMessage take the plain single-colour branch.
    if (!highlightMessage.isNullOrEmpty()) {
      /// 详情在前（按灰色）+ 换行 + 高亮在后（按红色）
      val combined = "$detailMessage\n$highlightMessage"
      val spannable = SpannableString(combined)
      // The grey span covers [0, detail length) and the red span covers the rest, including the
      // newline. For detail "ab" and highlight "cd", combined is "ab\ncd" (length 5), so grey
      // covers 0..2 and red covers 2..5.
      spannable.setSpan(
        ForegroundColorSpan(greyColor), 0, detailMessage.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      spannable.setSpan(
        ForegroundColorSpan(redColor),
        detailMessage.length,
        combined.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      messageView.text = spannable
    } else {
      /// 仅详情一段（按灰色）
      messageView.text = detailMessage
      // Without spans, the colour is applied to the whole view instead.
      messageView.setTextColor(greyColor)
    }
    // The text size is set after the branch so it applies to both the spanned and the plain text.
    messageView.textSize = ScreenUtils.rpxToSp(context, 28f)
    val messageParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    ).apply { bottomMargin = ScreenUtils.rpxToPx(context, 48f).toInt() }
    panel.addView(messageView, messageParams)

    /// 取消/确认按钮（各占一半宽）
    val spacingPx = ScreenUtils.rpxToPx(context, 32f).toInt()
    val buttonHeightPx = ScreenUtils.rpxToPx(context, 88f).toInt()
    val buttonRadiusPx = ScreenUtils.rpxToPx(context, 16f)

    /// 取消按钮：浅灰底 + 灰边，使其有可见轮廓
    val cancelBg = GradientDrawable().apply {
      setColor(Color.rgb(245, 245, 245))
      cornerRadius = buttonRadiusPx
      setStroke(ScreenUtils.rpxToPx(context, 1f).toInt(), Color.rgb(230, 230, 230))
    }
    val confirmBg = GradientDrawable().apply {
      setColor(Color.rgb(0, 120, 255))
      cornerRadius = buttonRadiusPx
    }
    val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    val labelSize = ScreenUtils.rpxToSp(context, 34f)
    val labelFace = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    val cancelButton = Button(context).apply {
      text = "取消"
      textSize = labelSize
      typeface = labelFace
      background = cancelBg
      setTextColor(Color.rgb(102, 102, 102))
      // Zero elevation and a null stateListAnimator remove Button's default shadow and its
      // raise-on-press animation, keeping the buttons flat.
      elevation = 0f
      stateListAnimator = null
      setOnClickListener { dismiss() }
    }
    val confirmButton = Button(context).apply {
      text = "确认"
      textSize = labelSize
      typeface = labelFace
      background = confirmBg
      setTextColor(Color.WHITE)
      elevation = 0f
      stateListAnimator = null
      // The dialog is dismissed first, so onConfirm can safely show other UI.
      setOnClickListener { dismiss(); onConfirm() }
    }
    // A width of 0 with weight 1 gives each button half the row. Each side adds spacingPx / 2 of
    // margin, so the total gap is 32rpx.
    val cancelParams = LinearLayout.LayoutParams(0, buttonHeightPx, 1f).apply {
      marginEnd = spacingPx / 2
    }
    buttons.addView(cancelButton, cancelParams)
    val confirmParams = LinearLayout.LayoutParams(0, buttonHeightPx, 1f).apply {
      marginStart = spacingPx / 2
    }
    buttons.addView(confirmButton, confirmParams)
    panel.addView(buttons)

    // The window layout below must come after this call, because the content view defines what
    // WRAP_CONTENT measures.
    setContentView(panel)
    /// 卡片宽 720rpx（夹紧到屏宽-80rpx 留边）
    window?.let { w ->
      val screenWidth = context.resources.displayMetrics.widthPixels
      // The smaller value wins, so on narrow screens the card shrinks to the screen width minus
      // 80rpx instead of overflowing.
      val targetWidth = minOf(
        ScreenUtils.rpxToPx(context, 720f).toInt(),
        screenWidth - ScreenUtils.rpxToPx(context, 80f).toInt()
      )
      w.setLayout(targetWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
  }
}
