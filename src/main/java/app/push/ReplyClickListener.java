package app.push;

/**
 * Holds the screen or callback a comment list hands its clicks to (not app.comment's
 * ReplyClickListener, whose constructor takes a comment cell). Id 5: host is the course detail
 * page that opens profiles for DongtaiTCommentAdapter. Id 9: host is the thread sheet's like
 * callback.
 */
public final class ReplyClickListener {
    public final int id;
    public final Object host;

    public ReplyClickListener(int id, Object host) {
        this.id = id;
        this.host = host;
    }
}
