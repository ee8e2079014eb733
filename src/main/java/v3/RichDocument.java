package v3;

import java.util.List;

/** A rich-editor document: its text segments in order and the format version; stored as JSON (Gson). */
public final class RichDocument {
    public final List<RichSegment> segments;
    public final String version;

    public RichDocument(List<RichSegment> segments, String version) {
        this.segments = segments;
        this.version = version;
    }
}
