/*
 * Saves live photos and JPEG images into the shared media store and reports results to the user.
 * savePhoto checks storage permission below API 29 and refuses a second save of a live id already
 * in flight by way of savingPaths. It then holds saveMutex so only one save runs at a time, loads
 * and checks the status on the IO dispatcher, and passes the result to MediaCoverLoader.
 * insertImage writes raw bytes as a new gallery item and deletes that item if any step fails.
 * showMessage sends text to a live Activity when one can be found, and shows a toast otherwise.
 */
package app.campus

import app.coroutine.asSuspendBlock
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object MediaSaver {
    /**
     * Serializes every savePhoto across all live ids, so saves of different photos queue here
     * instead of running at once.
     */
    val saveMutex: Mutex = Mutex()

    @JvmField
    val httpClient: okhttp3.OkHttpClient = run {
        val builder = okhttp3.OkHttpClient.Builder()
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        builder.callTimeout(45L, TimeUnit.SECONDS)
        builder.followRedirects(false)
        builder.followSslRedirects(false)
        builder.build()
    }

    /**
     * Holds the live ids being saved right now; a concurrent set because coroutines on different
     * threads add and remove entries.
     */
    val savingPaths: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @JvmStatic
    @Throws(IOException::class)
    fun insertImage(context: Context, data: ByteArray) {
        val resolver = context.contentResolver
        val values = ContentValues()
        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID().toString()
        // The name has the form QLB_<millis>_<first 8 UUID chars>_MP.jpg, so two saves in the same
        // millisecond still get different names.
        values.put("_display_name", "QLB_${timestamp}_${uuid.take(8)}_MP.jpg")
        values.put("mime_type", "image/jpeg")
        values.put("datetaken", System.currentTimeMillis())
        // relative_path and is_pending only exist from API 29. The pending flag keeps the item
        // hidden until its bytes are written.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put("relative_path", "DCIM/青乐伴")
            values.put("is_pending", 1)
        }
        val itemUri: Uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Cannot create motion photo item")
        // If the stream cannot be opened, the row just inserted is deleted so no empty gallery
        // entry is left behind.
        val stream: OutputStream = try {
            resolver.openOutputStream(itemUri) ?: throw IOException("Cannot write motion photo item")
        } catch (e: Exception) {
            resolver.delete(itemUri, null, null)
            throw e
        }
        try {
            stream.use { it.write(data) }
            if (Build.VERSION.SDK_INT >= 29) {
                val finishValues = ContentValues()
                finishValues.put("is_pending", 0)
                // Exactly one row must change when the pending flag is cleared; any other count
                // counts as failure and the item is removed.
                if (resolver.update(itemUri, finishValues, null, null) != 1) {
                    throw IOException("Cannot finish motion photo item")
                }
            }
        } catch (e: Exception) {
            resolver.delete(itemUri, null, null)
            throw e
        }
    }

    @JvmStatic
    fun showMessage(source: View?, context: Context?, text: String, durationMs: Long, type: MessageType) {
        // The context argument is only used when source is null. With a view, its own context is
        // used for the Activity lookup or the toast.
        if (source != null) {
            val activity = AppUtils.findActivity(source.context)
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.runOnUiThread(MessagePoster(source, activity, text, durationMs))
                return
            }
            AppUtils.showToast(source.context, text, durationMs, type)
            return
        }
        AppUtils.showToast(context, text, durationMs, type)
    }

    suspend fun savePhoto(context: Context?, poster: String) {
        val liveId = LivePhotoManager.extractLiveId(poster)
            ?: throw ShareException("实况照片不匹配")
        // Below API 29 the context must be non-null, because it is dereferenced with !! here.
        if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(context!!, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Unwrap the context to find the Activity that can request the permission
            var current: Context? = context
            // Walks the baseContext chain until it reaches an Activity or a non-wrapper. It stops
            // when a wrapper returns itself, so the loop cannot run forever.
            while (current is ContextWrapper && current !is Activity) {
                val baseContext = current.baseContext
                current = if (baseContext !== current) baseContext else null
            }
            val activity: Activity? = current as? Activity
            if (activity != null) {
                androidx.core.app.ActivityCompat.requestPermissions(activity, arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"), 19536)
            }
            // Throws whether or not the request could be shown, so the user must tap save again
            // once permission is granted.
            throw ShareException("请允许存储权限后再次点击保存")
        }
        if (!savingPaths.add(liveId)) {
            throw ShareException("正在保存，请稍候")
        }
        // The outer finally frees the id even when locking or loading throws, so a failed save
        // never blocks a later retry of the same photo.
        try {
            saveMutex.lock()
            try {
                // A result that is not a JsonObject fails the cast, and callers report it as a
                // generic save failure.
                val info = withContext(Dispatchers.IO, LivePhotoStatusLoader(liveId, null).asSuspendBlock<Any?>()) as app.json.JsonObject
                val status = info.w("status", "")
                // Continues only if status is "pass" and the poster in the response yields the
                // same live id. A "pending" status gets its own message.
                if (status != "pass" || LivePhotoManager.extractLiveId(info.w("poster", "")) != liveId) {
                    if (status == "pending") throw ShareException("实况仍在审核中，请稍后再保存")
                    throw ShareException("实况未通过审核，暂不能保存")
                }
                val videoUrl = info.w("video_url", "")
                if (videoUrl.isBlank()) throw ShareException("实况未通过审核，暂不能保存")
                withContext(Dispatchers.IO, MediaCoverLoader(info, context, null).asSuspendBlock<Any?>())
            } finally {
                saveMutex.unlock()
            }
        } finally {
            savingPaths.remove(liveId)
        }
    }
}
