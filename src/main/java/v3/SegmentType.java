package v3;

/** What a segment holds; the editor writes text only. */
public enum SegmentType {
    TEXT,
    IMAGE
}
