package app.lanvivik;

/** Where each topic sits in the feed being browsed, for the topic_position of analytics events. */
public final class NighttalkState {
    /** cuid to its 0-based index in the topic pager, or -1; set while the topic screen is alive. */
    public static TopicPositionLookup topicPositionLookup;

    private NighttalkState() {
    }
}
