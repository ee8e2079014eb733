package I4

import app.bcp.BcpEditSnapshot

/**
 * Undo history of the Bcp edit page: snapshots in order, index the current one. A push drops the
 * redo entries after index and keeps at most MAX_COUNT snapshots.
 */
class HistoryStack {
    @JvmField
    val snapshots: MutableList<BcpEditSnapshot> = ArrayList()

    @JvmField
    var index: Int = 0

    /** The same as index (the undo button calls it the position). */
    var position: Int
        get() = index
        set(value) {
            index = value
        }

    fun push(snapshot: BcpEditSnapshot) {
        if (index + 1 < snapshots.size) {
            snapshots.subList(index + 1, snapshots.size).clear()
        }
        snapshots.add(snapshot)
        index = snapshots.size - 1
        while (snapshots.size > MAX_COUNT) {
            snapshots.removeAt(0)
            index -= 1
        }
    }

    companion object {
        const val MAX_COUNT = 5
    }
}
