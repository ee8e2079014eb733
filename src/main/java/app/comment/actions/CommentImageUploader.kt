/*
 * Compresses a picked bitmap, obtains an upload signature from PostApi's callback, uploads the
 * bytes under the "upload/dongtaicomment/" prefix, and passes the returned URL to the controller's
 * comment input. Every failed stage ends with a toast on the main thread. Upload failures and
 * exceptions also clear imageUploadInfo.
 */
package app.comment.actions

import app.campus.uploadPayloads
import app.campus.UploadPayload
import android.graphics.Bitmap
import android.util.Log
import app.campus.MessageType
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import app.data.AppUtils2
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CommentImageUploader {

    /**
     * Only the toasts switch to Dispatchers.Main, so the commentInputView updates run on whatever
     * dispatcher the caller uses.
     */
    suspend fun upload(bmp: Bitmap, v: CourseDetailPViewController) {
        try {
            // Only the compressed bytes are read. Null returns before any signature is requested.
            val (compressed, msg) = AppUtils.compressBitmap(bmp, CompressConfig.DEFAULT)
            if (compressed == null) {
                withContext(Dispatchers.Main) { AppUtils.showToast(v, "图片压缩失败", 700L, MessageType.INFO) }
                return
            }

            // A result that is not an UploadSignature fails the cast below and lands in the catch
            // block.
            val eleme = suspendCoroutine<Any?> { cont ->
                PostApi.postOnMainThread(v) { r: Result<Any?> -> cont.resume(r.getOrNull()) }
            }

            val list = uploadPayloads(
                listOf(UploadPayload(compressed)), "upload/dongtaicomment/", eleme as UploadSignature, HttpUploadCallback(), false
            )

            // One payload is sent, so only the first returned URL is used.
            if (list.isNotEmpty()) {
                val url = list[0]
                // The dimensions come from the uncompressed bmp, not from the uploaded bytes.
                v.commentInputView.setImageUploadUrl(url, bmp.width, bmp.height)
                withContext(Dispatchers.Main) { AppUtils.showToast(v, "图片上传成功", 700L, MessageType.INFO) }
                return
            } else {
                withContext(Dispatchers.Main) { AppUtils.showToast(v, "图片上传失败", 700L, MessageType.INFO) }
                v.commentInputView.imageUploadInfo = null
                return
            }
        } catch (e: Exception) {
            Log.e("ImageUpload", "图片上传出错", e)
            withContext(Dispatchers.Main) { AppUtils.showToast(v, "图片上传出错：" + e.message, 700L, MessageType.INFO) }
            v.commentInputView.imageUploadInfo = null
        }
    }
}
