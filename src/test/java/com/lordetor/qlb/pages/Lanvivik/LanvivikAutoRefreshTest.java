/*
 * Checks the open topic's periodic refresh with held calls. openLongTopic answers the first page
 * with thirty messages and then restarts the hold, so each test sees only the requests made
 * afterwards. The tests then advance the main looper's clock. At ten seconds, a pullbottom2 with
 * refresh 0 and the known ids goes out. Its answer appends new top-level messages and places
 * replies under the message they quote. The list follows only a reader already at the end, and a
 * paused screen sends nothing.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import java.time.Duration;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job C1, the open topic's auto-refresh: every 10 s it asks for what is new; new messages join its end. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikAutoRefreshTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** The topic screen with topic 7 open at its 30 messages. */
    private static ActivityController<LanvivikViewController> openLongTopic() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        ActivityController<LanvivikViewController> controller = Robolectric.buildActivity(LanvivikViewController.class, intent).setup();
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            list.append(i > 1 ? "," : "").append(LanvivikViewControllerTest.message("m" + i, "line " + i));
        }
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[" + list + "]}");
        // Restarting the hold here is what lets the tests assert that no pullbottom2 has been made
        // yet.
        ApiCalls.release();
        ApiCalls.hold();
        return controller;
    }

    /**
     * Gives the index of the last row that is at least partly visible; 29 is the thirtieth
     * message.
     */
    private static int lastVisible(LanvivikViewController screen) {
        RecyclerView shown = screen.findViewById(R.id.recyclerView);
        return ((LinearLayoutManager) shown.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Test
    public void everyTenSecondsTheOpenTopicFetchesNewMessagesAndFollowsThemAtTheBottom() throws Exception {
        LanvivikViewController screen = openLongTopic().get();
        // the user reads down to the newest message (the load-more there finds nothing further)
        RecyclerView messages = screen.findViewById(R.id.recyclerView);
        // A 100000-pixel scroll is clamped at the list's end, which sets off the load-more
        // answered on the next line.
        messages.scrollBy(0, 100000);
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"alreadybottom\":1,\"list\":[]}");
        ApiCalls.release();
        ApiCalls.hold();
        assertEquals("the reader stays at the end", 29, lastVisible(screen));

        // Nine seconds and then one more pin the period: there is no request at 9 s and there is
        // one at 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse("nothing before the period", ApiCalls.paths().contains("/lanvivik/pullbottom2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Call call = ApiCalls.await("/lanvivik/pullbottom2");
        JSONObject body = ApiCalls.body(call);
        assertEquals(7, body.getInt("cuid"));
        // refresh 0 marks the periodic fetch, and have_ids must name the newest loaded message,
        // m30.
        assertEquals(0, body.getInt("refresh"));
        assertTrue(body.getString("have_ids"), body.getString("have_ids").contains("m30"));
        ApiCalls.answer(call, "{\"code\":0,\"cuid\":7,\"list\":[" + LanvivikViewControllerTest.message("m31", "just arrived") + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(31, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // After the append there are 31 rows, so a reader who was at the end should now see index
        // 30.
        assertEquals("the list follows to the newest", 30, lastVisible(screen));
        assertNotNull(LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "just arrived"));
    }

    /** A reply that comes alone (no new top-level message) is drawn under the message it quotes. */
    @Test
    public void aReplyArrivingAloneIsShownUnderItsMessage() throws Exception {
        LanvivikViewController screen = openLongTopic().get();
        // Ten seconds of idle time fire the first periodic pullbottom2, which the next lines
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Adds reference_id m1 to the message JSON, which turns it into a reply to the first
        // message.
        String reply = LanvivikViewControllerTest.message("r1", "agreed").replace("}", ",\"reference_id\":\"m1\"}");
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"list\":[" + reply + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "agreed"));
    }

    @Test
    public void aReaderAboveTheEndStaysWhereHeIsAndAPausedScreenAsksNothing() throws Exception {
        ActivityController<LanvivikViewController> controller = openLongTopic();
        LanvivikViewController screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // with a reply to m5 (have_ids names only the roots): it goes under m5, not to a row of its own
        String reply = LanvivikViewControllerTest.message("r1", "agreed").replace("}", ",\"reference_id\":\"m5\"}");
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"list\":[" + LanvivikViewControllerTest.message("m31", "just arrived") + "," + reply + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only m31 adds a row, giving 30 plus one; the reply r1 is kept in m5's preview list
        // rather than as a row.
        assertEquals(31, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("r1", screen.findMessageById("m5").replyPreview.get(0).id);
        // The reader never scrolled, so the first visible row stays at index 0 even though a
        // message was added at the end.
        assertEquals("the list is not moved", 0, ((LinearLayoutManager) ((RecyclerView) screen.findViewById(R.id.recyclerView))
                .getLayoutManager()).findFirstVisibleItemPosition());
        ApiCalls.release();
        ApiCalls.hold();

        controller.pause();
        // Thirty seconds cover three periods, and a paused screen must send none of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(ApiCalls.paths().contains("/lanvivik/pullbottom2"));
    }
}
