/*
 * Compresses a Live Photo video held in memory into H.264 MP4 bytes while holding a permit of the
 * shared transcoding semaphore. The input is written to a fresh cache subdirectory and probed. If
 * it is already small and compatible it is returned as is; otherwise it is transcoded and the
 * result is probed again. The work files and directory are deleted however the call ends.
 */
package app.campus

import android.content.Context
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withPermit
import java.io.File
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

class LiveVideoCompressor(private val sourceBytes: ByteArray, private val appContext: Context) {
    suspend fun compress(): ByteArray = VideoTranscoder.semaphore.withPermit {
        // Empty input, or input over 41943040 bytes, is rejected before any file is created.
        if (sourceBytes.isEmpty() || sourceBytes.size > 41943040) throw IllegalArgumentException("原始实况视频超过40MB")
        // The random UUID name keeps parallel calls from sharing work files, and a failed mkdir
        // throws.
        val work = File(appContext.cacheDir, "live-compress-${UUID.randomUUID()}").also { if (!it.mkdir()) throw IllegalStateException("无法准备实况视频") }
        val source = File(work, "source.mp4")
        val output = File(work, "compressed.mp4")
        try {
            source.writeBytes(sourceBytes)
            val info = VideoTranscoder.readVideoInfo(source)
            validateVideoParams(info)
            validateVideoParams(info)
            // Average bit rate from file size and duration: 3,000,000 bytes over 10,000,000 µs
            // gives 2.4E06, exactly the pass-through limit.
            val approximateBps = info.bytes * 8_000_000.0 / info.durationUs
            // Small H.264 clips within these limits are kept unchanged.
            val canPassThrough = info.mp4Compatible &&
                info.mime == "video/avc" &&
                !info.hdr &&
                info.bytes <= 10485760 &&
                max(info.width, info.height) <= 1280 &&
                min(info.width, info.height) <= 720 &&
                info.frameRate in 1.0..30.5 &&
                approximateBps <= 2.4E06
            // The pass-through branch returns the caller's own array.
            val bytes = if (canPassThrough) sourceBytes else {
                val context = currentCoroutineContext()
                // The callback throws once the calling coroutine is cancelled, so the transcode
                // can stop early.
                VideoTranscoder.transcode(source, output, info) { context.ensureActive() }
                currentCoroutineContext().ensureActive()
                val next = VideoTranscoder.readVideoInfo(output)
                validateVideoParams(next)
                // The output must still be H.264 MP4, keep the source's audio type and rotation,
                // and be at most 10485760 bytes.
                if (!next.mp4Compatible || next.mime != "video/avc" || next.audioMime != info.audioMime || next.rotation != info.rotation || next.bytes > 10485760) throw IllegalArgumentException("实况视频压缩结果无效，请重新选择")
                output.readBytes()
            }
            bytes
        } finally { source.delete(); output.delete(); work.delete() }
    }
}
