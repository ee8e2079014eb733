package app.lanvivik;

/** Optional handler the message list calls with the tapped message. */
public interface ContentClickHandler {
    void onContentClick(LanvivikItem message);
}
