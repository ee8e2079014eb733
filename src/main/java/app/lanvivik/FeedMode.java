package app.lanvivik;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How the topic feed pages: feed_mode of the feed platform response, matched by value; an unknown
 * mode falls back to EXPANDABLE.
 */
public enum FeedMode {
    EXPANDABLE("expandable"),
    LINEAR("linear"),
    RING("ring");

    /** Kotlin's entries of this enum. */
    public static final List<FeedMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));

    public final String value;

    FeedMode(String value) {
        this.value = value;
    }
}
