/*
 * Tests the messages tab under Robolectric. open signs in u1, holds requests and builds the
 * activity with tab_root, then each test awaits the tab's mailbox requests by path and answers
 * them with JSON. The REPLIES fixture has one reply of each type from 1 to 5. It is used to check
 * where a tap on each row leads, the long-press actions and the unread counts. Before rows are
 * counted, lists are measured and laid out on a 1080×1920 area, because a RecyclerView adds its
 * child rows during layout.
 */
package com.lordetor.qlb.pages.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.CysaLor.CourseDetailTViewController;
import com.lordetor.qlb.pages.DongtaiP.Controllers.DongtaiDetailPViewController;
import com.lordetor.qlb.pages.Huati.HuatiDetailTViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job E1: the messages tab (replies, their targets and actions, badges, the feedback page). */
@RunWith(RobolectricTestRunner.class)
public class MessageControllerTest {
    /**
     * Types 1 to 5 in order. m4's postid "5" is later used as a user id, and m5 adds cuid 12 and
     * anchor_id a9 for the peek screen.
     */
    private static final String REPLIES = "{\"code\":0,\"unread\":1,\"more\":0,\"msg\":["
            + "{\"id\":\"m1\",\"postid\":\"77\",\"username\":\"Ann\",\"content\":\"nice\",\"type\":1,\"posttype\":1},"
            + "{\"id\":\"m2\",\"postid\":\"78\",\"content\":\"c\",\"type\":2,\"posttype\":2},"
            + "{\"id\":\"m3\",\"postid\":\"79\",\"content\":\"h\",\"type\":3},"
            + "{\"id\":\"m4\",\"postid\":\"5\",\"content\":\"p\",\"type\":4},"
            + "{\"id\":\"m5\",\"postid\":\"80\",\"content\":\"r\",\"type\":5,\"cuid\":12,\"anchor_id\":\"a9\"}]}";

    @After
    public void tearDown() {
        // Undoes the hold so requests left open by one test do not reach the next one.
        ApiCalls.release();
    }

    private MessageController open() throws Exception {
        // Sign-in and hold come before the build because the tab's mailbox requests are awaited
        // right after setup.
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageController.class);
        intent.putExtra("tab_root", true);
        return Robolectric.buildActivity(MessageController.class, intent).setup().get();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Laying out at 1080×1920 makes the RecyclerView create its visible rows, so getChildCount
        // equals the row count as long as every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Intent next(MessageController activity) {
        // Each call takes the next started intent off the queue, so every tap is checked against
        // its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachReplyTypeOpensItsTarget() throws Exception {
        MessageController activity = open();
        Call call = ApiCalls.await("/app1/replymailbox");
        JSONObject body = ApiCalls.body(call);
        // The first mailbox request asks for page 0 for the signed-in user.
        assertEquals(0, body.getInt("page"));
        assertEquals("u1", body.getString("user_id"));
        ApiCalls.answer(call, REPLIES);
        RecyclerView list = laidOut(activity.replyList);
        assertEquals(5, list.getChildCount());

        // The expected targets are: type 1 DongtaiDetailPViewController, 2
        // CourseDetailTViewController and 3 HuatiDetailTViewController, each with postId. Type 4
        // opens a profile with the postid as uid, and type 5 the reply peek with cuid, anchor_id
        // and mode REPLY.
        list.getChildAt(0).performClick();
        Intent intent = next(activity);
        assertEquals(DongtaiDetailPViewController.class.getName(), intent.getComponent().getClassName());
        assertEquals("77", intent.getStringExtra("postId"));
        list.getChildAt(1).performClick();
        intent = next(activity);
        assertEquals(CourseDetailTViewController.class.getName(), intent.getComponent().getClassName());
        assertEquals("78", intent.getStringExtra("postId"));
        list.getChildAt(2).performClick();
        intent = next(activity);
        assertEquals(HuatiDetailTViewController.class.getName(), intent.getComponent().getClassName());
        assertEquals("79", intent.getStringExtra("postId"));
        list.getChildAt(3).performClick();
        intent = next(activity);
        assertEquals(ProfileViewController.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("uid"));
        list.getChildAt(4).performClick();
        intent = next(activity);
        assertEquals(MessageReplyPeekViewController.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("cuid", 0));
        assertEquals("a9", intent.getStringExtra("anchor_id"));
        assertEquals("REPLY", intent.getStringExtra("mode"));
    }

    @Test
    public void aLongPressedReplyCanBeReportedAndDeleted() throws Exception {
        MessageController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/replymailbox"), REPLIES);
        RecyclerView list = laidOut(activity.replyList);

        list.getChildAt(0).performLongClick();
        // The first action of the long-press menu asks for confirmation in an AlertDialog, and
        // only its positive button sends /app1/complainajax.
        activity.replyActionView.container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Call reportCall = ApiCalls.await("/app1/complainajax");
        JSONObject report = ApiCalls.body(reportCall);
        assertEquals("m1", report.getString("id"));
        assertEquals(1, report.getInt("complain_type"));
        assertEquals(1, report.getInt("complain_topic_type"));
        ApiCalls.answer(reportCall, "{\"code\":0}");
        // After an answer with code 0, the window must show 举报成功.
        assertTrue(OpsChatControllerTest.shows(activity.getWindow().getDecorView(), "举报成功"));

        list.getChildAt(1).performLongClick();
        // The second action deletes: /app1/delreply carries the reply id, and once the looper runs
        // the row is gone and the action container is hidden.
        activity.replyActionView.container.getChildAt(1).performClick();
        assertEquals("m2", ApiCalls.body(ApiCalls.await("/app1/delreply")).getString("id"));
        ShadowLooper.idleMainLooper();
        assertEquals(4, laidOut(activity.replyList).getChildCount());
        assertEquals(View.GONE, activity.findViewById(com.lordetor.qlb.R.id.system_action_container).getVisibility());
    }

    @Test
    public void theSystemDotFollowsTheUnreadSystemCountAndALaterPushKeepsTheCounts() throws Exception {
        MessageController activity = open();
        // Unread replies but no unread system message: the 系统 dot stays off.
        ApiCalls.answer(ApiCalls.await("/app1/replymailbox"), REPLIES);
        // Unread replies alone leave the system dot off; it turns on only after /app1/totalmailbox
        // reports systemweidu 2, and total 5 is stored as messageweidu in AppPrefs.
        assertEquals(View.GONE, activity.messageTopTabBar.systemDot.getVisibility());
        ApiCalls.answer(ApiCalls.await("/app1/totalmailbox"), "{\"code\":0,\"systemweidu\":2,\"freplyweidu\":3,\"sixinweidu\":0,\"total\":5}");
        assertEquals(View.VISIBLE, activity.messageTopTabBar.systemDot.getVisibility());
        android.content.SharedPreferences prefs = activity.getSharedPreferences("AppPrefs", 0);
        assertEquals(5, prefs.getInt("messageweidu", 0));

        // A system push counted after the request: the older answer is not applied.
        activity.refreshUnreadCount();
        Call late = ApiCalls.await("/app1/totalmailbox");
        // Bumping BadgeStore.unreadCount between request and answer makes that answer stale, so
        // the stored 5 and the visible dot must survive its zero counts.
        app.campus.BadgeStore.unreadCount.incrementAndGet();
        ApiCalls.answer(late, "{\"code\":0,\"systemweidu\":0,\"freplyweidu\":0,\"sixinweidu\":0,\"total\":0}");
        assertEquals(5, prefs.getInt("messageweidu", 0));
        assertEquals(View.VISIBLE, activity.messageTopTabBar.systemDot.getVisibility());
    }

    @Test
    public void aSystemMessagePushReloadsTheShownSystemList() throws Exception {
        MessageController activity = open();
        // The system list is loaded once at start and again when the system tab is tapped; both
        // empty answers are consumed before the push.
        ApiCalls.answer(ApiCalls.await("/app1/systemmailbox"), "{\"code\":0,\"list\":[]}");
        activity.messageTopTabBar.systemTab.performClick();
        ApiCalls.answer(ApiCalls.await("/app1/systemmailbox"), "{\"code\":0,\"list\":[]}");
        assertEquals(0, laidOut(activity.systemList).getChildCount());
        // Only this screen listens (earlier tests' screens are never destroyed in this JVM).
        app.campus.ToastManager.listeners.retainAll(java.util.Collections.singleton(activity.systemPushListener));
        // A systemmessage dispatch makes the listening screen ask /app1/systemmailbox again, and
        // the one-item answer becomes one row.
        app.campus.ToastManager.dispatchMessage(new app.json.JsonObject(), "systemmessage");
        ApiCalls.answer(ApiCalls.await("/app1/systemmailbox"), "{\"code\":0,\"list\":["
                + "{\"id\":\"3\",\"comment_content\":\"Your report was handled\",\"time\":\"10:00\",\"type\":0}]}");
        assertEquals(1, laidOut(activity.systemList).getChildCount());
    }

    @Test
    public void aFailedDeleteBringsTheReplyBackAndMorePagesAreAppended() throws Exception {
        MessageController activity = open();
        Call first = ApiCalls.await("/app1/replymailbox");
        // more 1 marks a further page, which loadMoreReplies asks for later.
        ApiCalls.answer(first, "{\"code\":0,\"more\":1,\"msg\":["
                + "{\"id\":\"12\",\"postid\":\"1\",\"content\":\"a\",\"type\":1,\"posttype\":1},"
                + "{\"id\":\"11\",\"postid\":\"2\",\"content\":\"b\",\"type\":1,\"posttype\":1}]}");
        RecyclerView list = laidOut(activity.replyList);
        list.getChildAt(1).performLongClick();
        // The row is removed before the server answers, so the count drops to 1 while
        // /app1/delreply is open.
        activity.replyActionView.container.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, laidOut(activity.replyList).getChildCount());
        // A non-zero code puts the reply back at its old index 1 (id 11) and shows 删除失败.
        ApiCalls.answer(ApiCalls.await("/app1/delreply"), "{\"code\":2,\"msg\":\"busy\"}");
        assertEquals(2, laidOut(activity.replyList).getChildCount());
        assertEquals("11", ((app.message.ReplyMessage) activity.replyMessages.get(1)).messageId);
        assertTrue(OpsChatControllerTest.shows(activity.getWindow().getDecorView(), "删除失败"));

        // The next page is asked for with the page counter; a reload meanwhile (the bottom bar's 消息 again)
        // drops that late page, and paging goes on after the reload.
        activity.loadMoreReplies();
        Call late = ApiCalls.await("/app1/replymailbox");
        assertEquals(1, ApiCalls.body(late).getInt("page"));
        // The reload starts while the page-1 request is still open, so its late answer with id 9
        // must not be appended.
        activity.onMessageTabReselected();
        ApiCalls.answer(late, "{\"code\":0,\"more\":0,\"msg\":[{\"id\":\"9\",\"postid\":\"4\",\"content\":\"d\",\"type\":1,\"posttype\":1}]}");
        ApiCalls.answer(ApiCalls.await("/app1/replymailbox"), "{\"code\":0,\"more\":1,\"msg\":["
                + "{\"id\":\"12\",\"postid\":\"1\",\"content\":\"a\",\"type\":1,\"posttype\":1},"
                + "{\"id\":\"11\",\"postid\":\"2\",\"content\":\"b\",\"type\":1,\"posttype\":1}]}");
        activity.loadMoreReplies();
        Call more = ApiCalls.await("/app1/replymailbox");
        // After the reload the counter starts over, so the next page is again page 1.
        assertEquals(1, ApiCalls.body(more).getInt("page"));
        // A reply already shown is not added twice.
        ApiCalls.answer(more, "{\"code\":0,\"more\":0,\"msg\":["
                + "{\"id\":\"11\",\"postid\":\"2\",\"content\":\"b\",\"type\":1,\"posttype\":1},"
                + "{\"id\":\"10\",\"postid\":\"3\",\"content\":\"c\",\"type\":1,\"posttype\":1}]}");
        // id 11 is already shown, so only id 10 is added: 2 + 1 = 3 rows, with id 10 last.
        assertEquals(3, laidOut(activity.replyList).getChildCount());
        assertEquals("10", ((app.message.ReplyMessage) activity.replyMessages.get(2)).messageId);
    }

    @Test
    public void theSystemListDropsEmptyNoticesAndALinkOpensTheProfile() throws Exception {
        MessageController activity = open();
        // The first notice has time1 and a string type "201", while the second has empty content
        // and is dropped. The one row shows time1 as its meta text.
        ApiCalls.answer(ApiCalls.await("/app1/systemmailbox"), "{\"code\":0,\"list\":["
                + "{\"id\":\"1\",\"comment_content\":\"Your level went up\",\"time1\":\"09:00\",\"type\":\"201\"},"
                + "{\"id\":\"2\",\"comment_content\":\"\",\"time\":\"09:30\",\"type\":200}]}");
        activity.messageTopTabBar.systemTab.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = laidOut(activity.systemList);
        assertEquals(1, list.getChildCount());
        app.message.ReplyItemView row = (app.message.ReplyItemView) list.getChildAt(0);
        assertEquals("Your level went up", row.contentView.getText().toString());
        assertEquals("09:00", row.metaView.getText().toString());
        // Tapping the notice opens the signed-in user's own profile (uid u1).
        row.performClick();
        Intent intent = next(activity);
        assertEquals(ProfileViewController.class.getName(), intent.getComponent().getClassName());
        assertEquals("u1", intent.getStringExtra("uid"));
    }

    @Test
    public void theSpinnerStaysWhileSystemMessagesLoadAfterTheRepliesCame() throws Exception {
        MessageController activity = open();
        ApiCalls.answer(ApiCalls.await("/app1/replymailbox"), REPLIES);
        // After the replies arrive, the spinner stays visible and the system empty view hidden
        // until /app1/systemmailbox answers too.
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        assertEquals(View.GONE, activity.systemEmptyView.getVisibility());
        ApiCalls.answer(ApiCalls.await("/app1/systemmailbox"), "{\"code\":0,\"list\":[]}");
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
    }
}
