/*
 * Attaches an encoded image's base64 data and size to the comment input as pending upload info,
 * but only while that pending id is still active.
 */
package app.bcp

import app.campus.Payload
import app.composer.ImageUploadInfo
import com.lordetor.qlb.pages.Bcp.BcptalkController

private suspend fun sendBcpComment(
    controller: BcptalkController,
    pendingId: String,
    base64: String,
    info: Payload
) {
    if (BcptalkController.isPendingActive(controller, pendingId)) {
        controller.commentInputView.setPendingImageUpload(
            pendingId,
            ImageUploadInfo(base64, info.width, info.height, null)
        )
    }
}
