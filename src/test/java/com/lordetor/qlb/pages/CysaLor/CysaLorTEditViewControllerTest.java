/*
 * Checks the text course-post editor. It also holds the route that both course editor tests share.
 * editFromDetail signs in as u1, opens the given detail screen for post 77, answers its detail
 * request with DETAIL, taps the more button and 编辑, answers the editor's course request, and
 * builds the editor from the intent the detail started. The test then submits a new title and
 * checks the edit request. After code 0 the text detail must open for the same post, and the
 * editor must finish.
 */
package com.lordetor.qlb.pages.CysaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewControllerTest;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job G5: the text course post detail's 编辑 opens the editor; the post is resubmitted and its detail opens. */
@RunWith(RobolectricTestRunner.class)
public class CysaLorTEditViewControllerTest {
    @After
    public void tearDown() {
        // Releases held calls after each test; editFromDetail leaves calls behind when it returns.
        ApiCalls.release();
    }

    /** The course post detail (the author's own) with its course. */
    static final String DETAIL = DongtaiDetailPViewControllerTest.DETAIL.replace("\"user_id\":\"5\"", "\"user_id\":\"u1\"")
            .replace("\"title\":\"Hi\"", "\"title\":\"Hi\",\"course_id\":31,\"coursename\":\"高等数学\"");

    /** Opens the detail, taps its 编辑 and starts the edit screen it asks for. */
    static <T extends Activity> T editFromDetail(Class<? extends Activity> detailScreen, Class<T> editScreen) throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // Post id "77" matches the id in DETAIL, so the detail request and the later edit request
        // both refer to it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), detailScreen).putExtra("postId", "77");
        Activity detail = Robolectric.buildActivity(detailScreen, open).setup().get();
        // DETAIL's user_id is "u1", the signed-in user, which is why the action view below offers
        // 编辑.
        ApiCalls.answer(ApiCalls.await("/app1/coursepostdetail"), DETAIL);
        ((View) detailScreen.getField("moreButton").get(detail)).performClick();
        LegacyScreens.byText((View) detailScreen.getField("bottomPostActionView").get(detail), "编辑").performClick();
        // The editor's course list request is answered with one course, 31 高等数学, which matches the
        // post's course_id.
        ApiCalls.answer(ApiCalls.await("/app1/getmycourse"), "{\"code\":0,\"list\":[{\"course_id\":31,\"name\":\"高等数学\"}]}");
        // The editor is built from the exact intent the detail started, so it gets the same extras
        // a device would pass.
        return Robolectric.buildActivity(editScreen, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void resubmitsThePostForItsCourse() throws Exception {
        CysaLorTEditViewController screen = editFromDetail(CourseDetailTViewController.class, CysaLorTEditViewController.class);
        // "first post" is the plain text of CONTENT's two segments, "first " and "post".
        assertEquals("first post", screen.richEditorView.editText.getText().toString());

        screen.titleEditText.setText("改过的标题");
        LegacyScreens.byText(screen.getWindow().getDecorView(), "提交").performClick();
        Call call = ApiCalls.await("/app1/editcoursepost");
        JSONObject body = ApiCalls.body(call);
        // Post id, course 31 and the typed title are all read back from the same request body.
        assertEquals("77", body.getString("id"));
        assertEquals(31, body.getInt("course_id"));
        assertEquals("改过的标题", body.getString("title"));
        ApiCalls.answer(call, "{\"code\":0}");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailTViewController.class.getName(), next.getComponent().getClassName());
        // The detail that is started next gets the post id back as "77", so it reloads the edited
        // post.
        assertEquals("77", next.getStringExtra("postId"));
        // The editor must finish itself after starting the detail.
        assertTrue(screen.isFinishing());
    }
}
