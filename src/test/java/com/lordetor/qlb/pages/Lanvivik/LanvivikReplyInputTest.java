package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.lanvivik.LanvivikCallbacks;
import app.lanvivik.LanvivikItem;
import app.lanvivik.ReplyPreview;
import app.lanvivik.TopicData;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import okhttp3.Call;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job C1, replying with a quote: the long-press sheet's 引用/回复 opens the reply bar on the
 * message, the send carries the quote to sendmsg2, and the answer puts the sent message under the
 * message it quotes and closes the bar.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikReplyInputTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static EditText field(ViewGroup input) {
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                return (EditText) input.getChildAt(i);
            }
        }
        return null;
    }

    /** The app's toast (a view over the screen) with this text, once the main looper has run. */
    private static View shown(LanvivikViewController screen, String text) {
        ShadowLooper.idleMainLooper();
        return LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), text);
    }

    /** The screen with topic 7 open, the bar opened from m1's sheet and a reply (text, or an uploaded image) sent. */
    private static LanvivikViewController quoteAndSend(String reply) throws Exception {
        return quoteAndSend(reply, null);
    }

    private static LanvivikViewController quoteAndSend(String reply, String imageUrl) throws Exception {
        return quoteAndSend(LanvivikViewControllerTest.openWithPage(), reply, imageUrl);
    }

    private static LanvivikViewController quoteAndSend(LanvivikViewController screen, String reply, String imageUrl) {
        // the row's long press on Alice's message, then the sheet's quote button
        new LanvivikCallbacks(4, screen).invoke(screen.findMessageById("m1"), "text");
        LanvivikViewControllerTest.findText(screen.bottomLanvivikActionView, "引用/回复").performClick();
        assertEquals(View.VISIBLE, screen.commentInputView.getVisibility());
        EditText field = field(screen.commentInputView);
        assertEquals("回复 Alice: hello night", field.getHint().toString());
        field.setText(reply);
        if (imageUrl != null) {
            screen.commentInputView.setImageUploadUrl(imageUrl, 300, 200);
        }
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        return screen;
    }

    @Test
    public void aQuotedReplyIsSentAndJoinsTheTopic() throws Exception {
        LanvivikViewController screen = quoteAndSend("me too");
        Call call = ApiCalls.await("/lanvivik/sendmsg2");
        JSONObject sent = ApiCalls.body(call);
        assertEquals("me too", sent.getString("msg"));
        assertEquals("7", sent.getString("cuid"));
        assertEquals("quote", sent.getString("reference_type"));
        assertEquals("m1", sent.getString("reference_id"));
        assertEquals("Alice", sent.getString("reference_name"));
        assertEquals("text", sent.getString("reference_content_type"));

        ApiCalls.answer(call, "{\"code\":0,\"success_text\":\"发送成功\"}");
        List messages = ((TopicData) screen.topicCache.get(7)).messages;
        assertEquals("no row of its own", 1, messages.size());
        ReplyPreview mine = ((LanvivikItem) messages.get(0)).replyPreview.get(0);
        assertEquals("under the message it quotes", "me too", mine.text);
        assertEquals("m1", mine.referenceId);
        assertNotNull("and shown", LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "me too"));
        assertEquals(View.GONE, screen.commentInputView.getVisibility());
        assertNull("the quote is dropped", screen.commentAuthor);
        assertNotNull(shown(screen, "发送成功"));
    }

    /** A new user's start opens the topic again from the grid: its new page answer is the one drawn, so the quote shows at once. */
    @Test
    public void aQuoteOnATopicOpenedAgainFromTheGridShowsAtOnce() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        screen.openTopic(7, true);
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), LanvivikViewControllerTest.PAGE);
        quoteAndSend(screen, "me too", null);
        ApiCalls.answer(ApiCalls.await("/lanvivik/sendmsg2"), "{\"code\":0}");
        assertNotNull(LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "me too"));
    }

    /** A like and a collect given on the page's row stay on it when the quote's send draws the page again. */
    @Test
    public void aRowsLikeAndCollectStayAfterAQuoteIsSent() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        View row = LanvivikViewControllerTest.row(screen.getWindow().getDecorView(), "hello night");
        row.findViewById(R.id.message_action_like).performClick();
        ApiCalls.answer(ApiCalls.await("/lanvivik/nighttalklikeajax"), "{\"code\":0,\"alert\":0}");
        row.findViewById(R.id.message_action_collect).performClick();
        ApiCalls.answer(ApiCalls.await("/lanvivik/collectmessage"), "{\"code\":0,\"alert\":0,\"collect_count\":1}");
        quoteAndSend(screen, "me too", null);
        ApiCalls.answer(ApiCalls.await("/lanvivik/sendmsg2"), "{\"code\":0}");
        row = LanvivikViewControllerTest.row(screen.getWindow().getDecorView(), "hello night");
        assertTrue("still liked", row.findViewById(R.id.message_action_like).isSelected());
        android.widget.ImageButton collect = row.findViewById(R.id.message_action_collect);
        assertEquals("still collected", R.drawable.ic_star_filled, org.robolectric.Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    /** An image reply goes to sendimg2 with the quote; its answer adds the image to the topic the same way. */
    @Test
    public void aQuotedImageReplyJoinsTheTopic() throws Exception {
        LanvivikViewController screen = quoteAndSend("look", "https://img.example/a.jpg");
        Call call = ApiCalls.await("/lanvivik/sendimg2");
        JSONObject sent = ApiCalls.body(call);
        assertEquals("https://img.example/a.jpg", sent.getString("img"));
        assertEquals(300, sent.getInt("width"));
        assertEquals("look", sent.getString("text"));
        assertEquals("m1", sent.getString("reference_id"));
        ApiCalls.answer(call, "{\"code\":0}");
        List messages = ((TopicData) screen.topicCache.get(7)).messages;
        ReplyPreview mine = ((LanvivikItem) messages.get(0)).replyPreview.get(0);
        assertEquals("image", mine.type);
        assertEquals("m1", mine.referenceId);
        assertEquals(View.GONE, screen.commentInputView.getVisibility());
    }

    /** A send the server refuses adds nothing; its msg is shown and the bar stays with the quote. */
    @Test
    public void aRefusedReplyShowsTheReasonAndAddsNothing() throws Exception {
        LanvivikViewController screen = quoteAndSend("me too");
        ApiCalls.answer(ApiCalls.await("/lanvivik/sendmsg2"), "{\"code\":0,\"alert\":1,\"msg\":\"你已被禁言\"}");
        assertNotNull(shown(screen, "你已被禁言"));
        assertEquals(1, ((TopicData) screen.topicCache.get(7)).messages.size());
        assertEquals(View.VISIBLE, screen.commentInputView.getVisibility());
        assertEquals("m1", screen.commentAuthor);
    }

    /** Ten sends within the last minute hold the next one back; sends older than a minute no longer count. */
    @Test
    public void tooManySendsInAMinuteAreHeldBack() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        long now = System.currentTimeMillis() / 1000L;
        for (int i = 0; i < 10; i++) {
            screen.historyEntries.add(now - 30);
        }
        screen.findViewById(R.id.virtualInputField).performClick();
        field(screen.commentInputView).setText("again");
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        assertNotNull(shown(screen, "发送频率过快，请稍后再试"));
        assertFalse(ApiCalls.paths().contains("/lanvivik/sendmsg2"));

        screen.historyEntries.replaceAll(time -> now - 61);
        field(screen.commentInputView).setText("again");
        LanvivikViewControllerTest.findText(screen.commentInputView, "发送").performClick();
        assertEquals("again", ApiCalls.body(ApiCalls.await("/lanvivik/sendmsg2")).getString("msg"));
    }
}
