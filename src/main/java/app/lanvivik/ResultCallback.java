package app.lanvivik;

/**
 * Receives an outcome as an integer code plus a message.
 */
public interface ResultCallback {
    void onResult(int code, String message);
}
