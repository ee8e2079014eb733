package app.comment.ui;

/**
 * The talk room reads defaultMode before it opens the report dialog (the optimiser's way of
 * making sure this class is loaded first). Nothing else of the class is used.
 */
public final class ShapePath {
    public static final int defaultMode = 0;

    private ShapePath() {
    }
}
