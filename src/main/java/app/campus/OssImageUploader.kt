/*
 * Uploads one byte array in two steps. First it asks the backend for a signed upload policy,
 * suspending until the callback resumes it, and then it posts a multipart form with that policy
 * and the file. It returns the object key from the signature, which callers keep as the file
 * reference. The post is a blocking OkHttp call, so callers run it on the IO dispatcher, as
 * uploadPayloads does.
 */
package app.campus

import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.UUID

internal suspend fun uploadImage(
    data: ByteArray,
    key: UploadSignature,
    type: String?,
    mime: String,
    fileName: String,
    helper: HttpUploadCallback,
    forceOss: Boolean,
): String {
    // Sizes from 1 byte up to 20 * 1024 * 1024 = 20,971,520 bytes are accepted; anything else
    // makes require throw IllegalArgumentException before any network call.
    require(data.isNotEmpty() && data.size <= 20 * 1024 * 1024) { "图片为空或超过20MB" }
    val appCtx = key.context ?: throw IOException("上传会话失效，请重试")
    val t = type.orEmpty()
    val size = data.size
    val requestId = UUID.randomUUID().toString()
    // Cancelling the calling coroutine also cancels this wait for the signing response.
    val signature = suspendCancellableCoroutine<UploadSignature> { co ->
        ApiClient.requestDefaults(
            "https://api.example/app1/upload_img_v2",
            mapOf("prefix" to t, "size" to size, "mime_type" to mime, "request_id" to requestId),
            null,
            appCtx,
            null,
            // Checks the signed key against the prefix and resumes with the signature or the failure.
            app.bcp.ChildIdPredicate(co, 2, t),
            4,
        )
    }
    val k = signature.key ?: throw IOException("上传授权缺少文件路径")
    // The policy fields come before the file part. x-oss-forbid-overwrite makes the post fail
    // rather than replace an object that already exists at key k.
    val uploadBody = MultipartBody.Builder()
        .setType(MultipartBody.FORM)
        .addFormDataPart("key", k)
        .addFormDataPart("OSSAccessKeyId", signature.accessKeyId)
        .addFormDataPart("policy", signature.policy)
        .addFormDataPart("signature", signature.signature)
        .addFormDataPart("x-oss-security-token", signature.stsToken)
        .addFormDataPart("success_action_status", "200")
        .addFormDataPart("x-oss-forbid-overwrite", "true")
        .addFormDataPart("x-oss-content-type", mime)
        .addFormDataPart(
            "file",
            k,
            data.toRequestBody(mime.toMediaType()),
        )
        .build()
    val request = Request.Builder()
        .url(UrlUtils.toBackend("https://uploads.example"))
        .post(uploadBody)
        .build()
    return try {
        // A non-2xx response logs a redacted preview of its body and throws IOException. use
        // closes the response on both paths.
        helper.uploadClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.e("ImageUploadManager", "上传失败：code=${response.code} preview=${Navigator.redactSensitive(response.body?.string())}")
                throw IOException("上传失败：${response.code}")
            }
        }
        k
    } catch (t: Exception) {
        Log.e("ImageUploadManager", "上传出错：${t.message}")
        throw t
    }
}

/** The upload helper made by its no-argument constructor holds the OkHttp client for OSS posts. */
private val HttpUploadCallback.uploadClient: OkHttpClient
    get() = owner as OkHttpClient
