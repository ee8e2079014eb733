/*
 * Uploads picked images in list order on the calling coroutine and hands each result or failure to
 * a block run on the main dispatcher. For each URI it reads the bytes, builds a payload with
 * Navigator.decodeImage, gets an UploadSignature from a PostApi callback, and sends the payload
 * with uploadPayloads. After every suspending step it compares postReady with
 * controller.loadGeneration and returns as soon as they differ, which also skips the final
 * refresh. LanvivikImageUploader wraps the same work as a block that takes a CoroutineScope.
 */
package app.lanvivik

import app.coroutine.asSuspendBlock
import android.net.Uri
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import app.campus.HttpUploadCallback
import app.campus.Navigator
import app.campus.PostApi
import app.campus.UploadPayload
import app.campus.UploadSignature
import app.campus.uploadPayloads
import app.composer.ImageUploadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Uploads the picked images one by one; stops once a newer load generation has started.
suspend fun uploadLanvivikImages(
    uris: List<Uri>,
    postReady: Int,
    controller: LanvivikViewController,
) {
    for (uri in uris) {
        if (postReady != controller.loadGeneration) return
        try {
            // A null stream gives null bytes, so that URI is skipped without any callback; use
            // closes the stream after reading.
            val bytes = controller.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes != null) {
                // The flag is the result of a lookup of a path in a fixed list that contains it,
                // so it is true each time.
                val payload =
                    Navigator.decodeImage(
                        bytes,
                        listOf(
                            "upload/nightchat/",
                            "upload/dongtaip/",
                            "upload/bcpimg/",
                        ).contains("upload/nightchat/"),
                    )
                // Decoding can take time, so the generation is checked again before any result
                // reaches the screen.
                if (postReady != controller.loadGeneration) return

                if (payload == null) {
                    // No payload means decoding produced nothing, so the raw bytes go to
                    // ImageCompressTask instead.
                    withContext(Dispatchers.Main, ImageCompressTask(postReady, controller, bytes, null).asSuspendBlock<Any?>())
                } else {
                    // The callback is bridged into a suspension. A failed Result, or a value that
                    // is not an UploadSignature, throws here and ends up in the catch below.
                    val credentials =
                        suspendCoroutine<UploadSignature> { cont ->
                            PostApi.postOnMainThread(controller) { r: Result<Any?> -> cont.resumeWith(r.map { it as UploadSignature }) }
                        }
                    if (postReady != controller.loadGeneration) return
                    val urls =
                        uploadPayloads(
                            listOf(UploadPayload(payload)),
                            "upload/nightchat/",
                            credentials,
                            HttpUploadCallback.getInstance(),
                            false,
                        )
                    if (postReady != controller.loadGeneration) return
                    // An empty list means nothing was uploaded, so the failure block runs.
                    if (urls.isEmpty()) {
                        withContext(Dispatchers.Main, ImageUploadFailCallback(postReady, controller, null).asSuspendBlock<Any?>())
                    } else {
                        // Only the first URL is used, since a single payload was sent.
                        val attachment = ImageUploadInfo(urls[0] as String, payload.width, payload.height, null)
                        withContext(Dispatchers.Main) {
                            // The picked image joins the reply bar, already uploaded.
                            if (postReady == controller.loadGeneration) {
                                val input = controller.commentInputView
                                // The handle that addImage returns for the preview bitmap is
                                // paired with the uploaded attachment.
                                input.setPendingImageUpload(input.addImage(payload.previewBitmap), attachment)
                            }
                        }
                    }
                }
            }
        } catch (error: Exception) {
            // An error with one URI is reported, and the loop goes on with the next URI.
            withContext(Dispatchers.Main, ImageUploadFailureSuspend(postReady, controller, error, null).asSuspendBlock<Any?>())
        }
    }
    // This refresh is reached only when the loop finished without an early return.
    withContext(Dispatchers.Main, LifecycleRefreshSuspend(controller, null).asSuspendBlock<Any?>())
}

/** The upload as a block LanvivikDispatcher launches on the IO dispatcher. */
class LanvivikImageUploader(
    private val uris: List<Uri>,
    private val generation: Int,
    private val controller: LanvivikViewController,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The ignored continuation plays no part; invoke only delegates to the upload function.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        uploadLanvivikImages(uris, generation, controller)
    }
}
