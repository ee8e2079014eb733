/*
 * Saves one live photo and reports the outcome through MediaSaver.showMessage, anchored to the
 * source view. A success shows for 1800 ms and a failure for 2000 ms.
 */
package app.campus

import android.content.Context
import android.view.View
import java.util.concurrent.CancellationException

class ShowSuccessJob(
    private val context: Context,
    private val path: String,
    private val source: View,
) {
    suspend fun run() {
        var msg: String
        try {
            MediaSaver.savePhoto(context, path)
            MediaSaver.showMessage(source, context, "实况照片已保存到相册", 1800L, MessageType.INFO)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A ShareException shows its own message; any other error shows the generic retry
            // hint.
            msg = (if (e is ShareException) e.message else null) ?: "保存失败，请检查网络、相册权限和可用空间后重试"
            MediaSaver.showMessage(source, context, msg, 2000L, MessageType.ERROR)
        }
    }
}
