package app.settings

import android.graphics.Bitmap
import android.util.Log
import app.bcp.ResultDispatcher
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.PostApi
import app.campus.UploadSignature
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The bitmap is not recycled here, and compression runs on the caller's dispatcher.
 */
suspend fun EditNtCoverBgViewController.uploadNtCoverBg(bitmap: Bitmap) {
    try {
        val bytes = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT).first
            ?: throw IllegalStateException("invalid image")
        val itemObject = suspendCoroutine<UploadSignature> { cont ->
            PostApi.postOnMainThread(this, ResultDispatcher(cont))
        }
        // An empty upload result counts as a failure.
        val url = PostApi.getInstance().uploadList(
            listOf(bytes),
            itemObject,
            "upload/user/mingpian/",
            false
        ).firstOrNull() ?: throw IllegalStateException("upload failure")
        this.uploadCover(url)
    } catch (e: Exception) {
        Log.e("EditNtCoverBg", "自定义封面上传失败", e)
        // Any failure is logged, then the cover state is reset on the main thread.
        withContext(Dispatchers.Main) {
            this@uploadNtCoverBg.resetCoverState()
        }
    }
}
