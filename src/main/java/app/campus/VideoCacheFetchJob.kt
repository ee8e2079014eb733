/*
 * Fetches a video into a disk cache keyed by a SHA-256 of url and keyPart, or reuses a recent
 * cached copy. A reference-counted mutex per key, taken from cache.inFlightDownloads, makes
 * concurrent calls for the same key run one after another, so a later call finds the earlier
 * call's file. Directory and target changes happen under cache.mapLock, and each download also
 * needs a permit from cache.downloadPermits. The holder is released without cancellation, even if
 * the job is cancelled.
 */
package app.campus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.regex.Pattern

class VideoCacheFetchJob(private val url: String, private val keyPart: String, private val cache: VideoFileCache, private val sizeLimit: Long) {
    suspend fun run(): ImageSource {
        // The newline keeps url and keyPart apart inside the hashed text.
        val digest = MessageDigest.getInstance("SHA-256").digest("$url\n$keyPart".toByteArray(Charsets.UTF_8))
        // Each byte becomes two hex digits, giving the 64-character key that the part-file pattern
        // below expects.
        val key = digest.joinToString("") { "%02x".format(it) }
        // The count is raised under writeLock, so the shared holder stays registered until this
        // call releases it.
        val holder = cache.writeLock.withLock { cache.inFlightDownloads.getOrPut(key) { CountedMutex() }.also { it.count += 1 } }
        try {
            holder.mutex.withLock {
                val dir = cache.cacheDirectory
                if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create video cache")
                val target = File(dir, "$key.mp4")
                cache.mapLock.withLock {
                    // Delete partial downloads older than an hour.
                    dir.listFiles()?.filter { Pattern.compile("[a-f0-9]{64}-[0-9]+\\.part").matcher(it.name).matches() && cache.clock() - it.lastModified() > 3600000L }?.forEach { it.delete() }
                    // A hit needs 16 bytes up to maxFileBytes and an age from 0 to 86400000 ms
                    // (one day). Its timestamp is refreshed, and true marks it as served from
                    // cache.
                    target.takeIf { clock -> clock.isFile && clock.length() in (16L..cache.maxFileBytes) && cache.clock() - clock.lastModified() in (0L..86400000L) }?.also { target.setLastModified(cache.clock()) }?.let { return ImageSource(it, true) }
                }
                cache.downloadPermits.withPermit {
                    // The temp name is the key, a dash, digits and .part, so the stale-file
                    // cleanup above matches it.
                    val temp = File.createTempFile("$key-", ".part", dir)
                    try {
                        // The download is capped at the smaller of the cache-wide limit and this
                        // job's limit.
                        cache.downloadToFile(keyPart, temp, minOf(cache.maxFileBytes, sizeLimit))
                        currentCoroutineContext().ensureActive()
                        cache.mapLock.withLock {
                            // An expired copy is removed first, so the rename can take its place.
                            if (target.exists() && !target.delete()) throw IOException("Cannot replace expired video")
                            if (!temp.renameTo(target)) throw IOException("Cannot finish video cache")
                            target.setLastModified(cache.clock())
                            cache.evictOldFiles(target)
                        }
                        // false marks a fresh download; after a successful rename, the finally's
                        // delete finds no temp file.
                        return ImageSource(target, false)
                    } finally { temp.delete() }
                }
            }
        } finally { withContext(NonCancellable + Dispatchers.IO) { cache.releaseHolderUnlocked(key, holder) } }
    }
}

/** LivePhotoManager.loadPreview's fetch, run on the IO dispatcher. */
suspend fun fetchVideoOnIo(job: VideoCacheFetchJob): ImageSource = withContext(Dispatchers.IO) { job.run() }

/**
 * LivePhotoManager.loadPreview as a suspend call: the poster id keys the cache, the video url is
 * downloaded; a full (non-inline) load may take 10 MiB instead of 3 MiB.
 */
suspend fun LivePhotoManager.loadVideoPreview(context: android.content.Context, posterId: String, videoUrl: String, isFull: Boolean): ImageSource =
    loadPreview(context, posterId, videoUrl, !isFull) as ImageSource
