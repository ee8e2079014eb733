package app.comment.actions

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lordetor.qlb.pages.CysaLor.CourseDetailPViewController
import B4.x_2

fun setThumbnailCoroutine(
    thumbnail: Bitmap,
    controller: CourseDetailPViewController,
) {
    // The preview and remove button are shown and imageButton is hidden before the uploader is
    // passed to x_2.l with the controller's lifecycleScope.
    controller.commentInputView.thumbnailImageView.setImageBitmap(thumbnail)
    controller.commentInputView.thumbnailImageView.visibility = View.VISIBLE
    controller.commentInputView.removeThumbnailButton.visibility = View.VISIBLE
    controller.commentInputView.imageButton.visibility = View.GONE

    x_2.l(
        controller.lifecycleScope,
        null,
        CommentImageUploader(thumbnail = thumbnail, controller = controller),
        3,
    )
}
