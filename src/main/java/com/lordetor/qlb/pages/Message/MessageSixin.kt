package com.lordetor.qlb.pages.Message

import com.lordetor.qlb.pages.Models.User

/**
 * One private message (私信) row. type 1 is a received message, 2 one the user sent.
 */
data class MessageSixin(
    val id: String,
    val user: User,
    val type: Int,
    val content: String,
    val createdAt: String
)
