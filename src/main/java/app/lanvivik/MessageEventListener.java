/*
 * Callback interface that takes one LanvivikItem per message event.
 */
package app.lanvivik;

public interface MessageEventListener {
    void onMessageEvent(LanvivikItem item);
}
