/*
 * Callback contract for handling a single LanvivikItem.
 */
package app.lanvivik;

public interface EventHandler {
  void handle(LanvivikItem data);
}
