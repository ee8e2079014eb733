/*
 * Handles the buttons of the publish screen with one listener class, choosing behaviour from the
 * action code fixed at construction. Every branch works on the controller's shared state: the
 * images list, selectedIndex and isSubmitting. Action 2 reads the selected image on an IO
 * coroutine to check for an embedded motion video, then returns to the main thread to start
 * cropping. Action 3 rebuilds the editor, and any other code publishes.
 */
package app.publish

import app.campus.MessageType
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import app.campus.AppUtils
import app.campus.MessageType as Severity
import app.data.AppUtils2
import com.lordetor.qlb.pages.dongtaippublish.DongtaippublishViewController
import com.lordetor.qlb.utils.ImageCrop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 发布页按钮点击监听器，按 action 区分不同按钮
 */
class DongtaiClickListener(
    val controller: DongtaippublishViewController,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> { // 将选中的图片移到首位
                if (controller.images.isNotEmpty()) {
                    // Removing and reinserting moves the selection to the front. For example, with
                    // [A,B,C] and selectedIndex 2 the list becomes [C,A,B] and the index becomes
                    // 0. Only emptiness is checked before indexing.
                    val currentImage = controller.images[controller.selectedIndex]
                    controller.images.removeAt(controller.selectedIndex)
                    controller.images.add(0, currentImage)
                    controller.selectedIndex = 0
                    controller.showSelectedPreview()
                    controller.refreshThumbnails()
                }
            }
            1 -> {
                // isSubmitting is set before pickImages is called.
                controller.isSubmitting = true
                controller.pickImages()
            }
            2 -> { // 编辑选中的图片
                if (controller.images.isNotEmpty() && controller.selectedIndex in controller.images.indices) {
                    // The "oldurl" entry is cast to Uri on the main thread, before the coroutine
                    // starts, so a value of another type throws here.
                    val imageUri = controller.images[controller.selectedIndex]["oldurl"] as Uri

                    // 在后台线程中读取图片
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // 检测是否为实况图片
                            val isLivePhoto = controller.contentResolver.openInputStream(imageUri)?.use { inputStream ->
                                val imageData = AppUtils2.readAllBytes(inputStream)
                                AppUtils.extractMotionPhotoVideo(imageData) != null
                            } ?: false

                            // 回到主线程启动相应的 Activity
                            withContext(Dispatchers.Main) {
                                // This version has no video trimmer: a live photo's still
                                // frame is cropped too, at a fixed square ratio, while a still
                                // image allows every ratio (0 is free cropping).
                                val intent = Intent(controller, ImageCrop::class.java).apply {
                                    putExtra("source_uri", imageUri)
                                    putExtra("crop_aspect_ratio", if (isLivePhoto) 1.0f else 0f)
                                }
                                controller.cropLauncher.launch(intent)
                            }
                        } catch (e: Exception) {
                            // 出错时回到主线程显示错误提示
                            withContext(Dispatchers.Main) {
                                AppUtils.showToast(controller, "无法加载图片，请重新选择", 2000L, MessageType.ERROR)
                            }
                        }
                    }
                } else {
                    // Reached when the list is empty or selectedIndex is outside its range.
                    AppUtils.showToast(controller, "请先选择图片", 700L, Severity.INFO)
                }
            }
            3 -> {
                controller.buildEditorLayout()
            }
            else -> {
                // 发布按钮点击
                Log.e("DongtaippublishViewController", "发布按钮被点击")
                // Any action other than 0 to 3 lands here.
                controller.publishPost()
            }
        }
    }
}
