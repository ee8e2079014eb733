/*
 * Uploads a new profile portrait in strict sequence: compress the image, wait for an upload
 * signature, upload the bytes, then wait for a profile update that stores the returned path. Each
 * callback-based step becomes a suspension through suspendCoroutine and a ContinuationCallback, so
 * no step starts before the previous one resumes. A failed compression ends early with a failure
 * block run on the main dispatcher, and any exception from a later step goes to an error block,
 * also on Main. UploadPortraitBlock starts this function as a coroutine for a given controller and
 * URI.
 */
package app.ui3

import app.coroutine.asSuspendBlock
import android.net.Uri
import com.lordetor.qlb.pages.User.ProfileViewController
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.bcp.ResultDispatcher as ContinuationCallback
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import app.data.AppUtils2

internal suspend fun ProfileViewController.uploadPortrait(uri: Uri) {
    try {
        // The compressed image comes back as bytes; no temporary file is written.
        val (compressed, _) = AppUtils.compressImageUri(this, uri)
        // When compression yields no bytes, the failure block runs on Main and no network call is
        // made.
        if (compressed == null) {
            withContext(Dispatchers.Main, ImageProcessFailureCoroutine(this@uploadPortrait, null).asSuspendBlock<Any?>())
            return
        }
        val bytes: ByteArray? = compressed
        if (bytes == null) {
            withContext(Dispatchers.Main, ImageReadFailureCoroutine(this@uploadPortrait, null).asSuspendBlock<Any?>())
            return
        } else {
            // Suspends until PostApi's reply resumes the continuation through ContinuationCallback
            // with code 9.
            val uploadSignature: UploadSignature? = suspendCoroutine { cont ->
                PostApi.postOnMainThread(this, ContinuationCallback(cont, 9))
            }
            val instance = HttpUploadCallback.getInstance()
            val list = AppUtils2.singletonList2(bytes)
            val uploadRemoteList = instance.uploadList(
                list,
                uploadSignature,
                "upload/user/portrait/",
                false,
            ) as List<*>
            // Only the first uploaded path is used. A returned "a.jpg" is sent as "/a.jpg", and an
            // empty list sends just "/".
            val firstOrNull = uploadRemoteList.firstOrNull()
            val second = firstOrNull as String? ?: ""
            val linkedHashMap: MutableMap<String, Any?> = linkedMapOf(
                Pair("filetype", "avatar"),
                Pair("user_portrait", "/$second"),
            )
            // The result is discarded; this only waits until callback code 8 resumes it.
            suspendCoroutine<Any?> { cont ->
                ApiClient.requestDefaults(
                    "https://api.example/app1/changeuserinfo",
                    linkedHashMap,
                    null,
                    this,
                    null,
                    ContinuationCallback(cont, 8),
                    20,
                )
            }
        }
    } catch (ex: Exception) {
        // Catches exceptions from every step above and reports them on Main.
        withContext(Dispatchers.Main, UploadErrorCoroutine(this@uploadPortrait, ex, null).asSuspendBlock<Any?>())
    }
}

/** The coroutine block launched after the avatar crop: runs uploadPortrait for the cropped image. */
class UploadPortraitBlock(
    private val controller: ProfileViewController,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
    /**
     * Starts the suspend block without dispatcher interception and returns either its result or
     * the suspension marker.
     */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, completion: kotlin.coroutines.Continuation<Unit>): Any? =
        suspend { controller.uploadPortrait(uri) }.startCoroutineUninterceptedOrReturn(completion)
}
