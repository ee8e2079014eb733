/*
 * A full-screen overlay that dims the screen and centres one caller-supplied view on a white
 * rounded card. Callers set the card's body with setContent, then toggle it with show and hide.
 * Tapping the dimmed layer also hides it, because both share this view's visibility.
 */
package com.lordetor.qlb.pages.CysaLor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.lordetor.qlb.utils.ScreenUtils

@SuppressLint("ViewConstructor")
class ModalView(context: Context) : FrameLayout(context) {
    private val backgroundView: View
    private val contentView: FrameLayout

    init {
        // 蒙层背景
        backgroundView = View(context).apply {
            // Fills the whole overlay, so a tap anywhere on the dimmed area hides the modal.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // Half-transparent black, which dims whatever sits behind the overlay.
            setBackgroundColor(Color.parseColor("#80000000"))
            setOnClickListener { hide() }
        }

        // 内容容器
        contentView = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            setBackgroundColor(Color.WHITE)
            elevation = ScreenUtils.rpxToSp(context, 6f)

            // 添加圆角
            background = GradientDrawable().apply {
                cornerRadius = ScreenUtils.rpxToSp(context, 20f)
                setColor(Color.WHITE)
            }
        }

        // The dim layer is added first so that it is drawn beneath the content card.
        addView(backgroundView)
        addView(contentView)
        // Starts hidden, so nothing shows until show() is called.
        visibility = View.GONE
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    fun setContent(view: View) {
        // Clears the previous content, so the card holds at most one child.
        contentView.removeAllViews()
        contentView.addView(view.apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                // The rpx value is converted to pixels and truncated to a whole-pixel margin,
                // which is applied on all four sides.
                val margin = ScreenUtils.rpxToPx(context, 40f).toInt()
                setMargins(margin, margin, margin, margin)
            }
        })
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
