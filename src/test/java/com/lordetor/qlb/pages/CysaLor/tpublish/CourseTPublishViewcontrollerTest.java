/*
 * Publishes a text course post end to end. The screen's course request is answered with course 31.
 * That course is picked from the selector dialog, and title and body are filled in. The test then
 * checks the publish request and the move to the course-post list. Sign-in and hold come before
 * the activity is built, so the course request it sends at setup can be awaited.
 */
package com.lordetor.qlb.pages.CysaLor.tpublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.CysaLor.CysaLorListViewController;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job G4: publish a text course post for a chosen course. */
@RunWith(RobolectricTestRunner.class)
public class CourseTPublishViewcontrollerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void publishesATextPostForThePickedCourse() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        CourseTPublishViewcontroller screen = Robolectric.buildActivity(CourseTPublishViewcontroller.class).setup().get();
        // The single course 31 高等数学 becomes the dialog's first item.
        ApiCalls.answer(ApiCalls.await("/app1/getmycourse"), "{\"code\":0,\"list\":[{\"course_id\":31,\"name\":\"高等数学\"}]}");

        screen.courseSelectorView.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // The selector's label shows the picked course name once the dialog item is clicked.
        assertEquals("高等数学", screen.courseSelectorView.nameText.getText().toString());
        screen.titleEditText.setText("期中复习资料");
        screen.richEditorView.editText.setText("第三章是重点");
        // Publishing goes through publishButton itself, not through a lookup by text.
        screen.publishButton.performClick();

        Call call = ApiCalls.await("/app1/coursetajax");
        JSONObject body = ApiCalls.body(call);
        assertEquals(31, body.getInt("course_id"));
        // hide is sent as 0 because the test changes no visibility setting before publishing.
        assertEquals(0, body.getInt("hide"));
        assertEquals("期中复习资料", body.getString("title"));
        ApiCalls.answer(call, "{\"code\":0}");
        // Code 0 must start the course-post list and finish the publish screen.
        assertEquals(CysaLorListViewController.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
