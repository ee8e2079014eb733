/*
 * Follows the avatar flow of the initial-info screen. Tapping the avatar must start an ACTION_PICK
 * request, and the picked image Uri must lead to the circular cropper. The cropper's result must
 * then start an upload whose first request goes to /app1/upload_img with the session token. A real
 * 8x8 PNG is written to the cache dir so the Uri passed around points at a decodable file.
 */
package com.lordetor.qlb.pages.reg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.lordetor.qlb.pages.LegacyCalls;
import com.lordetor.qlb.utils.CircularImageCropper;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B6, the initial info: the avatar is picked, cropped round and uploaded, which first asks for a signature. */
@RunWith(RobolectricTestRunner.class)
public class RegisterThirdViewControllerTest {
    @After
    public void tearDown() {
        LegacyCalls.release();
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploaded() throws Exception {
        LegacyCalls.signIn("u1", "t1");
        LegacyCalls.hold();
        RegisterThirdViewController screen = Robolectric.buildActivity(RegisterThirdViewController.class).setup().get();
        File file = new File(screen.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; the bitmap only has to be a valid
            // image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri image = Uri.fromFile(file);
        screen.avatarImageView.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // receiveResult delivers the picker's result to the screen as the gallery would, with the
        // chosen Uri as the data.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CircularImageCropper.class.getName(), crop.getComponent().getClassName());
        // The cropper's answer uses the extra key cropped_bitmap_uri, the same key the crop
        // screens in ImageCropTest return.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropped_bitmap_uri", image));
        // The signature of the older uploader (then the form upload and /app1/changeiniinfo with the key).
        assertEquals("t1", LegacyCalls.body(LegacyCalls.await("/app1/upload_img")).getString("token"));
    }
}
