/*
 * Compresses and uploads every editor image that has a bitmap but no server address yet, and
 * writes each result back into the controller's image list. The work runs on the IO dispatcher
 * inside the controller's lifecycle scope. It first waits for an upload signature from a PostApi
 * callback, bridged through a CompletableDeferred. Each pending entry then has its bitmap replaced
 * by the decoded compressed copy, and its bytes are uploaded. When the loop ends, a
 * DispatchRunnable is posted to the UI thread, while any exception posts an UploadErrorRunnable
 * instead.
 */
package app.comment.actions

import app.campus.uploadPayloads
import app.campus.UploadPayload
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import app.campus.compressBitmap
import app.pages.DispatchRunnable
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DongtaiImageUploadCoroutine(
    private val controller: CysaLorPEditViewController,
    private val dialog: ProgressDialog,
) {
    /** Runs the upload off the main thread for as long as the editor lives. */
    fun start() {
        controller.lifecycleScope.launch(Dispatchers.IO) { run() }
    }

    suspend fun run() {
        try {
            // Step 1: Get upload token
            val deferred = CompletableDeferred<UploadSignature?>()
            // A failed result, or a value that is not an UploadSignature, completes the deferred
            // with null, and await suspends until the callback fires.
            PostApi.postOnMainThread(controller) { r: Result<Any?> ->
                deferred.complete(r.getOrNull() as? UploadSignature)
            }
            val token = deferred.await()

            // Step 2 & 3: Compress and upload images in a loop
            for ((imgIdx, item) in controller.imageList.withIndex()) {
                val img = item["url"] as? Bitmap
                val addr = item["addr"] as? String
                // Entries with no bitmap or with a non-empty addr are skipped, so a second run
                // uploads only what is still pending; for example, an entry of a Bitmap plus addr
                // "x" is skipped.
                if (img == null || !addr.isNullOrEmpty()) continue

                // Compress
                val (bytes, _) = img.compressBitmap(CompressConfig.DEFAULT)
                // A failed compression only logs and leaves the entry untouched, and the loop
                // moves to the next image.
                if (bytes == null) {
                    Log.e("DongtaiPEditViewController", "第 $imgIdx 张图片压缩失败")
                    continue
                }

                val bitmap = BitmapFactory.decodeByteArray(
                    bytes, 0, bytes.size
                )
                // The entry is copied to a mutable map and the slot reassigned, rather than the
                // stored map being edited in place.
                val updated = controller.imageList[imgIdx].toMutableMap()
                updated["url"] = bitmap!!
                updated["compressed"] = true
                updated["width"] = bitmap.width
                updated["height"] = bitmap.height
                controller.imageList[imgIdx] = updated

                // Upload
                val uploadResult = uploadPayloads(
                    listOf(UploadPayload(bytes)),
                    "upload/coursep/",
                    token!!,
                    HttpUploadCallback(),
                    false
                )

                // Only the first returned address is used, since each call sends exactly one
                // payload.
                if (uploadResult.isNotEmpty()) {
                    val pageUpdated = controller.imageList[imgIdx].toMutableMap()
                    pageUpdated["addr"] = uploadResult[0]
                    controller.imageList[imgIdx] = pageUpdated
                } else {
                    Log.e("DongtaiPEditViewController", "第 $imgIdx 张图片上传失败")
                }
            }

            // This is reached after the whole loop, even if some images failed to compress or
            // upload.
            controller.runOnUiThread(DispatchRunnable(dialog, 17, controller))
        } catch (e: Exception) {
            controller.runOnUiThread(UploadErrorRunnable(dialog, e, controller))
        }
    }
}
