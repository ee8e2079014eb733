/*
 * Callback interface that receives a LanvivikItem together with a String key through onMessage.
 */
package app.lanvivik;

public interface MessageKeyListener {
    void onMessage(LanvivikItem item, String key);
}
