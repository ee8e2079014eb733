package v3;

/** Bold and paragraph alignment of a segment. */
public final class SegmentStyle {
    public final boolean bold;
    public final Alignment alignment;

    public SegmentStyle(boolean bold, Alignment alignment) {
        this.bold = bold;
        this.alignment = alignment;
    }
}
