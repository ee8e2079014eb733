/*
 * Checks the image course-post editor, which is reached from the image detail screen by the shared
 * helper in CysaLorTEditViewControllerTest. The first test changes the title, submits, and checks
 * the edit request: the post id, the course id and the stored photo address. After code 0 the
 * image detail screen must open. The second test feeds the photo picker bytes that are not an
 * image and checks that the image list does not grow. The After hook releases calls between tests.
 */
package com.lordetor.qlb.pages.CysaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import java.io.ByteArrayInputStream;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Job G5: the image course post detail's 编辑 opens the editor with its photos; the post is resubmitted. */
@RunWith(RobolectricTestRunner.class)
public class CysaLorPEditViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void resubmitsThePostWithItsPhotos() throws Exception {
        // Passing the image detail and editor classes reuses the text test's route: open post 77,
        // tap 编辑 and answer the course list.
        CysaLorPEditViewController screen = CysaLorTEditViewControllerTest.editFromDetail(CourseDetailPViewController.class, CysaLorPEditViewController.class);
        // The editor shows the rich body's plain text. The bold "first " and the plain "post"
        // segments are joined as "first post".
        assertEquals("first post", screen.richEditorView.editText.getText().toString());

        screen.titleEditText.setText("改过的标题");
        LegacyScreens.byText(screen.getWindow().getDecorView(), "提交").performClick();
        Call call = ApiCalls.await("/app1/editcoursepost");
        JSONObject body = ApiCalls.body(call);
        // The id is sent as the string "77", the same form it has in the detail JSON.
        assertEquals("77", body.getString("id"));
        // Course 31 comes from the course_id that the shared DETAIL adds to the post.
        assertEquals(31, body.getInt("course_id"));
        // The post's photo has img "upload/a.jpg" in the detail. It must go back as an addr entry
        // inside the imgs string.
        assertTrue(body.getString("imgs").contains("\"addr\":\"upload/a.jpg\""));
        ApiCalls.answer(call, "{\"code\":0}");
        // A code of 0 in the answer must lead to the image detail screen being started.
        assertEquals(CourseDetailPViewController.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedFileThatIsNoImageIsSkipped() throws Exception {
        CysaLorPEditViewController screen = CysaLorTEditViewControllerTest.editFromDetail(CourseDetailPViewController.class, CysaLorPEditViewController.class);
        // The count is taken after the detail's one photo has been loaded, so only the rejected
        // pick is measured.
        int before = screen.imageList.size();
        // The "+" tile starts the picker for a result, which is collected next.
        LegacyScreens.byText(screen.getWindow().getDecorView(), "+").performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // As on a device, the decoder gives null for bytes that are no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The content URI is served by the shadow content resolver with plain text bytes, which
        // then come back as the picker's result.
        Uri picked = Uri.parse("content://media/external/file/9");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("notes, not a picture".getBytes()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // An equal count shows that the undecodable pick added nothing to imageList.
        assertEquals(before, screen.imageList.size());
    }
}
