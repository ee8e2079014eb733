package app.lanvivik;

public interface MessageSpanListener extends MessageLikeListener {
    /**
     * MessageDispatcher implements this and reads the two ints as offset and length.
     */
    void onMessageSpan(int cuid, int offset, String messageId);

    /** A like change reaches the span callback: state, count, message id. */
    @Override
    default void onLikeChanged(int state, int count, String messageId) {
        onMessageSpan(state, count, messageId);
    }
}
