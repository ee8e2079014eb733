/*
 * A tappable row that shows the chosen course's name and opens a single-choice dialog listing the
 * courses supplied through updateCourses. Each course is a string map whose "name" entry is the
 * one displayed. Picking an entry stores it in selectedCourse, refreshes the label and then fires
 * onCourseSelected. The dialog cannot open before a non-empty list has been supplied.
 */
package com.lordetor.qlb.pages.CysaLor.ppublish

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.lordetor.qlb.R

/**
 * 课程选择视图
 */
class CourseSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val courseTextView: TextView
    private val dropdownImageView: View

    /**
     * A backing list replaced only by updateCourses. Outside code reads it through the read-only
     * courses property.
     */
    private var _courses: List<Map<String, String>> = emptyList()
    val courses: List<Map<String, String>>
        get() = _courses

    /**
     * Assigning this directly does not refresh the label until updateCourses runs or a course is
     * picked.
     */
    var selectedCourse: Map<String, String>? = null

    // 回调
    var onCourseSelected: ((Map<String, String>) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Because attachToRoot is true, the inflated children go straight into this layout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_course_selector, this, true)
        courseTextView = view.findViewById(R.id.course_text)
        dropdownImageView = view.findViewById(R.id.dropdown_image)

        setBackgroundResource(R.drawable.background_course_selector)

        setOnClickListener {
            showCoursePicker()
        }

        updateDisplayText()
    }

    /**
     * Swaps in the new list but keeps selectedCourse, even if it is no longer in that list.
     */
    fun updateCourses(newCourses: List<Map<String, String>>) {
        _courses = newCourses
        updateDisplayText()
    }

    private fun updateDisplayText() {
        // Falls back to the placeholder label when nothing is selected or the selected map has no
        // "name" entry.
        val displayText = selectedCourse?.get("name") ?: "选择课程"
        courseTextView.text = displayText
    }

    private fun showCoursePicker() {
        // With no courses, a tap does nothing.
        if (_courses.isEmpty()) return

        // A course without a "name" entry shows as a blank row. This keeps the indexes aligned
        // with _courses.
        val courseNames = _courses.map { it["name"] ?: "" }
        val builder = AlertDialog.Builder(context)
        builder.setTitle("选择课程")

        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, courseNames)
        // Maps are compared by content. No match gives -1, so no row starts checked.
        val currentSelectedIndex = _courses.indexOfFirst { it == selectedCourse }

        builder.setSingleChoiceItems(adapter, currentSelectedIndex) { dialog, which ->
            val course = _courses[which]
            selectedCourse = course
            updateDisplayText()
            onCourseSelected?.invoke(course)
            dialog.dismiss()
        }

        // Cancelling dismisses the dialog and leaves the current selection unchanged.
        builder.setNegativeButton("取消", null)
        builder.create().show()
    }
}
