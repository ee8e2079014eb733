package app.lanvivik;

/** Optional handler the message list calls with the tapped message. */
public interface PrimaryItemListener {
    void onPrimaryAction(LanvivikItem message);
}
