package app.campus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun uploadPayloads(
    payloads: List<UploadPayload>,
    prefix: String,
    uploadSession: UploadSignature,
    fileNamer: HttpUploadCallback,
    allowVideo: Boolean,
): List<String> {
    // One entry per payload, in input order: the poster key for a plain image, or the registered
    // live photo id. Any failure throws, and nothing is returned for payloads already uploaded.
    val refs = mutableListOf<String>()
    for (payload in payloads) {
        val video = payload.liveVideo?.let {
            // Only these prefixes accept live photos. The check runs before the poster upload, so
            // a rejected payload uploads nothing, though earlier payloads stay uploaded.
            if (prefix !in setOf("upload/nightchat/", "upload/dongtaip/", "upload/bcpimg/")) {
                throw IOException("当前入口不支持实况照片")
            }
            val appCtx = uploadSession.context ?: throw IOException("上传会话失效，请重试")
            withContext(Dispatchers.IO) {
                LivePhotoManager.compress(it, appCtx)
            }
        }
        val posterKey = withContext(Dispatchers.IO) {
            uploadImage(payload.data, uploadSession, prefix, payload.mimeType, fileNamer.buildObjectKey(payload.fileExtension), fileNamer, allowVideo)
        }
        if (video == null) {
            refs += posterKey
            continue
        }
        // The context is checked again here; if it is null, the poster is already uploaded but no
        // live photo is registered.
        val appCtx = uploadSession.context ?: throw IOException("上传会话失效，请重试")
        val videoKey = withContext(Dispatchers.IO) {
            uploadImage(
                data = video,
                key = uploadSession,
                type = "upload/livephoto/",
                mime = "video/mp4",
                fileName = fileNamer.buildObjectKey("mp4"),
                helper = fileNamer,
                forceOss = true,
            )
        }
        // Register the poster and video pair as one live photo
        val uid = suspendCancellableCoroutine<String> { co ->
            PostApi.sync<String>(
                "https://api.example/livephoto/create",
                mapOf("poster" to posterKey, "video" to videoKey),
                null,
                appCtx,
                null,
                livePhotoCreateCallback(co),
            )
        }
        refs += uid
    }
    return refs
}
