package app.socket;

import app.bcp.CallbackTask;
import app.campus.AppWebSocket;
import app.campus.ColumnSpan;
import app.codec.SocketSession;
import app.pages.DispatchRunnable2;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * OkHttp listener of one SocketSession. Every event is handed to the main thread together with the
 * generation the session was opened under, so events of a replaced socket are dropped there.
 */
public final class SessionSocketListener extends WebSocketListener {
    private final SocketSession session;

    public SessionSocketListener(SocketSession session) {
        this.session = session;
    }

    private int generation() {
        return ((ColumnSpan) session.token).spanCount;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        AppWebSocket.handler.post(new DispatchRunnable2(webSocket, generation(), 8));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        AppWebSocket.handler.post(new CallbackTask(generation(), webSocket, text, 16));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        int generation = generation();
        AppWebSocket.handler.post(() -> AppWebSocket.scheduleReconnect(generation));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        int generation = generation();
        AppWebSocket.handler.post(() -> AppWebSocket.scheduleReconnect(generation));
    }
}
