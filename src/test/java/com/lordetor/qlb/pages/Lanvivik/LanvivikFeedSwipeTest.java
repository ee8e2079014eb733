/*
 * Checks the topic pager as a swipeable feed, with held calls. A drag reports userhbegin with the
 * open topic and a direction, settling reports userhend with the new page's topic, and the settled
 * page loads its own pullbottom2. A feedbrowse window around the first topic sets the pages.
 * Settling near the window's last topic sends feedexpand, whose items are appended without moving
 * the pager. A parse-only test fixes where a topic that is absent from both lists is placed.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.lordetor.qlb.ApiCalls;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job C1, the topic feed: a swipe of the topic pager reports the drag and its end and opens the next topic's page. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikFeedSwipeTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** The user drags the pager one page to the left (toward the next topic) and lets go. */
    private static void swipeToNext(ViewPager2 pager) {
        // Ten drags of width/15 move the content two thirds of a page to the left, far enough for
        // the pager to settle on the next page. The 16 ms idles advance the clock between steps
        // the way frames would.
        int width = pager.getWidth();
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-width / 15f);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // Ending the drag leaves the settle animation to the caller's own idle.
        pager.endFakeDrag();
    }

    @Test
    public void aSwipeReportsTheDragAndItsEndAndOpensTheNextTopic() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        // The three recommended topics 7, 8 and 9 make pages 0 to 2, with page 0 holding topic 7.
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"},{\"cuid\":8,\"title\":\"Rainy days\"},"
                + "{\"cuid\":9,\"title\":\"Dance club\"}],\"has_more\":1,\"list\":[" + LanvivikViewControllerTest.message("m1", 7, "hello night") + "]}");
        ApiCalls.release();
        ApiCalls.hold();
        ViewPager2 pager = screen.viewPager2;
        assertEquals(0, pager.getCurrentItem());

        swipeToNext(pager);
        JSONObject begin = ApiCalls.body(ApiCalls.await("/lanvivik/userhbegin"));
        assertEquals("the drag starts on the open topic", 7, begin.getInt("cuid"));
        // A leftward drag toward the next page is reported as direction "right".
        assertEquals("toward the next one", "right", begin.getString("direction"));

        // One second lets the settle finish, after which page 1 is current and userhend carries
        // topic 8.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        JSONObject end = ApiCalls.body(ApiCalls.await("/lanvivik/userhend"));
        assertEquals("the settled page's topic", 8, end.getInt("cuid"));

        Call page = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals(8, ApiCalls.body(page).getInt("cuid"));
        // The new page's answer lists topic 7 under recommend_items_prev and starts
        // recommend_items with its own topic 8, and the pager must stay at index 1 afterwards.
        ApiCalls.answer(page, "{\"code\":0,\"cuid\":8,\"title\":\"Rainy days\",\"recommend_items_prev\":[{\"cuid\":7,\"title\":\"Night owls\"}],"
                + "\"recommend_items\":[{\"cuid\":8,\"title\":\"Rainy days\"},{\"cuid\":9,\"title\":\"Dance club\"}],\"list\":["
                + LanvivikViewControllerTest.message("m8", 8, "wet shoes") + "]}");
        // The title bar and currentCuid follow the settled page's topic.
        assertEquals("Rainy days", screen.topNavBar.getTitle());
        assertEquals(8, screen.currentCuid);
        assertEquals(1, pager.getCurrentItem());
        View shown = LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "wet shoes");
        assertNotNull("the new page shows its topic's messages", shown);
    }

    /**
     * The feed window (feedbrowse) grows at its end: a swipe that settles near the window's last
     * topic asks feedexpand for the next topics, and their pages join the pager.
     */
    @Test
    public void aSwipeNearTheFeedWindowsEndExpandsIt() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        // Only topic 7 is recommended here, so the three pages seen next come from the feedbrowse
        // answer.
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[" + LanvivikViewControllerTest.message("m1", 7, "hello night") + "]}");

        // with the first page in, the screen asks for the feed window around its topic
        Call browse = ApiCalls.await("/lanvivik/feedbrowse");
        assertEquals(7, ApiCalls.body(browse).getInt("anchor_topic_id"));
        assertEquals("recommend", ApiCalls.body(browse).getString("feed_type"));
        ApiCalls.answer(browse, "{\"code\":1,\"data\":{\"feed_type\":\"recommend\",\"anchor_topic_id\":7,"
                + "\"items\":[{\"cuid\":8,\"title\":\"Rainy days\"},{\"cuid\":9,\"title\":\"Dance club\"}],\"has_more\":1}}");
        ViewPager2 pager = screen.viewPager2;
        // There are three pages: the anchor topic 7, followed by the window's items 8 and 9.
        assertEquals("the window's topics are the pages", 3, pager.getAdapter().getItemCount());

        swipeToNext(pager);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(8, ApiCalls.body(ApiCalls.await("/lanvivik/userhend")).getInt("cuid"));
        // Settling on topic 8, second to last in the window 7,8,9, counts as near the end.
        // edge_topic_id is the last topic, 9, and feed_seen_topic_ids must end with the topic just
        // settled on.
        Call expand = ApiCalls.await("/lanvivik/feedexpand");
        JSONObject asked = ApiCalls.body(expand);
        assertEquals("next", asked.getString("feed_expand"));
        assertEquals(8, asked.getInt("anchor_topic_id"));
        assertEquals("the window's last topic", 9, asked.getInt("edge_topic_id"));
        assertEquals("7,8,9", asked.getString("feed_window_topic_ids"));
        assertTrue(asked.getString("feed_seen_topic_ids"), asked.getString("feed_seen_topic_ids").endsWith("8"));

        ApiCalls.answer(expand, "{\"code\":1,\"data\":{\"feed_type\":\"recommend\",\"feed_expand\":\"next\","
                + "\"items\":[{\"cuid\":10,\"title\":\"Chess night\"}],\"has_more\":0}}");
        // Topic 10 joins as a fourth page while the current index stays at 1, so the topic shown
        // does not change.
        assertEquals("the new topic has its page", 4, pager.getAdapter().getItemCount());
        assertEquals("the pager stays on the open topic", 1, pager.getCurrentItem());
        // nextExhausted is false because the expansion has finished, while hasNext takes the
        // answer's has_more of 0.
        assertFalse("the expansion is over", screen.feedWindow.nextExhausted);
        assertFalse("and the server has no more after it", screen.feedWindow.hasNext);
    }

    /** A page whose topic is in neither window (the earlier window naming one topic twice) sits between the two windows. */
    @Test
    public void aTopicMissingFromTheWindowsSitsBetweenThem() throws Exception {
        // Parses a page for topic 8 whose prev list names topic 7 twice and whose next list names
        // topic 9; the null first argument and the title Rainy days go straight to the parser.
        // Topic 8 is in neither list, yet it should sit between them, with 7 before it and 9 after
        // it.
        app.lanvivik.RecommendTopics topics = LanvivikViewController.parseRecommendTopics(null, new app.json.JsonObject(
                "{\"code\":0,\"cuid\":8,\"recommend_items_prev\":[{\"cuid\":7,\"title\":\"Night owls\"},{\"cuid\":7,\"title\":\"Night owls\"}],"
                + "\"recommend_items\":[{\"cuid\":9,\"title\":\"Dance club\"}]}"), "Rainy days");
        assertEquals(7, topics.prevTopicId);
        assertEquals(9, topics.nextTopicId);
    }
}
