/*
 * Handles several publish-page buttons, each selected by the type fixed at construction. Type 0
 * moves the selected image to the front, 1 submits, 2 starts cropping, 3 rebuilds the content
 * view, and any other value sets isSubmitting and opens the picker. The helpers read and change
 * the controller's images list and selectedIndex directly.
 */
package app.cysalor

import android.content.Intent
import android.net.Uri
import android.view.View
import app.campus.AppUtils
import app.campus.MessageType
import com.lordetor.qlb.pages.CysaLor.ppublish.CourseppublishViewController
import com.lordetor.qlb.utils.ImageCrop

class PublishClickListener(
    private val controller: CourseppublishViewController,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                setDefaultPhoto(controller)
            }
            1 -> {
                controller.submitArticle()
            }
            2 -> {
                cropImage(controller)
            }
            3 -> {
                controller.buildContentView()
            }
            else -> {
                controller.isSubmitting = true
                controller.pickImages()
            }
        }
    }

    /**
     * Example: [A, B, C] with selectedIndex 2 becomes [C, A, B] with selectedIndex 0. Only
     * emptiness is checked here, so selectedIndex must already be within images.
     */
    private fun setDefaultPhoto(v: CourseppublishViewController) {
        val tempList = v.images
        if (tempList.isNotEmpty()) {
            val selected = tempList[v.selectedIndex]
            tempList.removeAt(v.selectedIndex)
            tempList.add(0, selected)
            v.selectedIndex = 0
            v.showSelectedImage()
            v.refreshThumbnails()
        }
    }

    private fun cropImage(v: CourseppublishViewController) {
        val images = v.images
        // An out-of-range index falls through to the "select an image first" toast instead of
        // throwing.
        if (images.isNotEmpty() && v.selectedIndex >= 0 && v.selectedIndex < images.size) {
            val spRoot = images[v.selectedIndex]
            // The entry's "oldurl" must hold a Uri, or the cast throws.
            val uri = spRoot["oldurl"] as Uri

            val sourceUri = uri.toString()

            // 跳转到 ImageCrop 页面
            val intent = Intent(v, ImageCrop::class.java)
            intent.putExtra("source_uri", uri)
            intent.putExtra("crop_aspect_ratio", 1f) // 1:1 比例
            intent.putExtra("crop_min_frame_size", 0.75f)

            // The cropped result comes back through cropImageLauncher's registered callback.
            v.cropImageLauncher.launch(intent)
        } else {
            AppUtils.showToast(v, "请先选择图片", 700, MessageType.INFO)
        }
    }
}
