/*
 * Loads a preview video for the player's poster and hands it to playVideo, but only if the request
 * that started it is still wanted. After the suspending load it checks, in order,
 * released/playing, the progress token against startTime, and window attachment, focus and
 * on-screen state; any failed check drops the result silently. Cancellation is rethrown.
 */
package app.campus

import java.util.concurrent.CancellationException

/**
 * 下载视频文件并缓存，然后开始播放
 */
class VideoCacheTask(
    private val player: LivePhotoPlayer,
    private val videoUrl: String,
    private val startTime: Long
) {
    suspend fun run() {
        val fetchCreate = System.nanoTime()
        try {
            val ctx = player.container.context.applicationContext
            val posterId = player.imagePath
            val source =
                LivePhotoManager.INSTANCE.loadVideoPreview(ctx, posterId, videoUrl, isFull = false)
            if (player.released || !player.playing) return
            // A newer playback request with a different startTime makes this result stale.
            if (!player.progressToken.isCurrent(startTime)) return
            // 确认容器仍在窗口且有焦点
            if (!player.container.isAttachedToWindow ||
                !player.container.hasWindowFocus() ||
                (player.inline && !player.isOnScreen())
            ) {
                return
            }
            val cacheFile = source.file
            // The last argument is the nanoseconds spent since the task began.
            LivePhotoPlayer.playVideo(player, cacheFile, startTime, System.nanoTime() - fetchCreate)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // This guard keeps a stale task's failure from stopping a newer playback.
            if (player.progressToken.isCurrent(startTime)) {
                player.stopPlayback()
                player.label.text = "实况 · 点击重试"
            }
        }
    }
}
