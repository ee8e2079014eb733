/*
 * Tests the reply peek opened in REPLY mode. The replyopen request carries cuid and anchor, the
 * answered thread is rendered, and the long-press sheet copies or quotes a message. A quote is
 * then sent through the reply bar, and the collect button posts collecttopic. The static helpers
 * are shared with the open-modes test: dump flattens on-screen text, findText finds a visible
 * label to click, and open signs in, starts the peek and answers replyopen. open calls hold, so
 * tearDown's release has to run after every test.
 */
package com.lordetor.qlb.pages.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C4: the reply peek opens a topic at the anchor message (mode, cuid, anchor_id) and shows it. */
@RunWith(RobolectricTestRunner.class)
public class MessageReplyPeekViewControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /**
     * Walks the tree depth-first, appending each TextView's text in brackets and visiting children
     * in index order, so the string follows view order. Hidden views are included too, unlike in
     * findText.
     */
    static StringBuilder dump(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Two messages in order m1, m2, with the header fields present but empty. is_collected is 0,
     * so the collect button starts unselected.
     */
    static final String THREAD = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"short_title\":\"\",\"likeresult\":{},\"expandresult\":{},\"msgcollectresult\":{},\"msghateresult\":{},\"header_subtitle\":\"\",\"cover_url\":\"\",\"cover_aspect_ratio\":0,\"is_collected\":0,\"maxreplywords\":500,\"list\":["
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\",\"text\":\"hello night\",\"time\":1700000000,\"thenum\":1,\"refthenum\":0,\"url\":\"\",\"width\":0,\"height\":0,\"reference_image_width\":0,\"reference_image_height\":0},"
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m2\",\"cuid\":\"7\",\"fakeid\":\"f3\",\"name\":\"Bob\",\"text\":\"hi Alice\",\"time\":1700000100,\"thenum\":2,\"refthenum\":0,\"url\":\"\",\"width\":0,\"height\":0,\"reference_image_width\":0,\"reference_image_height\":0}]}";

    /**
     * Returns the first visible TextView whose text equals the given string, searching
     * depth-first. It returns null when none matches, so a click on the result throws if the label
     * is missing or hidden.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static MessageReplyPeekViewController open() throws Exception {
        return open(THREAD);
    }

    /**
     * The thread answer is a parameter so a test can vary it. replyopen is answered before
     * returning, so the caller gets a screen that already holds the thread.
     */
    static MessageReplyPeekViewController open(String thread) throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReplyPeekViewController.class);
        intent.putExtra("cuid", 7).putExtra("anchor_id", "m2").putExtra("mode", "REPLY");
        MessageReplyPeekViewController screen = Robolectric.buildActivity(MessageReplyPeekViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/replyopen"), thread);
        return screen;
    }

    /**
     * The peek's long-press sheet copies a message (here Bob's quote reply, shown in Alice's thread preview); its reply
     * bar sends a quote of it (sendmsg2 with quote_id).
     */
    @Test
    public void theSheetCopiesAndQuotesAndTheBarSends() throws Exception {
        // The string replacement adds reference_id m1 to message m2 only, since only m2 has that
        // id, which makes m2 a quote reply of m1.
        MessageReplyPeekViewController screen = open(THREAD.replace("\"id\":\"m2\",", "\"id\":\"m2\",\"reference_id\":\"m1\","));
        // Idles the main looper so the list has bound its rows before the long-press looks for
        // one.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        findText(screen.messagesRecyclerView, "hi Alice").performLongClick();
        findText(screen.bottomLanvivikActionView, "复制").performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text is the pressed message's text, read back as the clipboard's first item.
        assertEquals("hi Alice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        findText(screen.messagesRecyclerView, "hi Alice").performLongClick();
        findText(screen.bottomLanvivikActionView, "引用").performClick();
        screen.commentInputView.inputField.setText("me too");
        screen.commentInputView.sendButton.performClick();
        // The quote goes out through sendmsg2, with the pressed message's id m2 as quote_id. cuid
        // is sent as a string here, unlike the integer in the open request.
        JSONObject sent = ApiCalls.body(ApiCalls.await("/lanvivik/sendmsg2"));
        assertEquals("me too", sent.getString("msg"));
        assertEquals("7", sent.getString("cuid"));
        assertEquals("m2", sent.getString("quote_id"));
    }

    /** Its collect button collects the topic (collecttopic "sc") and shows it at once. */
    @Test
    public void theCollectButtonCollectsTheTopic() throws Exception {
        MessageReplyPeekViewController screen = open();
        screen.topicCollectButton.performClick();
        JSONObject body = ApiCalls.body(ApiCalls.await("/lanvivik/collecttopic"));
        assertEquals(7, body.getInt("cuid"));
        // Collecting is sent as state sc for topic 7.
        assertEquals("sc", body.getString("state"));
        // The button is selected right after the click, with collecttopic still unanswered,
        // because the test never answers it.
        assertTrue(screen.topicCollectButton.isSelected());
    }

    @Test
    public void aReplyPeekLoadsTheThreadAroundTheAnchor() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageReplyPeekViewController.class);
        intent.putExtra("cuid", 7).putExtra("anchor_id", "m2").putExtra("mode", "REPLY");
        // Built by hand rather than through open so the request body can be read before the call
        // is answered.
        MessageReplyPeekViewController screen = Robolectric.buildActivity(MessageReplyPeekViewController.class, intent).setup().get();
        Call call = ApiCalls.await("/lanvivik/replyopen");
        JSONObject body = ApiCalls.body(call);
        assertEquals(7, body.getInt("cuid"));
        assertEquals("m2", body.getString("anchor_id"));
        ApiCalls.answer(call, THREAD);
        String shown = dump(screen.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue("the topic title", shown.contains("[Night owls]"));
        assertTrue("the anchor message is on screen", shown.contains("[hi Alice]"));
        assertEquals(2, screen.displayedMessages.size());
        // The list starts at the thread's first message m1 even though the peek opened at anchor
        // m2.
        assertEquals("m1", screen.displayedMessages.get(0).itemId);
    }
}
