package app.ui3

import app.coroutine.asSuspendBlock
import android.net.Uri
import com.lordetor.qlb.pages.User.ProfileViewController
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.bcp.ContinuationCallback
import app.campus.ApiClient
import app.campus.AppUtils
import app.campus.HttpUploadCallback
import app.campus.PostApi
import app.campus.UploadSignature
import app.data.AppUtils2

/**
 * Compresses, reads, signs, uploads and saves the portrait; any exception is reported on Main
 * through UploadErrorCoroutine.
 */
internal suspend fun ProfileViewController.uploadPortrait(uri: Uri) {
    try {
        val (compressed, _) = AppUtils.compressImageUri(this, uri)
        val jsonObject = compressed
        if (jsonObject == null) {
            withContext(Dispatchers.Main, ImageProcessFailureCoroutine(this@uploadPortrait, null).asSuspendBlock<Any?>())
            return
        }
        // A missing path returns without any failure message.
        val obj = jsonObject.path ?: return
        val jsonObject2 = File(obj)
        val openInputStream = contentResolver.openInputStream(jsonObject)
        val bytes = openInputStream?.use { inputStream ->
            AppUtils2.readAllBytes(inputStream)
        }
        if (bytes == null) {
            withContext(Dispatchers.Main, ImageReadFailureCoroutine(this@uploadPortrait, null).asSuspendBlock<Any?>())
            return
        } else {
            // Bridges the callback API into a suspension; the signature may be null.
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
            )
            val firstOrNull = uploadRemoteList.firstOrNull()
            // An empty upload result makes the saved portrait "/".
            val second = firstOrNull as String? ?: ""
            val linkedHashMap: MutableMap<String, Any?> = linkedMapOf(
                Pair("filetype", "avatar"),
                Pair("user_portrait", "/$second"),
            )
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
        // Reached only after a successful save; early returns and exceptions skip the file
        // deletion.
        withContext(Dispatchers.Main, DeleteFileCoroutine(jsonObject2, null).asSuspendBlock<Any?>())
    } catch (ex: Exception) {
        withContext(Dispatchers.Main, UploadErrorCoroutine(this@uploadPortrait, ex, null).asSuspendBlock<Any?>())
    }
}
