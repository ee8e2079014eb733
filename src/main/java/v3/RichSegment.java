package v3;

/** One run of a rich document: an id, its kind, its text and its style (null for plain). */
public final class RichSegment {
    public final String id;
    public final SegmentType type;
    public final String text;
    public final SegmentStyle style;

    public RichSegment(String id, SegmentType type, String text, SegmentStyle style) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.style = style;
    }
}
