/*
 * Uploads a picked image for a pending comment, then passes the resulting URL to the controller to
 * send the comment. A quick preview bitmap is shown first, outside any lock; the full work runs
 * under uploadMutex, with the raw decode further nested under decodeMutex. After each step that
 * can suspend, the comment is checked again and the work stops silently once it is no longer
 * pending. A failure inside the locked block ends in sendFailureCoroutine on the main thread.
 */
package app.bcp

import android.net.Uri
import app.campus.Navigator
import app.campus.PostApi
import app.campus.UploadPayload
import app.campus.UploadSignature
import app.campus.uploadPayloads
import com.lordetor.qlb.pages.Bcp.BcptalkController
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.uploadImageCoroutine(
    controller: BcptalkController,
    commentId: String,
    imageUri: Uri
) {
    if (!controller.isCommentPending(commentId)) {
        return
    }
    // The preview is optional: any Throwable yields null and the preview is skipped.
    val smallBitmap = try {
        controller.decodePreviewBitmap(imageUri)
    } catch (e: Throwable) {
        null
    }
    smallBitmap?.let { bitmap ->
        withContext(Dispatchers.Main.immediate) {
            controller.showPreviewBitmap(commentId, bitmap)
        }
    }
    controller.uploadMutex.withLock {
        // Only the GIF size branch below changes this text. Other IOException messages, such as a
        // failed read, are never shown, because the catch passes failMessage and not the
        // exception's message.
        var failMessage = "图片上传失败，请重新选择"
        try {
            if (!controller.isCommentPending(commentId)) {
                // Returning from inside withLock still releases the mutex.
                return
            }
            val processedPayload = controller.decodeMutex.withLock {
                if (!controller.isCommentPending(commentId)) {
                    null
                } else {
                    val rawBytes = controller.getContentResolver().openInputStream(imageUri)?.use { stream ->
                        stream.readBytes()
                    } ?: throw IOException("照片读取失败")
                    // The second argument tests a constant string against a list of constants, so
                    // it is always true.
                    Navigator.decodeImage(
                        rawBytes,
                        "upload/bcpimg/" in listOf("upload/nightchat/", "upload/dongtaip/", "upload/bcpimg/")
                    ) ?: run {
                        // 10485760 bytes is 10 × 1024 × 1024. The size message is shown only for a
                        // GIF above that size. Any other decode failure gets the
                        // generic text.
                        failMessage = if (Navigator.isGif(rawBytes) && rawBytes.size.toLong() > 10485760L) {
                            Navigator.getOversizeImageMessage()
                        } else {
                            "图片处理失败，请重新选择"
                        }
                        throw IOException(failMessage)
                    }
                }
            }
            // Null here means the comment stopped pending while this call waited for decodeMutex.
            if (processedPayload == null) {
                return
            }
            if (!controller.isCommentPending(commentId)) {
                return
            }
            withContext(Dispatchers.Main.immediate) {
                controller.setImageBitmap(commentId, processedPayload)
            }
            // The callback's Result is cast unchecked. A failed Result resumes with its exception,
            // which the generic catch below reports as a failure.
            val signature = suspendCancellableCoroutine<UploadSignature> { continuation ->
                PostApi.postOnMainThread(controller) { result ->
                    @Suppress("UNCHECKED_CAST")
                    continuation.resumeWith(result as Result<UploadSignature>)
                }
            }
            if (!controller.isCommentPending(commentId)) {
                return
            }
            val repository = Navigator.INSTANCE.getSharedHelper()
            val imageUrls = uploadPayloads(listOf(UploadPayload(processedPayload)), "upload/bcpimg/", signature, repository, false)
            val imageUrl = imageUrls.firstOrNull()
            // An empty URL list or a blank first URL counts as a failed upload.
            if (imageUrl.isNullOrBlank()) {
                throw IOException("图片上传失败")
            }
            withContext(Dispatchers.Main.immediate) { controller.sendBcpCommentCoroutine(commentId, imageUrl, processedPayload) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main.immediate) {
                controller.sendFailureCoroutine(commentId, failMessage)
            }
        }
    }
}
