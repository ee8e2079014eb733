/*
 * Opens topic 7 with a page holding m1 and three replies, opens m1's reply thread in a sheet from
 * the page row's expand line, and acts on reply r1 inside the sheet. A like, a collect and a hide
 * are each awaited by path, checked for r1 and answered. After each answer the test reads the page
 * adapter's result maps and the cached TopicData for topic 7 to check that the change reached the
 * page. layout is called on both the page and the sheet so their lists bind rows before views are
 * searched.
 */
package com.lordetor.qlb.pages.Lanvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import app.lanvivik.LanvivikMessageAdapter;
import app.lanvivik.TopicData;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job C1: a page row's "展开 N 条回复" opens the message's reply thread in a sheet; a like, a
 * collect or a hide given there reaches the topic page (MessageStatusCallback, MessageUpdateCallback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LanvivikThreadSheetSyncTest {
    /** Topic 7: m1 with three replies, the page shows two of them and "展开 3 条回复". */
    private static final String PAGE = "{\"code\":0,\"cuid\":7,\"title\":\"Night owls\",\"recommend_items\":[{\"cuid\":7,\"title\":\"Night owls\"}],\"list\":["
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"m1\",\"cuid\":\"7\",\"fakeid\":\"f2\",\"name\":\"Alice\","
            + "\"text\":\"hello night\",\"time\":1700000000},"
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"r1\",\"cuid\":\"7\",\"fakeid\":\"f3\",\"name\":\"Bob\","
            + "\"text\":\"first reply\",\"time\":1700000100,\"reference_id\":\"m1\",\"reference_name\":\"Alice\"},"
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"r2\",\"cuid\":\"7\",\"fakeid\":\"f4\",\"name\":\"Cai\","
            + "\"text\":\"second reply\",\"time\":1700000200,\"reference_id\":\"m1\",\"reference_name\":\"Alice\"},"
            + "{\"type\":\"message\",\"type1\":\"text\",\"id\":\"r3\",\"cuid\":\"7\",\"fakeid\":\"f5\",\"name\":\"Dan\","
            + "\"text\":\"third reply\",\"time\":1700000300,\"reference_id\":\"m1\",\"reference_name\":\"Alice\"}]}";

    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void likesCollectsAndHidesInTheThreadSheetReachTheTopicPage() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        // initial 1 is passed, as in openWithPage, and the first pullbottom2 request is answered
        // with PAGE.
        intent.putExtra("initial", 1);
        LanvivikViewController screen = Robolectric.buildActivity(LanvivikViewController.class, intent).setup().get();
        ApiCalls.answer(ApiCalls.await("/lanvivik/pullbottom2"), PAGE);
        View page = screen.getWindow().getDecorView();
        // The looper is idled before layout so that work posted after the answer runs before rows
        // are looked up.
        ShadowLooper.idleMainLooper();
        LanvivikViewControllerTest.layout(page);
        LanvivikMessageAdapter pageList = screen.getCurrentModel();

        // the page row's expand line opens the message's thread in a sheet
        LanvivikViewControllerTest.row(page, "展开 3 条回复").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View thread = sheet.getWindow().getDecorView();
        LanvivikViewControllerTest.layout(thread);

        // like r1 in the sheet: the page shows it liked, with its count
        LanvivikViewControllerTest.row(thread, "first reply").findViewById(R.id.message_action_like).performClick();
        Call like = ApiCalls.await("/lanvivik/nighttalklikeajax");
        assertEquals("r1", ApiCalls.body(like).getString("contentid"));
        ApiCalls.answer(like, "{\"code\":0,\"alert\":0}");
        // After the code-0 answer, r1 is recorded as liked with 1 in likeResults and with a count
        // of 1 in likeCountResults.
        assertEquals(Integer.valueOf(1), pageList.likeResults.get("r1"));
        assertEquals(Integer.valueOf(1), pageList.likeCountResults.get("r1"));
        TopicData topic = (TopicData) screen.topicCache.get(7);
        // The like is also stored in topic 7's TopicData, not only in the adapter.
        assertEquals(1, topic.likeresult.get("r1"));
        // Laying the page out again rebinds its rows so that the page's copy of r1 can show the
        // like.
        LanvivikViewControllerTest.layout(page);
        ArrayList<View> found = new ArrayList<>();
        // The page's reply like button is found by its content description 点赞子评论, and the first
        // match is taken.
        page.findViewsWithText(found, "点赞子评论", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View pageLike = found.get(0);
        assertTrue("the page's reply row shows the like", pageLike.isSelected());
        ViewGroup actions = (ViewGroup) pageLike.getParent();
        // The count text is the sibling right after the like button in the same parent, and it
        // must read 1.
        assertEquals("1", ((TextView) actions.getChildAt(actions.indexOfChild(pageLike) + 1)).getText().toString());

        // collect r1 in the sheet: once the server takes it, the page keeps it collected, counted once
        LanvivikViewControllerTest.row(thread, "first reply").findViewById(2131296721).performClick();
        Call collect = ApiCalls.await("/lanvivik/collectmessage");
        assertEquals("r1", ApiCalls.body(collect).getString("message_id"));
        // The answer carries collect_count 1, and the page records both the collected state and
        // the count 1 for r1.
        ApiCalls.answer(collect, "{\"code\":0,\"alert\":0,\"collect_count\":1}");
        assertEquals(Integer.valueOf(1), pageList.msgCollectResults.get("r1"));
        assertEquals(Integer.valueOf(1), pageList.collectCountResults.get("r1"));

        // hide r1 in the sheet: the page keeps it hidden
        LanvivikViewControllerTest.row(thread, "first reply").findViewById(2131296723).performClick();
        Call hate = ApiCalls.await("/lanvivik/hatemessage");
        // The hide request sends state sc.
        assertEquals("sc", ApiCalls.body(hate).getString("state"));
        ApiCalls.answer(hate, "{\"code\":0,\"alert\":0}");
        // The hide is kept as 1 both in the adapter's msgHateResults and in the topic's
        // msghateresult.
        assertEquals(Integer.valueOf(1), pageList.msgHateResults.get("r1"));
        assertEquals(1, topic.msghateresult.get("r1"));
    }
}
