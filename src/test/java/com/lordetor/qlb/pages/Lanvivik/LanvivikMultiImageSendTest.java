/*
 * Robolectric tests of sending pictures from the topic's reply bar. ossAnswered() puts a static
 * HttpUploadCallback in place whose OkHttp interceptor records every upload post and answers it
 * 200 without going to the network. picked() registers content URIs whose bytes the shadow content
 * resolver hands out. Each test opens the topic and the picker, delivers the picker's result, and
 * answers every upload_img_v2 signature request in turn. It then polls until the bar's list of
 * uploaded images fills, and checks the requests that follow. tearDown clears both the held calls
 * and the static upload client, so the intercepting client does not carry over into other tests.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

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
        // The key in a signature answer becomes the stored image's url, which is why the tests
        // later find these keys in sendimgs and /livephoto/create. The other fields are fixed
        // strings.
        return "{\"data\":{\"protocol\":2,\"key\":\"" + key + "\",\"accessKeyId\":\"AK\",\"policy\":\"P\",\"signature\":\"S\",\"stsToken\":\"T\"}}";
    }

    private static Uri picked(String id) {
        // The image is a real 40×30 PNG, so anything that decodes it finds true dimensions. This
        // is what lets the sendimgs width be checked as greater than 0.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return picked(id, png.toByteArray());
    }

    private static Uri picked(String id, byte[] bytes) {
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        // The supplier makes a fresh stream each time the URI is opened, so the code under test
        // can read the same picked image more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** The OSS bucket: every post is recorded and answered 200. */
    private static List<Request> ossAnswered() {
        List<Request> oss = new ArrayList<>();
        // The interceptor returns its own response instead of calling proceed, so posts never
        // leave the test. Each request is added to the list before its empty text/plain 200
        // response is built.
        HttpUploadCallback.instance = new HttpUploadCallback(new OkHttpClient.Builder().addInterceptor(chain -> {
            oss.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("", MediaType.get("text/plain"))).build();
        }).build());
        return oss;
    }

    /** Opens the reply bar, taps its image button and returns the picker's request. */
    private static ShadowActivity.IntentForResult openPicker(LanvivikViewController screen) {
        screen.findViewById(com.lordetor.qlb.R.id.virtualInputField).performClick();
        screen.commentInputView.imageButton.performClick();
        // The image button has to open the picker for a result, and the check below requires the
        // system's ACTION_GET_CONTENT action.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        return picker;
    }

    private static void awaitUploads(LanvivikViewController screen, int count) throws InterruptedException {
        // Uploads finish outside the test's own flow, so each round idles the main looper, to run
        // anything posted to it, and then sleeps 10 ms. After at most 200 rounds, about 2 s, the
        // method returns without failing, and the caller's asserts then report the shortfall.
        for (int i = 0; i < 200 && screen.commentInputView.getUploadedImageInfos().size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void twoPickedImagesAreUploadedAndSentAsOneMessage() throws Exception {
        List<Request> oss = ossAnswered();
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // the write field opens the reply bar; its image button opens the system picker
        ShadowActivity.IntentForResult picker = openPicker(screen);
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri first = picked("1");
        // The result follows the picker's multi-select form: the first URI goes in data, and both
        // URIs go in the ClipData, first and then second.
        Intent result = new Intent().setData(first);
        ClipData clip = ClipData.newRawUri(null, first);
        clip.addItem(new ClipData.Item(picked("2")));
        result.setClipData(clip);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result);

        // one signature per image, in pick order, each followed by its OSS post
        String[] keys = {"upload/nightchat/2026/a.jpeg", "upload/nightchat/2026/b.jpeg"};
        // Signatures are awaited in pick order, so the first key has to end up as the url of the
        // first image and the second key as the url of the second.
        for (String key : keys) {
            Call sign = ApiCalls.await("/app1/upload_img_v2");
            assertEquals("upload/nightchat/", ApiCalls.body(sign).getString("prefix"));
            ApiCalls.answer(sign, signed(key));
        }
        awaitUploads(screen, 2);
        // Each image gets one OSS post, so there are two.
        assertEquals(2, oss.size());
        assertEquals(2, screen.commentInputView.getUploadedImageInfos().size());

        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        Call call = ApiCalls.await("/lanvivik/sendimgs");
        JSONObject body = ApiCalls.body(call);
        JSONArray imgs = body.getJSONArray("imgs");
        assertEquals(2, imgs.length());
        assertEquals(keys[0], imgs.getJSONObject(0).getString("url"));
        assertEquals(keys[1], imgs.getJSONObject(1).getString("url"));
        // The width comes from decoding the picked PNG, which is 40 wide.
        assertTrue(imgs.getJSONObject(0).getInt("width") > 0);
        assertEquals("7", body.getString("cuid"));
        assertEquals(7, body.getInt("topic_id"));

        // The answer holds no message. The asserts that follow require the sent multi-image
        // message to be the last one cached for topic 7 anyway.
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

    /** The clip's file is made under a fresh cache folder: both media readers see the one the test describes. */
    private static final String CLIP = "/live/clip.mp4";

    @Implements(MediaExtractor.class)
    public static class ClipExtractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Whatever path the code under test hands the extractor, it is redirected to CLIP, so
            // the track registered for CLIP is the one it finds.
            super.setDataSource(CLIP);
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class ClipRetriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            // The metadata retriever is redirected the same way, so its mime type lookup returns
            // the video/mp4 registered for CLIP.
            super.setDataSource(CLIP);
        }
    }

    /** A motion photo (its JPEG, then the MP4 clip) is uploaded as a live photo: poster, clip, then /livephoto/create. */
    @Test
    @Config(shadows = {ClipExtractor.class, ClipRetriever.class})
    public void aPickedMotionPhotoIsRegisteredAsALivePhoto() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 720, 960);
        // The duration is given in microseconds, so 2_000_000 is two seconds. It is set at 30
        // frames per second, on a 720×960 track.
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000L);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(CLIP), format, new byte[16]);
        ShadowMediaMetadataRetriever.addMetadata(CLIP, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ByteArrayOutputStream motion = new ByteArrayOutputStream();
        // a JPEG (written by the JVM, as the decoder here reads it), then the MP4 clip after its end marker
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", motion);
        // These 24 bytes are all that follow the JPEG. The clip's signature request is expected to
        // report exactly that size, 24.
        motion.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
        List<Request> oss = ossAnswered();
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        ShadowActivity.IntentForResult picker = openPicker(screen);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked("3", motion.toByteArray())));

        // The poster's signature comes first and uses the nightchat prefix. The clip's comes
        // second and uses the livephoto prefix, with the mime type taken from the retriever.
        Call poster = ApiCalls.await("/app1/upload_img_v2");
        assertEquals("upload/nightchat/", ApiCalls.body(poster).getString("prefix"));
        ApiCalls.answer(poster, signed("upload/nightchat/2026/p.jpeg"));
        Call clip = ApiCalls.await("/app1/upload_img_v2");
        JSONObject clipBody = ApiCalls.body(clip);
        assertEquals("upload/livephoto/", clipBody.getString("prefix"));
        assertEquals("video/mp4", clipBody.getString("mime_type"));
        assertEquals(24, clipBody.getInt("size"));
        ApiCalls.answer(clip, signed("upload/livephoto/2026/v.mp4"));
        Call create = ApiCalls.await("/livephoto/create");
        // Registering the live photo has to name both keys just signed: the poster's key and the
        // clip's key.
        JSONObject created = ApiCalls.body(create);
        assertEquals("upload/nightchat/2026/p.jpeg", created.getString("poster"));
        assertEquals("upload/livephoto/2026/v.mp4", created.getString("video"));
        String liveId = "0123456789abcdef0123456789abcdef";
        ApiCalls.answer(create, "{\"data\":{\"id\":\"" + liveId + "\"}}");
        awaitUploads(screen, 1);
        // Two posts are expected, the poster and the clip, even though the bar ends up holding
        // only one entry.
        assertEquals(2, oss.size());
        // the bar holds the live photo by its id, ready to send
        assertEquals(liveId, screen.commentInputView.getUploadedImageInfos().get(0).url);
    }
}
