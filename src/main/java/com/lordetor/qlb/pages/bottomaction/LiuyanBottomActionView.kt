/*
 * Shows a panel of actions for one Liuyan, with the buttons chosen by how the viewing user relates
 * to it. Each call to show discards the previous children, stores the Liuyan and user id, adds
 * buttons, dividers and a bottom spacer, and makes the panel visible. A button tap goes through a
 * private handler to one of the assignable callbacks, onDeleteTapped, onReportTapped or
 * onBlockTapped. hide makes the panel GONE and clears the stored state, and getContentHeight
 * measures the current rows so a caller can size or animate the panel.
 */
package com.lordetor.qlb.pages.bottomaction

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lordetor.qlb.R
import com.lordetor.qlb.pages.Models.Liuyan
import com.lordetor.qlb.utils.ScreenUtils

class LiuyanBottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set by show and cleared by hide; it is public so a callback can read which Liuyan the tapped
     * action refers to.
     */
    var currentLiuyan: Liuyan? = null
    private var currentUserId: String? = null

    var onDeleteTapped: (() -> Unit)? = null
    var onReportTapped: (() -> Unit)? = null
    var onBlockTapped: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        // Height wraps the rows and is aligned to the bottom of a LinearLayout parent.
        // getContentHeight reports the rows' natural height, which matches this.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = android.view.Gravity.BOTTOM
        }
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))

        // Clip content to the background outline
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    /**
     * Picks one of three layouts: if liuyan.user.id equals currentUserId, only delete; otherwise,
     * if liuyan.user1 equals it, report, block and delete separated by dividers; otherwise only
     * report. When both ids match, the first check wins and only delete is shown.
     */
    fun show(liuyan: Liuyan, currentUserId: String) {
        Log.d("LiuyanBottomActionView", "show() method called")
        Log.d("LiuyanBottomActionView", "Liuyan: $liuyan, CurrentUserId: $currentUserId")
        Log.d("LiuyanBottomActionView", "Parent View: ${(parent as? View)}")
        Log.d("LiuyanBottomActionView", "Parent View Visibility: ${(parent as? View)?.visibility}")
        Log.d("LiuyanBottomActionView", "Parent View Width: ${(parent as? View)?.width}, Height: ${(parent as? View)?.height}")

        // Remove existing subviews
        removeAllViews()

        // Save data
        this.currentLiuyan = liuyan
        this.currentUserId = currentUserId

        // A 30 rpx white spacer is appended after the buttons in all three cases.
        val blankHeight = ScreenUtils.rpxToPx(context, 30f).toInt()

        if (liuyan.user.id == currentUserId) {
            // Delete button (destructive red text)
            val deleteButton = createButton("删除", isDestructive = true)
            deleteButton.setOnClickListener {
                deleteTapped()
            }
            addView(deleteButton)
        } else if (liuyan.user1 == currentUserId) {
            // Report, block and delete options
            val reportButton = createButton("举报", isDestructive = true)
            reportButton.setOnClickListener {
                reportTapped()
            }
            val divider2 = createDivider()
            val blockButton = createButton("屏蔽ta留言", isDestructive = true)
            blockButton.setOnClickListener {
                blockTapped()
            }
            val divider3 = createDivider()
            val deleteButton = createButton("删除", isDestructive = true)
            deleteButton.setOnClickListener {
                deleteTapped()
            }

            addView(reportButton)
            addView(divider2)
            addView(blockButton)
            addView(divider3)
            addView(deleteButton)
        } else {
            // Other users: only show report button
            val reportButton = createButton("举报", isDestructive = true)
            reportButton.setOnClickListener {
                reportTapped()
            }

            addView(reportButton)
        }

        // Add bottom blank space
        val bottomBlankView = View(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, blankHeight)
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        }
        addView(bottomBlankView)

        // Children were replaced, so a new measure and layout pass is requested before the panel
        // becomes visible.
        requestLayout()
        // Show view
        this.visibility = View.VISIBLE
        // The posted block runs after the pending layout, so the logged width and height reflect
        // the newly added rows.
        post {
            Log.d("LiuyanBottomActionView", "After show() - Visibility: $visibility")
            Log.d("LiuyanBottomActionView", "Width: $width, Height: $height")
        }
    }

    private fun createDivider(): View {
        return View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 1f).toInt()
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.divider_gray))
        }
    }

    /**
     * Every button has a fixed height of 114 rpx and 40 rpx text, each converted to the device
     * unit, so the panel's height depends only on how many rows show adds.
     */
    private fun createButton(title: String, isDestructive: Boolean = false): Button {
        return Button(context).apply {
            text = title
            setTextColor(ContextCompat.getColor(context, 
                if (isDestructive) R.color.destructive_red else R.color.system_blue))
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
            textSize = ScreenUtils.rpxToSp(context, 40f)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtils.rpxToPx(context, 114f).toInt()
            ).apply {
                gravity = android.view.Gravity.BOTTOM
            }
        }
    }

    /**
     * Each handler prints a line and then invokes its callback; if the callback has not been
     * assigned, the tap only prints.
     */
    private fun deleteTapped() {
        println("删除按钮被点击")
        onDeleteTapped?.invoke()
    }

    private fun reportTapped() {
        println("举报按钮被点击")
        onReportTapped?.invoke()
    }

    private fun blockTapped() {
        println("拉黑按钮被点击")
        onBlockTapped?.invoke()
    }

    /**
     * Children are left in place; the next show removes them before building new ones.
     */
    fun hide() {
        this.visibility = View.GONE
        this.currentLiuyan = null
        this.currentUserId = null
    }

    /**
     * Measures at the current width with unbounded height, so the result is the sum of the
     * children's fixed heights. For the three-action case that is three 114 rpx buttons, two 1 rpx
     * dividers and the 30 rpx spacer, each converted and truncated separately. The call overwrites
     * the measured size until the next layout pass.
     */
    fun getContentHeight(): Int {
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return measuredHeight
    }
}
