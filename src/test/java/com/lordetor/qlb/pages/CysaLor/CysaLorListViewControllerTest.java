/*
 * Drives the course-post list screen through one scenario under Robolectric. The screen's first
 * list request must ask for 20 posts and is answered with a single post. Tapping that row must
 * start the text detail screen with the post id as an extra. The publish button must show a modal
 * whose 纯文字 entry starts the text publish screen. Sign-in and hold come before the activity is
 * built, so the request the screen sends on startup can be awaited; the After hook releases the
 * calls.
 */
package com.lordetor.qlb.pages.CysaLor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.CysaLor.tpublish.CourseTPublishViewcontroller;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job G3: the course-post list loads, opens a tapped post and offers the publish modes. */
@RunWith(RobolectricTestRunner.class)
public class CysaLorListViewControllerTest {
    @After
    public void tearDown() {
        // Runs after every test, so calls held by one test do not carry into the next.
        ApiCalls.release();
    }

    @Test
    public void loadsPostsOpensOneAndOffersTextPublishing() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // setup() runs the activity through create, start and resume, which is where the list
        // request is sent.
        CysaLorListViewController screen = Robolectric.buildActivity(CysaLorListViewController.class).setup().get();
        Call call = ApiCalls.await("/app1/getmycourseposts");
        assertEquals(20, ApiCalls.body(call).getInt("limit"));
        // The one post has id 21 and type 2. The tap below expects that row to open
        // CourseDetailTViewController.
        ApiCalls.answer(call, "{\"code\":0,\"total\":1,\"list\":[{\"id\":21,\"type\":2,\"title\":\"期中复习\",\"clean_content\":\"重点\",\"name\":\"小赵\"}]}");
        assertEquals(1, screen.items.size());

        LegacyScreens.tap(screen.recyclerView, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailTViewController.class.getName(), detail.getComponent().getClassName());
        // The numeric id 21 from the JSON arrives in the intent as the string "21".
        assertEquals("21", detail.getStringExtra("postId"));

        // After the modal is shown, the 纯文字 entry is found by its visible text inside modalView.
        screen.publishButton.performClick();
        assertEquals(View.VISIBLE, screen.modalView.getVisibility());
        LegacyScreens.byText(screen.modalView, "纯文字").performClick();
        assertEquals(CourseTPublishViewcontroller.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
