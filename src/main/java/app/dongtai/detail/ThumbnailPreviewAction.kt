/*
 * Shows a picked bitmap as the comment's thumbnail and uploads it in the background. invoke first
 * swaps the input view's controls: the thumbnail and its remove button appear and the image button
 * is hidden. It then launches a coroutine tied to the controller's lifecycle. That coroutine
 * compresses the bitmap, waits for an upload signature from a callback API, uploads one payload
 * under the comment-image prefix and stores the returned URL with the bitmap's size on the input
 * view. Each outcome shows a short toast, and failed uploads or thrown errors clear
 * imageUploadInfo.
 */
package app.dongtai.detail

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.MessageType
import app.campus.UploadPayload
import app.campus.uploadPayloads
import app.campus.PostApi
import app.campus.UploadSignature
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implements a no-argument function type, so an instance can be passed wherever a () -> Unit
 * callback is expected.
 */
internal class ThumbnailPreviewAction(
    private val bitmap: Bitmap,
    private val controller: DongtaiDetailPViewController
) : () -> Unit {
    override fun invoke() {
        controller.commentInputView.thumbnailImageView.setImageBitmap(bitmap)
        controller.commentInputView.thumbnailImageView.visibility = View.VISIBLE
        controller.commentInputView.removeThumbnailButton.visibility = View.VISIBLE
        controller.commentInputView.imageButton.visibility = View.GONE
        // Upload image
        controller.lifecycleScope.launch {
            try {
                val uploadResult = AppUtils.compressBitmap(bitmap, CompressConfig.COMMENT_IMAGE)
                val uploadData = uploadResult.first
                if (uploadData != null) {
                    var url: String? = null
                    // Bridges the callback into the coroutine: a failed result, or a value that is
                    // not an UploadSignature, resumes with an exception that the catch below
                    // handles.
                    val uploadSignature: UploadSignature = suspendCoroutine { cont ->
                        PostApi.postOnMainThread(controller) { r: Result<Any?> -> cont.resumeWith(r.mapCatching { it as UploadSignature }) }
                    }
                    val listResult = uploadPayloads(listOf(UploadPayload(uploadData)), "upload/dongtaicomment/", uploadSignature, HttpUploadCallback(), false)
                    // Only one payload is sent, so the first entry is its URL; an empty list
                    // counts as failure.
                    if (listResult.isNotEmpty()) {
                        url = listResult[0]
                        controller.commentInputView.setImageUploadUrl(url!!, bitmap.width, bitmap.height)
                        withContext(Dispatchers.Main) {
                            AppUtils.showToast(controller, "图片上传成功", 700L, MessageType.INFO)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            AppUtils.showToast(controller, "图片上传失败", 700L, MessageType.INFO)
                        }
                        controller.commentInputView.imageUploadInfo = null
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        AppUtils.showToast(controller, "图片压缩失败", 700L, MessageType.INFO)
                    }
                }
            } catch (e: Exception) {
                Log.e("ImageUpload", "图片上传出错", e)
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(controller, "图片上传出错", 700L, MessageType.INFO)
                }
                controller.commentInputView.imageUploadInfo = null
            }
        }
    }
}
