/*
 * Compresses a picked bitmap, fetches an upload signature, uploads the bytes and reflects the
 * outcome in the course detail comment input. A compression failure just clears imageUploadInfo.
 * On success the upload info is set and the thumbnail is shown. An empty result hides the
 * thumbnail and remove button and brings back the image button. Any exception is logged and shown
 * as a toast, and the upload info is cleared.
 */
package app.comment.actions

import app.campus.uploadPayloads
import app.campus.UploadPayload
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import app.campus.compressBitmap
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ImageUploadCoroutine(
    private val bitmap: Bitmap,
    private val controller: CourseDetailTViewController,
) {
    suspend fun run() {
        try {
            val (img, _) = bitmap.compressBitmap(CompressConfig.DEFAULT)
            if (img == null) {
                withContext(Dispatchers.Main) {
                    controller.commentInputView.imageUploadInfo = null
                }
                return
            }

            // mapCatching turns a failed cast into a failure result, so resumeWith throws into the
            // catch block below instead of returning a bad token.
            val token: UploadSignature = suspendCoroutine { continuation ->
                PostApi.postOnMainThread(controller) { r: Result<Any?> ->
                    continuation.resumeWith(r.mapCatching { it as UploadSignature })
                }
            }

            val list = listOf(img)
            val result = uploadPayloads(list.map { UploadPayload(it) }, "upload/dongtaicomment/", token, HttpUploadCallback(), false)

            if (result.isNotEmpty()) {
                // Width and height come from the original bitmap, not from the compressed bytes
                // that were uploaded.
                controller.commentInputView.setImageUploadInfo(
                    url = result[0],
                    width = bitmap.width,
                    height = bitmap.height,
                )
                withContext(Dispatchers.Main) {
                    controller.commentInputView.thumbnailImageView.visibility = View.VISIBLE
                }
                return
            }
            withContext(Dispatchers.Main) {
                controller.commentInputView.thumbnailImageView.visibility = View.GONE
                controller.commentInputView.removeThumbnailButton.visibility = View.GONE
                controller.commentInputView.imageButton.visibility = View.VISIBLE
            }
            // This assignment sits outside withContext, so it runs on whatever dispatcher called
            // run.
            controller.commentInputView.imageUploadInfo = null
        } catch (e: Exception) {
            Log.e("ImageUpload", "图片上传出错", e)
            withContext(Dispatchers.Main) {
                Toast.makeText(controller, e.message, Toast.LENGTH_SHORT).show()
            }
            controller.commentInputView.imageUploadInfo = null
        }
    }
}
