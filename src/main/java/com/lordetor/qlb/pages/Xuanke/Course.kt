/*
 * Holds one course's display data; only isSelected can change later.
 */
package com.lordetor.qlb.pages.Xuanke

data class Course(
    val name: String,
    val teacher: String,
    val time: String,
    var isSelected: Boolean,
    val schoolCourseId: Int
)
