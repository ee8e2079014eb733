package com.lordetor.qlb.utils

import java.util.Date
import java.util.UUID

/**
 * 回复草稿数据模型
 */

/**
 * 回复草稿
 * @property id 草稿唯一标识
 * @property timestamp 草稿时间
 * @property targetPostId 回复的帖子ID
 * @property content 草稿内容
 */
data class ReplyDraft(
    override var id: String = UUID.randomUUID().toString(),
    override var timestamp: Date = Date(),
    var targetPostId: String,
    var content: String
) : Draftable
