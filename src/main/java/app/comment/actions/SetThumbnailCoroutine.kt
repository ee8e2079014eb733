package app.comment.actions

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import kotlinx.coroutines.launch

fun setThumbnailCoroutine(
    thumbnail: Bitmap,
    controller: CourseDetailPViewController,
) {
    // The preview and remove button are shown and imageButton is hidden before the upload starts
    // in the controller's lifecycleScope.
    controller.commentInputView.thumbnailImageView.setImageBitmap(thumbnail)
    controller.commentInputView.thumbnailImageView.visibility = View.VISIBLE
    controller.commentInputView.removeThumbnailButton.visibility = View.VISIBLE
    controller.commentInputView.imageButton.visibility = View.GONE

    controller.lifecycleScope.launch { CommentImageUploader.upload(thumbnail, controller) }
}
