/*
 * Turns taps on the post-editing screen into actions on one shared controller. A single listener
 * class serves several buttons, and the integer kind given at construction picks the action. Kinds
 * 0 and 4 open the image picker, 1 moves the previewed image to the front, and 2 hides the
 * preview. Kind 3 opens the crop screen for the previewed image, 5 submits the post, and any other
 * kind shows a toast.
 */
package app.dongtai;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lordetor.qlb.pages.DongtaiEdit.DongtaiPEditViewController;
import com.lordetor.qlb.utils.ImageCrop;

import java.util.ArrayList;
import java.util.Map;

import app.util.Intrinsics;

import app.campus.AppUtils;
import app.campus.MessageType;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch that onClick runs: values 0 to 5 have their own case, and any other value
     * falls to the default toast.
     */
    public final int kind;
    public final DongtaiPEditViewController controller;
    public ClickHandler(DongtaiPEditViewController dongtaiPEditViewController, int i) {
        this.kind = i;
        this.controller = dongtaiPEditViewController;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageType messageType = MessageType.INFO;
        int i = this.kind;
        DongtaiPEditViewController dongtaiPEditViewController = this.controller;
        switch (i) {
            case 0:
                int i2 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                dongtaiPEditViewController.openImagePicker();
                return;
            case 1:
                int i3 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                // A previewIndex of 0 or below does nothing, because the image is already first or
                // no index is set.
                int i4 = dongtaiPEditViewController.previewIndex;
                if (i4 > 0) {
                    ArrayList arrayList = dongtaiPEditViewController.selectedImages;
                    // Removes the previewed entry and re-inserts it at index 0, so [A,B,C] with
                    // previewIndex 2 becomes [C,A,B].
                    arrayList.add(0, arrayList.remove(i4));
                    // Reset to 0 so the preview still points at the same image after the shift.
                    dongtaiPEditViewController.previewIndex = 0;
                    // The list is reordered before these refreshes so that the thumbnails and the
                    // shown image reflect the new order.
                    dongtaiPEditViewController.refreshThumbnails();
                    dongtaiPEditViewController.rebuildPreviewThumbnails();
                    dongtaiPEditViewController.showPreviewImage();
                    return;
                }
                return;
            case 2:
                int i5 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                dongtaiPEditViewController.hidePreview();
                return;
            case 3:
                int i6 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                ArrayList arrayList2 = dongtaiPEditViewController.selectedImages;
                // Both guards run before get() so that an empty list or a stale index shows a
                // toast instead of throwing IndexOutOfBoundsException.
                if (arrayList2.isEmpty()) {
                    AppUtils.showToast(dongtaiPEditViewController, "请先选择图片", 700L, messageType);
                    return;
                }
                int i7 = dongtaiPEditViewController.previewIndex;
                if (i7 < 0 || i7 >= arrayList2.size()) {
                    AppUtils.showToast(dongtaiPEditViewController, "请先选择图片", 700L, messageType);
                    return;
                }
                Object oldUrl = ((Map) arrayList2.get(dongtaiPEditViewController.previewIndex)).get("oldurl");
                // A missing or non-String "oldurl" becomes "", which the next check rejects. Only
                // entries that carry a non-empty oldurl can be cropped.
                String valueOf = oldUrl instanceof String ? (String) oldUrl : null;
                if (valueOf == null) {
                    valueOf = "";
                }
                if (valueOf.length() == 0) {
                    AppUtils.showToast(dongtaiPEditViewController, "网络图片无法裁剪，要修改可以重新上传", 700L, messageType);
                    return;
                }
                Uri parse = Uri.parse(valueOf);
                Intrinsics.b(parse);
                parse.toString();
                Intent intent = new Intent(dongtaiPEditViewController, ImageCrop.class);
                intent.putExtra("source_uri", parse);
                // Asks the crop screen for a square frame (ratio 1.0) with a minimum frame size of
                // 0.75.
                intent.putExtra("crop_aspect_ratio", 1.0f);
                intent.putExtra("crop_min_frame_size", 0.75f);
                // Launched through pickImageLauncher, so the crop result comes back through that
                // launcher's callback.
                dongtaiPEditViewController.pickImageLauncher.launch(intent);
                return;
            case 4:
                int i8 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                dongtaiPEditViewController.openImagePicker();
                return;
            case 5:
                int i9 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                dongtaiPEditViewController.submitPost();
                return;
            default:
                int i10 = DongtaiPEditViewController.INITIAL_VALUE;
                Intrinsics.e(dongtaiPEditViewController, "this$0");
                AppUtils.showToast(dongtaiPEditViewController, "添加图片", 700L, messageType);
                return;
        }
    }
}
