package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import java.time.Duration;
import java.util.List;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job A6: the launch notice chain of the topic screen (campus config → reward claim → registration → popup). */
@RunWith(RobolectricTestRunner.class)
public class DialogNoticeManagerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
    }

    /** Lets the chain's delays (600 + 650 ms after resume, 650 ms per step) pass on the main looper. */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theTopicScreenRunsItsNoticeChainAndAcksThePopup() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("LaunchPrivacyPrefs", 0).edit().putString("privacyversion", "1").commit();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanvivikViewController.class);
        intent.putExtra("initial", 1);
        Robolectric.buildActivity(LanvivikViewController.class, intent).setup().windowFocusChanged(true);
        wait(2000);
        ApiCalls.answer(ApiCalls.await("/app/rewarduiconfig"), "{\"code\":0,\"wallet\":{\"campus_verified\":1}}");
        wait(700);
        ApiCalls.answer(ApiCalls.await("/app/rewardclaimstatus"), "{\"code\":0}");
        wait(700);
        ApiCalls.answer(ApiCalls.await("/schoolverify/resultnotice"), "{\"code\":0}");
        wait(700);
        Call pending = ApiCalls.await("/app/apppopuppending");
        assertEquals("android", ApiCalls.body(pending).getString("platform"));
        assertEquals("u1", ApiCalls.body(pending).getString("user_id"));
        List<String> paths = ApiCalls.paths();
        assertTrue(paths.toString(), paths.indexOf("/app/rewarduiconfig") < paths.indexOf("/app/rewardclaimstatus")
                && paths.indexOf("/app/rewardclaimstatus") < paths.indexOf("/schoolverify/resultnotice")
                && paths.indexOf("/schoolverify/resultnotice") < paths.indexOf("/app/apppopuppending"));

        ApiCalls.answer(pending, "{\"code\":0,\"popup\":{\"campaign_id\":7,\"slug\":\"s\",\"title\":\"新活动\",\"body\":\"快来参加\",\"confirm_label\":\"好的\",\"ack_key\":\"k\"}}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("快来参加", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Call ack = ApiCalls.await("/app/apppopupack");
        assertEquals(7, ApiCalls.body(ack).getInt("campaign_id"));
    }
}
