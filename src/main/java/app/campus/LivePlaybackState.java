package app.campus;

/**
 * Flags of one LivePhotoPlayer: loading (last known on-screen state), pending (muted),
 * isFullscreen (window focus) and replayQueued (a replay waits for the player to be visible).
 */
public final class LivePlaybackState {
    public boolean loading;
    public boolean pending;
    public boolean isFullscreen;
    public boolean replayQueued;

    public void setLoading(boolean value) {
        this.loading = value;
    }

    public void a(boolean value) {
        setLoading(value);
    }
}
