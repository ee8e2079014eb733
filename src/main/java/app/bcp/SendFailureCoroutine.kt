package app.bcp

import app.campus.AppUtils
import app.campus.MessageType as ScreenName
import com.lordetor.qlb.pages.Bcp.BcptalkController
import kotlin.jvm.internal.Ref

private suspend fun sendFailure(
    controller: BcptalkController,
    pendingId: String,
    result: Ref.ObjectRef<String>
) {
    if (BcptalkController.isPendingActive(controller, pendingId)) {
        with(controller.commentInputView) {
            // Pending images matched by NavigationLambda kind 5 for this id are removed. Upload info and
            // thumbnails are then resynced before the error toast is shown.
            pendingImages.removeAll(NavigationLambda(pendingId, 5) as (Any?) -> Boolean)
            syncImageUploadInfo()
            refreshThumbnails()
            AppUtils.showToast(controller, result.element, 1000, ScreenName.ERROR)
        }
    }
}
