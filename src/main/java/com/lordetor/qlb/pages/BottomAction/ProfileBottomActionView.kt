/*
 * A panel that lists one red report button in a gray inner stack above a fixed 68-rpx white strip,
 * with its top corners rounded by ProfileBottomActionOutlineProvider. show stores the user id,
 * rebuilds the stack and makes the panel visible. hide makes it GONE and clears the id. A report
 * tap calls onReportTapped with no arguments, so the listener reads the id through
 * getCurrentUserId.
 */
package com.lordetor.qlb.pages.BottomAction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lordetor.qlb.utils.ScreenUtils

class ProfileBottomActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val stackView: LinearLayout

    /**
     * Invoked with no arguments; the target user is whatever getCurrentUserId returns at tap time,
     * which stays set until hide.
     */
    var onReportTapped: (() -> Unit)? = null
    private var currentUserId: String? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        // Without clipping, the outline provider's rounded shape would not cut the white
        // background or the child buttons.
        clipToOutline = true
        outlineProvider = ProfileBottomActionOutlineProvider()

        stackView = LinearLayout(context).apply {
            orientation = VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray))
        }

        setupUI()
    }

    private fun setupUI() {
        val bottomFillView = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        }

        addView(stackView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Fixed white filler below the buttons, sized in rpx so it scales with screen width.
        addView(
            bottomFillView, LayoutParams.MATCH_PARENT, ScreenUtils.rpxToPx(context, 68.0f).toInt()
        )
    }

    fun show(userId: String) {
        // Clearing first means repeated show calls leave exactly one report button instead of
        // stacking duplicates.
        stackView.removeAllViews()
        currentUserId = userId

        // 创建举报按钮
        val reportButton = createButton("举报", isDestructive = true)
        reportButton.setOnClickListener {
            onReportTapped?.invoke()
        }
        stackView.addView(reportButton)

        visibility = VISIBLE
    }

    private fun createButton(title: String, isDestructive: Boolean = false): Button {
        return Button(context).apply {
            text = title
            setTextColor(
                if (isDestructive) ContextCompat.getColor(
                    context, android.R.color.holo_red_dark
                ) else ContextCompat.getColor(context, android.R.color.holo_blue_dark)
            )
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            textSize = ScreenUtils.rpxToSp(context, 40.0f)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtils.rpxToPx(context, 114.0f).toInt()
            )
        }
    }

    fun hide() {
        // GONE also removes the panel from layout, so it takes no space until the next show.
        visibility = GONE
        currentUserId = null
    }

    fun getCurrentUserId(): String? {
        return currentUserId
    }
}
