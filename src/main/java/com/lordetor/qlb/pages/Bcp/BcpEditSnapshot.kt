/*
 * Immutable record of the message list, check states and titles, used as one step of the edit
 * history.
 */
package com.lordetor.qlb.pages.Bcp

data class BcpEditSnapshot(
    val messages: List<BcpMessage>,
    val checkedStates: List<Boolean>,
    val titles: List<String>
) {
    companion object {
        /**
         * Builds new lists, so later changes to the caller's mutable lists do not alter a snapshot
         * already stored.
         */
        fun from(
            messages: List<BcpMessage>,
            checkedStates: List<Boolean>,
            titles: List<String>
        ): BcpEditSnapshot {
            return BcpEditSnapshot(
                messages = messages.map { it.copy() },
                checkedStates = checkedStates.toList(),
                titles = titles.toList()
            )
        }
    }
}
