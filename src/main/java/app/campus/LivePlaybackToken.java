package app.campus;

/**
 * Playback attempt token of a LivePhotoPlayer: a counts the attempts, c is the attempt still
 * current (null once stopped) and b is true while the still image shows.
 */
public final class LivePlaybackToken {
    public long a;
    public boolean b;
    public Long c;

    public boolean isCurrent(long token) {
        return c != null && c == token;
    }

    public boolean b(long token) {
        return isCurrent(token);
    }
}
