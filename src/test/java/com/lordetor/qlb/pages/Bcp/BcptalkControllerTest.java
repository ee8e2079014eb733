/*
 * Exercises the talk room, BcptalkController, for task 7 against held API calls and direct calls
 * into its socket listener. Every test signs in, sets the socket's context, launches the room and
 * answers its /bcp/enterbcptalkroomv2 load before acting. Later loads, caused by socket frames or
 * by the quiet report, carry refresh equal to 1. The tests cover the long-press sheets, quoting,
 * sending, revoking, image sends, the picture picker, the host's quiet report, socket binding and
 * the closing notice. sendPicture and socket feed the room the way its upload and its socket
 * would.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import app.campus.AppWebSocket;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job D2: the talk room loads its messages, sends a text and revokes it. */
@RunWith(RobolectricTestRunner.class)
public class BcptalkControllerTest {
    @After
    public void tearDown() {
        // Releases held calls after every test so none reach the next one.
        ApiCalls.release();
    }

    @Test
    public void sendsATextAndRevokesIt() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptalkController.class);
        // Every request body the room sends is checked for this task_id, 7.
        intent.putExtra("task_id", 7);
        intent.putExtra("bcp_protect_entry_transition", true);
        BcptalkController activity = Robolectric.buildActivity(BcptalkController.class, intent).setup()
                .windowFocusChanged(true).get();
        View root = activity.getWindow().getDecorView();

        Call enter = BcpCalls.await("/bcp/enterbcptalkroomv2");
        assertEquals(7, ApiCalls.body(enter).getInt("task_id"));
        // m0 is an image from u2 sized 60 by 40, and m1 is a text from the same member; both
        // belong to another member, since the signed-in user is u1.
        BcpCalls.answer(enter, "{\"code\":0,\"alert\":0,\"name\":\"Night owls\",\"list\":["
                + "{\"id\":\"m0\",\"img\":\"upload/bcpimg/a.png\",\"width\":60,\"height\":40,\"user_id\":\"u2\",\"name\":\"Amy\",\"time\":99},"
                + "{\"id\":\"m1\",\"msg\":\"hello there\",\"user_id\":\"u2\",\"name\":\"Amy\",\"time\":100}]}");
        assertNotNull(BcpCalls.findText(root, "hello there"));

        // another member's image (the row's long press on it): its sheet saves and quotes it
        activity.showMessageActions((app.bcp.BcpTalkMessage) activity.messages.get(0), "image");
        // The image sheet offers saving, 保存到本地, which the text sheet later swaps for copying.
        assertNotNull(BcpCalls.findText(activity.bottomActionView, "保存到本地"));
        BcpCalls.findText(activity.bottomActionView, "引用/回复").performClick();
        // The quote shows in the field's hint with the sender's name in capitals, so Amy becomes
        // AMY.
        assertTrue(activity.commentInputView.inputField.getHint().toString().contains("AMY"));
        assertTrue("the write field has a size a finger can tap", activity.virtualInputField.getWidth() > 0);
        // Tapping the placeholder opens the real comment input that the next lines type into.
        activity.virtualInputField.performClick();
        BcpCalls.findEditText(activity.commentInputView).setText("my first word");
        activity.commentInputView.sendButton.performClick();
        Call send = BcpCalls.await("/bcp/sendmsgbcp");
        JSONObject sent = ApiCalls.body(send);
        assertEquals("my first word", sent.getString("msg"));
        // refid carries the quoted message's id, m0.
        assertEquals("m0", sent.getString("refid"));
        assertEquals(7, sent.getInt("task_id"));
        // The server's id, m2, is the one the revoke below must send.
        BcpCalls.answer(send, "{\"code\":0,\"alert\":0,\"id\":\"m2\"}");
        assertFalse("the sent quote leaves the field", activity.commentInputView.inputField.getHint().toString().contains("AMY"));
        assertNotNull(BcpCalls.findText(root, "my first word"));

        // touchable climbs from the sent text to its nearest long-clickable ancestor, where the
        // row's long-press listener sits.
        BcpCalls.touchable(BcpCalls.findText(root, "my first word"), true).performLongClick();
        BcpCalls.findText(activity.bottomActionView, "撤回").performClick();
        Call revoke = BcpCalls.await("/bcp/revokemsgbcp");
        JSONObject revoked = ApiCalls.body(revoke);
        assertEquals("m2", revoked.getString("id"));
        assertEquals(7, revoked.getInt("task_id"));
        BcpCalls.answer(revoke, "{\"code\":0,\"alert\":0}");
        // The revoked row leaves the screen while m0 and m1 stay, so messages is not empty.
        assertNull(BcpCalls.findText(root, "my first word"));
        assertFalse(activity.messages.isEmpty());

        // another member's text: its sheet copies and quotes it
        BcpCalls.touchable(BcpCalls.findText(root, "hello there"), true).performLongClick();
        // A text message's sheet offers copying, 复制, in place of saving.
        assertNotNull(BcpCalls.findText(activity.bottomActionView, "复制"));
        BcpCalls.findText(activity.bottomActionView, "引用/回复").performClick();
        BcpCalls.findEditText(activity.commentInputView).setText("me too");
        activity.commentInputView.sendButton.performClick();
        // refid m1 shows that the new quote replaced the earlier one.
        assertEquals("m1", ApiCalls.body(BcpCalls.await("/bcp/sendmsgbcp")).getString("refid"));
    }

    /** An image send locks the write field until its answer: a lost send and an answered one both open it again. */
    @Test
    public void anImageSendsAnswerOpensTheWriteFieldForTheNextText() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptalkController.class);
        intent.putExtra("task_id", 7);
        BcptalkController activity = Robolectric.buildActivity(BcptalkController.class, intent).setup()
                .windowFocusChanged(true).get();
        // An empty list starts the room with no messages.
        BcpCalls.answer(BcpCalls.await("/bcp/enterbcptalkroomv2"), "{\"code\":0,\"alert\":0,\"list\":[]}");

        activity.virtualInputField.performClick();
        sendPicture(activity);
        // The first image request is lost instead of answered, and the room must still reopen the
        // field so the second send below can go out.
        ApiCalls.lose(app.campus.ApiClient.client, BcpCalls.await("/bcp/sendimgbcp"));
        sendPicture(activity);
        Call image = BcpCalls.await("/bcp/sendimgbcp");
        // The second send carries the upload URL that sendPicture set.
        assertEquals("upload/bcpimg/b.png", ApiCalls.body(image).getString("img"));
        BcpCalls.answer(image, "{\"code\":0,\"alert\":0,\"id\":\"m3\"}");
        // Any room reloads still queued are answered with an empty list before the next text is
        // typed.
        BcpCalls.answerAll("/bcp/enterbcptalkroomv2", "{\"code\":0,\"alert\":0,\"list\":[]}");

        activity.virtualInputField.performClick();
        BcpCalls.findEditText(activity.commentInputView).setText("after the picture");
        activity.commentInputView.sendButton.performClick();
        // The text going out shows the field opened again after the answered image send.
        assertEquals("after the picture", ApiCalls.body(BcpCalls.await("/bcp/sendmsgbcp")).getString("msg"));
    }

    /** The image button picks up to nine pictures at once; a message with several shows the first in the picture row. */
    @Test
    public void severalPicturesArePickedAtOnceAndAMessageWithSeveralShowsOne() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptalkController.class);
        intent.putExtra("task_id", 7);
        BcptalkController activity = Robolectric.buildActivity(BcptalkController.class, intent).setup()
                .windowFocusChanged(true).get();
        // A multi_image message with two entries in imgs; its row must use the image holder.
        BcpCalls.answer(BcpCalls.await("/bcp/enterbcptalkroomv2"), "{\"code\":0,\"alert\":0,\"list\":[{\"id\":\"m5\","
                + "\"msg\":\"three\",\"user_id\":\"u2\",\"name\":\"Amy\",\"type1\":\"multi_image\",\"imgs\":["
                + "{\"url\":\"upload/bcpimg/a.png\",\"width\":60,\"height\":40},{\"url\":\"upload/bcpimg/b.png\",\"width\":60,\"height\":40}]}]}");
        assertTrue(activity.recyclerView.findViewHolderForAdapterPosition(0) instanceof BcpTalkImageViewHolder);

        activity.virtualInputField.performClick();
        activity.commentInputView.imageButton.performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The picker is asked for at most 9 pictures.
        assertEquals(9, picker.intent.getIntExtra("selection_limit", 0));
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 1; i <= 3; i++) uris.add(Uri.parse("content://media/picked/" + i));
        // receiveResult hands the picker's answer back as if the picker had returned three URIs
        // under selected_uris.
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_uris", uris));
        // All three picked URIs wait in the input as pending images.
        assertEquals(3, activity.commentInputView.pendingImages.size());
    }

    @Test
    public void theHostReportsAQuietRoomAndTheRoomRefreshes() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptalkController.class);
        intent.putExtra("task_id", 7);
        Robolectric.buildActivity(BcptalkController.class, intent).setup();
        // status 1 and host_user_id u1, the signed-in user, make a live room hosted by this user.
        BcpCalls.answer(BcpCalls.await("/bcp/enterbcptalkroomv2"),
                "{\"code\":0,\"alert\":0,\"status\":1,\"host_user_id\":\"u1\",\"list\":[]}");

        // Half a minute without a message in a live room the user hosts.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // 31 seconds of main-looper time passes the half-minute of silence, and that sends the
        // quiet report.
        Call quiet = BcpCalls.await("/bcp/bcptalkquiet");
        assertEquals("quiet_room", ApiCalls.body(quiet).getString("reason"));
        BcpCalls.answer(quiet, "{\"code\":0,\"alert\":0}");
        // After the report is answered, the room reloads itself with refresh set to 1.
        assertEquals(1, ApiCalls.body(BcpCalls.await("/bcp/enterbcptalkroomv2")).getInt("refresh"));
    }

    @Test
    public void roomEventsArriveOverTheSocketAndLeavingUnbindsTheRoom() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptalkController.class);
        intent.putExtra("task_id", 7);
        org.robolectric.android.controller.ActivityController<BcptalkController> room =
                Robolectric.buildActivity(BcptalkController.class, intent).setup();
        BcpCalls.answer(BcpCalls.await("/bcp/enterbcptalkroomv2"),
                "{\"code\":0,\"alert\":0,\"title\":\"Night owls\",\"name\":\"Amy\",\"list\":[]}");
        // Answering the first load binds the socket to task 7 and registers the room's listener.
        assertEquals(Integer.valueOf(7), AppWebSocket.bcpTaskId);
        assertTrue(AppWebSocket.listeners.contains(room.get().socketListener));

        socket(room.get(), "{\"type\":\"room_clock\",\"taskid\":7,\"room_clock\":{\"text\":\"还剩5分钟\"}}");
        // A room_clock frame replaces the title text with its clock text.
        assertEquals("还剩5分钟", room.get().binding.titleLabel.getText().toString());
        // Another room's message changes nothing; a message of this room reloads it.
        socket(room.get(), "{\"type\":\"bcpmsg\",\"taskid\":8,\"id\":\"m9\"}");
        // This frame, for task 7, triggers the refresh request awaited next.
        socket(room.get(), "{\"type\":\"bcpmsg\",\"taskid\":7,\"id\":\"m9\"}");
        Call refresh = BcpCalls.await("/bcp/enterbcptalkroomv2");
        assertEquals(1, ApiCalls.body(refresh).getInt("refresh"));
        BcpCalls.answer(refresh, "{\"code\":0,\"alert\":0,\"list\":[{\"id\":\"m9\",\"msg\":\"new here\",\"user_id\":\"u2\",\"name\":\"Bob\",\"time\":5}]}");
        View text = BcpCalls.findText(room.get().getWindow().getDecorView(), "new here");
        // The row reads as one message: the text sits beside the sender's avatar, not on a line under it.
        View avatar = ((View) text.getParent().getParent()).findViewById(com.lordetor.qlb.R.id.avatarImageView);
        // Adding the parent's left to text.getLeft puts the text in the coordinates of the row
        // that holds the avatar, so the sum can be compared with the avatar's right edge.
        assertTrue(text.getLeft() + ((View) text.getParent()).getLeft() >= avatar.getRight());

        // The titles sit beside the back button, and a real touch on it (not taken by the list) leaves the room.
        View back = room.get().binding.btnBack;
        int[] backAt = new int[2];
        int[] titlesAt = new int[2];
        back.getLocationInWindow(backAt);
        room.get().binding.titleDisplayContainer.getLocationInWindow(titlesAt);
        // The titles start at or to the right of the back button's right edge.
        assertTrue(titlesAt[0] >= backAt[0] + back.getWidth());
        float x = backAt[0] + back.getWidth() / 2f;
        float y = backAt[1] + back.getHeight() / 2f;
        View decor = room.get().getWindow().getDecorView();
        // The touch enters through the decor view at the button's centre, down at time 0 and up 10
        // ms later, so any view that takes the gesture, such as the list, makes the test fail.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs a click from posted work after ACTION_UP, so the looper runs before the
        // finish is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(room.get().isFinishing());

        // Destroying the room must clear the bound task and remove its listener from the socket.
        room.pause().stop().destroy();
        assertNull(AppWebSocket.bcpTaskId);
        assertFalse(AppWebSocket.listeners.contains(room.get().socketListener));
    }

    /** An uploaded picture with a caption, sent from the open write field. */
    @Test
    public void aRefreshThatClosesTheRoomShowsItsOwnClosingNotice() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptalkController.class);
        intent.putExtra("task_id", 7);
        BcptalkController room = Robolectric.buildActivity(BcptalkController.class, intent).setup().get();
        BcpCalls.answer(BcpCalls.await("/bcp/enterbcptalkroomv2"), "{\"code\":0,\"alert\":0,\"name\":\"Amy\",\"list\":[]}");

        // A frame for this room makes it reload, and the reload's answer closes the room.
        socket(room, "{\"type\":\"bcpmsg\",\"taskid\":7,\"id\":\"m9\"}");
        BcpCalls.answer(BcpCalls.await("/bcp/enterbcptalkroomv2"),
                "{\"code\":0,\"alert\":1,\"msg\":\"\",\"room_notice\":{\"closed_message\":\"主持人已结束讨论\"}}");
        // With alert 1 and an empty msg, the room shows room_notice.closed_message as its notice.
        assertNotNull(BcpCalls.findText(room.getWindow().getDecorView(), "主持人已结束讨论"));
    }

    private static void sendPicture(BcptalkController room) {
        // Puts an uploaded image URL sized 60 by 40 into the input, as if its upload had finished,
        // then sends it with the caption look.
        room.commentInputView.setImageUploadUrl("upload/bcpimg/b.png", 60, 40);
        BcpCalls.findEditText(room.commentInputView).setText("look");
        room.commentInputView.sendButton.performClick();
    }

    /** A socket frame as the app's socket hands it to the room's listener. */
    private static void socket(BcptalkController room, String text) {
        // Hands the listener both the parsed frame and its raw text, then idles the main looper so
        // the UI changes and requests the frame causes are done before the caller checks.
        room.socketListener.handleMessage(new app.json.JsonObject(text), text);
        ShadowLooper.idleMainLooper();
    }
}
