package app.cysalor

import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 调用 uploadImages，出错时在主线程处理。
 */
object CoursePublishLoader {
    /**
     * Any exception from uploadImages is swallowed and handled by UploadCoroutine on the main
     * thread.
     */
    suspend fun load(v: CourseppublishViewController) {
        try {
            CourseppublishViewController.uploadImages(v)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { UploadCoroutine(null).invokeSuspend(Unit) }
        }
    }
}
