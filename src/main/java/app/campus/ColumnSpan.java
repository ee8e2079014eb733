/*
 * Holds one immutable span count, fixed at construction.
 */
package app.campus;


public final class ColumnSpan {
    public final int spanCount;

    public ColumnSpan(int spanCount) {
        this.spanCount = spanCount;
    }
}
