/*
 * Runs GrowthManager with LanvivikViewController on Robolectric, with requests held by ApiCalls
 * and fetched through next. After the manager's statics are reset, the new screen binds the
 * signed-in account. The test then answers a launch preview and a poll holding an upgrade notice,
 * confirms the dialog, and checks both the acknowledge request and the receipt stored for the
 * user.
 */
package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import com.lordetor.qlb.pages.Lanvivik.LanvivikViewController;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job A5: a foreground screen starts the growth poll; a level-up in the state shows the dialog, and confirming it acknowledges it. */
@RunWith(RobolectricTestRunner.class)
public class GrowthManagerTest {
    private ActivityController<LanvivikViewController> screen;

    @After
    public void tearDown() {
        // Pausing the screen means no screen is left in the foreground for the next test.
        if (screen != null) screen.pause();
        ApiCalls.release();
        // The signed-in user is cached in memory; later tests read their own prefs again.
        AppUtils.sessionLoaded = false;
    }

    /**
     * These are the calls already returned by next, which lets two requests to the same path be
     * told apart.
     */
    private final java.util.Set<Call> answered = new java.util.HashSet<>();

    /** The oldest request to path not handed out by this method yet. */
    private Call next(String path) throws Exception {
        // The loop runs up to 300 rounds of idling the main looper and then sleeping 10 ms, which
        // is about 3 s in sleeps before it fails.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            for (Call call : ApiClient.client.dispatcher().queuedCalls()) {
                // answered.add returns false for a call that was already handed out, so the scan
                // moves on to a newer call to the same path.
                if (call.request().url().encodedPath().endsWith(path) && answered.add(call)) return call;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no new request to " + path + " in " + ApiCalls.paths());
    }

    @Test
    public void levelUpIsShownAndAcknowledged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LaunchPrivacyPrefs", 0).edit().putString("privacyversion", "1").commit();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // Registered afresh on this test's application (QlbApplication registers it once per process).
        app.unregisterActivityLifecycleCallbacks(GrowthManager.INSTANCE);
        // Clearing these fields lets the manager bind and start its poll again, as it would on a
        // first launch.
        GrowthManager.application = null;
        GrowthManager.periodicActive = false;
        // The topic screen binds the signed-in account to the growth manager.
        screen = Robolectric.buildActivity(LanvivikViewController.class).setup();
        screen.windowFocusChanged(true);

        Call preview = next("/growth/state");
        JSONObject body = ApiCalls.body(preview);
        assertEquals("launch_preview", body.getString("action"));
        assertEquals("u1", body.getString("expected_owner"));
        assertEquals(0, body.getInt("pause"));
        ApiCalls.answer(preview, "{\"code\":0}");

        Call poll = next("/growth/state");
        // This poll reports level 3, notice 55 and upgrade notice 9, and the dialog is built from
        // upgrade_notice.
        ApiCalls.answer(poll, "{\"code\":0,\"growth\":{\"enabled\":true,\"progress\":{\"user_level\":3,\"experience_points\":120},"
                + "\"notices\":[{\"id\":55}],\"upgrade_notice\":{\"id\":9,\"level\":3,\"title\":\"升到 LV3\",\"message\":\"恭喜\",\"button\":\"好的\"}}}");
        // 650 ms of looper time lets the delayed dialog show.
        ShadowLooper.idleMainLooper(650, java.util.concurrent.TimeUnit.MILLISECONDS);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Call ack = next("/growth/acknowledge");
        JSONObject ackBody = ApiCalls.body(ack);
        // The ack names upgrade 9 and carries notice id 55 as its cursor.
        assertEquals(9, ackBody.getLong("upgrade_id"));
        assertEquals(55, ackBody.getLong("cursor"));
        // The receipt stored under user u1 holds the acknowledged upgrade id, 9.
        assertEquals(9L, app.getSharedPreferences("growth_upgrade_receipts", 0).getLong("u1", 0L));
    }
}
