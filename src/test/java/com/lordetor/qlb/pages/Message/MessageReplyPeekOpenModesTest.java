/*
 * Checks that the reply peek, started by each of four openers, posts to the open endpoint that
 * opener implies and shows the thread it gets back. The request carries the cuid and the anchor
 * (or a topic or profile flag) taken from the opener. Each test builds the opener's intent, either
 * through an AppUtils2 helper that starts it from `from` or by hand, and passes it to
 * openAndAnswer. That helper builds the peek, waits for the named request, keeps its JSON body,
 * answers with THREAD and checks the rendered title, text and message count. It then returns the
 * body for the test's own assertions.
 */
package com.lordetor.qlb.pages.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.data.AppUtils2;
import app.message.FeedItem;
import app.message.InteractionType;
import com.lordetor.qlb.ApiCalls;
import java.util.ArrayList;
import java.util.Arrays;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job C4: the peek opened from a received like, a collected message and a profile's participated
 * topics posts likeopen / collectopen / shareopen for the anchor and shows the thread it gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReplyPeekOpenModesTest {
    /**
     * Canned open answer for topic cuid 7 with exactly two text messages, m1 then m2.
     * openAndAnswer asserts that two messages are displayed, so adding an entry to this list means
     * changing that count.
     */
    private static final String THREAD = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"short_title\":\"\",\"likeresult\":{},"
            + "\"expandresult\":{},\"msgcollectresult\":{},\"msghateresult\":{},\"is_collected\":1,\"maxreplywords\":500,\"list\":["
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\",\"text\":\"hello night\",\"time\":1700000000,\"thenum\":1,\"refthenum\":0,\"url\":\"\",\"width\":0,\"height\":0,\"reference_image_width\":0,\"reference_image_height\":0},"
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m2\",\"cuid\":\"7\",\"fakeid\":\"f3\",\"name\":\"Bob\",\"text\":\"hi Alice\",\"time\":1700000100,\"thenum\":2,\"refthenum\":0,\"url\":\"\",\"width\":0,\"height\":0,\"reference_image_width\":0,\"reference_image_height\":0}]}";

    /**
     * Source activity the AppUtils2 helpers start the peek from; its shadow records the started
     * intent that the tests pass on to openAndAnswer.
     */
    private Activity from;

    @Before
    public void setUp() {
        // Signing in and holding happen before any peek is built, so every open request in a test
        // runs under this session; release in tearDown undoes hold after each test.
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** Opens the peek with the intent the opener started, answers its open request, returns its body. */
    private JSONObject openAndAnswer(Intent intent, String path) throws Exception {
        // Most openers anchor at m2, so the expected on-screen text defaults to m2's text.
        return openAndAnswer(intent, path, "[hi Alice]");
    }

    /** shownText: the message on screen after the answer (the anchor, or the thread's top without one). */
    private JSONObject openAndAnswer(Intent intent, String path, String shownText) throws Exception {
        // setup runs the activity's lifecycle, and the open request awaited on the next line must
        // already be issued by the time it returns.
        MessageReplyPeekViewController screen = Robolectric.buildActivity(MessageReplyPeekViewController.class, intent).setup().get();
        Call call = ApiCalls.await(path);
        JSONObject body = ApiCalls.body(call);
        ApiCalls.answer(call, THREAD);
        // dump puts every TextView's text in brackets, so the check below matches the whole title
        // label and not a fragment of other text.
        String shown = MessageReplyPeekViewControllerTest.dump(screen.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains("[Night owls]") && shown.contains(shownText));
        assertEquals(2, screen.displayedMessages.size());
        return body;
    }

    @Test
    public void aReceivedLikeOpensTheLikedMessage() throws Exception {
        // The anchor is passed with spaces around it, yet the body must carry plain m2, so the
        // spaces are trimmed somewhere between this call and the request.
        AppUtils2.presentMessageReplyPeek(from, 7, " m2 ", InteractionType.LIKE);
        JSONObject body = openAndAnswer(shadowOf(from).getNextStartedActivity(), "/lanvivik/likeopen");
        assertEquals(7, body.getInt("cuid"));
        assertEquals("m2", body.getString("anchor_id"));
    }

    @Test
    public void aCollectedMessageOpensAtItsAnchor() throws Exception {
        // Start index 1 selects the second entry, so the request must carry its cuid 7 and id m2,
        // not the first entry's 5 and x9.
        ArrayList<FeedItem> feed = new ArrayList<>(Arrays.asList(new FeedItem(5, "x9", "older", "Other", "", "", 0f),
                new FeedItem(7, "m2", "hi Alice", "Night owls", "", "", 0f)));
        AppUtils2.startCollectedMessagePeek(from, feed, 1);
        JSONObject body = openAndAnswer(shadowOf(from).getNextStartedActivity(), "/lanvivik/collectopen");
        assertEquals(7, body.getInt("cuid"));
        assertEquals("m2", body.getString("anchor_id"));
    }

    /** The collected-topics list names no cuid: the peek takes it from the feed entry it starts at. */
    @Test
    public void aCollectedTopicOpensFromTheCollectedFeed() throws Exception {
        ArrayList<FeedItem> feed = new ArrayList<>(Arrays.asList(new FeedItem(5, "", "Other", "Other", "", "", 0f),
                new FeedItem(7, "", "Night owls", "Night owls", "", "", 0f)));
        AppUtils2.startCollectedFeedPeek(from, feed, 1);
        // This opener has no anchor, so the thread's top message, m1's text, is expected on screen
        // instead of m2's.
        JSONObject body = openAndAnswer(shadowOf(from).getNextStartedActivity(), "/lanvivik/pullbottom2", "[hello night]");
        assertEquals(7, body.getInt("cuid"));
        // Opening a whole topic is flagged by peek_topic set to 1 in the request body.
        assertEquals(1, body.getInt("peek_topic"));
    }

    @Test
    public void aParticipatedTopicOpensFromTheProfileFeed() throws Exception {
        // as LanvivikDispatcher opens a topic the user spoke in (mode PARTICIPATED)
        ArrayList<FeedItem> feed = new ArrayList<>(Arrays.asList(new FeedItem(7, "m2", "hi Alice", "Night owls", "", "", 0f)));
        // buildCollectedFeedJson turns the one-entry feed into the JSON string that the
        // collected_feed extra carries, and collected_start_index 0 points at that entry.
        Intent intent = new Intent(from, MessageReplyPeekViewController.class).putExtra("mode", "PARTICIPATED").putExtra("cuid", 7)
                .putExtra("anchor_id", "m2").putExtra("collected_feed", AppUtils2.buildCollectedFeedJson(feed, true).toString())
                .putExtra("collected_start_index", 0);
        JSONObject body = openAndAnswer(intent, "/lanvivik/shareopen");
        assertEquals(7, body.getInt("cuid"));
        assertEquals("m2", body.getString("anchor_id"));
        // PARTICIPATED mode shows up in the shareopen request as profile_perspective equal to 1.
        assertEquals(1, body.getInt("profile_perspective"));
    }
}
