package app.ui3;

/** The two lists of the collections screen, in tab order: topics (tab 0), messages (tab 1). */
public enum CollectTab {
    TOPICS,
    MESSAGES
}
