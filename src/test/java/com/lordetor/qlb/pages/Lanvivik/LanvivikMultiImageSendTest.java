package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.campus.HttpUploadCallback;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ReplyViewHolder2;
import app.lanvivik.TopicData;
import com.lordetor.qlb.ApiCalls;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job C1, several images in one message: the reply bar's image button opens the picker, each
 * picked image is uploaded (an upload_img_v2 signature, then the OSS post, answered here by an
 * interceptor), and the send puts both into one sendimgs request whose answer shows the message.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikMultiImageSendTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        HttpUploadCallback.instance = null;
    }

    private static String signed(String key) {
        return "{\"data\":{\"protocol\":2,\"key\":\"" + key + "\",\"accessKeyId\":\"AK\",\"policy\":\"P\",\"signature\":\"S\",\"stsToken\":\"T\"}}";
    }

    private static Uri picked(String id) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    @Test
    public void twoPickedImagesAreUploadedAndSentAsOneMessage() throws Exception {
        List<Request> oss = new ArrayList<>();
        HttpUploadCallback.instance = new HttpUploadCallback(new OkHttpClient.Builder().addInterceptor(chain -> {
            oss.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("", MediaType.get("text/plain"))).build();
        }).build());
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // the write field opens the reply bar; its image button opens the system picker
        screen.findViewById(com.lordetor.qlb.R.id.virtualInputField).performClick();
        screen.commentInputView.imageButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri first = picked("1");
        Intent result = new Intent().setData(first);
        ClipData clip = ClipData.newRawUri(null, first);
        clip.addItem(new ClipData.Item(picked("2")));
        result.setClipData(clip);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result);

        // one signature per image, in pick order, each followed by its OSS post
        String[] keys = {"upload/nightchat/2026/a.jpeg", "upload/nightchat/2026/b.jpeg"};
        for (String key : keys) {
            Call sign = ApiCalls.await("/app1/upload_img_v2");
            assertEquals("upload/nightchat/", ApiCalls.body(sign).getString("prefix"));
            ApiCalls.answer(sign, signed(key));
        }
        for (int i = 0; i < 200 && screen.commentInputView.getUploadedImageInfos().size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, oss.size());
        assertEquals(2, screen.commentInputView.getUploadedImageInfos().size());

        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        Call call = ApiCalls.await("/lanvivik/sendimgs");
        JSONObject body = ApiCalls.body(call);
        JSONArray imgs = body.getJSONArray("imgs");
        assertEquals(2, imgs.length());
        assertEquals(keys[0], imgs.getJSONObject(0).getString("url"));
        assertEquals(keys[1], imgs.getJSONObject(1).getString("url"));
        assertTrue(imgs.getJSONObject(0).getInt("width") > 0);
        assertEquals("7", body.getString("cuid"));
        assertEquals(7, body.getInt("topic_id"));

        ApiCalls.answer(call, "{\"code\":0}");
        List messages = ((TopicData) screen.topicCache.get(7)).messages;
        LanvivikItem sent = (LanvivikItem) messages.get(messages.size() - 1);
        assertEquals("multi_image", sent.itemType);
        assertEquals(2, sent.images.size());
        assertEquals(keys[1], sent.images.get(1).url);
        assertEquals(7, sent.dialogId);
        // the topic's page shows it, still under review (review 0): one square image row; the bar closes empty
        ReplyViewHolder2 page = screen.holderFor(7);
        assertEquals(Integer.valueOf(0), sent.review);
        assertEquals(3, page.adapter.getItemViewType(page.adapter.messages.indexOf(sent)));
        RecyclerView.ViewHolder row = page.recyclerView.findViewHolderForAdapterPosition(page.adapter.messages.indexOf(sent));
        assertNotNull("the row is laid out", row);
        assertEquals(View.GONE, screen.commentInputView.getVisibility());
        assertTrue(screen.commentInputView.pendingImages.isEmpty());
    }
}
