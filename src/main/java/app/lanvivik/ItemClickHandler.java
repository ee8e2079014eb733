package app.lanvivik;

/** Optional handler the message list calls with the tapped message. */
public interface ItemClickHandler {
    void onItemClick(LanvivikItem message);
}
