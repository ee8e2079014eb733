/*
 * Shows the picked bitmap as the comment thumbnail and swaps the image button for the remove
 * button. It then launches ImageUploadCoroutine in the controller's lifecycle scope, so the upload
 * is cancelled when that lifecycle is destroyed. The bitmap must be non-null, and run touches
 * views, so it belongs on the main thread.
 */
package app.comment.actions

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController
import kotlinx.coroutines.launch

/**
 * 缩略图预览运行（协程版本）
 */
class ThumbnailPreviewCoroutine(
    private val bitmap: Bitmap?,
    private val controller: CourseDetailTViewController,
) {
    fun run() {
        val image = bitmap!!
        controller.commentInputView.thumbnailImageView.setImageBitmap(image)
        controller.commentInputView.thumbnailImageView.visibility = View.VISIBLE
        controller.commentInputView.removeThumbnailButton.visibility = View.VISIBLE
        controller.commentInputView.imageButton.visibility = View.GONE
        controller.lifecycleScope.launch {
            ImageUploadCoroutine(image, controller).run()
        }
    }
}
