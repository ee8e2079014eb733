package app.bcp

import android.graphics.Bitmap
import android.util.Log
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadPayload
import app.campus.UploadSignature
import app.campus.uploadPayloads
import com.lordetor.qlb.pages.Bcp.BcptalkController
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any failure from compressing through saving is logged and reported by one alert, and nothing is
 * rethrown to the caller.
 */
internal suspend fun BcptalkController.upload(bitmap: Bitmap) {
    try {
        val data = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT).first
            ?: throw IllegalStateException("invalid image")
        // Wraps the callback API as a suspend call. The callback hands over a kotlin.Result; a
        // failure is rethrown here.
        val uploadSignature = suspendCoroutine<UploadSignature> { cont ->
            PostApi.postOnMainThread(this) { result ->
                @Suppress("UNCHECKED_CAST")
                cont.resumeWith(result as Result<UploadSignature>)
            }
        }

        // Only the first returned URL is kept, and an empty result counts as a failure.
        val url = uploadPayloads(listOf(UploadPayload(data)), "upload/user/bcpbg/", uploadSignature,
            HttpUploadCallback.shared.getSharedHelper(), false)
            .firstOrNull()
            ?: throw IllegalStateException("upload failure")

        saveBackgroundUrl(url)
    } catch (e: Exception) {
        Log.e("Bcptalk", "bcp bg upload failed", e)
        // The alert is built on the main thread, and it is skipped when there is no activity or it
        // is finishing.
        withContext(Dispatchers.Main) {
            activity?.let { activity ->
                if (!activity.isFinishing && !activity.hasLifecycle()) {
                    AppUtils.Dialog_Alert3(activity, "Upload failure")
                }
            }
        }
    }
}
