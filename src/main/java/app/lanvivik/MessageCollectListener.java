package app.lanvivik;

/** A message's collect state changed (1 collected, 0 not). */
public interface MessageCollectListener {
    void onCollectChanged(int state, String messageId);
}
