package app.campus

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import java.io.File

// VideoCacheFetchJob and HolderReleaser use these names for VideoFileCache's fields and helpers.

/** Guards inFlightDownloads. */
val VideoFileCache.writeLock: Mutex get() = mapMutex

/** Guards the cache files. */
val VideoFileCache.mapLock: Mutex get() = cacheMutex

@Suppress("UNCHECKED_CAST")
val VideoFileCache.inFlightDownloads: MutableMap<String, CountedMutex> get() = inFlight as MutableMap<String, CountedMutex>

val VideoFileCache.cacheDirectory: File get() = cacheDir

/** Downloads url into file, failing past sizeLimit bytes; cancelling the coroutine cancels the call. */
suspend fun VideoFileCache.downloadToFile(url: String, file: File, sizeLimit: Long) {
    suspendCancellableCoroutine<Unit> { continuation ->
        val call = client.newCall(okhttp3.Request.Builder().url(url).build())
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(VideoDownloadCallback(file, continuation, sizeLimit))
    }
}

fun VideoFileCache.evictOldFiles(keep: File) = VideoFileCache.trimCache(this, keep)

suspend fun VideoFileCache.releaseHolderUnlocked(id: String, holder: CountedMutex) = HolderReleaser(this, holder, id).release()
