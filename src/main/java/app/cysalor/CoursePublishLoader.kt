package app.cysalor

import app.campus.AppUtils
import app.campus.MessageType
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用 uploadImages，出错时在主线程处理。
 */
object CoursePublishLoader {
    /**
     * Any exception from uploadImages is caught. On the main thread UploadCoroutine runs and the
     * user gets the upload-failed toast that submitArticle also shows.
     */
    suspend fun load(v: CourseppublishViewController) {
        try {
            CourseppublishViewController.uploadImages(v)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                UploadCoroutine(null).invokeSuspend(Unit)
                AppUtils.showToast(v, "图片上传失败", 700L, MessageType.INFO)
            }
        }
    }
}
