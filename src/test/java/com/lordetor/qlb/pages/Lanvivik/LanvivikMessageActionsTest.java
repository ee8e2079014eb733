/*
 * Drives the topic screen's message actions against held ApiCalls. start opens the screen with
 * extra initial 1, answers its page and opens topic 7 the way a grid card would. message adds a
 * hand-built text item to allMessages so findMessageById can return it, and button and child
 * search views for a labelled Button or for a view of a given class. Each test triggers an action
 * through a long-press sheet, an overlay or a static adapter method, awaits the request that
 * action makes and checks its body. It then answers the request and checks what the screen or
 * adapter keeps.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.TextView;
import app.comment.ui.AdminMessageView;
import app.comment.ui.UserReminderView;
import app.lanvivik.LanvivikCallbacks;
import app.lanvivik.LanvivikClickListener;
import app.lanvivik.LanvivikItem;
import app.lanvivik.LanvivikLambda;
import app.lanvivik.LanvivikMessageAdapter;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.CommentBottomAction.Reportnighttalk;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C1, the message actions other than send and like: the long-press sheet (revoke, report,
 * admin reminder), the admin message, collecting the topic, and the row buttons hide, dislike and
 * collect. The screen starts as LanvivikViewControllerTest starts it; the message acted on is put
 * into the open topic as the pullbottom2 answer lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanvivikMessageActionsTest {
    /**
     * Two text messages of topic 7: m1 by f2, and m2 by u1, the account start signs in as, so m2
     * counts as the user's own.
     */
    private static final String PAGE = "{\"code\":0,\"cuid\":7,\"title\":\"T\",\"list\":["
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"text\":\"hello\",\"time\":1.0,\"name\":\"A\"},"
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m2\",\"cuid\":\"7\",\"fakeid\":\"u1\",\"text\":\"mine\",\"time\":2.0,\"name\":\"B\"}]}";

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static LanvivikViewController start() throws Exception {
        // Uses the default page; the admin test passes its own.
        return start(PAGE);
    }

    private static LanvivikViewController start(String page) throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        LanvivikViewController controller = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), page);
        // a grid card opens topic 7
        controller.openTopic(7, true);
        return controller;
    }

    /** A text message of topic 7 as the page parser builds it. */
    private static LanvivikItem message(LanvivikViewController controller, String id, String fakeId, String text) {
        // The item carries the given id, fakeId and text for topic 7; every other argument is
        // fixed and is the same on each call.
        LanvivikItem item = new LanvivikItem(id, 7, 0, null, null, fakeId, null, "A", "", 1.0, "text", text, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -67006440, 1);
        // Adding the item to allMessages is what lets findMessageById return it in the tests.
        controller.allMessages.add(item);
        return item;
    }

    /**
     * Depth-first over all descendants, returning the first Button whose text equals text, or
     * null; contentEquals compares the CharSequence label directly.
     */
    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((TextView) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = button((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at direct children, not deeper, and returns the first one of that class, or null.
     */
    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void revokingOwnMessageFromTheLongPressSheetRemovesIt() throws Exception {
        LanvivikViewController controller = start();
        message(controller, "m2", "u1", "mine");
        // the row's long press on the text
        new LanvivikCallbacks(4, controller).invoke(controller.findMessageById("m2"), "text");
        assertEquals(View.VISIBLE, controller.bottomLanvivikActionView.getVisibility());
        assertNull("no report on one's own message", button(controller.bottomLanvivikActionView, "举报"));
        // The sheet offers 撤回 because m2's fakeid is the signed-in u1; the tap sends id and
        // topic_id and hides the sheet before any answer.
        button(controller.bottomLanvivikActionView, "撤回").performClick();
        Call call = ApiCalls.await("/lanvivik/revokemsg");
        JSONObject body = ApiCalls.body(call);
        assertEquals("m2", body.getString("id"));
        assertEquals(7, body.getInt("topic_id"));
        assertEquals(View.GONE, controller.bottomLanvivikActionView.getVisibility());
        // A plain code 0 answer removes m2 from the screen's messages.
        ApiCalls.answer(call, "{\"code\":0}");
        assertNull(controller.findMessageById("m2"));
    }

    /** A revoke the server refuses (too late, say) leaves the message where it is. */
    @Test
    public void aRefusedRevokeKeepsTheMessage() throws Exception {
        LanvivikViewController controller = start();
        message(controller, "m2", "u1", "mine");
        new LanvivikCallbacks(4, controller).invoke(controller.findMessageById("m2"), "text");
        button(controller.bottomLanvivikActionView, "撤回").performClick();
        // code 0 together with alert 1 is a refusal, so m2 stays.
        ApiCalls.answer(ApiCalls.await("/lanvivik/revokemsg"), "{\"code\":0,\"alert\":1,\"msg\":\"超过两分钟，无法撤回\"}");
        assertNotNull(controller.findMessageById("m2"));
    }

    @Test
    public void reportingAnotherUsersMessageSendsTheReasonAndCountsDown() throws Exception {
        LanvivikViewController controller = start();
        message(controller, "m1", "f2", "hello");
        new LanvivikCallbacks(4, controller).invoke(controller.findMessageById("m1"), "text");
        assertNull("no recall on another's message", button(controller.bottomLanvivikActionView, "撤回"));
        button(controller.bottomLanvivikActionView, "举报").performClick();
        ViewGroup content = controller.findViewById(android.R.id.content);
        Reportnighttalk overlay = child(content, Reportnighttalk.class);
        // The reason field is the second child of the overlay's first child.
        EditText reason = (EditText) ((ViewGroup) overlay.getChildAt(0)).getChildAt(1);
        reason.setText("spam");
        button(overlay, "提交举报").performClick();
        // paths() lists the requests made so far; spam has 4 characters and is refused on screen
        // without a request, while spam ads has 8 and goes out.
        assertFalse("under 5 characters is refused", ApiCalls.paths().contains("/lanvivik/complainnighttalkajax"));
        reason.setText("spam ads");
        button(overlay, "提交举报").performClick();
        Call call = ApiCalls.await("/lanvivik/complainnighttalkajax");
        JSONObject body = ApiCalls.body(call);
        assertEquals("m1", body.getString("id"));
        assertEquals("spam ads", body.getString("complain_content"));
        // The overlay is removed on submit, before the answer arrives.
        assertNull(child(content, Reportnighttalk.class));
        ApiCalls.answer(call, "{\"code\":0,\"jubaoremaining\":2}");
        // jubaoremaining 2 from the answer becomes maxVisibleCount.
        assertEquals(2, controller.maxVisibleCount);
    }

    @Test
    public void anAdminRemindsTheAuthorFromTheSheet() throws Exception {
        // the page answer leaves the user reminders (remindertimes): the row's sheet offers 提醒TA
        LanvivikViewController controller = LanvivikViewControllerTest.openWithPage(
                LanvivikViewControllerTest.PAGE.replace("\"cuid\":7,", "\"cuid\":7,\"remindertimes\":1,"));
        // Long-pressing m1's text in the shared page opens the sheet, which offers 提醒TA.
        LanvivikViewControllerTest.findText(controller.getWindow().getDecorView(), "hello night").performLongClick();
        button(controller.bottomLanvivikActionView, "提醒TA").performClick();
        ViewGroup content = controller.findViewById(android.R.id.content);
        UserReminderView reminder = child(content, UserReminderView.class);
        assertNotNull(reminder);
        reminder.input.setText("please be kind");
        button(reminder, "发送").performClick();
        // The body carries the long-pressed message as id and the typed text as content, and the
        // view is removed after code 0.
        Call call = ApiCalls.await("/lanvivik/guanlireminder");
        JSONObject body = ApiCalls.body(call);
        assertEquals("m1", body.getString("id"));
        assertEquals("please be kind", body.getString("content"));
        ApiCalls.answer(call, "{\"code\":0}");
        assertNull(child(content, UserReminderView.class));
    }

    @Test
    public void anAdminMessageIsPostedToTheTopic() throws Exception {
        // an admin account's page menu offers 发布公告
        LanvivikViewController controller = start(LanvivikViewControllerTest.PAGE.replace("\"cuid\":7,", "\"cuid\":7,\"identity\":\"admin\","));
        LanvivikViewControllerTest.pickMenu(controller, 7, "发布公告");
        // The admin view is added under rootLayout, not under android.R.id.content like the
        // overlays above.
        AdminMessageView admin = child(controller.rootLayout, AdminMessageView.class);
        admin.input.setText("topic rules apply");
        button(admin, "发布").performClick();
        Call call = ApiCalls.await("/lanvivik/guanlinighttalk");
        JSONObject body = ApiCalls.body(call);
        assertEquals("topic rules apply", body.getString("content"));
        assertEquals("7", body.getString("cuid"));
        ApiCalls.answer(call, "{\"code\":0}");
        assertNull(child(controller.rootLayout, AdminMessageView.class));
    }

    private static LanvivikMessageAdapter pageAdapter(LanvivikViewController controller, LanvivikItem item) {
        ArrayList<Object> messages = new ArrayList<>();
        messages.add(item);
        // An adapter over that single item for u1 and topic 7, with four empty maps for the
        // per-message results.
        LanvivikMessageAdapter adapter = new LanvivikMessageAdapter(messages, "u1", 7, controller, new LinkedHashMap(),
                new LinkedHashMap(), new LinkedHashMap(), new LinkedHashMap(), 0);
        adapter.topicId = 7;
        return adapter;
    }

    @Test
    public void hidingAMessageStoresTheHiddenState() throws Exception {
        LanvivikViewController controller = start();
        LanvivikMessageAdapter adapter = pageAdapter(controller, message(controller, "m1", "f2", "hello"));
        // true asks to hide the message and is sent as state sc; a code 0, alert 0 answer records
        // 1 under m1 in msgHateResults.
        LanvivikMessageAdapter.hateMessage(adapter, "m1", 7, true, controller, new ImageButton(controller));
        Call call = ApiCalls.await("/lanvivik/hatemessage");
        JSONObject body = ApiCalls.body(call);
        assertEquals("m1", body.getString("message_id"));
        assertEquals("sc", body.getString("state"));
        ApiCalls.answer(call, "{\"code\":0,\"alert\":0}");
        assertEquals(Integer.valueOf(1), adapter.msgHateResults.get("m1"));
    }

    @Test
    public void dislikingAMessageSendsItsContentId() throws Exception {
        LanvivikViewController controller = start();
        LanvivikMessageAdapter adapter = pageAdapter(controller, message(controller, "m1", "f2", "hello"));
        // The message id goes out as contentid, together with topic_id 7.
        LanvivikMessageAdapter.dislikeContent(adapter, "m1", controller, 7, new ImageButton(controller));
        Call call = ApiCalls.await("/lanvivik/nighttalkdislikeajax");
        JSONObject body = ApiCalls.body(call);
        assertEquals("m1", body.getString("contentid"));
        assertEquals(7, body.getInt("topic_id"));
        ApiCalls.answer(call, "{\"code\":0}");
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void aRowsCollectButtonShowsThePagesStateAndUncollects() throws Exception {
        // the page's msgcollectresult is the viewer's collected state; the count is the message's own; seven rows on screen (more than a redraw keeps for reuse) with a server count unlike the local one
        String rows = "";
        // Appends rows m2 to m7 after m1, which makes seven rows in all.
        for (int i = 2; i <= 7; i++) rows += "," + LanvivikViewControllerTest.message("m" + i, "row " + i);
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class).putExtra("initial", 1);
        LanvivikViewController controller = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        // msgcollectresult marks m1 as collected by the viewer, and collects 3 is the count the
        // row shows.
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), "{\"code\":0,\"cuid\":7,\"title\":\"T\",\"recommend_items\":[{\"cuid\":7,\"title\":\"T\"}],\"msgcollectresult\":{\"m1\":1},\"list\":["
                + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"text\":\"hello\",\"time\":1.0,\"name\":\"A\",\"collects\":3}" + rows + "]}");
        // A fresh hold separates the page call from the collect call that follows.
        ApiCalls.release();
        ApiCalls.hold();
        View row = LanvivikViewControllerTest.row(controller.getWindow().getDecorView(), "hello");
        ImageButton collect = row.findViewById(com.lordetor.qlb.R.id.message_action_collect);
        // The icon is checked by the resource id its drawable was created from.
        assertEquals(2131165458, org.robolectric.Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertNotNull(LanvivikViewControllerTest.findText(row, "3"));
        collect.performClick();
        Call call = ApiCalls.await("/lanvivik/collectmessage");
        JSONObject body = ApiCalls.body(call);
        assertEquals("m1", body.getString("message_id"));
        assertEquals(7, body.getInt("cuid"));
        // Because the page marked m1 as collected, the tap sends qx with message_id m1 and cuid 7.
        assertEquals("qx", body.getString("state"));
        // collect_count 4 from the server replaces the row's local 3.
        ApiCalls.answer(call, "{\"code\":0,\"alert\":0,\"collect_count\":4}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The row is looked up again after idling, since the redraw can bind the message to a
        // different view.
        row = LanvivikViewControllerTest.row(controller.getWindow().getDecorView(), "hello");
        collect = row.findViewById(com.lordetor.qlb.R.id.message_action_collect);
        assertEquals(2131165459, org.robolectric.Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertNotNull("the server's count reaches the tapped row", LanvivikViewControllerTest.findText(row, "4"));
    }

}
