package app.lanvivik;

/** A session (topic discussion) load that has started for cuid under the given load token. */
public final class PendingSessionLoad {
    public final int cuid;
    public final int token;

    public PendingSessionLoad(int cuid, int token) {
        this.cuid = cuid;
        this.token = token;
    }
}
