/*
 * Drives the huati list against held network calls: the first /app1/huati request is answered with
 * one post, then the test checks the single row, its summary, and that tapping the row opens the
 * detail screen for that post.
 */
package com.lordetor.qlb.pages.Huati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.LegacyScreens;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job F5: the huati list loads its posts and a tapped post opens the huati detail. */
@RunWith(RobolectricTestRunner.class)
public class HuatiListViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void loadsPostsAndOpensTheTappedOne() throws Exception {
        ApiCalls.signIn("u1", "t1");
        // Taken before setup, so the list request made while the screen is created waits for the
        // test's answer.
        ApiCalls.hold();
        HuatiListViewController screen = Robolectric.buildActivity(HuatiListViewController.class).setup().get();
        Call call = ApiCalls.await("/app1/huati");
        assertEquals(20, ApiCalls.body(call).getInt("limit"));
        // clean_content is itself a JSON string of blocks, and the row's summary should be its
        // text block rather than the title.
        ApiCalls.answer(call, "{\"code\":0,\"total\":1,\"list\":[{\"id\":9,\"type\":2,\"title\":\"周末去哪\","
                + "\"clean_content\":\"{\\\"blocks\\\":[{\\\"type\\\":\\\"text\\\",\\\"content\\\":\\\"爬山\\\"}]}\",\"name\":\"小李\",\"replies\":4}]}");
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        assertFalse(screen.hasMore);
        android.view.View row = LegacyScreens.row(screen.recyclerView, 0);
        assertEquals("爬山", ((app.callbacks2.HuatiItemView) row).summaryView.getText().toString());

        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HuatiDetailTViewController.class.getName(), next.getComponent().getClassName());
        // The numeric id 9 from the list answer is expected here as the string extra "9".
        assertEquals("9", next.getStringExtra("postId"));
    }
}
