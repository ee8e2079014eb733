/*
 * Compresses a bitmap, fetches an upload signature through PostApi, uploads the compressed bytes
 * under the comment upload prefix, and passes the first returned link with the bitmap's width and
 * height to the controller's comment input view. A failed compression, an empty upload result or
 * any thrown exception shows a toast on the main thread, and the last two also clear the input
 * view's imageUploadInfo.
 */
package app.comments

import app.campus.uploadPayloads
import app.campus.UploadPayload
import android.graphics.Bitmap
import android.util.Log
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.MessageType
import app.campus.PostApi
import app.campus.UploadSignature
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * processes image for comment
 */
class CommentImageUpload(val bitmap: Bitmap, val controller: DongtaiDetailTViewController) {
    suspend operator fun invoke() {
        try {
            val result = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT)
            val content = result.first
            val mediaFormat = result.second

            // Compression returns a pair of content and format, and a null content stops here
            // before any network call is made.
            if (content == null) {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(controller, "图片压缩失败", 700L, MessageType.INFO)
                }
                return
            }
            // Turns the callback-based PostApi call into a suspension point, so a failed result or
            // one that is not an UploadSignature resumes with an exception that lands in the catch
            // block.
            val apiInfo = suspendCoroutine<UploadSignature> { continuation ->
                PostApi.postOnMainThread(controller) { r: Result<Any?> ->
                    continuation.resumeWith(runCatching { r.getOrThrow() as UploadSignature })
                }
            }
            val uploadList = uploadPayloads(
                listOf(UploadPayload(content)),
                "upload/dongtaicomment/", apiInfo,
                HttpUploadCallback(), false
            )
            // Only one payload is sent, so only the first link is read, and an empty list is
            // treated as a failed upload.
            if (uploadList.isNotEmpty()) {
                val link = uploadList[0]
                controller.commentInputView.setImageUploadUrl(link, bitmap.width, bitmap.height)
                withContext(Dispatchers.Main) {
                }
            } else {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(controller, "图片上传失败", 700L, MessageType.INFO)
                }
                controller.commentInputView.imageUploadInfo = null
            }
        } catch (e: Exception) {
            Log.e("ImageUpload", "图片上传出错", e)
            withContext(Dispatchers.Main) {
                AppUtils.showToast(controller, "图片上传出错：" + e.message, 700L, MessageType.INFO)
            }
            controller.commentInputView.apply {
                imageUploadInfo = null
            }
        }
    }
}
