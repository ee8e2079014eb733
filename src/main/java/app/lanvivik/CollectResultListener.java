package app.lanvivik;

/** The collect state a reaction left a message in (1 collected, 0 not). */
public interface CollectResultListener {
    void onResult(int state, String messageId);
}
