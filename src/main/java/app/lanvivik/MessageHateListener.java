package app.lanvivik;

/** A message's dislike mark changed (1 marked, 0 cleared). */
public interface MessageHateListener {
    void onHateChanged(int state, String messageId);
}
