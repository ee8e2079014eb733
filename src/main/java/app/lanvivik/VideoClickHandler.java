package app.lanvivik;

/** Optional handler the message list calls with the tapped message. */
public interface VideoClickHandler {
    void onVideoClick(LanvivikItem message);
}
