package app.comment.actions

import app.campus.uploadPayloads
import app.campus.UploadPayload
import android.graphics.Bitmap
import android.util.Log
import app.bcp.ResultDispatcher
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import com.lordetor.qlb.pages.inputandsend.CommentInputView
import app.data.AppUtils2
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CommentImageUploader {

    /**
     * Compresses the bitmap, gets an upload signature on the main thread, uploads, and reports the
     * outcome to the view on the main thread.
     */
    suspend fun upload(bmp: Bitmap, v: CourseDetailPViewController) {
        try {
            // A null result means compression failed; nothing is uploaded and no signature is
            // requested.
            val (compressed, msg) = AppUtils.compressBitmap(bmp, CompressConfig.DEFAULT)
            if (compressed == null) {
                withContext(Dispatchers.Main) { ImageCompressFailureCoroutine2(v) }
                return
            }

            // Suspends until ResultDispatcher resumes cont; a result that is not an
            // UploadSignature fails the cast below and lands in the catch block.
            val eleme = suspendCoroutine<Any?> { cont ->
                PostApi.postOnMainThread(v, ResultDispatcher(cont, 1))
            }

            val list = uploadPayloads(
                listOf(UploadPayload(compressed)), "upload/dongtaicomment/", eleme as UploadSignature, HttpUploadCallback(), false
            )

            if (list.isNotEmpty()) {
                val url = list[0]
                // The original bitmap's width and height are recorded, not the compressed image's.
                CommentInputView.setImageUploadUrl(v.commentInputView, url as String, bmp.width, bmp.height)
                withContext(Dispatchers.Main) { ImageUploadSuccessCoroutine2(v) }
                return
            } else {
                withContext(Dispatchers.Main) { ImageUploadFailureCoroutine2(v) }
                // The pending image info is cleared so no stale URL is sent with the comment.
                v.commentInputView.setImageUploadInfo(null)
                return
            }
        } catch (e: Exception) {
            Log.e("ImageUpload", "图片上传出错", e)
            withContext(Dispatchers.Main) { ImageUploadErrorCoroutine2(v, e) }
            v.commentInputView.setImageUploadInfo(null)
        }
    }
}
