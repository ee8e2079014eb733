package app.lanvivik;

public interface MessageActionListener extends MessageHateListener {
    /**
     * MessageDispatcher implements this and treats the integer as a slot.
     */
    void onMessageAction(int cuid, String messageId);

    /** A dislike change is reported as the action: state, message id. */
    @Override
    default void onHateChanged(int state, String messageId) {
        onMessageAction(state, messageId);
    }
}
