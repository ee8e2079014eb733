/*
 * Shows a fixed list of Course objects, one CourseTableViewCell per course, and hands the optional
 * click listener to each cell when it is created.
 */
package com.lordetor.qlb.pages.Xuanke

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class CourseAdapter(
    private val courses: List<Course>, // 接收 Course 对象列表
    private val onItemClickListener: ((Course) -> Unit)? = null
) : RecyclerView.Adapter<CourseTableViewCell>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseTableViewCell {
        return CourseTableViewCell(parent.context, onItemClickListener) // 传递监听器
    }

    override fun onBindViewHolder(holder: CourseTableViewCell, position: Int) {
        // Rows map one-to-one onto courses, so the position indexes the list directly.
        holder.bind(courses[position]) // 直接绑定 Course 对象
    }

    override fun getItemCount(): Int {
        return courses.size
    }
}
