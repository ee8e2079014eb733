/*
 * Drives the discussion hub, Bcp0Controller, against API calls that the test holds and answers
 * itself. Each test signs in, launches the hub as a tab root and answers its /bcp/enterbcp list
 * load with JSON. It then taps cards by their visible text and checks the request bodies. Buttons
 * are found by a depth-first search on exact text, so each label a test taps must be the first
 * match in the window.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.campus.AppWebSocket;
import com.lordetor.qlb.ApiCalls;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job D1: the discussion hub lists tasks, joins one and enters its talk room once qualified. */
@RunWith(RobolectricTestRunner.class)
public class Bcp0ControllerTest {
    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so one test's held calls do not reach the next.
        ApiCalls.release();
    }

    /**
     * Builds a one-task list keyed "7" whose card state comes from pubstat and joinstatus.
     * list("underdistribution", "notjoined") gives a card with a join button; list("talkstarted",
     * "joined") gives one with an enter button.
     */
    private static String list(String pubstat, String joinstatus) {
        return "{\"code\":0,\"joinlist\":{\"7\":{\"id\":7,\"title\":\"Night owls\",\"pubstat\":\"" + pubstat
                + "\",\"joinstatus\":\"" + joinstatus + "\",\"joinnum\":1,\"maximalusers\":4}}}";
    }

    @Test
    public void joinsATaskAndEntersItsTalkRoom() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // The socket's context, which the app sets when it starts its SDKs (Bugly would go online).
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Bcp0Controller.class);
        intent.putExtra("tab_root", true);
        // Window focus is given before any answer, in the same order BcpCalls.hub uses.
        Bcp0Controller activity = Robolectric.buildActivity(Bcp0Controller.class, intent).setup()
                .windowFocusChanged(true).get();

        Call enter = BcpCalls.await("/bcp/enterbcp");
        assertEquals(1, ApiCalls.body(enter).getInt("bcp_list_counts_v1"));
        BcpCalls.answer(enter, list("underdistribution", "notjoined"));
        assertNotNull(BcpCalls.findText(activity.getWindow().getDecorView(), "Night owls"));

        // The click goes to the text view itself, so the join listener must sit on that view;
        // other taps use touchable to climb to a clickable parent.
        BcpCalls.findText(activity.getWindow().getDecorView(), "加入").performClick();
        Call join = BcpCalls.await("/bcp/bcpjoin");
        JSONObject joinBody = ApiCalls.body(join);
        assertEquals(7, joinBody.getInt("task_id"));
        // vote 1 marks a join; the decline in the next test sends vote 0 to the same endpoint.
        assertEquals(1, joinBody.getInt("vote"));
        BcpCalls.answer(join, "{\"code\":0,\"alert\":0}");

        // The join reloads the list; the task has now started with the user in it.
        BcpCalls.await("/bcp/enterbcp");
        // answerAll answers every queued reload, because the screen keeps only its newest list
        // load and a single answer could land on a stale one.
        BcpCalls.answerAll("/bcp/enterbcp", list("talkstarted", "joined"));
        BcpCalls.findText(activity.getWindow().getDecorView(), "进入讨论").performClick();
        Call qualify = BcpCalls.await("/bcp/enterbcptalkqualify");
        assertEquals(7, ApiCalls.body(qualify).getInt("task_id"));
        // A code 0, alert 0 answer is what lets the hub open the talk room with task_id 7.
        BcpCalls.answer(qualify, "{\"code\":0,\"alert\":0}");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BcptalkController.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("task_id", 0));
    }

    @Test
    public void declinesOneTaskAndQuitsAJoinedOne() throws Exception {
        // Task 7 is already joined and task 8 is not, and the test expects 不感兴趣 to belong to task
        // 8's card and 退出 to task 7's.
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"joinlist\":{"
                + "\"7\":{\"id\":7,\"title\":\"Night owls\",\"pubstat\":\"underdistribution\",\"joinstatus\":\"joined\",\"joinnum\":1,\"maximalusers\":3},"
                + "\"8\":{\"id\":8,\"title\":\"Early birds\",\"pubstat\":\"underdistribution\",\"joinstatus\":\"notjoined\",\"joinnum\":0,\"maximalusers\":3}}}");
        // Not interested: the card goes at once and the server hears vote 0.
        BcpCalls.findText(hub.getWindow().getDecorView(), "不感兴趣").performClick();
        // The declined card is gone before the server has answered.
        assertNull(BcpCalls.findText(hub.getWindow().getDecorView(), "Early birds"));
        Call decline = BcpCalls.await("/bcp/bcpjoin");
        assertEquals(8, ApiCalls.body(decline).getInt("task_id"));
        assertEquals(0, ApiCalls.body(decline).getInt("vote"));
        BcpCalls.answer(decline, "{\"code\":0,\"alert\":0}");

        BcpCalls.findText(hub.getWindow().getDecorView(), "退出").performClick();
        Call quit = BcpCalls.await("/bcp/quitbcpjoin");
        assertEquals(7, ApiCalls.body(quit).getInt("task_id"));
        BcpCalls.answer(quit, "{\"code\":0,\"alert\":0,\"msg\":\"已退出\"}");
        // The quit reloads the list a little later.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The delayed reload only has to be sent; it is left unanswered.
        BcpCalls.await("/bcp/enterbcp");
    }

    @Test
    public void theVerifyCardsHelpButtonExplainsTheVerification() throws Exception {
        // The info entry under 验证半成品 supplies the help text the dialog is expected to show.
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"yzbcp\":2,\"info\":{\"验证半成品\":\"Tell us whether it is worth posting.\"},\"joinlist\":{}}");
        // touchable climbs from the "?" text to its nearest clickable ancestor, as a finger would.
        BcpCalls.touchable(BcpCalls.findText(hub.getWindow().getDecorView(), "?"), false).performClick();
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(BcpCalls.findText(help.getWindow().getDecorView(), "Tell us whether it is worth posting."));
    }

    @Test
    public void theShownContentCoversTheLoader() throws Exception {
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"joinlist\":{}}");
        android.view.ViewGroup page = hub.findViewById(com.lordetor.qlb.R.id.cc);
        android.view.View content = hub.findViewById(com.lordetor.qlb.R.id.content_container);
        android.view.View loader = (android.view.View) hub.findViewById(com.lordetor.qlb.R.id.load_state_text).getParent();
        // A later child of a ViewGroup draws over an earlier one, so the content, which has a
        // background, hides the loader beneath it.
        org.junit.Assert.assertTrue(page.indexOfChild(loader) < page.indexOfChild(content));
        assertNotNull(content.getBackground());
    }
}
