package v3;

/** Paragraph alignment; the order (left, center, right) is the editor's ordinal mapping. */
public enum Alignment {
    LEFT,
    CENTER,
    RIGHT
}
