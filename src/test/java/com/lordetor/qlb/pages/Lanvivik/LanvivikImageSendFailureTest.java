/*
 * Exercises the failure paths for images sent from the topic screen's reply bar. bucket installs
 * an HttpUploadCallback whose OkHttp interceptor records each upload post and answers it without a
 * network. picked registers a small PNG under a content URI. pickAndSign opens the bar, answers
 * the image picker with those URIs and answers one upload_img_v2 signature per image, and sendTwo
 * waits for both uploads and taps 发送. The tests then answer or lose the sendimgs call and check
 * the toasts, topic 7's cached messages and the images the bar keeps.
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
import android.net.Uri;
import android.view.View;
import app.campus.ApiClient;
import app.campus.HttpUploadCallback;
import app.lanvivik.LanvivikCommentViewHolder;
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job C1, images in a message, when something goes wrong: an upload the bucket refuses, a send the
 * server refuses (alert) and a send that never gets an answer each show their notice, and the bar
 * keeps the images it holds so the user can try again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikImageSendFailureTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        // instance is a static field; clearing it keeps one test's interceptor out of the next
        // test's uploads.
        HttpUploadCallback.instance = null;
    }

    /** The OSS bucket: the first `accepted` posts are answered 200, later ones 500. */
    private static List<Request> bucket(int accepted) {
        List<Request> posts = new ArrayList<>();
        // The interceptor builds its own Response instead of calling chain.proceed, so no post
        // leaves the process; posts is the same list handed back to the caller and fills as
        // uploads run.
        HttpUploadCallback.instance = new HttpUploadCallback(new OkHttpClient.Builder().addInterceptor(chain -> {
            posts.add(chain.request());
            // With accepted 1, the first post sees size 1 and gets 200, and the second sees size 2
            // and gets 500.
            int code = posts.size() <= accepted ? 200 : 500;
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("OK")
                    .body(ResponseBody.create("", MediaType.get("text/plain"))).build();
        }).build());
        return posts;
    }

    private static Uri picked(String id) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Each id gives its own URI, and the supplier opens a fresh stream of the same bytes each
        // time, so an image can be read more than once.
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Opens the reply bar, picks the given images through its image button and answers each upload signature. */
    private static void pickAndSign(LanvivikViewController screen, String... keys) throws Exception {
        screen.findViewById(com.lordetor.qlb.R.id.virtualInputField).performClick();
        screen.commentInputView.imageButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        Uri first = picked(keys[0]);
        // The first URI goes into both the data and the ClipData; any further keys are added as
        // clip items, so one result carries every picked image.
        Intent result = new Intent().setData(first);
        ClipData clip = ClipData.newRawUri(null, first);
        for (int i = 1; i < keys.length; i++) {
            clip.addItem(new ClipData.Item(picked(keys[i])));
        }
        result.setClipData(clip);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // One signature answer per key, in pick order; the key becomes the uploaded image's url,
        // for example a becomes upload/nightchat/a.jpeg.
        for (String key : keys) {
            Call sign = ApiCalls.await("/app1/upload_img_v2");
            ApiCalls.answer(sign, "{\"data\":{\"protocol\":2,\"key\":\"upload/nightchat/" + key
                    + ".jpeg\",\"accessKeyId\":\"AK\",\"policy\":\"P\",\"signature\":\"S\",\"stsToken\":\"T\"}}");
        }
    }

    /** Idles until text is on screen (the uploads run off the main thread). */
    private static View shown(LanvivikViewController screen, String text) throws InterruptedException {
        View found = null;
        // Up to 200 rounds of idling plus a 10 ms sleep, about two seconds in all, before giving
        // up and returning null for the caller's assert.
        for (int i = 0; i < 200 && found == null; i++) {
            ShadowLooper.idleMainLooper();
            found = LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), text);
            if (found == null) {
                Thread.sleep(10);
            }
        }
        return found;
    }

    /** Two images picked and uploaded, then sent: returns the sendimgs request. */
    private static Call sendTwo(LanvivikViewController screen) throws Exception {
        bucket(2);
        pickAndSign(screen, "a", "b");
        // Waits, with the same two-second bound, until both uploads are recorded in the bar, so
        // that send is tapped only after both images are in it.
        for (int i = 0; i < 200 && screen.commentInputView.getUploadedImageInfos().size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        return ApiCalls.await("/lanvivik/sendimgs");
    }

    @Test
    public void anUploadTheBucketRefusesShowsItsToastAndTheBarKeepsTheOtherImage() throws Exception {
        List<Request> posts = bucket(1);
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        pickAndSign(screen, "a", "b");
        // bucket(1) refused the second post with 500, and the toast reports that code.
        assertNotNull(shown(screen, "图片上传出错：上传失败：500"));
        // Two posts show that the refused upload was tried, not skipped.
        assertEquals(2, posts.size());
        // the first image stays in the bar, uploaded; the refused one is not added
        assertEquals(1, screen.commentInputView.pendingImages.size());
        assertEquals("upload/nightchat/a.jpeg", screen.commentInputView.getUploadedImageInfos().get(0).url);
        assertEquals(View.VISIBLE, screen.commentInputView.getVisibility());
    }

    @Test
    public void aSendTheServerRefusesShowsItsReasonAndAddsNothing() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // Topic 7's cached message count before the send, used to show that a refused or lost send
        // adds nothing.
        int before = ((TopicData) screen.topicCache.get(7)).messages.size();
        Call send = sendTwo(screen);
        // hasNextPage is true while the sendimgs call is in flight, and the test expects it false
        // again once the refusal arrives.
        assertTrue("a send is in flight", screen.hasNextPage);
        // code 0 together with alert 1 is still a refusal, and msg is shown as its reason.
        ApiCalls.answer(send, "{\"code\":0,\"alert\":1,\"msg\":\"你已被禁言\"}");

        assertNotNull(shown(screen, "你已被禁言"));
        assertEquals(before, ((TopicData) screen.topicCache.get(7)).messages.size());
        assertEquals(false, screen.hasNextPage);
        assertEquals(View.VISIBLE, screen.commentInputView.getVisibility());
        assertEquals(2, screen.commentInputView.getUploadedImageInfos().size());
        assertTrue("the bar takes input again", screen.commentInputView.sendButton.isEnabled());
    }

    @Test
    public void aSendThatFailsShowsTheFailureAndTheBarKeepsItsImages() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        int before = ((TopicData) screen.topicCache.get(7)).messages.size();
        Call send = sendTwo(screen);
        // lose makes the held call fail; the screen shows its failure text followed by the error
        // message.
        ApiCalls.lose(ApiClient.client, send);

        assertNotNull(shown(screen, "多图消息发送失败: connection lost"));
        assertEquals(before, ((TopicData) screen.topicCache.get(7)).messages.size());
        assertEquals(2, screen.commentInputView.getUploadedImageInfos().size());
        assertTrue("the bar takes input again", screen.commentInputView.sendButton.isEnabled());
    }

    /** An answer that carries the server's message (newmsg, already approved) shows that message, under its own id, as a row of image cells. */
    @Test
    public void theServersNewMessageIsTheOneShown() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        Call send = sendTwo(screen);
        // The answer's id m77 becomes the shown message's id, and type1 image with an images array
        // is stored as multi_image.
        ApiCalls.answer(send, "{\"code\":0,\"newmsg\":{\"type\":\"message\",\"type1\":\"image\",\"id\":\"m77\",\"fakeid\":\"u1\","
                + "\"time\":1700000000,\"cuid\":7,\"text\":\"two\",\"images\":[{\"url\":\"https://img.example/a.jpeg\",\"width\":40,\"height\":30},"
                + "{\"url\":\"https://img.example/b.jpeg\",\"width\":40,\"height\":30}]}}");

        List messages = ((TopicData) screen.topicCache.get(7)).messages;
        LanvivikItem sent = (LanvivikItem) messages.get(messages.size() - 1);
        assertEquals("m77", sent.itemId);
        assertEquals("multi_image", sent.itemType);
        assertEquals(2, sent.images.size());
        assertEquals("https://img.example/b.jpeg", sent.images.get(1).url);
        ReplyViewHolder2 page = screen.holderFor(7);
        int position = page.adapter.messages.indexOf(sent);
        // View type 7 is the multi-image row, the same type the loaded-page test expects.
        assertEquals(7, page.adapter.getItemViewType(position));
        // Scrolling and idling lay out the row so its holder can be found.
        page.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        LanvivikCommentViewHolder row = (LanvivikCommentViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("the row is laid out", row);
        assertEquals(2, row.imageContainer.getChildCount());
        assertEquals("two", row.bodyView.getText().toString());
        // A send that succeeds hides the bar, unlike both failures above.
        assertEquals(View.GONE, screen.commentInputView.getVisibility());
    }
}
