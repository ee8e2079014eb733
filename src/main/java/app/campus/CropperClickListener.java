/*
 * Handles the three buttons of the circular crop screen, chosen by mode: 0 cancels, 1 rotates the
 * crop view a quarter turn, and any other value saves the crop. Saving turns the cropped bitmap
 * into a circular one, writes it as WEBP into the activity's cache directory and returns its file
 * URI as the activity result before finishing.
 */
package app.campus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lordetor.qlb.utils.CircularImageCropper;

import java.io.File;
import java.io.FileOutputStream;

public final class CropperClickListener implements View.OnClickListener {
    public final int mode;
    public final CircularImageCropper cropper;

    public CropperClickListener(CircularImageCropper cropper, int mode) {
        this.mode = mode;
        this.cropper = cropper;
    }

    @Override
    public final void onClick(View view) {
        CircularImageCropper cropper = this.cropper;
        switch (mode) {
            case 0: {
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the crop as
                // abandoned.
                cropper.setResult(0);
                cropper.finish();
                break;
            }
            case 1: {
                cropper.cropImageView.rotateImage(com.isseiaoki.simplecropview.CropImageView.RotateDegrees.ROTATE_90D);
                break;
            }
            default: {
                MessageType toastType = MessageType.INFO;
                try {
                    Bitmap croppedBitmap = cropper.cropImageView.getCroppedBitmap();
                    // A null bitmap ends the click with a short toast and leaves the screen open
                    // so the user can try again.
                    if (croppedBitmap == null) {
                        AppUtils.showToast(cropper, "裁剪图片失败", 700L, toastType);
                        return;
                    }
                    Bitmap circularBitmap = CircularImageCropper.makeCircularBitmap(croppedBitmap);
                    // The fixed file name means each confirmed crop overwrites the previous one in
                    // the cache directory.
                    File file = new File(cropper.getCacheDir(), "cropped_image.webp");
                    // try-with-resources closes the stream before the URI is handed out, so the
                    // receiver reads a fully written file.
                    try (FileOutputStream stream = new FileOutputStream(file)) {
                        circularBitmap.compress(Bitmap.CompressFormat.WEBP, 80, stream);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("cropped_bitmap_uri", Uri.fromFile(file));
                    // -1 is RESULT_OK; the caller reads the image location from the
                    // "cropped_bitmap_uri" extra.
                    cropper.setResult(-1, intent);
                    cropper.finish();
                } catch (Exception e) {
                    Log.e("CircularImageCropper", "Error in crop confirmation", e);
                    AppUtils.showToast(cropper, "裁剪图片时出错：" + e.getLocalizedMessage(), 700L, toastType);
                }
                break;
            }
        }
    }
}
