/*
 * Drives the post-publishing screen, which starts an ACTION_PICK picker on creation. The tests
 * return images from a content resolver primed with small PNGs, then check the upload-signing
 * request, the publish request and the screen's images list. Each entry in images is a map whose
 * oldurl, addr and cropped keys record the picked uri, the uploaded address and the crop state.
 * Other tests cover reordering and cropping through ImageCrop, the tag parser, and a picked file
 * that cannot be read.
 */
package com.lordetor.qlb.pages.dongtaippublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.shadows.ShadowLooper;
import com.lordetor.qlb.utils.ImageCrop;
import android.view.ViewGroup;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.net.Uri;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Dongtailist.DongtaiListViewController;
import com.lordetor.qlb.pages.LegacyScreens;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job F3: pick an image, start its upload, fill in the post and publish it. */
@RunWith(RobolectricTestRunner.class)
public class DongtaippublishViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void picksAnImageAndPublishesThePost() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        DongtaippublishViewController screen = Robolectric.buildActivity(DongtaippublishViewController.class).setup().get();
        // The picker is the first activity the screen starts for a result, right after setup.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        // A 40×30 bitmap is encoded as PNG and served for the picked uri, so the screen decodes
        // real image bytes from it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, screen.images.size());

        // Confirming first asks /app1/upload_img_v2 for an upload signature with the dongtaip
        // prefix.
        screen.dongtaippublishview.confirmButton.performClick();
        Call sign = ApiCalls.await("/app1/upload_img_v2");
        assertEquals("upload/dongtaip/", ApiCalls.body(sign).getString("prefix"));
        // The signed upload then goes straight to the OSS bucket, which a test cannot reach:
        // the image is given the address that upload returns.
        screen.images.get(0).put("addr", "https://cdn.example/upload/dongtaip/a.png");

        screen.titleEditText.setText("校园春色一角");
        screen.tagEditText.setText("#风景");
        screen.richEditorView.editText.setText("图书馆门口");
        LegacyScreens.byText(screen.dongtaippublishview, "发布").performClick();
        Call call = ApiCalls.await("/app1/dongtaipajax");
        JSONObject body = ApiCalls.body(call);
        assertEquals("校园春色一角", body.getString("title"));
        // Each image address is sent with its host cut off, so the full address set above goes out
        // as just upload/dongtaip/a.png.
        assertTrue(body.getString("imgs").contains("\"addr\":\"upload/dongtaip/a.png\""));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Picker intents may still be queued ahead of the navigation, so they are skipped until
        // the list screen's intent is reached.
        while (next != null && Intent.ACTION_PICK.equals(next.getAction())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(DongtaiListViewController.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Registers a fresh 40×30 PNG for the given uri in the content resolver and returns that uri
     * parsed, ready to hand to the screen as a picked or cropped image.
     */
    private static Uri image(String uri) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(uri), () -> new ByteArrayInputStream(png.toByteArray()));
        return Uri.parse(uri);
    }

    @Test
    public void theChosenImageIsSetFirstAndCroppedInImageCrop() throws Exception {
        ApiCalls.signIn("u1", "t1");
        DongtaippublishViewController screen = Robolectric.buildActivity(DongtaippublishViewController.class).setup().get();
        Intent picked = new Intent();
        picked.setClipData(new ClipData("images", new String[] {"image/*"}, new ClipData.Item(image("content://media/external/images/media/7"))));
        picked.getClipData().addItem(new ClipData.Item(image("content://media/external/images/media/8")));
        // Both images are picked at once through ClipData, and the second thumbnail is then opened
        // so the test can act on it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ViewGroup second = (ViewGroup) screen.dongtaippublishview.thumbnailContainer.getChildAt(1);
        second.getChildAt(0).performClick();

        // 设为首图 moves the second image to the front, so entry 0 now holds media/8.
        LegacyScreens.byText(screen.dongtaippublishview, "设为首图").performClick();
        assertEquals(Uri.parse("content://media/external/images/media/8"), screen.images.get(0).get("oldurl"));
        LegacyScreens.byText(screen.dongtaippublishview, "裁剪").performClick();
        // Cropping starts ImageCrop only after asynchronous work, so this polls up to 200 times at
        // 10 ms. Intents without a component are pickers and are passed over.
        Intent crop = null;
        for (int i = 0; i < 200 && crop == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            crop = shadowOf(screen).getNextStartedActivity();
            if (crop != null && crop.getComponent() == null) {
                crop = null; // a picker started before the crop
            }
        }
        assertEquals(ImageCrop.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.parse("content://media/external/images/media/8"), crop.getParcelableExtra("source_uri"));
        // ImageCrop's result carries the new image uri in cropped_bitmap_uri, after which the
        // first entry is flagged cropped.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("cropped_bitmap_uri", image("content://media/external/images/media/9")));
        assertEquals(Boolean.TRUE, screen.images.get(0).get("cropped"));
    }

    @Test
    public void aTagWithTwoHashesIsTakenWithoutThem() {
        // extractTopics returns a value whose getFirst gives the topic list; both leading hashes
        // are dropped from ##风景.
        assertEquals(java.util.Arrays.asList("风景"), app.campus.ShareUtils.extractTopics("##风景").getFirst());
    }

    @Test
    public void aPickedFileThatIsGoneIsSkipped() throws Exception {
        ApiCalls.signIn("u1", "t1");
        DongtaippublishViewController screen = Robolectric.buildActivity(DongtaippublishViewController.class).setup().get();
        Intent picked = new Intent();
        // No content is registered for this file uri, so it cannot be opened, and only media/7 is
        // kept as the single image.
        picked.setClipData(new ClipData("images", new String[] {"image/*"}, new ClipData.Item(Uri.parse("file:///sdcard/DCIM/gone.jpg"))));
        picked.getClipData().addItem(new ClipData.Item(image("content://media/external/images/media/7")));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertEquals(1, screen.images.size());
        assertEquals(Uri.parse("content://media/external/images/media/7"), screen.images.get(0).get("oldurl"));
    }
}
