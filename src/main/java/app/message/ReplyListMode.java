package app.message;

/** Which list the reply peek pages through: the thread of a reply, or the collected messages. */
public enum ReplyListMode {
    REPLY, COLLECTED
}
