package app.text;

/** Outlined StringBuilder appends: value, label, value, label. */
public final class BuilderHelper {
    private BuilderHelper() {
    }

    public static StringBuilder appendLabeled(StringBuilder builder, int first, String label, int second, String tail) {
        return builder.append(first).append(label).append(second).append(tail);
    }
}
