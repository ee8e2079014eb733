/*
 * Uploads each selected image in turn. For each one it reads the bytes, decodes them into a
 * payload, fetches an upload signature, uploads the payload and reports the outcome to the
 * controller on the main thread. Each URI is handled on its own, so a failure on one moves on to
 * the next. launchIn runs the loop on the IO dispatcher inside the given scope.
 */
package app.message

import android.net.Uri
import app.campus.HttpUploadCallback
import app.campus.Navigator
import app.campus.PostApi
import app.campus.UploadPayload
import app.campus.UploadSignature
import app.campus.uploadPayloads
import app.composer.ImageUploadInfo
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ImageUploadTask(
    private val uris: List<Uri>,
    private val controller: MessageReplyPeekViewController
) {

    /** Runs upload() in scope (the peek's lifecycle scope) off the main thread. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) { upload() }

    suspend fun upload() {
        for (uri in uris) {
            try {
                // A null stream from the resolver skips this URI without any controller callback.
                val bytes = controller.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: continue

                val validPrefixes = listOf("upload/nightchat/", "upload/dongtaip/", "upload/bcpimg/")
                val payload = Navigator.decodeImage(bytes, validPrefixes.contains("upload/nightchat/"))
                if (payload == null) {
                    withContext(Dispatchers.Main) {
                        controller.handleImageDecodeFailure(bytes)
                    }
                    continue
                }

                // Turns the callback-based signature request into a suspending call; a failed
                // result, or one that isn't an UploadSignature, resumes with an exception that the
                // catch below reports.
                val signature = suspendCancellableCoroutine<UploadSignature> { continuation ->
                    PostApi.postOnMainThread(controller) { r: Result<Any?> -> continuation.resumeWith(runCatching { r.getOrThrow() as UploadSignature }) }
                }
                val remoteUrls = uploadPayloads(
                    listOf(UploadPayload(payload)),
                    "upload/nightchat/",
                    signature,
                    HttpUploadCallback(),
                    false
                )

                // An empty result counts as an upload failure; when URLs come back, only the first
                // is used.
                if (remoteUrls.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        controller.handleUploadError()
                    }
                    continue
                }

                val info =
                    ImageUploadInfo(remoteUrls[0], payload.width, payload.height, null)
                withContext(Dispatchers.Main) {
                    controller.handleImageUploaded(payload, info)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    controller.handleUploadException()
                }
            }
        }
    }
}
