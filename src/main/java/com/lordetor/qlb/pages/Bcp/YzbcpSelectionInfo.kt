/*
 * Holds one topic's reported choice and comment and turns the option index into display text.
 */
package com.lordetor.qlb.pages.Bcp

/**
 * 单个话题的选择信息
 */
data class YzbcpSelectionInfo(
    val topicTitle: String,
    val optionIndex: Int,
    val hasComment: Boolean,
    val commentText: String
) {
    val isAbstained: Boolean
        get() = optionIndex == 0 || (optionIndex == 4 && !hasComment)

    fun getOptionText(): String = when (optionIndex) {
        1 -> "有兴趣，想回复"
        2 -> "有兴趣，但没什么想说的"
        3 -> "还可以，但对内容没兴趣"
        4 -> "质量有点糟糕"
        else -> "未选"
    }
}
