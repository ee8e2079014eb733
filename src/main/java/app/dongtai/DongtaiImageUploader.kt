/*
 * Compresses and uploads each editor image that has no server address yet, writing the results
 * back into selectedImages. start launches upload on Dispatchers.IO within the editor's
 * lifecycleScope. upload first suspends until the deferred handed to SignatureResultCallback holds
 * a signature. It then handles the images one at a time. Finally DispatchRunnable runs on the UI
 * thread, or ErrorToastTask runs if an exception aborts the loop.
 */
package app.dongtai

import app.campus.uploadPayloads
import app.campus.UploadPayload
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import app.comment.actions.SignatureResultCallback
import app.data.AppUtils2
import app.pages.DispatchRunnable
import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DongtaiImageUploader {

    /** Runs [upload] off the main thread for as long as the editor lives. */
    @JvmStatic
    fun start(v: DongtaiPEditViewController, dialog: ProgressDialog) {
        v.lifecycleScope.launch(Dispatchers.IO) { upload(v, dialog) }
    }

    suspend fun upload(v: DongtaiPEditViewController, dialog: ProgressDialog) {
        try {
            // The deferred bridges the callback-based signature request into this coroutine, and
            // await suspends until it is completed.
            val elemes = CompletableDeferred<Any?>()

            PostApi.postOnMainThread(v, SignatureResultCallback(elemes, 1))
            val eleme = elemes.await()
            eleme.toString()

            val images = v.selectedImages
            for (i in images.indices) {
                val imageData = images[i]
                val bitmap = imageData["url"]
                val addr = imageData["addr"] as? String

                // Only entries with a Bitmap under "url" and an empty or missing "addr" are
                // handled, so entries set at 223 are skipped on a later run.
                if (bitmap is Bitmap && (addr == null || addr.isEmpty())) {
                    val (compressed, msg) = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT)

                    if (compressed == null) {
                        Log.e("DongtaiPEditViewController", "第 $i 张图片压缩失败")
                        // A compression failure skips just this image and leaves its entry
                        // unchanged.
                        continue
                    }

                    val compressedBitmap = BitmapFactory.decodeByteArray(compressed, 0, compressed.size)
                    // The entry is copied and replaced rather than changed in place, and it must
                    // be a Map for the cast to succeed.
                    val updatedImageData = (v.selectedImages[i] as Map<String, Any?>).toMutableMap()
                    updatedImageData["url"] = compressedBitmap
                    updatedImageData["compressed"] = true
                    updatedImageData["width"] = compressedBitmap.width
                    updatedImageData["height"] = compressedBitmap.height
                    // The entry is written before uploading. A failed upload keeps the compressed
                    // bitmap but no "addr", so a later run compresses it again.
                    v.selectedImages[i] = updatedImageData

                    val list = uploadPayloads(
                        listOf(UploadPayload(compressed)), "upload/dongtaip/", eleme as UploadSignature, HttpUploadCallback(), false
                    )

                    if (list.isNotEmpty()) {
                        val serverUrl = list[0]
                        // The entry written at 214 is read again, so the compressed fields are
                        // kept alongside "addr".
                        val updatedImageData2 = (v.selectedImages[i] as Map<String, Any?>).toMutableMap()
                        updatedImageData2["addr"] = serverUrl
                        v.selectedImages[i] = updatedImageData2

                    } else {
                        Log.e("DongtaiPEditViewController", "第 $i 张图片上传失败")
                    }
                }
            }

            // This is reached even when some images failed compression or upload.
            v.runOnUiThread(DispatchRunnable(dialog, 24, v))
        } catch (e: Exception) {
            v.runOnUiThread(ErrorToastTask(dialog, e, v))
        }
    }
}
