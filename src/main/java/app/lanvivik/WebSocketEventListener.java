/*
 * Forwards WebSocket events to AppWebSocket.handler. g0 posts a TaskRunnable with code 2. h0 logs
 * the failure with the HTTP status code, or null when there is no response, and posts one with
 * code 0. Both read spanCount from the ColumnSpan held in the session's token.
 */
package app.lanvivik;

import android.util.Log;

import app.campus.AppWebSocket;
import app.campus.ColumnSpan;
import app.campus.TaskRunnable;
import app.codec.SocketSession;

public final class WebSocketEventListener extends M4.l_2 {
    public final SocketSession holder;

    public WebSocketEventListener(SocketSession holder) {
        this.holder = holder;
    }

    public final void g0(okhttp3.WebSocket webSocket, int i, String str) {
        ColumnSpan span = (ColumnSpan) this.holder.token;
        // Throws NullPointerException if the token is null, before anything is posted.
        span.getClass();
        AppWebSocket.handler.post(new TaskRunnable(span.spanCount, 2));
    }

    public final void h0(okhttp3.WebSocket webSocket, Exception exc, okhttp3.Response response) {
        Log.e("WebSocket", "连接失败 code=" + (response != null ? Integer.valueOf(response.code()) : null), exc);
        ColumnSpan span = (ColumnSpan) this.holder.token;
        // The same null check as in g0 runs after logging, so the failure is logged even when the
        // token is null.
        span.getClass();
        AppWebSocket.handler.post(new TaskRunnable(span.spanCount, 0));
    }
}
