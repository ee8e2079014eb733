/*
 * Drives the topic-writing page under Robolectric against held network calls. Each test opens the
 * page, answers its topic-list request with canned JSON, then works the UI and checks request
 * bodies and what is on screen. The first test enters through the hub card, so its intent comes
 * from the hub; the others build the intent directly through openPage after signing in and holding
 * requests. Each await follows the action that makes the page send that request, and tearDown
 * releases the held calls after every test.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.campus.AppWebSocket;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.R;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job D4: the hub's write-topic card opens the topic page, which lists the user's topics and submits a new one within the daily quota. */
@RunWith(RobolectricTestRunner.class)
public class BcptinitialtopicControllerTest {
    @After
    public void tearDown() {
        // Releases the calls this test held, so an unanswered request is not carried into the next
        // test.
        ApiCalls.release();
    }

    @Test
    public void submitsANewTopic() throws Exception {
        // The hub summary reports fqnum 0 of fqtotal 3, which is why the card label handed to open
        // reads 0/3.
        Bcp0Controller hub = BcpCalls.hub("{\"code\":0,\"fqnum\":0,\"fqtotal\":3,\"joinlist\":{}}");
        Intent intent = BcpCalls.open(hub, "写话题（0/3）");
        BcptinitialtopicController activity = Robolectric.buildActivity(BcptinitialtopicController.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        Call list = BcpCalls.await("/bcp/getusertopics");
        // The list answer carries one topic and a quota of 1 of 3; the hint checked below shows
        // those same two numbers.
        BcpCalls.answer(list, "{\"code\":0,\"fqnum\":1,\"fqtotal\":3,\"list\":[{\"id\":\"31\",\"title\":\"Cheap lunch spots\",\"time\":1700000000,\"voter_count\":2}]}");
        assertNotNull(BcpCalls.findText(root, "Cheap lunch spots"));

        TextView input = activity.findViewById(R.id.tv_virtual_input);
        assertEquals("写你感兴趣的话题（1/3，每天刷新）", input.getHint().toString());
        input.performClick();
        // The overlay is looked up by the fixed id 1001, and its editor and send label are then
        // searched inside it.
        View overlay = activity.findViewById(1001);
        EditText editor = BcpCalls.findEditText(overlay);
        editor.setText("Quiet places to study late");
        BcpCalls.findText(overlay, "发送").performClick();
        Call submit = BcpCalls.await("/bcp/submittopic");
        assertEquals("Quiet places to study late", ApiCalls.body(submit).getString("title"));
        // The answer's fqnum 2 moves the hint from 1/3 to 2/3, and the new topic is added next to
        // the old one rather than replacing it.
        BcpCalls.answer(submit, "{\"code\":0,\"alert\":0,\"id\":\"32\",\"fqnum\":2,\"fqtotal\":3}");

        assertNotNull(BcpCalls.findText(root, "Quiet places to study late"));
        assertNotNull(BcpCalls.findText(root, "Cheap lunch spots"));
        assertEquals("写你感兴趣的话题（2/3，每天刷新）", input.getHint().toString());

        // A second topic: the input closes after its answer as after the first.
        input.performClick();
        // The editor reference found for the first topic is reused, so the same view must come
        // back when the input is opened again.
        editor.setText("Late buses");
        BcpCalls.findText(activity.findViewById(1001), "发送").performClick();
        BcpCalls.answer(BcpCalls.await("/bcp/submittopic"), "{\"code\":0,\"alert\":0,\"id\":\"33\",\"fqnum\":3,\"fqtotal\":3}");
        // This answer brings fqnum up to fqtotal, 3 of 3; the check only asserts that the editor
        // is no longer shown.
        assertEquals(false, editor.isShown());
    }

    @Test
    public void recallsTheUsersTopic() throws Exception {
        View root = openPage();
        BcpCalls.answer(BcpCalls.await("/bcp/getusertopics"),
                "{\"code\":0,\"list\":[{\"id\":\"31\",\"title\":\"Cheap lunch spots\",\"time\":1700000000}]}");

        // A long press on the topic offers to recall it; a tap on the list closes the offer.
        View row = BcpCalls.touchable(BcpCalls.findText(root, "Cheap lunch spots"), true);
        row.performLongClick();
        // Tapping the snack area dismisses the recall offer, which the GONE check on the bottom
        // action view confirms before the offer is opened a second time.
        root.findViewById(R.id.snack_area).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.bottom_action_view).getVisibility());
        row.performLongClick();
        BcpCalls.findText(root, "撤回").performClick();
        Call revoke = BcpCalls.await("/bcp/revoketopic");
        // The revoke body carries the topic id as the same string the list answer gave, "31".
        assertEquals("31", ApiCalls.body(revoke).getString("id"));
        BcpCalls.answer(revoke, "{\"code\":0,\"alert\":0}");
        // With no topic left the page invites the user to write one.
        assertEquals(View.VISIBLE, BcpCalls.findText(root, "点我写你感兴趣的话题").getVisibility());
    }

    @Test
    public void aFailedLoadStillInvitesTheUserToWrite() throws Exception {
        View root = openPage();
        // ApiCalls.lose fails the list call on the shared client instead of answering it, and the
        // empty-state invitation must still become visible.
        ApiCalls.lose(app.campus.ApiClient.client, BcpCalls.await("/bcp/getusertopics"));
        assertEquals(View.VISIBLE, BcpCalls.findText(root, "点我写你感兴趣的话题").getVisibility());
    }

    /** The page opened for a signed-in user, its list request held; its window's root. */
    private static View openPage() throws Exception {
        // Signing in and holding come before the activity is built, because setup sends the list
        // request straight away and the test has to catch it.
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcptinitialtopicController.class);
        return Robolectric.buildActivity(BcptinitialtopicController.class, intent).setup().get().getWindow().getDecorView();
    }
}
