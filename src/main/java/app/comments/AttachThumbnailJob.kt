/*
 * Shows the bitmap as a preview on the controller's comment input and swaps the image button for a
 * remove button. It then starts CommentImageUpload for that bitmap.
 */
package app.comments

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lordetor.qlb.pages.DongtaiT.Controllers.DongtaiDetailTViewController
import kotlinx.coroutines.launch

fun attachThumbnail(bitmap: Bitmap, controller: DongtaiDetailTViewController) {
    controller.apply {
        // 设置 thumbnailImageView 的图片和可见性
        commentInputView.thumbnailImageView.apply {
            setImageBitmap(bitmap)
            visibility = View.VISIBLE
        }

        // 设置 removeThumbnailButton 的可见性
        commentInputView.removeThumbnailButton.visibility = View.VISIBLE

        // 隐藏 imageButton
        commentInputView.imageButton.visibility = View.GONE

        // The views are updated before this launch, and lifecycleScope cancels the upload when the
        // controller's lifecycle is destroyed.
        lifecycleScope.launch {
           CommentImageUpload(bitmap, controller).invoke()
        }
    }
}
