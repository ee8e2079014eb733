/*
 * Tests the topic screen's basic flow and provides the helpers the other Lanvivik tests call.
 * openWithPage signs in, builds the screen with initial 1, and checks that the first pullbottom2
 * request carries the user id and token. It then answers that request with a page, releases and
 * holds again, and returns the screen so later requests can be awaited. tapTab, pickMenu, layout,
 * row and findText drive and search the view tree, and message builds page JSON. The tests cover
 * showing and liking a message, sending text to the open topic, replying with a quote, and moving
 * between the search, the grid and an open topic.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C1: the topic screen loads its messages for the signed-in user, shows them, likes and sends. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikViewControllerTest {
    /** A pullbottom2 answer: topic 7 with one text message of another user. */
    static final String PAGE = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],"
            + "\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\","
            + "\"text\":\"hello night\",\"time\":1700000000}]}";

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    static LanvivikViewController openWithPage() throws Exception {
        // Uses PAGE: topic 7, with one message m1 by Alice reading "hello night".
        return openWithPage(PAGE);
    }

    static LanvivikViewController openWithPage(String page) throws Exception {
        ApiCalls.signIn("u1", "t1");
        // hold is called before the activity is built, because building it sends the first
        // pullbottom2 request awaited next.
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        Call call = ApiCalls.await("/lanvivik/pullbottom2");
        JSONObject body = ApiCalls.body(call);
        assertEquals("u1", body.getString("user_id"));
        assertEquals("t1", body.getString("token"));
        ApiCalls.answer(call, page);
        // Releasing and holding again leaves the caller ready to await its own next request;
        // tearDown's release closes that hold.
        ApiCalls.release();
        ApiCalls.hold();
        return screen;
    }

    /** A text message of topic 7 as a page answer lists it. */
    static String message(String id, String text) {
        // Delegates with cuid 7, the topic PAGE uses.
        return message(id, 7, text);
    }

    static String message(String id, int cuid, String text) {
        // JSONObject.quote escapes the text and adds its quotes, so any string may be passed; cuid
        // is written as a JSON string, and fakeid and name are fixed to f2 and Alice.
        return "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"" + id + "\",\"cuid\":\"" + cuid + "\",\"fakeid\":\"f2\",\"name\":\"Alice\","
                + "\"text\":" + org.json.JSONObject.quote(text) + ",\"time\":1700000000}";
    }

    /** The top bar's tab of that title is tapped (推荐 / 搜索). */
    static void tapTab(LanvivikViewController screen, String title) {
        app.lanvivik.TopicTabBar tabs = screen.topNavBar.getFilterBar();
        // indexOfTitle maps the title to its tab's position in tabViews.
        tabs.tabViews.get(tabs.indexOfTitle(title)).performClick();
    }

    /** The open page's menu (cv_menu) is tapped and its item of that title picked. */
    static void pickMenu(LanvivikViewController screen, int cuid, String title) {
        // The menu button is read from the page holder bound for that cuid, so that page must
        // already be bound.
        screen.pagerAdapter.boundHolders.get(cuid).menuButton.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // contentEquals compares the title as a CharSequence; every matching item is clicked
            // through the popup's listener, not only the first.
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    /** Lays a view out at a phone's size, so its lists bind their rows. */
    static void layout(View view) {
        // Both specs are 1080 by 2400 pixels with EXACTLY, so the view takes that size whatever
        // its own layout asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2400);
    }

    /** The row that shows text. */
    static View row(View content, String text) {
        View found = findText(content, text);
        assertNotNull(text, found);
        // The row is taken as the text view's direct parent; callers that need an ancestor higher
        // up climb on their own.
        return (View) found.getParent();
    }

    static View findText(View view, String text) {
        // Searches depth first, with children in index order, and returns the first match. A match
        // must be a TextView with exactly that text and must be shown, so hidden copies are
        // skipped. Returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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

    @Test
    public void theTopicScreenShowsItsMessagesAndALikeIsSent() throws Exception {
        LanvivikViewController screen = openWithPage();
        View root = screen.getWindow().getDecorView();
        View message = findText(root, "hello night");
        assertNotNull("the message is shown", message);
        assertNotNull("with its author", findText(root, "Alice"));

        View row = (View) message.getParent();
        android.widget.ImageButton likeButton = row.findViewById(R.id.message_action_like);
        // getCurrent gives the drawable for the button's present state, so getting a different
        // object after the click shows that the state changed.
        android.graphics.drawable.Drawable unliked = likeButton.getDrawable().getCurrent();
        likeButton.performClick();
        assertNotSame("the button shows the like", unliked, likeButton.getDrawable().getCurrent());
        JSONObject like = ApiCalls.body(ApiCalls.await("/lanvivik/nighttalklikeajax"));
        assertEquals("m1", like.getString("contentid"));
        // topic_id is sent as the number 7, the open topic.
        assertEquals(7, like.getInt("topic_id"));
    }

    @Test
    public void aTextMessageIsSentToTheOpenTopic() throws Exception {
        LanvivikViewController screen = openWithPage();
        View write = screen.findViewById(R.id.virtualInputField);
        // Right after openWithPage the grid covers the topic, so the write field is not shown.
        assertFalse("no write field while the grid covers the topic", write.isShown());
        screen.openTopic(7, true);
        // openTopic(7, true) brings the topic forward, and idling the looper lets layout finish
        // before the field's size is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("the write field has a size a finger can tap", write.isShown() && write.getWidth() > 0 && write.getHeight() > 0);
        write.performClick();
        ViewGroup input = screen.commentInputView;
        EditText field = null;
        // This loop keeps the last EditText child it meets, not the first.
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                field = (EditText) input.getChildAt(i);
            }
        }
        field.setText("good evening");
        findText(input, "发送").performClick();
        JSONObject sent = ApiCalls.body(ApiCalls.await("/lanvivik/sendmsg2"));
        assertEquals("good evening", sent.getString("msg"));
        // The send carries the topic both as a number (topic_id 7) and as a string (cuid "7").
        assertEquals(7, sent.getInt("topic_id"));
        assertEquals("7", sent.getString("cuid"));
    }

    /** A row's 回复 opens the reply bar quoting that message; the send carries the quote. */
    @Test
    public void aRowsReplyButtonQuotesItsMessage() throws Exception {
        LanvivikViewController screen = openWithPage();
        View row = findText(screen.getWindow().getDecorView(), "hello night");
        // Climbs from the message text until an ancestor contains the reply button.
        while (row.findViewById(R.id.message_action_reply) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.message_action_reply).performClick();
        assertEquals(View.VISIBLE, screen.commentInputView.getVisibility());
        // Here the input's inputField and sendButton are used directly instead of searching its
        // children.
        screen.commentInputView.inputField.setText("same here");
        screen.commentInputView.sendButton.performClick();
        JSONObject sent = ApiCalls.body(ApiCalls.await("/lanvivik/sendmsg2"));
        assertEquals("same here", sent.getString("msg"));
        assertEquals("m1", sent.getString("reference_id"));
    }

    /** 搜索 opens the search, back closes it (not the screen); 推荐 brings the grid back over an open topic. */
    @Test
    public void theTabsSwitchBetweenSearchAndTheGrid() throws Exception {
        LanvivikViewController screen = openWithPage();
        tapTab(screen, "搜索");
        assertTrue(screen.isSearchOpen());
        // Back goes through the dispatcher; with the search open it closes the search, and the
        // activity must not be finishing.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isSearchOpen());
        assertFalse(screen.isFinishing());

        // After topic 7 opens the grid is gone; tapping 搜索 and then 推荐 must close the search, show
        // the grid again and hide the write field.
        screen.openTopic(7, true);
        assertEquals(View.GONE, screen.recommendGridSwipeRefresh.getVisibility());
        tapTab(screen, "搜索");
        tapTab(screen, "推荐");
        assertFalse(screen.isSearchOpen());
        assertEquals(View.VISIBLE, screen.recommendGridSwipeRefresh.getVisibility());
        assertFalse("the grid's write field is gone again", screen.findViewById(R.id.virtualInputField).isShown());
    }
}
