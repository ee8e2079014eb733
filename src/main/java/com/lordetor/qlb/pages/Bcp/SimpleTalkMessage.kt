package com.lordetor.qlb.pages.Bcp

import java.util.Date

/**
 * 简单聊天消息模型
 * 带时间戳的消息数据结构
 */
data class SimpleTalkMessage(
    val messageId: String,
    val text: String,
    val timestamp: Date
) {
    /**
     * 格式化的时间字符串
     */
    val timeString: String
        get() = formatTopicDate(timestamp)
}
