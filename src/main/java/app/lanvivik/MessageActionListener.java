package app.lanvivik;

public interface MessageActionListener {
    /**
     * MessageDispatcher implements this and treats the integer as a slot.
     */
    void onMessageAction(int cuid, String messageId);
}
