/*
 * Builds a coroutine body that polls a CommentInputView until its images are uploaded or 15 s
 * pass. A finally block then detaches the upload listener and re-enables sending, so the view is
 * unlocked whether the wait succeeded, timed out or was cancelled. Only after that does it either
 * run the callback or request focus on the input again.
 */
package app.composer

import com.lordetor.qlb.pages.inputandsend.CommentInputView

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.bcp.ActionTask
import app.campus.AppUtils
import app.campus.HttpUploadCallback
import app.campus.MessageType as Severity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Checks every 500 ms, for at most 15 s, whether the images have been uploaded,
 * then restores the input view and either runs the callback or refocuses the input.
 */
internal fun uploadTimeout(
    owner: CommentInputView,
    activity: AppCompatActivity,
    listener: HttpUploadCallback,
    restoreVisibility: Boolean,
    targetVisibility: Int,
    callback: ActionTask,
): suspend CoroutineScope.() -> Unit = {
    var uploadCompleted = false
    try {
        val startTimeMillis = System.currentTimeMillis()
        val timeoutMillis = 15000L
        while (isActive) {
            // With at most one image allowed, a single upload info is enough; otherwise every item
            // needs one, and an empty list counts as not done.
            uploadCompleted = if (owner.maxImageCount <= 1) {
                owner.imageUploadInfo != null
            } else {
                val items = owner.uploadItems
                items.isNotEmpty() && items.all { it.uploadInfo != null }
            }
            if (uploadCompleted) {
                break
            }
            // Elapsed time is measured from the loop start, so the toast shows on the first poll
            // after 15 000 ms have passed.
            if (System.currentTimeMillis() - startTimeMillis > timeoutMillis) {
                AppUtils.showToast(activity, "图片上传超时，提交失败", 1000L, Severity.INFO)
                break
            }
            // delay throws when the coroutine is cancelled, which skips the rest of the body but
            // still runs the finally block.
            delay(500L)
        }
    } finally {
        listener.removeFromParent()
        owner.isSending = false
        owner.updateSendEnabled()
        if (restoreVisibility && owner.visibility == View.INVISIBLE) {
            owner.visibility = targetVisibility
        }
    }

    if (uploadCompleted && isActive) {
        callback.invoke()
    } else if (isActive && restoreVisibility && owner.isAttachedToWindow) {
        owner.requestFocusDelayed()
    }
}
