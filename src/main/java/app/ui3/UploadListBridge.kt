package app.ui3

import app.campus.HttpUploadCallback
import app.campus.UploadSignature
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * HttpUploadCallback.uploadList is Java and takes its continuation as a last parameter; this lets
 * Kotlin suspend on it. Gives the uploaded object keys in input order.
 */
internal suspend fun HttpUploadCallback.uploadList(
    bytesList: List<ByteArray>,
    signature: UploadSignature?,
    folder: String,
    compress: Boolean,
): List<String> = suspendCoroutineUninterceptedOrReturn<List<String>> { cont ->
    uploadList(bytesList, signature, folder, compress, cont)
}
