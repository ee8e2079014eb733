package app.lanvivik;

/** Optional handler the message list calls with the tapped message. */
public interface MediaClickHandler {
    void onMediaClick(LanvivikItem message);
}
