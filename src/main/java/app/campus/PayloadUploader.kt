/*
 * Uploads each payload in order and returns one reference per payload, in the same order. A plain
 * image yields the object key from uploadImage. A payload with live video has its video compressed
 * first, then the poster and the video are uploaded separately and registered as a pair, and the
 * id the server returns becomes the reference. The first failure throws out of the loop, so no
 * partial list is returned.
 */
package app.campus

import app.json.JsonObject
import kotlinx.coroutines.CancellableContinuation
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
    val refs = mutableListOf<String>()
    for (payload in payloads) {
        val video = payload.liveVideo?.let {
            // Only these three prefixes accept live photos. Any other prefix throws before
            // anything is uploaded for this payload.
            if (prefix !in setOf("upload/nightchat/", "upload/dongtaip/", "upload/bcpimg/")) {
                throw IOException("当前入口不支持实况照片")
            }
            val appCtx = uploadSession.context ?: throw IOException("上传会话失效，请重试")
            withContext(Dispatchers.IO) {
                LiveVideoCompressor(it, appCtx).compress()
            }
        }
        val posterKey = withContext(Dispatchers.IO) {
            // The poster goes under the caller's prefix, and allowVideo is passed through as
            // forceOss.
            uploadImage(payload.data, uploadSession, prefix, payload.mimeType, HttpUploadCallback.buildObjectKey(fileNamer, payload.fileExtension), fileNamer, allowVideo)
        }
        if (video == null) {
            refs += posterKey
            continue
        }
        val appCtx = uploadSession.context ?: throw IOException("上传会话失效，请重试")
        // The video always goes under the live-photo prefix as MP4 with a fresh mp4 object key,
        // whatever prefix the poster used.
        val videoKey = withContext(Dispatchers.IO) {
            uploadImage(
                data = video,
                key = uploadSession,
                type = "upload/livephoto/",
                mime = "video/mp4",
                fileName = HttpUploadCallback.buildObjectKey(fileNamer, "mp4"),
                helper = fileNamer,
                forceOss = true,
            )
        }
        // Register the poster and video pair as one live photo
        val uid = suspendCancellableCoroutine<String> { co ->
            ApiClient.requestDefaults(
                "https://api.example/livephoto/create",
                mapOf("poster" to posterKey, "video" to videoKey),
                null,
                appCtx,
                null,
                livePhotoCreateCallback(co),
                4,
            )
        }
        refs += uid
    }
    return refs
}

/** Resumes with the id the server gave the new live photo ("data"."id"), or with the failure. */
private fun livePhotoCreateCallback(co: CancellableContinuation<String>): (Result<JsonObject>) -> Unit = { result ->
    val id = result.mapCatching { json ->
        val liveId = json.optJSONObject("data")?.optString("id", "").orEmpty()
        // A missing data object or id gives an empty string, which is then checked against the
        // pattern like any other id.
        if (!LivePhotoManager.LIVE_ID_PATTERN.matches(liveId)) throw IOException("实况照片登记失败")
        liveId
    }
    if (co.isActive) co.resumeWith(id)
}
