/*
 * Prefetches the full video for a poster without playing it. It does this only when the status is
 * "pass", the poster id matches and the URL is non-blank. Errors are swallowed, and the finally
 * block clears LivePhotoManager.inProgress on every exit so another fetch can start.
 */
package app.campus

import android.content.Context

/**
 * 后台获取 video URL 并预下载视频文件，不播放
 */
class VideoUrlFetcher(
    private val context: Context,
    private val posterId: String
) {
    /** [run] as the block a coroutine launch takes, for LivePhotoManager.startFetch. */
    fun asBlock(): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { run() }

    suspend fun run() {
        try {
            val data = LivePhotoManager.requestQueue.fetch(posterId).data
            // A missing status defaults to an empty string, which is not "pass", so the method
            // returns early.
            if (data.getString("status", "") != "pass") return
            val srcPosterId = LivePhotoManager.extractLiveId(data.getString("poster", ""))
            if (srcPosterId != posterId) return
            val videoUrlRaw = data.getString("video_url", "")
            if (videoUrlRaw.isNotBlank()) {
                val fixedUrl = UrlUtils.normalizeUrl(data.getString("video_url"))
                LivePhotoManager.INSTANCE.loadVideoPreview(context, posterId, fixedUrl, isFull = true)
            }
        } catch (_: Exception) {
        } finally {
            // This runs after early returns, exceptions and cancellation alike.
            LivePhotoManager.inProgress.set(false)
        }
    }
}
