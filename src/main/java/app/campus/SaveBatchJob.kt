/*
 * Saves a list of paths one after another and ends with a single summary toast. Paths that yield a
 * live id go through MediaSaver.savePhoto, and the rest go through ImageSaveCoroutine on the IO
 * dispatcher. The saved, live and failed counts decide the final text and the message type, and
 * then the callback runs.
 */
package app.campus

import app.coroutine.asSuspendBlock
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class SaveBatchJob(
    private val paths: List<String>,
    private val context: Context,
    private val callback: (() -> Unit)?,
) {
    /** Starts run() in scope, for Java callers. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { run() }

    suspend fun run() {
        var saved = 0
        var liveCount = 0
        var failed = 0
        var msg = "保存失败"
        for (path in paths) {
            if (LivePhotoManager.extractLiveId(path) != null) {
                try {
                    MediaSaver.savePhoto(context, path)
                    saved++
                    liveCount++
                } catch (e: CancellationException) {
                    // Cancellation is rethrown, so the batch stops instead of counting a failure.
                    throw e
                } catch (e: Exception) {
                    // msg keeps the message of the most recent failure. It is shown only if
                    // nothing at all was saved.
                    msg = (if (e is ShareException) e.message else null) ?: "保存失败，请检查网络、相册权限和可用空间后重试"
                    failed++
                }
            } else {
                // A false result counts as a failure. An exception here is not caught, so it ends
                // the batch with no toast and no callback.
                val ok = withContext(Dispatchers.IO, ImageSaveCoroutine(context, null, path).asSuspendBlock<Boolean>())
                if (ok) saved++ else failed++
            }
        }
        if (saved != 0) {
            // For example, saved=3 and failed=1 gives the "3 saved, 1 failed" text, and saved=1
            // with failed=0 and liveCount=1 gives the live-photo text.
            msg = when {
                saved == 1 && failed == 0 && liveCount == 1 -> "实况照片已保存到相册"
                saved == 1 && failed == 0 -> "图片已保存到相册"
                failed > 0 -> "已保存 $saved 项，$failed 项失败"
                else -> "已保存 $saved 项到相册"
            }
        }
        // The toast is INFO if at least one item was saved, and ERROR otherwise.
        AppUtils.showToast(context, msg, 1800L, if (saved > 0) MessageType.INFO else MessageType.ERROR)
        if (callback != null) callback.invoke()
    }
}
