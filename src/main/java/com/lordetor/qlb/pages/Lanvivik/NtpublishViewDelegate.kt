/*
 * Callback contract through which an NtpublishView reports a saved draft, a publish with an
 * optional image and upload info, and dismissal, and through which it fetches a stored draft.
 */
package com.lordetor.qlb.pages.Lanvivik

import android.graphics.Bitmap

// 代理协议
interface NtpublishViewDelegate {
    // 代理方法
    fun ntpublishViewDidSaveDraft(view: NtpublishView, text: String, image: Bitmap?, imageUploadInfo: ImageUploadInfo?)
    
    /**
     * dialogId may be null when the publish is not tied to a dialog.
     */
    fun ntpublishView(view: NtpublishView, didPublishText: String, image: Bitmap?, imageUploadInfo: ImageUploadInfo?, dialogId: Int?)
    
    fun ntpublishViewDidDismiss(view: NtpublishView)
    
    // 获取草稿
    fun getDraft(): Triple<String, Bitmap?, ImageUploadInfo?>?
}
