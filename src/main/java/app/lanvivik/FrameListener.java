/*
 * Callback interface that receives one LanvivikItem through onFrame.
 */
package app.lanvivik;

public interface FrameListener {
    void onFrame(LanvivikItem item);
}
