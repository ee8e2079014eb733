/*
 * Uploads a picked custom cover and hands its URL to the controller. The bitmap is compressed, a
 * signature is awaited from PostApi, the bytes are uploaded and the first returned URL goes to
 * uploadCover. Any failure is logged and the cover state is reset on the main thread.
 */
package app.settings

import android.graphics.Bitmap
import android.util.Log
import app.bcp.ResultDispatcher
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import com.lordetor.qlb.pages.User.Setting.EditNtCoverBgViewController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditNtCoverBgViewController.uploadNtCoverBg(bitmap: Bitmap) {
    try {
        val bytes = AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT).first
            ?: throw IllegalStateException("invalid image")
        // Suspends until ResultDispatcher resumes cont with the signature.
        val itemObject = suspendCoroutine<UploadSignature> { cont ->
            PostApi.postOnMainThread(this, ResultDispatcher(cont, 2))
        }
        // A null first element throws here, and a non-String one fails the cast; the catch below
        // handles both.
        val url = (HttpUploadCallback.getInstance().uploadList(
            listOf(bytes),
            itemObject,
            "upload/user/mingpian/",
            false
        ) as List<*>).firstOrNull() as String? ?: throw IllegalStateException("upload failure")
        // cont goes straight to uploadCover, whose return value is either the suspension marker or
        // the finished result.
        suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
            EditNtCoverBgViewController.uploadCover(this, url, cont)
        }
    } catch (e: Exception) {
        Log.e("EditNtCoverBg", "自定义封面上传失败", e)
        // resetCoverState runs on Dispatchers.Main, whatever thread the failure happened on.
        withContext(Dispatchers.Main) {
            this@uploadNtCoverBg.resetCoverState()
        }
    }
}

/** The coroutine block launched for a picked custom cover: runs uploadNtCoverBg. */
class NtCoverBgUploader(
    private val bitmap: Bitmap,
    private val controller: EditNtCoverBgViewController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts the suspend call with the caller's completion and returns COROUTINE_SUSPENDED or the
     * result; neither scope nor the constructor's completion is used.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { controller.uploadNtCoverBg(bitmap) }.startCoroutineUninterceptedOrReturn(completion)
}
