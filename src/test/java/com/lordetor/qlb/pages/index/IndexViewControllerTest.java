/*
 * Loads the recommended-classmates screen against held /app1/recommenduser calls. The first test
 * checks the first request's paging fields, the adapter count and the stored avatar address, then
 * taps a card, which must start ProfileViewController with that user's id. The second test answers
 * with a failure and calls loadUsers again, showing that a retry still sends a request and fills
 * the list.
 */
package com.lordetor.qlb.pages.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import com.lordetor.qlb.pages.User.ProfileViewController;
import java.util.Map;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job F6: recommended classmates load and a tapped card opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class IndexViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void loadsClassmatesAndOpensTheTappedProfile() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        IndexViewController screen = Robolectric.buildActivity(IndexViewController.class).setup().get();
        Call call = ApiCalls.await("/app1/recommenduser");
        // The first page starts at 0 and asks for 20 users.
        assertEquals(0, ApiCalls.body(call).getInt("start"));
        assertEquals(20, ApiCalls.body(call).getInt("limit"));
        ApiCalls.answer(call, "{\"code\":1,\"total\":1,\"ulist\":[{\"id\":\"5\",\"name\":\"小张\",\"school\":\"一中\",\"avatar\":\"/a.png\"}]}");
        assertEquals(1, screen.adapter.getItemCount());
        // A relative avatar path is stored as an absolute address with the app's host in front, as
        // the expected value shows.
        assertEquals("https://app.example/a.png", ((Map<?, ?>) screen.items.get(0)).get("avatar"));

        LegacyScreens.row(screen.recyclerView, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileViewController.class.getName(), next.getComponent().getClassName());
        // The card passes the user's id as the uid extra.
        assertEquals("5", next.getStringExtra("uid"));
    }

    @Test
    public void aFailedLoadLetsTheNextScrollLoadAgain() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        IndexViewController screen = Robolectric.buildActivity(IndexViewController.class).setup().get();
        ApiCalls.answer(ApiCalls.await("/app1/recommenduser"), "{\"code\":0}");
        // the list's scroll asks for users again; the failed answer must not leave it waiting for ever
        screen.loadUsers();
        // The retry's request reaches the held client after the code 0 failure, and its code 1
        // answer fills the adapter with the one user.
        Call retry = ApiCalls.await("/app1/recommenduser");
        ApiCalls.answer(retry, "{\"code\":1,\"total\":1,\"ulist\":[{\"id\":\"5\",\"name\":\"小张\",\"avatar\":\"\"}]}");
        assertEquals(1, screen.adapter.getItemCount());
    }
}
