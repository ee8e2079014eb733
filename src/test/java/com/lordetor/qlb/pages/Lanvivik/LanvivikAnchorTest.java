/*
 * Opens the topic screen with held calls and checks two message paths. In the first, a twelve-line
 * message is cut and ends in 展开. A tap sends userexpand with the message id and shows the whole
 * text, and a second tap folds it again. In the second, share extras in the intent make the first
 * page request anchor on the shared message, and a userjump is sent. After the answer, the list
 * sits on message 25, with the recommend grid hidden but still requested.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.lordetor.qlb.ApiCalls;
import java.time.Duration;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C1: a long message is expanded (userexpand); a shared message opens its topic there (userjump). */
@RunWith(RobolectricTestRunner.class)
public class LanvivikAnchorTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** A pullbottom2 answer for topic 7 ("Night owls") with the given message rows. */
    private static String page(String list) {
        return "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[" + list + "]}";
    }

    /**
     * Searches depth-first from the given view and returns the first LanvivikCommentBodyView that
     * is shown. Hidden bodies are skipped, and null comes back when no shown body exists under the
     * view.
     */
    private static LanvivikCommentBodyView findBody(View view) {
        if (view instanceof LanvivikCommentBodyView && view.isShown()) {
            return (LanvivikCommentBodyView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LanvivikCommentBodyView found = findBody(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTapOnALongMessageExpandsItAndTellsTheServer() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        StringBuilder text = new StringBuilder("line 1");
        for (int i = 2; i <= 12; i++) {
            text.append('\n').append("line ").append(i);
        }
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), page(LanvivikViewControllerTest.message("m1", text.toString())));
        // Lets posted main-thread work, such as binding the answered page, run before the view
        // tree is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        LanvivikCommentBodyView body = findBody(screen.getWindow().getDecorView());
        assertNotNull("the message body is shown", body);
        assertTrue("cut to its first lines", body.getCanToggle() && body.getText().toString().endsWith("展开"));
        body.performClick();

        JSONObject expand = ApiCalls.body(ApiCalls.await("/lanvivik/userexpand"));
        assertEquals("m1", expand.getString("msgid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The expanded text must equal the original exactly, with the 展开 tail gone.
        assertEquals("the whole message shows", text.toString(), body.getText().toString());

        body.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("a second tap folds it again", body.getText().toString().endsWith("展开"));
    }

    @Test
    public void aSharedMessageOpensItsTopicThereAndTheJumpIsSent() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // as MainActivity opens a share link for a signed-in user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        intent.putExtra("cold_start_via", "reopen");
        // Topic 7 and message m25 should reach the first pullbottom2 as cuid and anchor_id, and
        // m25 should reach userjump as anchorid.
        intent.putExtra("share_topic_cuid", 7);
        intent.putExtra("share_message_id", "m25");
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();

        Call pull = ApiCalls.await("/lanvivik/pullbottom2");
        JSONObject pullBody = ApiCalls.body(pull);
        assertEquals(7, pullBody.getInt("cuid"));
        assertEquals("m25", pullBody.getString("anchor_id"));
        // The jump report goes out before the page is answered, since both requests are awaited
        // while the pull is still open.
        JSONObject jump = ApiCalls.body(ApiCalls.await("/lanvivik/userjump"));
        assertEquals("m25", jump.getString("anchorid"));

        StringBuilder list = new StringBuilder();
        // Thirty messages, m1 to m30, with the texts "message 1" to "message 30", so m25 lies far
        // down the list.
        for (int i = 1; i <= 30; i++) {
            list.append(i > 1 ? "," : "").append(LanvivikViewControllerTest.message("m" + i, "message " + i));
        }
        ApiCalls.answer(pull, page(list.toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = screen.getWindow().getDecorView();
        assertEquals(7, screen.currentCuid);
        assertNotNull("the shared message is in view", LanvivikViewControllerTest.findText(root, "message 25"));
        // The first message's text being absent is how the test tells that the list was scrolled
        // down to m25.
        assertNull("the list is scrolled to it", LanvivikViewControllerTest.findText(root, "message 1"));
        assertFalse(screen.awaitingShareTopic);
        assertFalse("the recommend grid does not cover the shared topic", screen.recommendGridSwipeRefresh.isShown());
        assertNotNull("the grid behind it is asked for, for 推荐", ApiCalls.await("/lanvivik/androidrecommendgrid"));
    }
}
