package app.lanvivik;

/** Long press on a message row: the bound item and what was pressed ("image" or "text"). */
public interface BadgeHelper {
    void onLongPress(LanvivikItem item, String kind);
}
