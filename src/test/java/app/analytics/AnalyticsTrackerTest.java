/*
 * Checks AnalyticsTracker on Robolectric with a signed-in user and with requests held by ApiCalls,
 * so that the test can read and answer them. Two track calls send nothing at first. Idling the
 * main looper for 2000 ms then lets one batch go out, and the test checks its JSON and the stored
 * queue.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordetor.qlb.ApiCalls;
import java.util.Collections;
import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job A9: tracked events are batched, sent to /behavior/events 2 s later and dropped once the server has them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        // The signed-in user is cached in memory; later tests read their own prefs again.
        app.campus.AppUtils.sessionLoaded = false;
    }

    @Test
    public void eventsAreBatchedAndClearedAfterUpload() throws Exception {
        ApiCalls.signIn("42", "t1");
        ApiCalls.hold();
        AnalyticsTracker.appContext = RuntimeEnvironment.getApplication();
        // The queue and the flush flag are static, so events or a flush left scheduled by an
        // earlier test would break the expected count of 2.
        AnalyticsTracker.pendingEvents.clear();
        AnalyticsTracker.flushScheduled = false;

        AnalyticsTracker.track("topic_view_end", Collections.singletonMap("topic_id", 7));
        AnalyticsTracker.track("topic_exposure", Collections.singletonMap("topic_id", 8));
        // Nothing is sent at track time, because the batch waits for its delay.
        assertTrue(ApiCalls.paths().isEmpty());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);

        Call call = ApiCalls.await("/behavior/events");
        JSONArray events = new JSONArray(ApiCalls.body(call).getString("events"));
        assertEquals(2, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("topic_view_end", first.getString("event_name"));
        // The user was signed in with the string "42", but the id arrives in the event as a
        // number.
        assertEquals(42L, first.getLong("user_id"));
        assertEquals(7, first.getJSONObject("properties").getInt("topic_id"));

        ApiCalls.answer(call, "{\"code\":0}");
        assertTrue(AnalyticsTracker.pendingEvents.isEmpty());
        // After the server answers with code 0, the in-memory queue and its prefs copy are both
        // empty, and the stored copy is the JSON array "[]".
        assertEquals("[]", RuntimeEnvironment.getApplication().getSharedPreferences("behavior_event_queue", 0).getString("pending_events_v1", null));
    }
}
