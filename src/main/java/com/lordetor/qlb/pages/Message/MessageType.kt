package com.lordetor.qlb.pages.Message

/**
 * Kind of a MessageItem: the lists of the messages tab.
 */
enum class MessageType {
    REPLY, SYSTEM, FEEDBACK
}
