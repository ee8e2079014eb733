package app.campus

import app.coroutine.asSuspendBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveStatusJob() {
    /** The Java callers pass an unused continuation slot. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?) : this()

    suspend fun run(liveId: String): Any {
        // Runs the status lookup on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO, LivePhotoStatusLoader(liveId, null).asSuspendBlock())
    }
}
