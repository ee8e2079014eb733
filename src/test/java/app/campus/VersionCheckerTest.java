package app.campus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import campus.WebSocketActivityCallbacks;
import com.lordetor.qlb.ApiCalls;
import okhttp3.Call;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job A6 (reward reminders): a "wechatpayoutpending" push makes the current screen re-ask the payout
 * and reward-claim state; a claimable statement raises this user's claim flag, an empty list clears it.
 * (The launch chain of popup checks on the topic screen is DialogNoticeManagerTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
    @After
    public void tearDown() {
        AppWebSocket.running = false;
        AppWebSocket.generation++;
        AppWebSocket.webSocket = null;
        AppWebSocket.socket = null;
        ApiCalls.release();
        AppUtils.sessionLoaded = false;
    }

    private static Call push(AppWebSocketTest.ServerEnd server) {
        server.listener.onMessage(server, "{\"type\":\"wechatpayoutpending\"}");
        ShadowLooper.idleMainLooper();
        ApiCalls.await("/app/wechatpayoutpending");
        return ApiCalls.await("/app/rewardclaimstatus");
    }

    @Test
    public void aPayoutPushRefreshesTheClaimFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        AppWebSocket.appContext = app;
        app.registerActivityLifecycleCallbacks(new WebSocketActivityCallbacks(0));
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppWebSocketTest.ServerEnd server = AppWebSocketTest.ServerEnd.open();

        ApiCalls.answer(push(server), "{\"code\":0,\"has_claimable\":1,\"items\":[{\"statement_id\":7,\"amount_yuan\":12.5}]}");
        assertTrue(VersionChecker.forceUpdateShown);

        ApiCalls.release();
        ApiCalls.hold();
        // Only statements with a positive id and amount count.
        ApiCalls.answer(push(server), "{\"code\":0,\"has_claimable\":1,\"items\":[{\"statement_id\":8,\"amount_yuan\":0}]}");
        assertFalse(VersionChecker.forceUpdateShown);
    }
}
