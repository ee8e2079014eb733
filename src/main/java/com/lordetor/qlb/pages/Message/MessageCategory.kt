/*
 * Lists the five categories a Message can be filed under.
 */
package com.lordetor.qlb.pages.Message

enum class MessageCategory {
    REPLY, COMMENT, PRIVATE_MESSAGE, SYSTEM_NOTIFICATION, FEEDBACK
}
