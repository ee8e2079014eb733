/*
 * Under the owner's write lock, drops one holder and removes the id's in-flight download entry
 * once none remain.
 */
package app.campus

import kotlinx.coroutines.sync.withLock

internal class HolderReleaser(
    private val owner: VideoFileCache,
    private val holder: CountedMutex,
    private val id: String,
) {
    suspend fun release() {
        owner.writeLock.withLock {
            holder.count -= 1
            if (holder.count == 0) owner.inFlightDownloads.remove(id)
        }
    }
}
