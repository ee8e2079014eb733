/*
 * Shows the chosen image as a thumbnail in the comment input and swaps the image button for a
 * remove button. It then starts the upload.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController
import kotlinx.coroutines.launch

/**
 * 设置缩略图并启动上传协程
 */
fun HuatiDetailTViewController.setThumbnailCoroutine(bitmap: Bitmap) {
    commentInputView.thumbnailImageView.setImageBitmap(bitmap)
    commentInputView.thumbnailImageView.visibility = View.VISIBLE
    commentInputView.removeThumbnailButton.visibility = View.VISIBLE
    commentInputView.imageButton.visibility = View.GONE

    // 启动协程进行图片上传
    lifecycleScope.launch {
        uploadCommentImage(bitmap)
    }
}
