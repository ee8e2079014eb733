/*
 * Runs the controller's image upload from a suspend function. Any Exception is logged and then
 * reported in a toast on the main thread, whatever dispatcher the caller used.
 */
package app.publish

import app.campus.MessageType
import app.campus.AppUtils
import app.text.DataSourceHelper
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件上传协程
 */
suspend fun uploadCoroutine(controller: DongtaippublishViewController) {
    try {
        controller.uploadImages()
    } catch (e: Exception) {
        DataSourceHelper.log("上传过程出错：", e.message, "DongtaippublishViewController")
        withContext(Dispatchers.Main) {
            AppUtils.showToast(controller, "上传过程出错：${e.message}", 2000L, MessageType.ERROR)
        }
    }
}
