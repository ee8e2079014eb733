package app.lanvivik;

/**
 * A single-method callback that receives one LanvivikItem.
 */
public interface ResultCallback2 {
  void deliver(LanvivikItem data);
}
