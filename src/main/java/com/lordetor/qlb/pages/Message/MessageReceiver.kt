package com.lordetor.qlb.pages.Message

/**
 * Message recipient, the counterpart of MessageSender.
 */
data class MessageReceiver(
    val id: String,
    val name: String
)
