package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.lanvivik.LanvivikActionCallback;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job C1: the 聊过的 list asks for its next page once its last rows are in view, and shows the new rows under the others. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikParticipatedPagingTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static String row(int cuid, String preview, String contentId) {
        return "{\"cuid\":" + cuid + ",\"title\":\"T" + cuid + "\",\"my_last_preview\":\"" + preview + "\",\"my_last_content_id\":\"" + contentId + "\"}";
    }

    @Test
    public void theChattedListLoadsItsNextPageAtItsEnd() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        // the list's opener (LanvivikActionCallback's default kind) is in code this build lacks: it is run as that opener would
        new LanvivikActionCallback(29, screen).invoke();
        ApiCalls.answer(ApiCalls.await("/lanvivik/participatedtopics"), "{\"code\":1,\"alert\":0,\"has_more\":1,\"next_offset\":2,\"list\":["
                + row(8, "umbrella?", "m5") + "," + row(7, "owls again", "m3") + "]}");
        assertNotNull(LanvivikViewControllerTest.findText(screen.latestTopicsOverlay, "umbrella?"));

        // both rows are in view: the next page is asked for from where the first ended
        Call next = ApiCalls.await("/lanvivik/participatedtopics");
        JSONObject body = ApiCalls.body(next);
        assertEquals(2, body.getInt("offset"));
        assertEquals(20, body.getInt("page_size"));
        ApiCalls.answer(next, "{\"code\":1,\"alert\":0,\"has_more\":0,\"list\":[" + row(7, "owls again", "m3") + "," + row(5, "first chat", "m1") + "]}");

        assertNotNull("the next page's row is listed", LanvivikViewControllerTest.findText(screen.latestTopicsOverlay, "first chat"));
        assertEquals("a row already listed is not added again", 3, screen.latestTopicsOverlay.itemCount());
        assertEquals("m1", screen.anchorTextMap.get(5));
        screen.latestTopicsOverlay.onNearBottomLoadMore.invoke();
        assertEquals("no more pages: nothing else is asked for", false, ApiCalls.paths().contains("/lanvivik/participatedtopics"));
    }
}
