package app.lanvivik

import app.coroutine.asSuspendBlock
import android.net.Uri
import app.bcp.ResultDispatcher
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController
import comment.ImageAttachment
import common.AppHelper
import common.ImageUploader
import app.campus.PostApi
import common.UploadCredentials
import common.UploadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

// Uploads the picked images one by one; stops once a newer load generation has started.
suspend fun uploadLanvivikImages(
    uris: List<Uri>,
    postReady: Int,
    controller: LanvivikViewController,
) {
    // Every suspension point is followed by a generation check. A mismatch returns at once, which
    // also skips the final LifecycleRefreshSuspend.
    for (uri in uris) {
        if (postReady != controller.loadGeneration) return
        try {
            // A uri that yields no stream is skipped without any callback.
            val bytes = controller.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes != null) {
                val payload =
                    AppHelper.decodeImage(
                        bytes,
                        e4.k.u0(
                            listOf(
                                "upload/nightchat/",
                                "upload/dongtaip/",
                                "upload/bcpimg/",
                            ),
                            "upload/nightchat/",
                        ),
                    )
                if (postReady != controller.loadGeneration) return

                // With no decoded payload, the raw bytes go to ImageCompressTask on the main
                // thread instead of being uploaded here.
                if (payload == null) {
                    withContext(Dispatchers.Main, ImageCompressTask(postReady, controller, bytes, null).asSuspendBlock<Any?>())
                } else {
                    val credentials =
                        suspendCoroutine<UploadCredentials> { cont ->
                            PostApi.requestCredentials(controller, ResultDispatcher(cont, 7))
                        }
                    if (postReady != controller.loadGeneration) return
                    val urls =
                        ImageUploader.getInstance().upload(
                            listOf(UploadItem(payload)),
                            credentials,
                            "upload/nightchat/",
                        )
                    if (postReady != controller.loadGeneration) return
                    if (urls.isEmpty()) {
                        withContext(Dispatchers.Main, UploadEmptyResultTask(postReady, controller, null))
                    } else {
                        // Only one item is uploaded, so only the first returned url is used.
                        val attachment = ImageAttachment(urls[0] as String, payload.width, payload.height, null)
                        withContext(Dispatchers.Main, ImageUploadedTask(postReady, controller, payload, attachment, null))
                    }
                }
            }
        } catch (error: Exception) {
            withContext(Dispatchers.Main, ImageUploadFailureSuspend(postReady, controller, error, null).asSuspendBlock<Any?>())
        }
    }
    // Reached only when no generation change cut the loop short.
    withContext(Dispatchers.Main, LifecycleRefreshSuspend(controller, null).asSuspendBlock<Any?>())
}
