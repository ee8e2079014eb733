/*
 * Covers quoting a reply and hiding messages under review on the topic screen. The first test
 * reuses LanvivikReplyThreadTest.openThread to open m1's reply sheet, replies from the sheet to
 * Bob's r1, and checks that /lanvivik/sendmsg2 carries a quote of r1 with its author and kind. The
 * second test builds a first page of 30 messages and scrolls the list to its end to trigger a
 * second pullbottom2 request. It answers that request with three messages, two of them under
 * review, and checks that only the one whose fakeid is the signed-in user's id is kept among those
 * under review. tearDown releases ApiCalls after each test.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.lanvivik.LanvivikItem;
import app.lanvivik.TopicData;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import java.util.ArrayList;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job C1, the user's own messages and quotes: a reply to a message the thread sheet lists is
 * sent quoting it with its author and kind (findItemByKey); the page's rows know the user's own id,
 * and a page's message under review is shown to its author only (currentFakeId).
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikThreadReplyQuoteTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Returns the first EditText among the input's direct children, or null if there is none;
     * deeper descendants are not searched.
     */
    private static EditText field(ViewGroup input) {
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                return (EditText) input.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aReplyToAThreadOnlyMessageQuotesIt() throws Exception {
        // m1's "展开 3 条回复" opens its thread
        LanvivikViewController screen = LanvivikReplyThreadTest.openThread();
        assertEquals("the page's rows know the user's own id", "u1", screen.getCurrentModel().currentUserId);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View thread = sheet.getWindow().getDecorView();
        LanvivikViewControllerTest.layout(thread);

        // Bob's reply's 回复 opens the reply bar on it; the send quotes it
        LanvivikViewControllerTest.row(thread, "first reply").findViewById(2131296726).performClick();
        assertEquals(View.VISIBLE, screen.commentInputView.getVisibility());
        field(screen.commentInputView).setText("agreed");
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        JSONObject sent = ApiCalls.body(ApiCalls.await("/lanvivik/sendmsg2"));
        assertEquals("agreed", sent.getString("msg"));
        // cuid comes back as the string "7" of the open topic, while the reference fields name r1,
        // its author Bob and its kind text.
        assertEquals("7", sent.getString("cuid"));
        assertEquals("quote", sent.getString("reference_type"));
        assertEquals("r1", sent.getString("reference_id"));
        assertEquals("Bob", sent.getString("reference_name"));
        assertEquals("text", sent.getString("reference_content_type"));
    }

    /**
     * Builds one topic-7 message; fakeId sets the author id, and review is 1 for a message under
     * review and 0 for one that passed. The text is inserted raw, unlike
     * LanvivikViewControllerTest.message, so it must hold no quote or backslash.
     */
    private static String message(String id, String fakeId, String text, int review) {
        return "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"" + id + "\",\"cuid\":\"7\",\"fakeid\":\"" + fakeId
                + "\",\"name\":\"N\",\"text\":\"" + text + "\",\"time\":1700000000,\"review\":" + review + "}";
    }

    /** A next page's message still under review is shown to its author (the user's own id) only. */
    @Test
    public void aNextPageShowsOnlyTheUsersOwnMessagesUnderReview() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        StringBuilder list = new StringBuilder();
        // Thirty messages, m1 to m30, all by f2 and all passed, make up the first page; a comma
        // goes before every item except the first.
        for (int i = 1; i <= 30; i++) {
            list.append(i > 1 ? "," : "").append(message("m" + i, "f2", "line " + i, 0));
        }
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\","
                + "\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":[" + list + "]}");
        // This is the same release-then-hold step that openWithPage takes between the first page
        // and later requests.
        ApiCalls.release();
        ApiCalls.hold();

        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        Call call = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals(7, ApiCalls.body(call).getInt("cuid"));
        // The second page sets alreadybottom 1 and holds m31 under review by u1, m32 under review
        // by f9, and m33 passed by f9.
        ApiCalls.answer(call, "{\"code\":0,\"cuid\":7,\"alreadybottom\":1,\"list\":[" + message("m31", "u1", "mine in review", 1)
                + "," + message("m32", "f9", "theirs in review", 1) + "," + message("m33", "f9", "theirs passed", 0) + "]}");

        ArrayList<String> ids = new ArrayList<>();
        // The kept messages are read from topic 7's entry in the topic cache, not from the views.
        for (Object item : ((TopicData) screen.topicCache.get(7)).messages) {
            ids.add(((LanvivikItem) item).itemId);
        }
        assertTrue(ids.toString(), ids.contains("m31"));
        assertFalse(ids.toString(), ids.contains("m32"));
        assertTrue(ids.toString(), ids.contains("m33"));
        // 32 is the 30 first-page messages plus m31 and m33, so the adapter holds no rows beyond
        // the kept messages.
        assertEquals(32, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
