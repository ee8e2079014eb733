/*
 * Callback interface that hands one LanvivikItem reply to its implementer.
 */
package app.lanvivik;

public interface ResultCallback3 {
    void deliver(LanvivikItem reply);
}
