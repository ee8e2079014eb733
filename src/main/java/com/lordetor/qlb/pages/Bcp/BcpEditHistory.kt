/*
 * Bounded undo/redo history of edit snapshots. The snapshots sit in a list, and position marks the
 * current one. Undo and redo move the cursor. Push drops any redo branch and keeps at most
 * maxCount entries.
 */
package com.lordetor.qlb.pages.Bcp

class BcpEditHistory {
    private val history = mutableListOf<BcpEditSnapshot>()
    private var position = 0

    val canUndo: Boolean
        get() = position > 0

    /**
     * Redo is possible only while entries sit after the cursor, which happens after undo and
     * before any push.
     */
    val canRedo: Boolean
        get() = position < history.size - 1

    val currentSnapshot: BcpEditSnapshot?
        get() = history.getOrNull(position)

    /**
     * Overwrites the entry at the cursor without touching undo or redo. On an empty history it
     * seeds the first entry instead.
     */
    fun replaceCurrentSnapshot(snapshot: BcpEditSnapshot) {
        val index = history.size
        if (position in 0 until index) {
            history[position] = snapshot
        } else if (index == 0) {
            history.add(snapshot)
            position = 0
        }
    }

    /**
     * Example with five entries and position 2: indices 3 and 4 are dropped, the new snapshot
     * becomes index 3, and position becomes 3.
     */
    fun push(snapshot: BcpEditSnapshot) {
        if (position + 1 < history.size) {
            history.subList(position + 1, history.size).clear()
        }
        history.add(snapshot)
        position = history.size - 1
        // Past the limit the oldest entries go first, and position shifts down with them. For
        // example, six entries at position 5 become five at position 4.
        while (history.size > maxCount) {
            history.removeAt(0)
            position -= 1
        }
    }

    fun undo(): BcpEditSnapshot? {
        if (!canUndo) return null
        position -= 1
        return history[position]
    }

    fun redo(): BcpEditSnapshot? {
        if (!canRedo) return null
        position += 1
        return history[position]
    }

    fun reset(snapshot: BcpEditSnapshot) {
        history.clear()
        history.add(snapshot)
        position = 0
    }

    companion object {
        const val maxCount = 5
    }
}
