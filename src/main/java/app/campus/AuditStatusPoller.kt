/*
 * Fetches the audit result for the player's current image and applies it to the player. A "pass"
 * result counts only when its poster id matches the image and it has a non-blank video URL; then
 * it stores the normalized URL, shows the live badge and sound button, and resumes playback. Every
 * other outcome clears the video path and shows a pending or rejected label. Only "pending" waits
 * and then calls scheduleDelayedPlay again, using the player's loadAttempt as the shared retry
 * counter. The released flag is checked after the fetch and again after the wait.
 */
package app.campus

import android.view.View
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * 轮询审核状态，处理 pass/fail/pending 不同结果
 */
class AuditStatusPoller(
    private val player: LivePhotoPlayer
) {
    suspend fun run() {
        val fetchCreate = System.nanoTime()
        try {
            val posterId = player.imagePath
            // The fetch suspends, and the player may be released during it, so the check below
            // must come before any view is touched.
            val data = LivePhotoManager.requestQueue.fetch(posterId).data

            if (player.released) return

            // A missing status defaults to "pending", so a response without one keeps polling
            // instead of counting as a failure.
            val status = data.getString("status", "pending")
            if (status == "pass") {
                val srcPosterId = LivePhotoManager.extractLiveId(
                    data.getString("poster", "")
                )
                // poster 校验：确保返回的是当前图片的实况
                if (srcPosterId == posterId) {
                    // Blankness is checked on the raw value before normalizing. A blank or missing
                    // URL falls through to the failure path below.
                    val videoUrlRaw = data.getString("video_url", "")
                    if (videoUrlRaw.isNotBlank()) {
                        // Resetting the counter means a later "pending" result starts the fast
                        // polling again from attempt 0.
                        player.loadAttempt = 0 // 重置
                        player.videoPath =
                            UrlUtils.normalizeUrl(data.getString("video_url"))
                        player.label.text = "◉ 实况"
                        player.soundButton.visibility = View.VISIBLE
                        // inline 位但不在屏幕上时，预缓存视频文件
                        if (player.inline && !player.isOnScreen()) {
                            LivePhotoManager.startFetch(
                                player.container.context,
                                posterId
                            )
                        }
                        // If playback was already requested it starts now; otherwise an inline
                        // player re-evaluates its view state with the new URL.
                        if (player.playing) {
                            player.play()
                        } else if (player.inline) {
                            player.onViewStateChanged()
                        }
                        return
                    }
                }
                // poster 不匹配或无 video_url 视为失败
            }

            // 审核未通过 / 未知状态，清除数据
            player.videoPath = null
            player.soundButton.visibility = View.GONE
            // Any status other than "pending", including a "pass" with a wrong poster or no URL,
            // shows the rejected label.
            player.label.text = if (status == "pending") "实况审核中" else "实况未通过"

            // 自动重试：仅 pending 状态
            // grid 位（inline=false）每 30s 轮询一次
            if (status == "pending") {
                // Post-increment: attempt is the value before the increment, so the first pending
                // result gives 0.
                val attempt = player.loadAttempt++
                val visible = player.inline && player.isOnScreen()
                // For example, a visible inline player waits 2s for attempts 0 to 7, which is
                // eight fast polls, and 30s from the ninth on. Off-screen or grid players always
                // wait 30s.
                val delayMs = if (visible && attempt < 8) {
                    2000L
                } else {
                    30000L
                }
                delay(delayMs)
                if (!player.released) {
                    player.scheduleDelayedPlay()
                }
            }
        } catch (_: CancellationException) {
        } catch (_: Exception) {
            // Other errors show a tap-to-retry label and leave videoPath as it was.
            player.label.text = "实况 · 点击重试"
        }
    }
}
