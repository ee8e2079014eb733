package app.ui3;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** What a collected message's preview shows, by the server's preview_type value. */
public enum PreviewType {
    TEXT("text"),
    IMAGE("image");

    public static final List<PreviewType> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String raw;

    PreviewType(String raw) {
        this.raw = raw;
    }
}
