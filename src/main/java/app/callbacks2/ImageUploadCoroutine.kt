/*
 * Compresses a bitmap, gets an upload signature from a callback API, uploads the compressed bytes
 * and records the first returned URL on the comment input view. Each outcome shows a short toast
 * on the main thread.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.util.Log
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.MessageType
import app.campus.PostApi
import app.campus.UploadPayload
import app.campus.UploadSignature
import app.campus.uploadPayloads
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图片上传协程
 */
suspend fun HuatiDetailTViewController.uploadCommentImage(bitmap: Bitmap) {
    try {
        // 1. 压缩图片
        val compressResult = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT)
        val imageData = compressResult.first
        val processinfo = compressResult.second

        if (imageData != null) {
            // 2. 获取上传签名
            val signature = suspendCoroutine<UploadSignature> { continuation ->
                PostApi.postOnMainThread(this@uploadCommentImage) { result ->
                    @Suppress("UNCHECKED_CAST")
                    continuation.resumeWith(result as Result<UploadSignature>)
                }
            }

            // 3. 开始上传
            val uploadManager = HttpUploadCallback.getInstance()
            val uploadedUrls: List<String> = uploadPayloads(
                listOf(UploadPayload(imageData)), "upload/dongtaicomment/",
                signature, uploadManager, false
            )

            // Only the first URL is used, and the stored size is the original bitmap's, not the
            // compressed image's.
            if (uploadedUrls.isNotEmpty()) {
                val uploadedUrl = uploadedUrls[0]
                commentInputView.setImageUploadUrl(uploadedUrl, bitmap.width, bitmap.height)

                // 显示上传成功提示
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(this@uploadCommentImage, "图片上传成功", 700L, MessageType.INFO)
                }
                // Returning here skips the clearing step at the end, so imageUploadInfo is kept.
                return
            } else {
                withContext(Dispatchers.Main) {
                    AppUtils.showToast(this@uploadCommentImage, "图片上传失败", 700L, MessageType.INFO)
                }
                commentInputView.imageUploadInfo = null
                return
            }
        } else {
            withContext(Dispatchers.Main) {
                AppUtils.showToast(this@uploadCommentImage, "图片压缩失败", 700L, MessageType.INFO)
            }
            // This branch returns without reaching the final clearing step.
            return
        }
    } catch (e: Exception) {
        Log.e("ImageUpload", "图片上传出错", e)

        withContext(Dispatchers.Main) {
            // An exception without a message is logged but shows no toast.
            e.message?.let { AppUtils.showToast(this@uploadCommentImage, "图片上传出错：$it", 700L, MessageType.INFO) }
        }
    }

    // 清除上传信息
    commentInputView.imageUploadInfo = null
}
