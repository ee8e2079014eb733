/*
 * Click handler shared by the ImageCrop screen's controls, choosing by the action given at
 * construction: 0 cancels and closes, 1 rotates the crop view by 90 degrees, and any other value
 * saves the cropped image as WebP in the cache directory and returns its file Uri. ImageCrop's
 * cropImageView must be set before action 1 or higher runs.
 */
package app.campus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import app.util.Intrinsics;
import com.lordetor.qlb.utils.ImageCrop;

import java.io.File;
import java.io.FileOutputStream;

public final class CropClickListener implements View.OnClickListener {
    public final int action;
    public final ImageCrop crop;

    public CropClickListener(ImageCrop crop, int action) {
        this.action = action;
        this.crop = crop;
    }

    @Override
    public final void onClick(View view) {
        ImageCrop crop = this.crop;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(crop, "this$0");
                // 0 is Activity.RESULT_CANCELED, so the caller sees a cancel.
                crop.setResult(0);
                crop.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(crop, "this$0");
                CropImageView cropImageView = crop.cropImageView;
                if (cropImageView != null) {
                    cropImageView.rotateImage(com.isseiaoki.simplecropview.CropImageView.RotateDegrees.ROTATE_90D);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
                    throw null;
                }
            default:
                MessageType messageType = MessageType.INFO;
                Intrinsics.checkNotNullParameter(crop, "this$0");
                try {
                    CropImageView cropImageView2 = crop.cropImageView;
                    if (cropImageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cropImageView");
                        throw null;
                    }
                    Bitmap croppedBitmap = cropImageView2.getCroppedBitmap();
                    // A null crop shows an info toast and keeps the screen open for another try.
                    if (croppedBitmap == null) {
                        AppUtils.showToast(crop, "裁剪图片失败", 700L, messageType);
                        return;
                    }
                    // The file name is fixed, so each confirmation overwrites the crop saved
                    // before it.
                    File file = new File(crop.getCacheDir(), "cropped_image.webp");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // 80 is the quality on the 0 to 100 scale that compress takes.
                        croppedBitmap.compress(Bitmap.CompressFormat.WEBP, 80, fileOutputStream);
                    } catch (Throwable failure) {
                        // Close the stream with the failure attached, then rethrow it.
                        try {
                            throw failure;
                        } finally {
                            com.bumptech.glide.b_2.h(fileOutputStream, failure);
                        }
                    }
                    // Closes the stream on the normal path; the failure path closes it in the
                    // finally above.
                    com.bumptech.glide.b_2.h(fileOutputStream, null);
                    Intent intent = new Intent();
                    intent.putExtra("cropped_bitmap_uri", Uri.fromFile(file));
                    // -1 is Activity.RESULT_OK; the caller reads the file Uri from the
                    // cropped_bitmap_uri extra.
                    crop.setResult(-1, intent);
                    crop.finish();
                    return;
                } catch (Exception e) {
                    Log.e("ImageCrop", "Error in crop confirmation", e);
                    AppUtils.showToast(crop, "裁剪图片时出错：" + e.getLocalizedMessage(), 700L,
                            messageType);
                    return;
                }
        }
    }
}
