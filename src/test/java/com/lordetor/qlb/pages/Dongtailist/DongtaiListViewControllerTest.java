/*
 * Loads the post list screen and checks its first-page request. It then answers with two posts,
 * confirms both are shown, and taps the first to check which detail screen opens and with which
 * id.
 */
package com.lordetor.qlb.pages.Dongtailist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job F1: the post list loads its first page and a tapped post opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class DongtaiListViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void loadsPostsAndOpensTheTappedOne() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        DongtaiListViewController screen = Robolectric.buildActivity(DongtaiListViewController.class).setup().get();
        Call call = ApiCalls.await("/app1/dongtai");
        JSONObject body = ApiCalls.body(call);
        // The first page starts at offset 0 and asks for 20 posts.
        assertEquals(0, body.getInt("start"));
        assertEquals(20, body.getInt("limit"));
        // The two posts have types 1 and 2, and the second has no user object, so the list must
        // handle a missing author.
        ApiCalls.answer(call, "{\"code\":0,\"data\":[{\"id\":\"15\",\"type\":1,\"title\":\"春游\",\"content\":\"照片\","
                + "\"user\":{\"id\":\"3\",\"name\":\"小王\"}},{\"id\":\"16\",\"type\":2,\"title\":\"问题\",\"content\":\"文字\"}]}");
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // After one loaded page the screen's page counter reads 2.
        assertEquals(2, screen.getPage());

        // The tapped post has type 1, so it opens the photo-post detail with its id "15" as the
        // postId extra.
        LegacyScreens.tap(screen.recyclerView, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DongtaiDetailPViewController.class.getName(), next.getComponent().getClassName());
        assertEquals("15", next.getStringExtra("postId"));
    }
}
