package app.lanvivik;

/** A message's like state changed (1 liked, 0 not) with its new count. */
public interface MessageLikeListener {
    void onLikeChanged(int state, int count, String messageId);
}
