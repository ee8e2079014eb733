package app.message;

/** The three pages of the messages tab, in the order of MessageTopTabBar's tabs. */
public enum MessageKind {
    REPLY, SYSTEM, FEEDBACK
}
