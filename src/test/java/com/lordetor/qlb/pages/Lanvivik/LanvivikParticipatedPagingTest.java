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
import org.robolectric.shadows.ShadowLooper;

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
        LanvivikViewControllerTest.pickMenu(screen, 7, "聊过的");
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

    @Test
    public void aNextPageAskedBeforeTheListWasOpenedAgainIsDropped() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        LanvivikViewControllerTest.pickMenu(screen, 7, "聊过的");
        ApiCalls.answer(ApiCalls.await("/lanvivik/participatedtopics"), "{\"code\":1,\"alert\":0,\"has_more\":1,\"next_offset\":2,\"list\":["
                + row(8, "umbrella?", "m5") + "," + row(7, "owls again", "m3") + "]}");
        Call oldNext = ApiCalls.await("/lanvivik/participatedtopics");

        // the list is opened again before that page came: its answer no longer belongs to what is shown
        LanvivikViewControllerTest.pickMenu(screen, 7, "聊过的");
        Call reopened = null;
        for (int i = 0; i < 500 && reopened == null; i++) {
            ShadowLooper.idleMainLooper();
            for (Call call : app.campus.ApiClient.client.dispatcher().queuedCalls()) {
                if (call != oldNext && call.request().url().encodedPath().endsWith("/lanvivik/participatedtopics")) {
                    reopened = call;
                }
            }
            Thread.sleep(reopened == null ? 10 : 0);
        }
        ApiCalls.answer(reopened, "{\"code\":1,\"alert\":0,\"has_more\":1,\"next_offset\":1,\"list\":[" + row(8, "umbrella?", "m5") + "]}");
        ApiCalls.answer(oldNext, "{\"code\":1,\"alert\":0,\"has_more\":0,\"list\":[" + row(5, "first chat", "m1") + "]}");
        assertEquals(1, screen.latestTopicsOverlay.itemCount());

        // the list opened again still gets its own next page
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.latestTopicsOverlay.onNearBottomLoadMore.invoke();
        assertEquals(1, ApiCalls.body(ApiCalls.await("/lanvivik/participatedtopics")).getInt("offset"));
    }
}
