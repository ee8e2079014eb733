/*
 * Builds a course list row entirely in code and binds a Course to it for a RecyclerView. The
 * companion's createView assembles the view tree before the holder exists, and the fields then
 * fetch the labels back by child index, so the addView order in createView and the getChildAt
 * indices must stay in step. setupUI styles the labels once per holder, bind fills them for each
 * course and records currentCourse, and the click listener set in init reports whichever course
 * was bound most recently.
 */
package com.lordetor.qlb.pages.Xuanke

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordetor.qlb.utils.ScreenUtils

class CourseTableViewCell(
    context: Context,
    private val onItemClickListener: ((Course) -> Unit)? = null
) : RecyclerView.ViewHolder(createView(context)) {

    companion object {
        /**
         * Lives in the companion because its result is passed to the superclass constructor, which
         * runs before any instance field or method of this class is available.
         */
        private fun createView(context: Context): View {
            val containerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Horizontal padding is 30 rpx and vertical padding 20 rpx, each converted to
                // pixels and truncated by toInt.
                setPadding(
                    ScreenUtils.rpxToPx(context, 30f).toInt(),
                    ScreenUtils.rpxToPx(context, 20f).toInt(),
                    ScreenUtils.rpxToPx(context, 30f).toInt(),
                    ScreenUtils.rpxToPx(context, 20f).toInt()
                )
            }

            val topRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val courseNameLabel = TextView(context).apply {
                // Zero width with weight 1 gives the name all the row width that the status label
                // leaves, so a long name wraps and then ellipsizes after two lines instead of
                // pushing the status label out of the row.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }

            val statusLabel = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                gravity = android.view.Gravity.END
            }

            topRow.addView(courseNameLabel)
            topRow.addView(statusLabel)

            val teacherLabel = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            val timeLabel = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }

            val contributorsLabel = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            containerLayout.addView(topRow)
            containerLayout.addView(teacherLabel)
            containerLayout.addView(timeLabel)
            containerLayout.addView(contributorsLabel)

            return containerLayout
        }
    }

    /**
     * These casts depend on the tree from createView: child 0 is the top row (name at 0, status at
     * 1), then teacher at 1, time at 2 and contributors at 3; reordering the addView calls there
     * makes these lookups fail when the holder is constructed.
     */
    private val containerView = itemView as LinearLayout
    private val topRow = containerView.getChildAt(0) as LinearLayout
    private val courseNameLabel = topRow.getChildAt(0) as TextView
    private val statusLabel = topRow.getChildAt(1) as TextView
    private val teacherLabel = containerView.getChildAt(1) as TextView
    private val timeLabel = containerView.getChildAt(2) as TextView
    private val contributorsLabel = containerView.getChildAt(3) as TextView

    /**
     * Stays null until the first bind, so a tap before any bind is ignored.
     */
    private var currentCourse: Course? = null

    init {
        setupUI()
        // The course is read when the tap happens, not when the listener is set, so a recycled
        // holder reports the course from its latest bind.
        itemView.setOnClickListener {
            currentCourse?.let { course ->
                onItemClickListener?.invoke(course)
            }
        }
    }

    private fun setupUI() {
        // Set fonts and colors
        courseNameLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 36f)
        courseNameLabel.setTextColor(Color.BLACK)
        
        teacherLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 28f)
        teacherLabel.setTextColor(Color.DKGRAY)
        
        timeLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 28f)
        timeLabel.setTextColor(Color.DKGRAY)
        
        statusLabel.textSize = ScreenUtils.rpxToSp(itemView.context, 24f)
        statusLabel.setTextColor(Color.parseColor("#007AFF"))
    }

    /**
     * Every label and the status colour are rewritten on each call, so a recycled holder keeps no
     * text or colour from the course it showed before.
     */
    fun bind(course: Course) {
        currentCourse = course
        
        courseNameLabel.text = course.name
        teacherLabel.text = "教师: ${course.teacher}"
        timeLabel.text = "时间: ${course.time}"
        
        // Set status
        val statusText = if (course.isSelected) "已选" else ""
        statusLabel.text = statusText
        // This colour replaces the one set in setupUI on every bind.
        statusLabel.setTextColor(if (course.isSelected) Color.parseColor("#007AFF") else Color.DKGRAY)
    }
}
