/*
 * Hands the decoded bitmap to the comment input, but only while the pending entry keyed by text is
 * still active.
 */
package app.bcp

import android.graphics.Bitmap
import com.lordetor.qlb.pages.Bcp.BcptalkController

private suspend fun sendComment(
    controller: BcptalkController,
    text: String,
    image: Bitmap
) {
    if (BcptalkController.isPendingActive(controller, text)) {
        controller.commentInputView.setPendingImageBitmap(text, image)
    }
}
