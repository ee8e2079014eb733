package app.lanvivik;

/**
 * Receives an outcome as an integer code plus a message.
 */
public interface ResultCallback extends MessageCollectListener, CollectResultListener {
    void onResult(int code, String message);

    /** A collect change is reported as the outcome: state, message id. */
    @Override
    default void onCollectChanged(int state, String messageId) {
        onResult(state, messageId);
    }
}
