/*
 * Runs both crop activities on a drawable bundled with the app. ImageCrop, given an aspect-ratio
 * extra, must produce a crop frame near 1.5 width to height. CircularImageCropper must produce a
 * square frame. Tapping confirm must finish each screen with RESULT_OK and a cropped_bitmap_uri
 * pointing at an existing file. assertCropReturned holds the checks the two screens share.
 */
package com.lordetor.qlb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job L3: the crop screens crop the picture they are given and hand back the saved crop's file. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {
    /**
     * A picture of the app's own resources: a file:// Uri would need java.io opened to Robolectric
     * (its ParcelFileDescriptor close fails on Java 17 without --add-opens).
     */
    private static Uri picture() {
        // android.resource URIs take the package name and then the numeric resource id as the
        // path.
        return Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + com.lordetor.qlb.R.drawable.qlb_cheer);
    }

    private static void assertCropReturned(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Uri cropped = shadowOf(screen).getResultIntent().getParcelableExtra("cropped_bitmap_uri");
        // The returned Uri's path is opened as a plain file path, so it must be a file Uri to a
        // file that exists.
        assertTrue(new File(cropped.getPath()).isFile());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aRatioCropIsSavedAndReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCrop.class)
                .putExtra("source_uri", picture()).putExtra("crop_aspect_ratio", 1.5f);
        ImageCrop crop = Robolectric.buildActivity(ImageCrop.class, intent).setup().get();
        // 1.5 becomes the ratio 3:2 (1500:1000 reduced).
        Bitmap frame = crop.cropImageView.getCroppedBitmap();
        // The 0.03 tolerance allows for pixel rounding: 300x200 gives exactly 1.5, and 301x200
        // gives about 1.505.
        assertEquals(1.5, frame.getWidth() / (double) frame.getHeight(), 0.03);
        crop.confirmButton.performClick();
        assertCropReturned(crop);
    }

    @Test
    public void theAvatarCropperReturnsACircularCrop() throws Exception {
        CircularImageCropper cropper = Robolectric.buildActivity(CircularImageCropper.class,
                CircularImageCropper.createIntent(RuntimeEnvironment.getApplication(), picture())).setup().get();
        Bitmap frame = cropper.cropImageView.getCroppedBitmap();
        // The avatar cropper's frame must have equal width and height.
        assertEquals(frame.getWidth(), frame.getHeight());
        cropper.confirmButton.performClick();
        assertCropReturned(cropper);
    }
}
