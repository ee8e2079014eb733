/*
 * Flattened message for display: user name, optional avatar, time, type, and optional source title
 * and id.
 */
package com.lordetor.qlb.pages.Message

import java.util.Date

/**
 * isRead defaults to false, so items start unread unless a caller sets it.
 */
data class MessageItem(
    val id: String,
    val content: String,
    val userName: String,
    val userAvatar: String?,
    val time: Date,
    val type: MessageType,
    val sourceTitle: String? = null,
    val sourceId: String? = null,
    var isRead: Boolean = false
)
