/*
 * Pairs a topic's chosen option with its comment; indexes 1–3 map to fixed labels, and any other
 * index shows the unselected label.
 */
package com.lordetor.qlb.pages.Bcp

data class TopicSelectionInfo(
    val topicTitle: String,
    val optionIndex: Int,
    val hasComment: Boolean,
    val commentText: String
) {
    val optionText: String get() = when(optionIndex) {
        1 -> "想看（这个话题值得展开）"
        2 -> "不太对我 (但话题OK)"
        3 -> "不建议（太空/太泛/易跑偏）"
        else -> "未选"
    }
    
    val isAbstained: Boolean get() = optionIndex == 0
}
