package app.feed;

import java.util.List;

/**
 * The recommend feed currently shown: the request id the server gave it and its topic ids in feed
 * order. The feed screen sets both when a page arrives; RecommendEventTracker attaches them to
 * view events.
 */
public final class FeedSession {
    public static volatile String requestId;
    public static volatile List topicPositions;

    private FeedSession() {
    }
}
