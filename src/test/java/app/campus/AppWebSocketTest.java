package app.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.codec.SocketSession;
import app.socket.SessionSocketListener;
import campus.WebSocketActivityCallbacks;
import com.lordetor.qlb.ApiCalls;
import com.lordetor.qlb.pages.Bcp.Bcp0Controller;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job A7: once the socket opens it binds the user and pings; an invitation the server pushes shows a
 * banner on the current screen, and tapping it opens the discussion tab. The socket has its own
 * OkHttp client, so the test plays the server through the app's WebSocketListener.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWebSocketTest {
    /** The server end: keeps what the app sends. */
    static final class ServerEnd implements WebSocket {
        final List<JSONObject> received = new ArrayList<>();
        SessionSocketListener listener;

        /** The handshake AppWebSocket.connect() starts, answered by the server. */
        static ServerEnd open() {
            SocketSession session = new SocketSession();
            session.token = new ColumnSpan(++AppWebSocket.generation);
            AppWebSocket.socket = session;
            ServerEnd server = new ServerEnd();
            server.listener = new SessionSocketListener(session);
            server.listener.onOpen(server, null);
            ShadowLooper.idleMainLooper();
            return server;
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://campus.example/ws/").build();
        }

        @Override
        public long queueSize() {
            return 0;
        }

        @Override
        public boolean send(String text) {
            try {
                received.add(new JSONObject(text));
            } catch (Exception e) {
                throw new AssertionError(text, e);
            }
            return true;
        }

        @Override
        public boolean send(ByteString bytes) {
            return false;
        }

        @Override
        public boolean close(int code, String reason) {
            return true;
        }

        @Override
        public void cancel() {
        }

        JSONObject first(String type) {
            for (JSONObject message : received) {
                if (type.equals(message.optString("type"))) return message;
            }
            throw new AssertionError("no " + type + " in " + received);
        }
    }

    @After
    public void tearDown() {
        AppWebSocket.running = false;
        AppWebSocket.generation++;
        AppWebSocket.webSocket = null;
        AppWebSocket.socket = null;
        ApiCalls.release();
        // The signed-in user is cached in memory; later tests read their own prefs again.
        AppUtils.sessionLoaded = false;
    }

    @Test
    public void openSocketBindsAndAPushedInvitationOpensTheDiscussionTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiCalls.signIn("u1", "t1");
        ApiCalls.hold();
        // Accepting the privacy version starts the SDKs (QlbApplication.initSdks); the process lifecycle, started by
        // the manifest's androidx.startup provider, marks the socket running while a screen is in front.
        com.bumptech.glide.d_2.Q(app, "1");
        com.lordetor.qlb.AppLauncher.createManifestProviders();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(AppWebSocket.running);

        ServerEnd server = ServerEnd.open();
        SessionSocketListener listener = server.listener;
        assertEquals("u1", server.first("bind").getString("user_id"));
        assertEquals("android", server.first("app_foreground").getString("platform"));
        server.first("ping");
        assertEquals("home", server.first("usage_heartbeat").getString("current_page"));

        listener.onMessage(server, "{\"type\":\"bcpinvitation\",\"sub\":\"invitation\",\"msg\":\"同学邀请你加入讨论\",\"dur\":5}");
        ShadowLooper.idleMainLooper();
        View banner = screen.getWindow().getDecorView().findViewWithTag("app_ws_bcp_inv_overlay");
        assertNotNull(banner);
        assertTrue(banner.isShown());

        banner.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Bcp0Controller.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("tab_root", false));
    }
}
