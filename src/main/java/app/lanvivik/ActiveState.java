package app.lanvivik;

/** Whether something is active and since when (0 while inactive). */
public final class ActiveState {
    public boolean active;
    public long activeSince;
}
