package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job C1, the recommend grid: its first page shows cards, scrolling to its end appends the next, a card opens its topic. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikRecommendGridTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** An androidrecommendgrid answer with the cards from..to (cuid n, title "Topic n"). */
    private static String page(int from, int to, boolean hasMore, String cursor) {
        StringBuilder items = new StringBuilder();
        for (int cuid = from; cuid <= to; cuid++) {
            items.append(cuid > from ? "," : "").append("{\"cuid\":").append(cuid).append(",\"title\":\"Topic ").append(cuid)
                    .append("\",\"cover_url\":\"\",\"participant_count\":3}");
        }
        return "{\"code\":1,\"data\":{\"items\":[" + items + "],\"has_more\":" + (hasMore ? 1 : 0)
                + ",\"next_cursor\":\"" + cursor + "\"}}";
    }

    @Test
    public void theGridShowsItsCardsLoadsTheNextPageAtTheEndAndACardOpensItsTopic() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        Call first = ApiCalls.await("/lanvivik/androidrecommendgrid");
        JSONObject body = ApiCalls.body(first);
        assertEquals(20, body.getInt("page_size"));
        assertFalse("the first page has no offset", body.has("offset"));
        // the cold-start topic page comes first, so the later pullbottom2 is the card's
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), LanvivikViewControllerTest.PAGE);
        ApiCalls.answer(first, page(101, 120, true, "c2"));

        RecyclerView grid = screen.recommendGridRecyclerView;
        View root = screen.getWindow().getDecorView();
        assertTrue("the grid is shown", grid.isShown());
        View pager = screen.viewPager2;
        assertTrue("the grid lies between the bars, as the pager does", pager.getTop() > 0 && screen.recommendGridSwipeRefresh.getTop() == pager.getTop()
                && screen.recommendGridSwipeRefresh.getBottom() == pager.getBottom());
        assertEquals(20, grid.getAdapter().getItemCount());
        assertNotNull("its first card", LanvivikViewControllerTest.findText(root, "Topic 101"));

        grid.scrollBy(0, 100000);
        Call next = ApiCalls.await("/lanvivik/androidrecommendgrid");
        body = ApiCalls.body(next);
        assertEquals(20, body.getInt("offset"));
        assertEquals("c2", body.getString("cursor"));
        ApiCalls.answer(next, page(121, 124, true, "c3"));
        assertEquals("the next page is appended", 24, grid.getAdapter().getItemCount());
        assertEquals(124, screen.getTopicAt(23).cuid);

        // a card is tapped while the grid's third page is on its way
        grid.scrollBy(0, 100000);
        Call third = ApiCalls.await("/lanvivik/androidrecommendgrid");
        assertEquals("c3", ApiCalls.body(third).getString("cursor"));
        grid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Call open = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals(101, ApiCalls.body(open).getInt("cuid"));
        ApiCalls.answer(third, page(125, 126, false, ""));
        assertEquals(26, grid.getAdapter().getItemCount());
        ApiCalls.answer(open, "{\"code\":0,\"cuid\":101,\"title\":\"Topic 101\",\"recommend_items\":[{\"cuid\":101,\"title\":\"Topic 101\"}],"
                + "\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m5\",\"cuid\":\"101\",\"fakeid\":\"f2\",\"name\":\"Bob\","
                + "\"text\":\"welcome to 101\",\"time\":1700000000}]}");
        assertFalse("the grid gives way to the topic", grid.isShown());
        assertNotNull("the topic's messages are shown", LanvivikViewControllerTest.findText(root, "welcome to 101"));
    }
}
