package app.codec;

import java.util.Map;

/**
 * One connection attempt of AppWebSocket: the generation-carrying listener token, the extra
 * headers, the OkHttp client it was opened with and the socket OkHttp returned.
 */
public final class SocketSession {
    public Object token;

    public Map headers;

    public Object client;

    public okhttp3.WebSocket webSocket;

    public void close() {
        okhttp3.WebSocket socket = webSocket;
        webSocket = null;
        if (socket != null) {
            socket.close(1000, null);
        }
    }
}
