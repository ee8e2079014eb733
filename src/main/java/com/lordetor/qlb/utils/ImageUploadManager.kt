/*
 * Uploads image bytes as policy-signed multipart form POSTs through one process-wide instance from
 * getInstance. uploadImages runs on the IO dispatcher and makes a date/UUID key for each image
 * with generateUniqueAddr. It then hands that key to uploadSingleImage, which builds the form from
 * the UploadSignature, sends it through the shared OkHttp client and returns the key. Calls are
 * blocking and run one after another.
 */
package com.lordetor.qlb.utils

import android.util.Log
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class ImageUploadManager private constructor() {
    /**
     * Shared by every upload; connect, write and read each give up after 30 seconds.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()


    suspend fun uploadImages(
        images: List<ByteArray>,
        signature: UploadSignature,
        uploadPrefix: String? = null
    ): List<String> {
        return withContext(Dispatchers.IO) {
            val uploadedUrls = mutableListOf<String>()
            try {
                // An exception stops the loop. Images sent before it stay uploaded, and their keys
                // are not returned.
                images.forEach { imageData ->
                    val addr = generateUniqueAddr()
                    val url = uploadSingleImage(imageData, addr, signature, uploadPrefix)
                    uploadedUrls.add(url)
                }
                // Keys come back in the same order as the images; an empty list returns an empty
                // result without any request.
                uploadedUrls
            } catch (e: Exception) {
                Log.e("ImageUploadManager", "上传图片失败: ${e.message}")
                throw e
            }
        }
    }

    internal suspend fun uploadSingleImage(
        imageData: ByteArray,
        addr: String,
        signature: UploadSignature,
        uploadPrefix: String?
    ): String {
        return withContext(Dispatchers.IO) {
            // 组合完整的上传地址
            val fullUploadUrl = "${uploadPrefix ?: ""}${addr}"
            // 打印调试信息
            Log.d("ImageUploadManager", "完整上传地址：$fullUploadUrl")
            Log.d("ImageUploadManager", "文件大小：${imageData.size} 字节")
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", fullUploadUrl)
                .addFormDataPart("OSSAccessKeyId", signature.accessKeyId)
                .addFormDataPart("policy", signature.policy)
                .addFormDataPart("signature", signature.signature)
                .addFormDataPart("x-oss-security-token", signature.stsToken)
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart(
                    "file",
                    fullUploadUrl,
                    imageData.toRequestBody("image/webp".toMediaType())
                )
                .build()
            val request = Request.Builder()
                .url(app.campus.UrlUtils.toBackend("https://upload-bucket.example"))
                .post(requestBody)
                .build()

            try {
                // execute blocks this IO thread until the response arrives, and use closes the
                // response on every path.
                client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e("ImageUploadManager", "上传失败：${response.code}")
                    Log.e("ImageUploadManager", "响应内容：${response.body?.string()}")
                    throw IOException("上传失败：${response.code}")
                }
                Log.d("ImageUploadManager", "上传成功：${fullUploadUrl}")
                // Returns the object key that was sent, not a host address.
                fullUploadUrl
                }
            } catch (e: Exception) {
                Log.e("ImageUploadManager", "上传出错：${e.message}")
                // Rethrown after logging, so uploadImages receives the same exception.
                throw e
            }
        }
    }

    /**
     * Gives yyyy/MM/dd/<uuid>.jpeg for the current date in the default locale; the random UUID
     * keeps keys for the same day distinct.
     */
    private fun generateUniqueAddr(fileExtension: String = "jpeg"): String {
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val datePath = dateFormat.format(Date())
        val uniqueName = UUID.randomUUID().toString()
        return "$datePath/$uniqueName.$fileExtension"
    }

    companion object {
        @Volatile
        private var instance: ImageUploadManager? = null

        fun getInstance(): ImageUploadManager {
            // The volatile field lets the fast path skip the lock. The second check inside the
            // lock stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: ImageUploadManager().also { instance = it }
            }
        }
    }
}
