package app.ui3;

/** The two lists of the collections screen. */
public enum CollectTab {
    MESSAGES,
    TOPICS
}
