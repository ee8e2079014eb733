/*
 * Exercises the topic-pool voting page with held requests. The page first asks for the user's
 * sessions and then for a batch of candidates, and the two are answered in that order. The first
 * test marks one candidate, submits, and waits for the next batch request; the second answers with
 * one confirmed and one invited session and accepts the invited one through the dialog. Success in
 * these answers is code 1, unlike the code 0 used by the other Bcp pages here.
 */
package com.lordetor.qlb.pages.Bcp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import app.campus.AppWebSocket;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job D7: the topic pool shows a batch of candidate topics and submits the ones the user marks. */
@RunWith(RobolectricTestRunner.class)
public class TopicPoolVoteControllerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    @Test
    public void submitsTheMarkedTopicsAndLoadsTheNextBatch() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicPoolVoteController.class);
        TopicPoolVoteController activity = Robolectric.buildActivity(TopicPoolVoteController.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();

        // An empty session list with code 1 lets the page go on to ask for a batch.
        BcpCalls.answer(BcpCalls.await("/topicpool/sessions"), "{\"code\":1,\"list\":[]}");
        Call batch = BcpCalls.await("/topicpool/getbatch");
        // The batch request's selection mode is checked before the batch itself is answered.
        assertEquals("interest_only", ApiCalls.body(batch).getString("selection_mode"));
        BcpCalls.answer(batch, "{\"code\":1,\"data\":{\"batch_id\":\"b1\",\"items\":["
                + "{\"candidate_id\":42,\"title\":\"Night markets\"},{\"candidate_id\":43,\"title\":\"Exam stress\"}],"
                + "\"options\":[{\"key\":\"interested\",\"label\":\"感兴趣\"}]}}");

        // Only the first candidate, Night markets, is marked before the submit button is pressed.
        BcpCalls.touchable(BcpCalls.findText(root, "Night markets"), false).performClick();
        activity.submitButton.performClick();
        Call submit = BcpCalls.await("/topicpool/submitbatch");
        JSONObject body = ApiCalls.body(submit);
        // candidate_ids lists every item of the batch, marked or not, while votes holds only the
        // marked one, keyed by its id as a string: 42 mapped to interested.
        assertEquals("[42,43]", body.getJSONArray("candidate_ids").toString());
        assertEquals("{\"42\":\"interested\"}", body.getJSONObject("votes").toString());
        // Once this answer comes in the page should ask for the next batch, and the closing await
        // looks for that request.
        BcpCalls.answer(submit, "{\"code\":1,\"toast\":\"谢谢参与\",\"recorded\":1}");

        // The next batch is asked for once the votes are in.
        BcpCalls.await("/topicpool/getbatch");
    }

    @Test
    public void confirmsTheSessionItIsInvitedTo() throws Exception {
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = RuntimeEnvironment.getApplication();
        // No intent is passed, so Robolectric starts the activity with its default intent.
        Robolectric.buildActivity(TopicPoolVoteController.class).setup();
        BcpCalls.answer(BcpCalls.await("/topicpool/sessions"), "{\"code\":1,\"list\":["
                + "{\"session_id\":5,\"title\":\"Night markets\",\"scheduled_start_at\":1700000000,\"user_status\":\"confirmed\"},"
                + "{\"session_id\":6,\"title\":\"Exam stress\",\"scheduled_start_at\":1700000000,\"user_status\":\"invited\"}]}");
        // Only the invited session asks for an answer.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Session 5 is already confirmed, so the latest dialog belongs to session 6, and its
        // positive button accepts the invitation.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject body = ApiCalls.body(BcpCalls.await("/topicpool/confirmsession"));
        assertEquals(6, body.getInt("session_id"));
        // accept 1 is how the positive answer is sent.
        assertEquals(1, body.getInt("accept"));
    }
}
