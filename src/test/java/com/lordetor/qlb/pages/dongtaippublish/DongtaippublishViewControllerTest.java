package com.lordetor.qlb.pages.dongtaippublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, screen.images.size());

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
        assertTrue(body.getString("imgs").contains("\"addr\":\"upload/dongtaip/a.png\""));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null && Intent.ACTION_PICK.equals(next.getAction())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(DongtaiListViewController.class.getName(), next.getComponent().getClassName());
    }
}
