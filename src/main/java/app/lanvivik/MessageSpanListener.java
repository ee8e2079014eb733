package app.lanvivik;

public interface MessageSpanListener {
    /**
     * MessageDispatcher implements this and reads the two ints as offset and length.
     */
    void onMessageSpan(int cuid, int offset, String messageId);
}
