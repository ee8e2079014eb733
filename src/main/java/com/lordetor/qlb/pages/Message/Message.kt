/*
 * Holds one message record; every field is fixed once built except isRead, which can be changed
 * later.
 */
package com.lordetor.qlb.pages.Message

import java.util.Date

/**
 * Data-class equality includes isRead, so one message read and unread compares unequal.
 */
data class Message(
    val id: String,
    val category: MessageCategory,
    val content: String,
    val sender: MessageSender,
    val receiver: MessageReceiver,
    var isRead: Boolean,
    val createdAt: Date,
    val relatedContentId: String? = null
)
