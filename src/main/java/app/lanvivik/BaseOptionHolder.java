package app.lanvivik;

/** Told when a message's collect state settles (1 collected, 0 not) after a collect request. */
public interface BaseOptionHolder {
    void onCollectStateChanged(int state, String messageId);
}
