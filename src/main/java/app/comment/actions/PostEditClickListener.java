/*
 * Routes button clicks on the post edit screen to the controller. Most actions are single calls:
 * open the image picker, hide the preview, or submit the post. Action 2 moves the selected image
 * to the front of imageList and redraws the thumbnails and the preview. Action 4 starts the crop
 * screen for the selected image through the controller's photoPickerLauncher. It shows a toast
 * when there is no valid selection or the image cannot be cropped.
 */
package app.comment.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.campus.AppUtils;
import app.campus.MessageType;
import app.util.Intrinsics;
import com.lordetor.qlb.pages.CysaLor.CysaLorPEditViewController;
import com.lordetor.qlb.utils.ImageCrop;

import java.util.ArrayList;
import java.util.Map;

public final class PostEditClickListener implements View.OnClickListener {
    /**
     * 0, 1 and any value above 5 open the image picker; 2 moves the selected image first; 3 hides
     * the preview; 4 crops; 5 submits.
     */
    public final int action;
    public final CysaLorPEditViewController controller; // 捕获整个 Activity

    public PostEditClickListener(CysaLorPEditViewController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CysaLorPEditViewController controller = this.controller;
        switch (action) {
            case 0:
                int i = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.openImagePicker();
                return;
            case 1:
                int i2 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.openImagePicker();
                return;
            case 2:
                int i3 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                int i4 = controller.selectedImageIndex;
                // Only indices above 0 move anything; the first image or a negative index changes
                // nothing.
                if (i4 > 0) {
                    ArrayList<Map<String, Object>> arrayList = controller.imageList;
                    // remove returns the element, which goes back in at the front. So [A, B, C]
                    // with index 2 gives [C, A, B]. An index at or past size throws
                    // IndexOutOfBoundsException.
                    arrayList.add(0, arrayList.remove(i4));
                    // The selection follows the moved image to 0 before the thumbnails, the strip
                    // and the preview are redrawn in that order.
                    controller.selectedImageIndex = 0;
                    controller.refreshThumbnails();
                    controller.populateThumbnailStrip();
                    controller.showPreview();
                    return;
                }
                return;
            case 3:
                int i5 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.hidePreview();
                return;
            case 4:
                int i6 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ArrayList<Map<String, Object>> arrayList2 = controller.imageList;
                // An empty list or an out-of-range selection falls through to the "select an image
                // first" toast below.
                if (!arrayList2.isEmpty()) {
                    int i7 = controller.selectedImageIndex;
                    if (i7 >= 0 && i7 < arrayList2.size()) {
                        // Only a non-empty "oldurl" string can be cropped. Missing or non-String
                        // values count as empty and show a toast that network images cannot be
                        // cropped and must be uploaded again.
                        Object obj = arrayList2.get(controller.selectedImageIndex).get("oldurl");
                        String str = obj instanceof String ? (String) obj : null;
                        String str2 = "";
                        if (str != null) {
                            str2 = str;
                        }
                        if (str2.length() == 0) {
                            AppUtils.showToast(controller, "网络图片无法裁剪，要修改可以重新上传", 700L, MessageType.INFO);
                            return;
                        }
                        Uri parse = Uri.parse(str2);
                        Intrinsics.checkNotNull(parse);
                        parse.toString();
                        // The crop screen gets the source URI, a 1.0 aspect ratio and a 0.75
                        // minimum frame size. It is started through photoPickerLauncher, so its
                        // result comes back through that launcher's callback.
                        Intent intent = new Intent(controller, ImageCrop.class);
                        intent.putExtra("source_uri", parse);
                        intent.putExtra("crop_aspect_ratio", 1.0f);
                        intent.putExtra("crop_min_frame_size", 0.75f);
                        controller.photoPickerLauncher.launch(intent);
                        return;
                    }
                }
                // Reached when there is no image or no valid selection.
                AppUtils.showToast(controller, "请先选择图片", 700L, MessageType.INFO);
                return;
            case 5:
                int i8 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.submitPost();
                return;
            default:
                int i9 = CysaLorPEditViewController.ZERO;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.openImagePicker();
                return;
        }
    }
}
