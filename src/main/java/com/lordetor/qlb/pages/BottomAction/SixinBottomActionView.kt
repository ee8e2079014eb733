/*
 * A panel of action buttons for one MessageSixin, clipped to rounded top corners and backed by a
 * fixed 68-rpx white strip. show rebuilds the button stack from the message type and makes the
 * panel visible. Each button goes through a private handler that logs and then calls the matching
 * optional callback. hide makes the panel GONE and drops the stored message.
 */
package com.lordetor.qlb.pages.BottomAction

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.lordetor.qlb.pages.Message.MessageSixin
import com.lordetor.qlb.utils.ScreenUtils

class SixinBottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val stackView = LinearLayout(context).apply {
        orientation = VERTICAL
        setBackgroundColor(Color.parseColor("#E5E5E5"))
    }

    /**
     * Set by show and cleared by hide.
     */
    private var currentSixin: MessageSixin? = null

    /**
     * Callbacks take no arguments; each is optional, and a tap with none set only logs.
     */
    var onDeleteTapped: (() -> Unit)? = null
    var onReportTapped: (() -> Unit)? = null
    var onLaheiTapped: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        clipToOutline = true
        outlineProvider = SixinBottomActionOutlineProvider()
        setupView()
    }

    private fun setupView() {
        addView(stackView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(View(context).apply {
            setBackgroundColor(Color.WHITE)
        }, LayoutParams.MATCH_PARENT, ScreenUtils.rpxToPx(context, 68f).toInt())
    }

    fun show(sixin: MessageSixin) {
        currentSixin = sixin
        // Clearing the stack before adding buttons keeps repeated show calls from accumulating old
        // buttons.
        stackView.removeAllViews()

        // Type 1 gets three actions; any other type value, including unexpected ones, gets only
        // delete.
        if (sixin.type == 1) {
            val laheiButton = createButton("拉黑", isDestructive = true).apply {
                setOnClickListener { laheiTapped() }
            }
            val reportButton = createButton("举报", isDestructive = true).apply {
                setOnClickListener { reportTapped() }
            }
            val deleteButton = createButton("删除", isDestructive = true).apply {
                setOnClickListener { deleteTapped() }
            }
            // Stack order is the list order (report, delete, then lahei), not the order the
            // buttons were created.
            listOf(reportButton, deleteButton, laheiButton).forEach { stackView.addView(it) }
        } else {
            val deleteButton = createButton("删除", isDestructive = true).apply {
                setOnClickListener { deleteTapped() }
            }
            stackView.addView(deleteButton)
        }

        visibility = VISIBLE
    }

    private fun createButton(title: String, isDestructive: Boolean = false): Button {
        return Button(context).apply {
            text = title
            // Every call in this class passes isDestructive = true, so in practice all buttons are
            // red.
            setTextColor(if (isDestructive) Color.RED else Color.parseColor("#007AFF"))
            setBackgroundColor(Color.WHITE)
            textSize = ScreenUtils.rpxToSp(context, 40f)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 114f).toInt()
            )
        }
    }

    private fun deleteTapped() {
        // Logs with println to standard output, not Android's Log.
        println("删除按钮被点击")
        onDeleteTapped?.invoke()
    }

    private fun reportTapped() {
        println("举报按钮被点击")
        onReportTapped?.invoke()
    }

    private fun laheiTapped() {
        println("拉黑按钮被点击")
        onLaheiTapped?.invoke()
    }

    fun hide() {
        // GONE frees the panel's layout space until the next show.
        visibility = GONE
        currentSixin = null
    }
}
