/*
 * Exercises the image course-post publisher in three tests. The first test picks a real PNG,
 * confirms it, and answers the second course request. It then replaces the uploaded image's
 * address, picks a course, fills title and body, and publishes. The second test checks that a
 * picture added on the second stage gets its own thumbnail and its own upload request. The third
 * test runs CoursePublishLoader on an IO coroutine and hands its upload request to ApiCalls.lose.
 * The screen must then show 图片上传失败. The private nth helper finds requests straight in the OkHttp
 * dispatcher's queue, because a path can be requested more than once.
 */
package com.lordetor.qlb.pages.CysaLor.ppublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import app.campus.ApiClient;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job G4: publish an image course post for a chosen course. */
@RunWith(RobolectricTestRunner.class)
public class CourseppublishViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** The newest of `count` queued requests to pathEnd (the screen asks for its courses twice). */
    private static Call nth(String pathEnd, int count) throws InterruptedException {
        // Polls up to 500 rounds with a 10 ms sleep each, roughly five seconds plus looper work,
        // before it gives up.
        for (int i = 0; i < 500; i++) {
            // The main looper is idled on every round, so work the screen has posted can send its
            // requests.
            ShadowLooper.idleMainLooper();
            Call found = null;
            int seen = 0;
            // Each pass counts every queued call whose encoded path ends with pathEnd. It keeps
            // the last one seen in queue order. For example, with count 2 it returns only once two
            // getmycourse calls are queued, and it returns the second.
            for (Call call : ApiClient.client.dispatcher().queuedCalls()) {
                if (call.request().url().encodedPath().endsWith(pathEnd)) {
                    found = call;
                    seen++;
                }
            }
            if (seen >= count) {
                return found;
            }
            Thread.sleep(10);
        }
        // The error lists the paths ApiCalls has seen, to show what was requested instead.
        throw new AssertionError("fewer than " + count + " requests to " + pathEnd + " in " + ApiCalls.paths());
    }

    @Test
    public void picksAnImageAndACourseAndPublishes() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CourseppublishViewController screen = Robolectric.buildActivity(CourseppublishViewController.class).setup().get();
        // The screen starts the picker during setup, so the pending request for a result is
        // already there.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // A real 40 x 30 PNG is encoded, so the screen's decoder gets valid image bytes from the
        // content URI.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // One decoded pick gives exactly one entry in images.
        assertEquals(1, screen.images.size());

        screen.coursePublishView.confirmButton.performClick();
        // Confirming leads to a second course request. It is the newest of the two that gets
        // answered with course 31.
        ApiCalls.answer(nth("/app1/getmycourse", 2), "{\"code\":0,\"list\":[{\"course_id\":31,\"name\":\"高等数学\"}]}");
        // Each image first gets a signing request. Its prefix must be "upload/coursep/".
        Call sign = ApiCalls.await("/app1/upload_img_v2");
        assertEquals("upload/coursep/", ApiCalls.body(sign).getString("prefix"));
        // The signed upload then goes straight to the OSS bucket, which a test cannot reach:
        // the image is given the address that upload returns.
        screen.images.get(0).put("addr", "https://cdn.learning.example/upload/coursep/b.png");

        screen.courseSelectorView.performClick();
        // The dialog's first item is course 31 高等数学, which the publish request must carry.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        screen.titleEditText.setText("期末真题分享");
        screen.richEditorView.editText.setText("附答案");
        // 发布 is found by its text inside coursePublishView.
        LegacyScreens.byText(screen.coursePublishView, "发布").performClick();
        Call call = ApiCalls.await("/app1/coursepajax");
        JSONObject body = ApiCalls.body(call);
        assertEquals(31, body.getInt("course_id"));
        assertEquals("期末真题分享", body.getString("title"));
        // The full address set above goes out as the relative "upload/coursep/b.png". The asserted
        // text starts the addr value at "upload", so the host part is not sent.
        assertTrue(body.getString("imgs").contains("\"addr\":\"upload/coursep/b.png\""));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The picker's ACTION_PICK intents sit among the started activities. They are skipped
        // until a different intent comes up, which must be the course-post list.
        while (next != null && Intent.ACTION_PICK.equals(next.getAction())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(CysaLorListViewController.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anImageAddedOnTheSecondStageIsShownAndUploaded() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CourseppublishViewController screen = Robolectric.buildActivity(CourseppublishViewController.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri first = Uri.parse("content://media/external/images/media/8");
        Uri second = Uri.parse("content://media/external/images/media/9");
        // Both URIs serve the same PNG bytes, so each pick decodes.
        for (Uri uri : new Uri[] {first, second}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        }
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(first));
        screen.coursePublishView.confirmButton.performClick();
        // Waiting for the first signing request makes sure the screen has moved on to the second
        // stage before the strip is looked up.
        nth("/app1/upload_img_v2", 1);

        // The second stage's own strip, with its 加号 tile.
        ViewGroup strip = screen.coursePublishView.findViewWithTag(1002);
        // The strip's own "+" tile starts a fresh picker request. It replaces the one from setup.
        LegacyScreens.byText(strip, "+").performClick();
        picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(second));
        // The second pick is added to the same images list, so it holds two entries.
        assertEquals(2, screen.images.size());
        // Two thumbnails and the 加号 tile.
        assertEquals(3, strip.getChildCount());
        // A second upload request shows that the image added late is uploaded on its own, with no
        // further confirm.
        nth("/app1/upload_img_v2", 2);
    }

    @Test
    public void aFailedImageUploadIsReported() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CourseppublishViewController screen = Robolectric.buildActivity(CourseppublishViewController.class).setup().get();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // The setup picker's result is delivered with one PNG, so the loader has one image to
        // upload.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // CoursePublishLoader.load is a suspend function. It is started from Java through
        // BuildersKt.launch on the IO dispatcher, with the lambda's continuation passed on as a
        // raw Continuation.
        kotlinx.coroutines.Job loader = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(),
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> app.cysalor.CoursePublishLoader.INSTANCE.load(screen, (kotlin.coroutines.Continuation) cont));
        // The loader's first signing request is found with nth and handed to ApiCalls.lose, which
        // is what the loader must report as a failed upload.
        ApiCalls.lose(ApiClient.client, nth("/app1/upload_img_v2", 1));
        // The main looper keeps being idled while the loader runs, so anything it posts to the
        // main thread can run and the coroutine can finish. The loop has no bound of its own.
        while (!loader.isCompleted()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle runs any UI work posted just as the loader completed, before the message
        // is looked for.
        ShadowLooper.idleMainLooper();
        assertTrue(LegacyScreens.byText(screen.getWindow().getDecorView(), "图片上传失败") != null);
    }
}
