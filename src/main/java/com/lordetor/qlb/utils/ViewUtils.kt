/*
 * Builds back-arrow ImageButtons sized and placed for a FrameLayout parent, converting each
 * dimension with ScreenUtils.rpxToPx and truncating it to whole pixels.
 * createFixedPositionBackButton uses the named constants and an explicit top-start gravity, and
 * createBackButton just returns its result. createAbsolutePositionBackButton repeats the same size
 * and padding as literals, with a larger top margin and no gravity. Each button calls its callback
 * on click and is not added to any parent here.
 */
package com.lordetor.qlb.utils

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.lordetor.qlb.R

object ViewUtils {
    /**
     * These sizes are in the units rpxToPx takes; width 80 and height 40 make the button twice as
     * wide as it is tall on any screen.
     */
    private const val BACK_BUTTON_HEIGHT = 40
    private const val BACK_BUTTON_WIDTH = 80
    private const val BACK_BUTTON_TOP_MARGIN = 16
    private const val BACK_BUTTON_LEFT_MARGIN = 16
    private const val BACK_BUTTON_PADDING = 8

    fun createFixedPositionBackButton(context: Context, onBackClick: () -> Unit): ImageButton {
        return ImageButton(context).apply {
            setImageResource(R.drawable.ic_back_arrow)
            setColorFilter(Color.BLACK)
            // The same padding goes on all four sides; toInt() drops the fraction, so a positive
            // pixel value rounds down.
            setPadding(
                ScreenUtils.rpxToPx(context, BACK_BUTTON_PADDING.toFloat()).toInt(),
                ScreenUtils.rpxToPx(context, BACK_BUTTON_PADDING.toFloat()).toInt(),
                ScreenUtils.rpxToPx(context, BACK_BUTTON_PADDING.toFloat()).toInt(),
                ScreenUtils.rpxToPx(context, BACK_BUTTON_PADDING.toFloat()).toInt()
            )
            background = ContextCompat.getDrawable(context, R.drawable.ripple_background)
            // These params take effect only when the button is added to a FrameLayout; START or
            // TOP pins it to the top-start corner, and the two margins offset it from there.
            layoutParams = FrameLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, BACK_BUTTON_WIDTH.toFloat()).toInt(),
                ScreenUtils.rpxToPx(context, BACK_BUTTON_HEIGHT.toFloat()).toInt()
            ).apply {
                gravity = android.view.Gravity.START or android.view.Gravity.TOP
                topMargin = ScreenUtils.rpxToPx(context, BACK_BUTTON_TOP_MARGIN.toFloat()).toInt()
                leftMargin = ScreenUtils.rpxToPx(context, BACK_BUTTON_LEFT_MARGIN.toFloat()).toInt()
            }
            setOnClickListener {
                onBackClick()
            }
        }
    }

    /**
     * A plain alias, so any change to the fixed-position builder applies here too.
     */
    fun createBackButton(context: Context, onBackClick: () -> Unit): ImageButton {
        return createFixedPositionBackButton(context, onBackClick)
    }

    fun createAbsolutePositionBackButton(context: Context, onClickListener: () -> Unit): ImageButton {
        return ImageButton(context).apply {
            setImageResource(R.drawable.ic_back_arrow)
            setColorFilter(Color.BLACK)  // 设置图标颜色为黑色
            setPadding(
                ScreenUtils.rpxToPx(context, 8f).toInt(),
                ScreenUtils.rpxToPx(context, 8f).toInt(),
                ScreenUtils.rpxToPx(context, 8f).toInt(),
                ScreenUtils.rpxToPx(context, 8f).toInt()
            )
            background = ContextCompat.getDrawable(context, R.drawable.ripple_background)
            // No gravity is set, so FrameLayout falls back to its default top-start placement; the
            // top margin of 44 puts the button lower than the fixed variant's 16.
            layoutParams = FrameLayout.LayoutParams(
                ScreenUtils.rpxToPx(context, 80f).toInt(),
                ScreenUtils.rpxToPx(context, 40f).toInt()
            ).apply {
                leftMargin = ScreenUtils.rpxToPx(context, 16f).toInt()
                topMargin = ScreenUtils.rpxToPx(context, 44f).toInt()
            }
        }.also { button ->
            button.setOnClickListener {
                onClickListener()
            }
        }
    }
}
