package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.bcp.ActionCallback;
import app.lanvivik.LanvivikActionCallback;
import app.lanvivik.TopicTab2;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import com.lordetor.qlb.pages.Message.MessageController;
import com.lordetor.qlb.pages.Message.MessageReplyPeekViewController;
import com.lordetor.qlb.pages.User.ProfileViewController;
import kotlin.Pair;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Job C1: the reply-to-me and 聊过的 lists, the unread dot of the bottom bar and its entries to Bcp/Messages/Profile. */
@RunWith(RobolectricTestRunner.class)
public class LanvivikRepliesAndMenuTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theReplyToMeFeedOpensTheTopicOfTheNewestReply() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        LanvivikViewControllerTest.pickMenu(screen, 7, "回复我的");
        Call feed = ApiCalls.await("/lanvivik/replytomefeed");
        assertEquals("u1", ApiCalls.body(feed).getString("user_id"));
        ApiCalls.answer(feed, "{\"code\":1,\"alert\":0,\"list\":["
                + "{\"cuid\":9,\"reply_time\":1700000300,\"topic_title\":\"Dance club\",\"list_title\":\"Bea: me too\",\"anchor_id\":\"m9\"},"
                + "{\"cuid\":9,\"reply_time\":1700000200,\"topic_title\":\"Dance club\",\"list_title\":\"Cy: same\",\"anchor_id\":\"m8\"},"
                + "{\"cuid\":8,\"reply_time\":1700000100,\"topic_title\":\"Rainy days\",\"list_title\":\"Dan: yes\",\"anchor_id\":\"m5\"}]}");

        assertEquals(TopicTab2.REPLY_TO_ME, screen.channel);
        assertEquals("every reply is kept", 3, screen.pendingMessages.size());
        assertEquals("one entry per topic", 2, screen.displayList.size());
        assertEquals("m9", screen.anchorCache2.get(9));
        assertEquals("the newest reply's topic is titled", "Dance club", screen.topNavBar.getTitle());
        Call page = ApiCalls.await("/lanvivik/pullbottom2");
        assertEquals(9, ApiCalls.body(page).getInt("cuid"));
        ApiCalls.answer(page, "{\"code\":0,\"cuid\":9,\"title\":\"Dance club\",\"recommend_items\":[{\"cuid\":9,\"title\":\"Dance club\"}],"
                + "\"list\":[{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m9\",\"cuid\":\"9\",\"fakeid\":\"f3\",\"name\":\"Bea\","
                + "\"text\":\"me too\",\"time\":1700000300}]}");
        assertNotNull("the topic's messages are shown", LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "me too"));
    }

    @Test
    public void anEmptyReplyToMeFeedOnlySaysSo() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        LanvivikViewControllerTest.pickMenu(screen, 7, "回复我的");
        ApiCalls.answer(ApiCalls.await("/lanvivik/replytomefeed"), "{\"code\":1,\"alert\":0,\"list\":[{\"cuid\":9,\"anchor_id\":\"\"}]}");
        assertNotNull("no replies yet", LanvivikViewControllerTest.findText(screen.getWindow().getDecorView(), "暂无回复话题"));
        assertEquals(TopicTab2.RECOMMEND, screen.channel);
    }

    @Test
    public void aChattedTopicOpensTheReplyViewerAtTheUsersLastMessage() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        LanvivikViewControllerTest.pickMenu(screen, 7, "聊过的");
        Call list = ApiCalls.await("/lanvivik/participatedtopics");
        ApiCalls.answer(list, "{\"code\":1,\"alert\":0,\"list\":[{\"cuid\":8,\"title\":\"Rainy days\",\"my_last_preview\":\"umbrella?\","
                + "\"my_last_content_id\":\"m5\",\"my_last_reply_time_text\":\"昨天\"}]}");
        assertEquals(View.VISIBLE, screen.latestTopicsOverlay.getVisibility());
        View row = LanvivikViewControllerTest.findText(screen.latestTopicsOverlay, "umbrella?");
        assertNotNull("the chatted topics are listed with the user's last message", row);

        clickable(row).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageReplyPeekViewController.class.getName(), viewer.getComponent().getClassName());
        assertEquals("PARTICIPATED", viewer.getStringExtra("mode"));
        assertEquals(8, viewer.getIntExtra("cuid", 0));
        assertEquals("m5", viewer.getStringExtra("anchor_id"));
    }

    @Test
    public void afterTheChattedListTheLatestListStillOpensTopics() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        LanvivikViewControllerTest.pickMenu(screen, 7, "聊过的");
        ApiCalls.answer(ApiCalls.await("/lanvivik/participatedtopics"), "{\"code\":1,\"alert\":0,\"list\":[]}");
        LanvivikViewControllerTest.pickMenu(screen, 7, "最新话题");
        ApiCalls.answer(ApiCalls.await("/lanvivik/latesttopics"), "{\"code\":1,\"alert\":0,\"update\":1,\"list\":[{\"cuid\":8,"
                + "\"title\":\"Rainy days\",\"my_last_preview\":\"umbrella?\",\"my_last_content_id\":\"m5\"}]}");
        clickable(LanvivikViewControllerTest.findText(screen.latestTopicsOverlay, "umbrella?")).performClick();
        assertNull("no reply viewer", shadowOf(screen).getNextStartedActivity());
        assertEquals(8, ApiCalls.body(ApiCalls.await("/lanvivik/pullbottom2")).getInt("cuid"));
    }

    @Test
    public void theServersUnreadCountShowsTheMessagesTabDot() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        ActivityController<LanvivikViewController> opened = Robolectric.buildActivity(LanvivikViewController.class, intent).setup();
        View messagesTab = opened.get().bottomNavBar.messageTabIconFrame;
        answerMailbox("{\"code\":1,\"systemweidu\":0,\"freplyweidu\":2,\"sixinweidu\":0}");
        ShadowLooper.idleMainLooper();
        assertNotNull("the messages tab shows its dot", messagesTab.findViewWithTag("message_tab_badge"));

        // back on the screen after the replies were read elsewhere: the counts are asked for again
        opened.pause().resume();
        answerMailbox("{\"code\":1,\"systemweidu\":0,\"freplyweidu\":0,\"sixinweidu\":0}");
        ShadowLooper.idleMainLooper();
        assertNull("all read: the dot goes", messagesTab.findViewWithTag("message_tab_badge"));
    }

    /** The app-wide banner check (ActivityTracker) may ask for the counts too: every waiting request is answered. */
    private static void answerMailbox(String json) throws Exception {
        do {
            ApiCalls.answer(ApiCalls.await("/app1/totalmailbox"), json);
        } while (ApiCalls.paths().contains("/app1/totalmailbox"));
    }

    @Test
    public void theBottomBarOpensBcpMessagesAndProfile() throws Exception {
        LanvivikViewController screen = LanvivikViewControllerTest.openWithPage();
        Class<?>[] screens = {Bcp0Controller.class, MessageController.class, ProfileViewController.class};
        for (int tab = 1; tab <= 3; tab++) {
            screen.bottomNavBar.tabContainers.get(tab).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[tab - 1].getName(), started.getComponent().getClassName());
            assertEquals(true, started.getBooleanExtra("tab_root", false));
        }
    }
}
