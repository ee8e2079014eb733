/*
 * Holds a message sender's id, display name and optional avatar URL.
 */
package com.lordetor.qlb.pages.Message

import java.net.URL

data class MessageSender(
    val id: String,
    val name: String,
    val avatar: URL? = null
)
