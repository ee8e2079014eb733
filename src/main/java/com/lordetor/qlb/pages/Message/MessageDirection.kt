/*
 * Marks a message as incoming or outgoing, each with an integer code.
 */
package com.lordetor.qlb.pages.Message

/**
 * value gives 1 and 2, unlike ordinal, which gives 0 and 1.
 */
enum class MessageDirection(val value: Int) {
    INCOMING(1),
    OUTGOING(2)
}
