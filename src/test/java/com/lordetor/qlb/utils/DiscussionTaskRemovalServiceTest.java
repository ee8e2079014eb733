/*
 * Simulates swiping the app away during an open discussion, with a saved join-process id for u1
 * and the removal-service flag set. Two onTaskRemoved calls must change AppWebSocket.clientId and
 * send exactly one /bcp/enterbcp request carrying the old id and bcp_restart_only 1. The service
 * must keep running until the reply confirms the restart. After that the saved id is cleared and
 * the service stops itself. tearDown resets the static session and removal flags.
 */
package com.lordetor.qlb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

/** Job A8: swiping the task away leaves the discussion under a fresh client id, then the service stops. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTaskRemovalServiceTest {
    @After
    public void tearDown() {
        ApiCalls.release();
        // The signed-in user is cached in memory; later tests read their own prefs again.
        app.campus.AppUtils.sessionLoaded = false;
        AppWebSocket.removalServiceStarted = false;
    }

    @Test
    public void taskRemovalResumesTheJoinOnceAndStops() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // AppWebSocket keeps its state in static fields, so the context is set directly for the
        // service to reach preferences.
        AppWebSocket.appContext = app;
        String joinedAs = AppWebSocket.clientId;
        // The key ends in the signed-in user's id, u1. commit writes synchronously, so the service
        // sees the value.
        app.getSharedPreferences("AppPrefs", 0).edit().putString("bcp_join_process_u1", joinedAs).commit();
        // What AppWebSocket.setRemovalServiceEnabled(true) does while a discussion is open.
        AppWebSocket.removalServiceStarted = true;
        // startCommand takes flags 0 and start id 7.
        DiscussionTaskRemovalService service = Robolectric.buildService(DiscussionTaskRemovalService.class).create().startCommand(0, 7).get();

        // The second call checks that a repeated removal sends no second request, which the
        // frequency count of 1 below confirms.
        service.onTaskRemoved(null);
        service.onTaskRemoved(null);

        assertNotEquals(joinedAs, AppWebSocket.clientId);
        Call call = ApiCalls.await("/bcp/enterbcp");
        JSONObject body = ApiCalls.body(call);
        assertEquals(joinedAs, body.getString("bcp_previous_join_process"));
        assertEquals(1, body.getInt("bcp_restart_only"));
        assertEquals(1, java.util.Collections.frequency(ApiCalls.paths(), "/bcp/enterbcp"));
        // While the request is unanswered, the service must not have stopped.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // A reply with bcp_restart_checked 1 is what leads to the cleared preference and the
        // self-stop checked next.
        ApiCalls.answer(call, "{\"code\":0,\"bcp_restart_checked\":1}");
        assertNull(app.getSharedPreferences("AppPrefs", 0).getString("bcp_join_process_u1", null));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
