/*
 * Checks that the title bar follows whichever topic is opened. One test searches topics from the
 * 搜索 tab, answers /lanvivik/searchtopics with topic 9 and clicks its card. It then checks that the
 * overlay and the grid hide, that pullbottom2 asks for cuid 9, and that the title and currentCuid
 * switch once the page answer arrives. The other test opens the 最新话题 list from topic 7's menu,
 * clicks topic 8's row, and checks the request and the title in the same way.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job C1: the title bar follows the open topic; a topic found in the search overlay's 话题 tab opens with its title. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikTopicSwitchTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void aTopicFoundBySearchOpensWithItsTitle() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // openWithPage answers with the title Night owls, which the top bar shows.
        assertEquals("the first page's title is shown", "Night owls", screen.topNavBar.getTitle());

        LanvivikViewControllerTest.tapTab(screen, "搜索");
        LanvivikSearchOverlayView overlay = screen.searchTopicsOverlay;
        assertEquals("the search tab shows the search", View.VISIBLE, overlay.getVisibility());
        // The padded query must reach the server trimmed to "dance".
        overlay.searchInput.setText(" dance ");
        overlay.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Call search = ApiCalls.await("/lanvivik/searchtopics");
        JSONObject query = ApiCalls.body(search);
        assertEquals("dance", query.getString("q"));
        assertEquals(0, query.getInt("school_only"));
        // One topic is found: cuid 9, Dance club, with 3 participants.
        ApiCalls.answer(search, "{\"code\":1,\"alert\":0,\"list\":[{\"cuid\":9,\"title\":\"Dance club\",\"participant_count\":3}]}");

        View card = LanvivikViewControllerTest.findText(overlay, "Dance club");
        assertNotNull("the found topic is listed", card);
        // The climb stops at the first ancestor with a click listener, which is the card that
        // opens the topic.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The click closes the overlay and hides the recommendation grid before the page answer
        // arrives.
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("the topic opens over the grid", View.GONE, screen.recommendGridSwipeRefresh.getVisibility());
        Call page = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals(9, ApiCalls.body(page).getInt("cuid"));
        // The new page's recommend_items lists both topics; the title and currentCuid are checked
        // only after this answer.
        ApiCalls.answer(page, "{\"code\":0,\"cuid\":9,\"title\":\"Dance club\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"},"
                + "{\"cuid\":9,\"title\":\"Dance club\"}],\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m9\",\"cuid\":\"9\","
                + "\"fakeid\":\"f3\",\"name\":\"Bea\",\"text\":\"step left\",\"time\":1700000100}]}");
        assertEquals("Dance club", screen.topNavBar.getTitle());
        assertEquals(9, screen.currentCuid);
    }

    @Test
    public void aTopicTappedInTheLatestListIsRequestedAndTitled() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // pickMenu taps the menu of topic 7's bound page holder and picks its 最新话题 item, which
        // sends /lanvivik/latesttopics.
        LanvivikViewControllerTest.pickMenu(screen, 7, "最新话题");
        Call latest = ApiCalls.await("/lanvivik/latesttopics");
        // Topic 8 carries the my_last_preview "umbrella?", the text used to find its row; topic 7
        // has no preview.
        ApiCalls.answer(latest, "{\"code\":1,\"alert\":0,\"update\":1,\"list\":[{\"cuid\":7,\"title\":\"Night owls\"},"
                + "{\"cuid\":8,\"title\":\"Rainy days\",\"my_last_preview\":\"umbrella?\",\"my_last_content_id\":\"m5\"}]}");
        View row = LanvivikViewControllerTest.findText(screen.latestTopicsOverlay, "umbrella?");
        assertNotNull("the latest topics are listed", row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Call page = ApiCalls.await("/lanvivik/pullbottom2");
        // Tapping topic 8's row asks for its page by cuid 8.
        assertEquals(8, ApiCalls.body(page).getInt("cuid"));
        ApiCalls.answer(page, "{\"code\":0,\"cuid\":8,\"title\":\"Rainy days\",\"recommend_items\":[{\"cuid\":8,\"title\":\"Rainy days\"}],"
                + "\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m8\",\"cuid\":\"8\",\"fakeid\":\"f4\",\"name\":\"Cy\","
                + "\"text\":\"wet shoes\",\"time\":1700000200}]}");
        assertEquals("Rainy days", screen.topNavBar.getTitle());
    }
}
