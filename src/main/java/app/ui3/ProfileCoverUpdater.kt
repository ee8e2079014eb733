/*
 * Replaces a profile cover with an image from a URI. Decoding, compression, the signature wait and
 * the upload run on Dispatchers.IO and return the URL with a bitmap decoded from the uploaded
 * bytes. The URL is sent only when the signed-in user is userId, and the reply decides the toast,
 * the cache entry and the header reload. Errors other than cancellation end in a toast, and
 * hasPendingScroll is cleared on every exit.
 */
package app.ui3

import android.graphics.BitmapFactory
import android.net.Uri
import app.bcp.ResultDispatcher
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.CompressConfig
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.MessageType as Severity
import app.campus.UploadSignature
import app.json.JsonObject
import com.lordetor.qlb.pages.User.ProfileViewController
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewController.updateProfileCover(userId: String, uri: Uri) {
    try {
        val customView = withContext(Dispatchers.IO) {
            val bitmap = contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input)
            } ?: throw IllegalStateException("图片读取失败")
            val bytes = try {
                AppUtils.compressBitmap(bitmap, CompressConfig.DEFAULT).first
                    ?: throw IllegalStateException("图片处理失败")
            } finally {
                // The source bitmap is recycled whether compression succeeds or throws; only the
                // bytes are kept.
                bitmap.recycle()
            }
            val s = suspendCoroutine<UploadSignature> { cont ->
                PostApi.postOnMainThread(this@updateProfileCover, ResultDispatcher(cont, 1))
            }
            // first() throws on an empty result, and the generic catch turns that into the failure
            // toast.
            val url = (HttpUploadCallback.getInstance().uploadList(
                listOf(bytes),
                s,
                "upload/user/profilecover/",
                true
            ) as List<*>).first() as String
            // Decoded from the compressed bytes, so the cached image matches the uploaded data.
            Pair(url, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
        val pair = customView
        val url = pair.first
        val bitmap = pair.second
        // The cover is only submitted while the signed-in user is the profile owner
        if (AppUtils.getUserId(this) != userId) {
            // The finally block still clears hasPendingScroll on this silent return.
            return
        }
        val avatarResult = suspendCoroutine<JsonObject> { cont ->
            ApiClient.requestDefaults("https://campus.example/app1/changeprofilecover", mapOf(Pair<String, Any>("url", url)), null, this, null, ResultDispatcher(cont, 11), 20)
        }
        if (avatarResult.optInt(1, "alert") == 0) {
            val currentId = AppUtils.getUserId(this)
            // Checked again because the signed-in user can change while the request is suspended.
            if (currentId == userId) {
                val pending = avatarResult.optInt(1, "pending") != 0
                AppUtils.showToast(this, if (!pending) "背景已更新" else "背景将在审核通过后替换", 1500, Severity.INFO)
                // The bitmap is stored only when the change is not pending and the reply has a
                // non-empty url; otherwise null is stored with the url.
                SharedConstants.instance.put(userId, avatarResult.optString("url", ""), if (!pending && avatarResult.optString("url", "").isNotEmpty()) bitmap else null)
                this.profileAdapter.headerView?.loadCover(this.targetUid.toString(), this.targetUid.toString() == userId)
            }
        } else {
            val msg = avatarResult.optString("msg", "提交失败，请重试")
            AppUtils.showToast(this, msg, 1500, Severity.INFO)
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of showing the failure toast.
        throw e
    } catch (e: Exception) {
        AppUtils.showToast(this, "背景上传失败，请重试", 1500, Severity.INFO)
    } finally {
        hasPendingScroll = false
    }
}

/** The coroutine block launched after the cover crop: runs updateProfileCover for the cropped image. */
class ItemHandler(
    private val controller: ProfileViewController,
    private val userId: String,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
    /**
     * Works like NtCoverBgUploader: starts the suspend call with the given completion and ignores
     * both scope and the constructor's completion.
     */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, completion: kotlin.coroutines.Continuation<Unit>): Any? =
        suspend { controller.updateProfileCover(userId, uri) }.startCoroutineUninterceptedOrReturn(completion)
}
